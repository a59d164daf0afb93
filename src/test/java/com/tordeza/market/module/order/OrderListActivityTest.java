/*
 * Checks the orders screen against the server: a new user places one order through the app's own
 * submit request, then the list row, the detail opened from it, cancelling after a confirmation,
 * and leaving the detail with back are checked in turn. A second test checks the tip shown to a
 * user who has no orders.
 */
package com.tordeza.market.module.order;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.tordeza.market.R;
import com.tordeza.market.manager.order.HttpOrderSubmit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders: the user's orders from the server, an order's detail, and cancelling it.
 */
public class OrderListActivityTest extends OrderTestBase {

    @Test
    public void listsOrdersShowsDetailAndCancels() {
        // A fresh user starts with no orders, so the list holds exactly the one placed here.
        String phone = newUser();
        addAddress("张三", false);
        addToCart(phone, 101, 8);
        // The first listed address is the one just added.
        EventBus.getDefault().post(new HttpOrderSubmit.RequestEvent(addresses().get(0).getId(), 1, null));
        waitUntil(() -> server.getOrders(phone).size() == 1);

        OrderListActivity orders = start(OrderListActivity.class, null).get();
        View decor = orders.getWindow().getDecorView();
        waitUntil(() -> count(decor, R.id.order_list_recyclerView) == 1);
        assertEquals(View.GONE, orders.findViewById(R.id.no_order_text).getVisibility());
        View row = row(decor, R.id.order_list_recyclerView, 0);
        // Eight units at 4.50 give 36.00, kept by the server as 360; a new order has not been paid
        // yet.
        assertEquals("待支付", text(row, R.id.count_text));
        assertEquals("¥ 36.00", text(row, R.id.money_count_textView));

        row.performClick();
        // The detail appears only after the tap is handled, so the cancel button may not exist at
        // first.
        waitUntil(() -> orders.findViewById(R.id.cancel_button) != null
                && orders.findViewById(R.id.cancel_button).getVisibility() == View.VISIBLE);
        assertEquals("待支付  共计：36.00元", text(orders, R.id.money_textView));
        assertTrue(text(orders, R.id.address_button).startsWith("张三 13912345678 "));
        assertEquals(1, count(decor, R.id.order_recyclerView));
        assertEquals("西红柿", text(row(decor, R.id.order_recyclerView, 0), R.id.name_textView));

        orders.findViewById(R.id.cancel_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消订单？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> orders.findViewById(R.id.cancel_button).getVisibility() == View.GONE);
        assertEquals("订单已取消.", ShadowToast.getTextOfLatestToast());
        // The server marks the cancelled order with status 2; the detail line changes at once, the
        // list row only after its own reload, hence the wait.
        assertEquals(2, server.getOrders(phone).getJSONObject(0).getIntValue("status"));
        assertEquals("已取消  共计：36.00元", text(orders, R.id.money_textView));
        waitUntil(() -> "已取消".equals(text(row(decor, R.id.order_list_recyclerView, 0), R.id.count_text)));

        orders.onBackPressed();
        // After the idle the detail's views, cancel button included, are gone from the screen.
        shadowOf(getMainLooper()).idle();
        assertNull(orders.findViewById(R.id.cancel_button));
    }

    @Test
    public void userWithoutOrdersSeesTheTip() {
        newUser();
        OrderListActivity orders = start(OrderListActivity.class, null).get();
        waitUntil(() -> orders.findViewById(R.id.no_order_text).getVisibility() == View.VISIBLE);
    }
}
