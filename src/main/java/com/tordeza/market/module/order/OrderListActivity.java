/*
 * Shows the user's orders in a RecyclerView and opens one order's detail as a fragment over them.
 * init builds the adapter and posts an HttpOrderMe request. The response replaces the adapter's
 * list and toggles the empty-list text, and a successful cancel triggers the same request again.
 * The activity is also the rows' click listener: a tap reads the order from the row tag and adds
 * an OrderDetailFragment to order_frameLayout. The fragment is remembered in a field, so back
 * presses and closeOrderDetail can remove it.
 */
package com.tordeza.market.module.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordeza.library.base.EventActivity;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;
import com.tordeza.market.manager.order.HttpOrderCancel;
import com.tordeza.market.manager.order.HttpOrderMe;
import com.tordeza.market.module.order.detail.OrderDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's orders from the server, newest first, with their state and money. A tap shows the
 * order's detail over the list.
 */
public class OrderListActivity extends EventActivity implements View.OnClickListener {

    OrderListAdapter orderListAdapter;
    /**
     * Non-null only while a detail fragment is on screen; onBackPressed uses that to decide
     * between closing the detail and leaving the activity.
     */
    OrderDetailFragment orderDetailFragment;
    TextView noOrderText;

    @Override
    public int getLayout() {
        return R.layout.order_list_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noOrderText = (TextView) findViewById(R.id.no_order_text);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.order_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity serves as both the adapter's context and the listener the adapter attaches
        // to every row.
        orderListAdapter = new OrderListAdapter(this, this);
        recyclerView.setAdapter(orderListAdapter);

        // Posted only after the adapter is attached, so the response handler always has an adapter
        // to fill.
        EventBus.getDefault().post(new HttpOrderMe.RequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderMe(HttpOrderMe.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            orderListAdapter.setList(responseEvent.getData());
            // The empty text shows only when the server returned no orders; a failed request
            // leaves both the list and the text as they were.
            noOrderText.setVisibility(orderListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A cancelled order changes its state, so the list is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderCancel(HttpOrderCancel.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            // The order detail fragment also receives this response; here only the list is
            // refreshed so the cancelled order shows its new state.
            EventBus.getDefault().post(new HttpOrderMe.RequestEvent());
        }
    }

    /**
     * A row's tag is its order.
     */
    @Override
    public void onClick(View v) {
        orderDetailFragment = OrderDetailFragment.newInstance(((OrderEntity) v.getTag()).getOrderId());
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), orderDetailFragment, R.id.order_frameLayout);
    }

    public void closeOrderDetail() {
        // Removing the fragment and then clearing the field lets the next back press finish the
        // activity.
        ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(), orderDetailFragment, R.id.order_frameLayout);
        orderDetailFragment = null;
    }

    @Override
    public void onBackPressed() {
        if (orderDetailFragment != null) {
            closeOrderDetail();
        } else {
            super.onBackPressed();
        }
    }
}
