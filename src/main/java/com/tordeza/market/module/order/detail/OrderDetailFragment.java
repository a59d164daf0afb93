/*
 * Shows one order inside OrderListActivity's order_frameLayout. newInstance stores the order id in
 * the arguments. init reads the id, binds the view and wires the back button to the host's
 * closeOrderDetail. It also wires a cancel button behind a confirm dialog and posts an
 * HttpOrderDetailCustomer request. The detail response fills the address, product lines, state and
 * total, and hides cancel once the order is cancelled. A successful cancel shows a toast and
 * requests the detail again, so the screen shows the new state.
 */
package com.tordeza.market.module.order.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.R;
import com.tordeza.market.databinding.OrderDetailFragmentBinding;
import com.tordeza.market.manager.order.HttpOrderCancel;
import com.tordeza.market.manager.order.HttpOrderDetailCustomer;
import com.tordeza.market.module.order.OrderListActivity;
import com.tordeza.market.module.order.OrderListAdapter;
import com.tordeza.market.module.order.submit.OrderSubmitAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One order fetched from the server: address, lines, comment, state and total. An order that is
 * not cancelled yet can be cancelled.
 */
public class OrderDetailFragment extends EventFragment {

    /**
     * Argument key that newInstance writes and init reads back.
     */
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Equals the index of the cancelled text in OrderListAdapter.STATUS_TEXT, so the state word
     * and the hidden cancel button agree.
     */
    static final int CANCELLED = 2;

    OrderDetailFragmentBinding orderDetailFragmentBinding;
    View cancelButton;
    long orderId;

    public static OrderDetailFragment newInstance(long orderId) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ORDER_ID, orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.order_detail_fragment;
    }

    @Override
    public void init() {
        // Needs the arguments that newInstance sets; a fragment built with its plain constructor
        // has no arguments, and this call would then throw.
        orderId = getArguments().getLong(ORDER_ID);
        // Binds to the view that already exists, so init has to run after the view is created.
        orderDetailFragmentBinding = OrderDetailFragmentBinding.bind(getView());
        orderDetailFragmentBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) getActivity()).closeOrderDetail();
            }
        });
        orderDetailFragmentBinding.orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        cancelButton = getView().findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确定取消订单？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button posts the cancel; the negative button has no
                        // listener and just closes the dialog.
                        EventBus.getDefault().post(new HttpOrderCancel.RequestEvent(orderId));
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });

        EventBus.getDefault().post(new HttpOrderDetailCustomer.RequestEvent(orderId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderDetailCustomer(HttpOrderDetailCustomer.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            OrderEntity order = responseEvent.getData();
            orderDetailFragmentBinding.setOrder(order);
            // Name, mobile number and address are joined by single spaces into one button label.
            orderDetailFragmentBinding.addressButton.setText(order.getName() + " " + order.getMobile() + " " + order.getAddress());
            // A new adapter is built for every detail response, so a refetch after a cancel
            // replaces the product lines completely.
            orderDetailFragmentBinding.orderRecyclerView.setAdapter(new OrderSubmitAdapter(order.getProducts(), getActivity()));
            orderDetailFragmentBinding.moneyTextView.setText(String.format("%s  共计：%s元",
                    OrderListAdapter.STATUS_TEXT[order.getStatus()], MoneyUtils.marketMoneyToString(order.getTotal())));
            // Any state other than 2 keeps the cancel button visible, including an order that is
            // already paid.
            cancelButton.setVisibility(order.getStatus() == CANCELLED ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderCancel(HttpOrderCancel.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            Toast.makeText(getActivity(), "订单已取消.", Toast.LENGTH_SHORT).show();
            // Fetching the detail again runs onHttpOrderDetailCustomer, which updates the state
            // text and hides the cancel button.
            EventBus.getDefault().post(new HttpOrderDetailCustomer.RequestEvent(orderId));
        }
    }
}
