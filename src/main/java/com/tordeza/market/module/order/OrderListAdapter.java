/*
 * Turns a list of OrderEntity into rows. setList copies the given list and redraws every row.
 * onBindViewHolder passes each order and the shared click listener to ViewHolder.onBindView, which
 * writes the date and number, the total and the state text. It then sets the order as the row's
 * tag, so the listener can recover the order. OrderDetailFragment reuses STATUS_TEXT to show the
 * same state words.
 */
package com.tordeza.market.module.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.net.http.TordezaDateUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row per order: date and number, total, state. The row's tag is its order.
 */
public class OrderListAdapter extends BaseRecyclerAdapter<OrderListAdapter.ViewHolder> {

    /**
     * Texts of the order states 0 unpaid, 1 paid, 2 cancelled.
     */
    public static final String[] STATUS_TEXT = {"待支付", "已支付", "已取消"};

    Context mContext;
    View.OnClickListener listener;
    /**
     * Starts empty, so the list shows no rows and getItemCount returns 0 until the first setList.
     */
    List<OrderEntity> list = new ArrayList<>();

    public OrderListAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    public void setList(List<? extends OrderEntity> list) {
        // Copying into a new ArrayList means later changes to the caller's list do not reach the
        // rows; a null argument throws NullPointerException.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the row is not attached here; the RecyclerView adds it
        // itself.
        return new ViewHolder(View.inflate(mContext, ViewHolder.LAYOUT, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBindView(list.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends BaseRecyclerViewHolder<OrderEntity> {

        public static final int LAYOUT = R.layout.order_recycler_item;

        TextView name_textView;
        TextView money_count_textView;
        TextView count_textView;

        public ViewHolder(View itemView) {
            super(itemView);
            name_textView = (TextView) itemView.findViewById(R.id.name_textView);
            money_count_textView = (TextView) itemView.findViewById(R.id.money_count_textView);
            count_textView = (TextView) itemView.findViewById(R.id.count_text);
        }

        @Override
        public void onBindView(OrderEntity data, View.OnClickListener listener) {
            super.onBindView(data, listener);
            // The creation time is read as milliseconds for Date, formatted as month and day, then
            // followed by the fixed label and the order id.
            name_textView.setText(TordezaDateUtil.simpleDateFormatChineseMMDD.format(new Date(data.getCreateTime())) + " 订单" + data.getOrderId());
            // The total goes through MoneyUtils.marketMoneyToString and gets the "¥ " prefix, with
            // one space before the amount.
            money_count_textView.setText(String.format("¥ %s", MoneyUtils.marketMoneyToString(data.getTotal())));
            // The status is used directly as an index, so it must be 0, 1 or 2; any other value
            // throws ArrayIndexOutOfBoundsException.
            count_textView.setText(STATUS_TEXT[data.getStatus()]);
            // OrderListActivity.onClick casts this tag back to OrderEntity, so the tag must stay
            // the bound order.
            itemView.setTag(data);
            itemView.setOnClickListener(listener);
        }
    }
}
