/*
 * Shows the cart lines of the order being submitted in a RecyclerView. The adapter holds the
 * CartEntity list passed in by the activity, and each ViewHolder fills one row's name, formatted
 * price and quantity from one entry, with the adapter set as the row's click listener.
 */
package com.tordeza.market.module.order.submit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.R;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitAdapter extends BaseRecyclerAdapter<OrderSubmitAdapter.ViewHolder> implements View.OnClickListener {

    Context mContext;
    List<CartEntity> list = new ArrayList();

    public OrderSubmitAdapter(List<CartEntity> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the row root's layout parameters are not resolved against
        // the RecyclerView.
        return new ViewHolder(View.inflate(mContext, ViewHolder.LAYOUT, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBindView(list.get(position), this);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Only swaps the reference. The caller has to notify the adapter for rows to refresh.
     */
    public void setList(List<CartEntity> list) {
        this.list = list;
    }


    @Override
    public void onClick(View v) {

    }

    static class ViewHolder extends BaseRecyclerViewHolder<CartEntity> {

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
        public void onBindView(CartEntity data, View.OnClickListener listener) {
            super.onBindView(data, listener);
            
            String priceText = "¥ %s";
            name_textView.setText(data.getName());
            // The price goes through MoneyUtils before the "¥" prefix is added.
            money_count_textView.setText(String.format(priceText, MoneyUtils.marketMoneyToString(data.getPrice())));

            String countText = "* %s";
            // The count is formatted with %s, so a count of 3 shows as "* 3".
            count_textView.setText(String.format(countText, data.getCount()));
            itemView.setOnClickListener(listener);

        }

    }
}
