/*
 * Drives checkout against the server: the cart overlay hands over to the submit screen, which
 * takes an address through the chooser, the editor and the place search, then pays from the
 * balance or through the payment dialog. The other tests cover submitting with no address, an
 * address outside the delivery range, and an order the balance cannot cover, where an unpaid
 * Alipay answer leaves the order open and a WeChat payment set to succeed by the test finishes it.
 * Server amounts are in tenths of those shown, so 360 appears as 36.00.
 */
package com.tordeza.market.module.order;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.market.R;
import com.tordeza.market.module.address.AddressActivity;
import com.tordeza.market.module.address.edit.EditAddressActivity;
import com.tordeza.market.module.address.search.SearchAddressActivity;
import com.tordeza.market.module.comm.dialog.PayDialog;
import com.tordeza.market.module.market.MarketActivity;
import com.tordeza.market.module.order.submit.OrderSubmitActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirming and paying an order with the address chosen or added on the way.
 */
public class OrderSubmitActivityTest extends OrderTestBase {

    @Test
    public void cartOrderWithAddressAddedOnTheWayIsPaidByBalanceAndListed() {
        login(PHONE); // the seeded user, with a balance of 500 yuan
        // Read up front so the later check needs only the difference, 360 for this order.
        int balance = server.getBalance(PHONE);
        // 8 units of product 101 at 4.50 each make the 36.00 total checked below.
        addToCart(PHONE, 101, 8);

        // The market's cart overlay goes to checkout.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Application.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported before the market screen starts, so any
        // connectivity check it makes finds a network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent marketIntent = new Intent(app(), MarketActivity.class).putExtra("MARKET_ENTITY", market());
        MarketActivity market = start(MarketActivity.class, marketIntent).get();
        settle();
        // The badge reads 1 for the single product, although 8 units of it are in the cart.
        waitUntil(() -> "1".equals(text(market, R.id.cart_number_text)));
        market.findViewById(R.id.cart_layout).performClick();
        waitUntil(() -> market.findViewById(R.id.to_pay_btn) != null);
        market.findViewById(R.id.to_pay_btn).performClick();
        // next() takes the started intent off the queue and checks its target; the same intent
        // serves later as the request when the result is handed back.
        Intent submitIntent = next(market, OrderSubmitActivity.class);

        OrderSubmitActivity submit = start(OrderSubmitActivity.class, submitIntent).get();
        // A screen built by hand has no caller; naming the market as its calling activity makes it
        // behave as if started for a result.
        shadowOf(submit).setCallingActivity(market.getComponentName());
        waitUntil(() -> count(decor(submit), R.id.order_recyclerView) == 1);
        // The seeded balance covers the whole 36.00, leaving 0.00 to pay.
        assertEquals("共计：36.00元-36.00元（余额）=0.00元", text(submit, R.id.money_textView));
        // The row shows the unit price, 4.50, not the line total.
        assertEquals("¥ 4.50", text(row(decor(submit), R.id.order_recyclerView, 0), R.id.money_count_textView));
        assertEquals(View.VISIBLE, submit.findViewById(R.id.add_address_button).getVisibility());

        // No address yet: add one in the chooser, found through the place search.
        submit.findViewById(R.id.add_address_button).performClick();
        // Each next() in this chain checks one hop: submit to chooser, chooser to editor, editor
        // to place search.
        Intent pick = next(submit, AddressActivity.class);
        ActivityController<AddressActivity> chooser = start(AddressActivity.class, pick);
        chooser.get().findViewById(R.id.add_address_button).performClick();
        Intent edit = next(chooser.get(), EditAddressActivity.class);
        EditAddressActivity editor = start(EditAddressActivity.class, edit).get();
        ((EditText) editor.findViewById(R.id.name_editText)).setText("张三");
        ((EditText) editor.findViewById(R.id.phone_editText)).setText("13912345678");
        editor.findViewById(R.id.address_editText).performClick();
        Intent search = next(editor, SearchAddressActivity.class);
        SearchAddressActivity searcher = start(SearchAddressActivity.class, search).get();
        ((EditText) searcher.findViewById(R.id.search_editText)).setText("湖滨花园");
        waitUntil(() -> count(decor(searcher), R.id.address_recyclerView) == 1);
        row(decor(searcher), R.id.address_recyclerView, 0).performClick();
        // Results are passed by hand with the request intent that started each screen, and the
        // looper is idled so the editor fills its field before the check.
        shadowOf(editor).receiveResult(search, Activity.RESULT_OK, shadowOf(searcher).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("湖滨花园", text(editor, R.id.address_editText));
        ((EditText) editor.findViewById(R.id.door_editText)).setText("3-101");
        editor.findViewById(R.id.save_address_button).performClick();
        // The editor finishes only after the save, and the toast confirms it.
        waitUntil(editor::isFinishing);
        assertEquals("地址信息保存成功.", ShadowToast.getTextOfLatestToast());

        // Pause and resume make the chooser load its list again, now with the saved address.
        chooser.pause().resume();
        waitUntil(() -> count(decor(chooser.get()), R.id.address_recyclerView) == 1);
        row(decor(chooser.get()), R.id.address_recyclerView, 0).performClick();
        assertTrue(chooser.get().isFinishing());
        // The chosen row's result goes back to the submit screen the same way as the place
        // search's did to the editor.
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser.get()).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, submit.findViewById(R.id.address_button).getVisibility());
        assertTrue(text(submit, R.id.address_button).startsWith("张三 13912345678 "));

        // The balance covers the total: confirm, and the server takes it from the balance.
        ((EditText) submit.findViewById(R.id.comment_edit_text)).setText("不要葱");
        // Here the balance covers the total, and submitting asks for confirmation; the
        // zero-balance test gets the payment dialog instead.
        submit.findViewById(R.id.submit_button).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要支付下单？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(submit::isFinishing);
        JSONObject order = server.getOrders(PHONE).getJSONObject(0);
        // The balance drops by exactly 360, the order total, and status 1 marks the order paid.
        assertEquals(balance - 360, server.getBalance(PHONE));
        assertEquals(360, order.getIntValue("total"));
        assertEquals(1, order.getIntValue("status"));
        assertEquals("不要葱", order.getString("comment"));
        // Emptying cart 1 on the server may lag the submit screen finishing, hence a wait.
        waitUntil(() -> server.getCart(PHONE, 1).isEmpty());

        // The cart screen gets the order back and opens my orders, where it shows as paid.
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        Intent result = shadowOf(submit).getResultIntent();
        assertEquals(order.getLongValue("orderId"), ((OrderEntity) result.getSerializableExtra("ORDER_ENTITY")).getOrderId());
        shadowOf(market).receiveResult(submitIntent, Activity.RESULT_OK, result);
        Intent list = next(market, OrderListActivity.class);
        assertTrue(market.isFinishing());
        OrderListActivity orders = start(OrderListActivity.class, list).get();
        waitUntil(() -> count(decor(orders), R.id.order_list_recyclerView) == 1);
        View row = row(decor(orders), R.id.order_list_recyclerView, 0);
        assertEquals("已支付", text(row, R.id.count_text));
        assertEquals("¥ 36.00", text(row, R.id.money_count_textView));
    }

    @Test
    public void submitWithoutAddressAsksForOne() {
        // A new user has no address and a balance of 0.
        String phone = newUser();
        addToCart(phone, 101, 8);
        OrderSubmitActivity submit = open();
        settle();
        assertEquals(View.VISIBLE, submit.findViewById(R.id.add_address_button).getVisibility());
        submit.findViewById(R.id.submit_button).performClick();
        // The toast follows the click directly; settle() then gives any request time to land
        // before checking that no order exists.
        assertEquals("请设置收货地址.", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server.getOrders(phone).isEmpty());
    }

    @Test
    public void firstAddressOutOfRangeIsRefusedWithTheDialog() {
        String phone = newUser();
        // far places the address at coordinates well away from market 1's, outside the range the
        // dialog states.
        addAddress("远方", true);
        addToCart(phone, 101, 8);
        OrderSubmitActivity submit = open();
        waitUntil(() -> submit.findViewById(R.id.address_button).getVisibility() == View.VISIBLE);
        submit.findViewById(R.id.submit_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("配送范围只支持5公里以内哦", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        settle();
        // The refusal comes before an order reaches the server, as the empty list after settle()
        // shows.
        assertTrue(server.getOrders(phone).isEmpty());
    }

    @Test
    public void totalTheBalanceCannotCoverStaysUnpaidWithAlipayAndIsPaidByWeChat() {
        String phone = newUser();
        addAddress("张三", false);
        addToCart(phone, 101, 8);
        OrderSubmitActivity submit = open();
        waitUntil(() -> count(decor(submit), R.id.order_recyclerView) == 1
                && submit.findViewById(R.id.address_button).getVisibility() == View.VISIBLE);
        // With a balance of 0 the total line has no balance part, just 36.00.
        assertEquals("共计：36.00元", text(submit, R.id.money_textView));

        // Alipay's stand-in answers unpaid: nothing is paid and the screen stays.
        submit.findViewById(R.id.submit_button).performClick();
        Dialog payDialog = payDialogShown();
        // An Alipay payment not set up by PayTask.payNextForTest ends unpaid: the dialog closes,
        // the screen stays, the order keeps status 0 and the cart keeps all 8 units.
        payDialog.findViewById(R.id.ali_pay_imageView).performClick();
        waitUntil(() -> !payDialog.isShowing());
        settle();
        assertFalse(submit.isFinishing());
        assertNull(shadowOf(submit).getNextStartedActivity());
        assertEquals(0, server.getOrders(phone).getJSONObject(0).getIntValue("status"));
        assertEquals(8, (int) server.getCart(phone, 1).get(101));

        // WeChat set to paid by the test: its answer reaches the success path.
        submit.findViewById(R.id.submit_button).performClick();
        payDialogShown();
        // Sets the next WeChat payment to succeed; the screen then finishes and starts the orders
        // list, with the submit screen's class name under FROM_ACTIVITY.
        WXAPIFactory.payNextForTest();
        payDialog.findViewById(R.id.wechat_pay_imageView).performClick();
        waitUntil(submit::isFinishing);
        Intent list = next(submit, OrderListActivity.class);
        assertEquals(OrderSubmitActivity.class.getName(), list.getStringExtra("FROM_ACTIVITY"));
        // The paid order empties the cart that the unpaid Alipay attempt left full.
        waitUntil(() -> server.getCart(phone, 1).isEmpty());
        JSONArray orders = server.getOrders(phone);
        assertEquals(2, orders.size());
    }

    private static Dialog payDialogShown() {
        // Polls until the latest dialog is a PayDialog that is showing, then returns it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The order screen as the cart screens start it. */
    private OrderSubmitActivity open() {
        // Only the market goes in the intent; the cart rows were saved on the server earlier
        // through addToCart.
        Intent intent = new Intent(app(), OrderSubmitActivity.class).putExtra("MARKET", market());
        return start(OrderSubmitActivity.class, intent).get();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
