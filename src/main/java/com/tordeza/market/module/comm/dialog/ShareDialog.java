/*
 * A share dialog with three targets, whose tapped image calls the matching Listener method and
 * then closes the dialog. The dialog closes on every tap, even when no listener has been set.
 */
package com.tordeza.market.module.comm.dialog;

import android.content.Context;
import android.view.View;

import com.tordeza.library.base.BaseDialog;
import com.tordeza.market.R;

public class ShareDialog extends BaseDialog {
    public interface Listener{
        void wechat();
        void moments();
        void contacts();
    }

    /**
     * Optional; set it before the user taps, or the tap only closes the dialog.
     */
    Listener mListener;

    public void setListener(Listener listener){
        this.mListener=listener;
    }

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.share_dialog;
    }

    @Override
    public void init() {
        findViewById(R.id.share_wechat_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.wechat();
                }
                // The callback runs before dismiss, so the dialog is still showing while the
                // listener works.
                dismiss();
            }
        });

        findViewById(R.id.share_moments_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.moments();
                }
                dismiss();
            }
        });

        findViewById(R.id.share_contacts_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.contacts();
                }
                // The same order holds here: the listener runs first, then the dialog closes.
                dismiss();
            }
        });
    }
}
