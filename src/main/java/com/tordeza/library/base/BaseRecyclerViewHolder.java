/*
 * View holder base whose onBindView overloads chain downward. The three-argument form drops the
 * long-click listener, the two-argument form drops the click listener, and the one-argument form
 * does nothing unless overridden.
 */
package com.tordeza.library.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);

    }



    public void onBindView(T t) {
    }

    public void onBindView(T t, View.OnClickListener onClickListener) {
        onBindView(t);
    }

    public void onBindView(T t, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        onBindView(t, onClickListener);
    }
}
