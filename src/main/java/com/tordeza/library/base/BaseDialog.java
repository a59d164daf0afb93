/*
 * Dialog base that inflates the subclass's layout and sets the window gravity in its constructor.
 * A theme of 0 falls back to dialog_no_title. init() is deferred to onCreate, which Dialog runs on
 * first show or create().
 */
package com.tordeza.library.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.tordeza.library.R;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme == 0 ? R.style.dialog_no_title : theme);
        // getLayout() and getGravity() run from this constructor before subclass fields are
        // initialized, so their results must not depend on those fields.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getLayout(), null);
        this.setContentView(view);
        getWindow().setGravity(getGravity());

    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected abstract int getLayout();

    public abstract void init();
}
