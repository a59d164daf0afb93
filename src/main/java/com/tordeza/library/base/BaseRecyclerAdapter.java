/*
 * RecyclerView adapter base whose view holders must extend BaseRecyclerViewHolder.
 */
package com.tordeza.library.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<M extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<M> {
}
