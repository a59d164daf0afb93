/*
 * Drives the nearby-markets screen end to end under Robolectric, against the server from AppTest,
 * with location permissions granted and a GPS location simulated before each test. Each test opens
 * the screen through open(), which blocks until four market cards are laid out, then acts on views
 * and dialogs and checks started intents, toasts and server state. The test instance subscribes to
 * the event bus, so address lists and repair-list answers the app receives land in volatile fields
 * that the helpers poll from the test thread. Tests that move the clock through localHour() rely
 * on restore() to put the JVM's default time zone back.
 */
package com.tordeza.market.module.nearby;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tordeza.library.base.BaseApp;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.AppTest;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCartAdd;
import com.tordeza.market.manager.order.HttpOrderRepairList;
import com.tordeza.market.manager.order.HttpOrderSubmit;
import com.tordeza.market.manager.user.HttpUserAddress;
import com.tordeza.market.manager.user.HttpUserEditAddress;
import com.tordeza.market.module.address.AddressActivity;
import com.tordeza.market.module.login.CustomerWelcomeActivity;
import com.tordeza.market.module.order.OrderListActivity;
import com.tordeza.market.module.order.submit.OrderPayDialog;
import com.tordeza.market.module.seller.MarketSellerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old home (NearbyActivity) and its settings panel, started directly.
 */
public class NearbyActivityTest extends AppTest {
    /**
     * Saved before any test changes it, because localHour() replaces the default for the whole
     * process and restore() must put this one back.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    /**
     * Written by onAddresses() on the thread that posts the answer and read by waitUntil polls on
     * the test thread, hence volatile; null means no answer has come since fetchAddresses() last
     * cleared it.
     */
    private volatile List<UserAddressEntity> addresses;
    /**
     * Only ever compared with an earlier reading of itself, to tell that one more list answer has
     * arrived.
     */
    private volatile int repairLists;

    /**
     * Runs before each test, so a screen started later finds the user logged in, both location
     * permissions granted and a location already known.
     */
    @Before
    public void logInAndLocate() {
        logIn(PHONE);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Next to the stand-in's 湖滨菜场 (Hangzhou).
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2728);
        here.setLongitude(120.1572);
        here.setTime(System.currentTimeMillis());
        // simulateLocation makes this the last known location for its provider and passes it to
        // listeners registered with the shadow location manager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Registration lets onAddresses and onRepairList receive answers; restore() undoes it so a
        // finished test's instance stops receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void restore() {
        EventBus.getDefault().unregister(this);
        TimeZone.setDefault(timeZone);
    }

    @Subscribe
    public void onAddresses(HttpUserAddress.ResponseEvent event) {
        // Each answer replaces the whole list; fetchAddresses() waits for this to turn the field
        // from null into a list.
        addresses = event.getData();
    }

    /** Counted on the answering thread, before the screen gets the list on the main looper. */
    @Subscribe
    public void onRepairList(HttpOrderRepairList.ResponseEvent event) {
        repairLists++;
    }

    /**
     * Returns only once the adapter holds four markets and at least one card view exists, because
     * firstCard() dereferences the holder at position 0, which findViewHolderForAdapterPosition
     * gives only after layout.
     */
    private static NearbyActivity open() {
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        waitUntil(() -> markets(nearby).getAdapter().getItemCount() == 4 && markets(nearby).getChildCount() > 0);
        return nearby;
    }

    private static RecyclerView markets(Activity nearby) {
        return (RecyclerView) nearby.findViewById(R.id.nearby_recyclerView);
    }

    private static View firstCard(Activity nearby) {
        // In these tests position 0 is market 1: clicking it starts the market screen with market
        // id 1.
        return markets(nearby).findViewHolderForAdapterPosition(0).itemView;
    }

    /** The default time zone set so that it is now the given hour there. */
    private static void localHour(int hour) {
        // Gives the UTC offset, from -12 to +11, at which the wall clock reads the given hour; the
        // +36 keeps the value positive because Java's % keeps the sign of a negative left side.
        // Example: hour 3 at 20:00 UTC gives (-17 + 36) % 24 - 12 = 7, and 20 + 7 = 27, which is 3
        // o'clock.
        int offset = ((hour - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 36) % 24 - 12;
        // Etc/GMT zone names invert the sign, so an offset of +7 is written "Etc/GMT-7", seven
        // hours ahead of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", -offset)));
    }

    private static AlertDialog latestAlert() {
        // Casts whatever dialog was shown last, so callers use it right after an action that shows
        // an alert.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog hands a button's click to its handler on the main looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Without the idle, whatever the handler does, such as dismissing or starting a screen,
        // would not have happened yet when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        // Reads the platform message view that AlertDialog fills; a dialog without that view makes
        // this throw.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static MarketEntity startedMarket(Activity activity) {
        // Takes the intent off the started-activity queue, so a later check sees only newer
        // starts.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MarketSellerActivity.class.getName(), started.getComponent().getClassName());
        // The market travels as a serializable extra under "MARKET".
        return (MarketEntity) started.getSerializableExtra("MARKET");
    }

    @Test
    public void listsNearbyMarketsReloadsAndOpensOne() {
        NearbyActivity nearby = open();
        assertEquals("湖滨花园", ((TextView) nearby.findViewById(R.id.address_text)).getText().toString());
        String card = ((TextView) firstCard(nearby).findViewById(R.id.market_name_textView)).getText().toString();
        // The card text is checked at both ends, the market's name first and a suffix last,
        // leaving the middle unchecked; the text itself is the failure message.
        assertTrue(card, card.startsWith("湖滨菜场") && card.endsWith("米"));
        // The image view's tag holds the URL it was given, so comparing it with the server's base
        // URL shows the image path came from market 1's data.
        assertEquals(server.getBaseUrl() + "/market/1.png", String.valueOf(firstCard(nearby).findViewById(R.id.market_SimpleDraweeView).getTag()));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) nearby.findViewById(R.id.nearby_SwipeRefreshLayout);
        // setRefreshing does not call the refresh listener, so the test turns the spinner on
        // itself and then invokes the private listener field, as a real pull would.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The screen turns refreshing off once the reload answers; a count of 4 afterwards, not 8,
        // shows the reload did not append to the old list.
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(4, markets(nearby).getAdapter().getItemCount());

        // Taps are checked against the hours 7:00-18:00 that the next test shows; noon falls
        // inside, so the tap starts the market screen directly with no notice.
        localHour(12);
        firstCard(nearby).performClick();
        assertEquals(1, startedMarket(nearby).getMarketId());

        nearby.findViewById(R.id.order_button).performClick();
        // The market start was already taken off the queue by startedMarket(), so the next start
        // found here is the orders screen.
        assertEquals(OrderListActivity.class.getName(), shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outsideServiceHoursTellsTheHoursFirst() {
        NearbyActivity nearby = open();
        // At 3 o'clock, before the 7:00 opening, the tap shows a notice and starts nothing until
        // the positive button is pressed.
        localHour(3);
        firstCard(nearby).performClick();
        AlertDialog notice = latestAlert();
        assertTrue(message(notice).startsWith("7:00-18:00"));
        // peek leaves the queue untouched, so startedMarket() can still take the start the
        // positive button makes.
        assertEquals(null, shadowOf(nearby.getApplication()).peekNextStartedActivity());
        click(notice, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, startedMarket(nearby).getMarketId());
    }

    private List<UserAddressEntity> fetchAddresses() {
        // Cleared first so the wait ends only on an answer to this request, not on the value left
        // by an earlier fetch.
        addresses = null;
        EventBus.getDefault().post(new HttpUserAddress.RequestEvent());
        waitUntil(() -> addresses != null);
        return addresses;
    }

    /**
     * Returns the list fetched after the new address shows up, not the entity built here, so
     * callers read server-given ids from it.
     */
    private List<UserAddressEntity> addAddress(String text) {
        int before = fetchAddresses().size();
        UserAddressEntity address = new UserAddressEntity();
        address.setName("张三");
        address.setMobile(PHONE);
        address.setAddress(text);
        address.setCityCode("0571");
        address.setLatitude(30.2705);
        address.setLongitude(120.1598);
        EventBus.getDefault().post(new HttpUserEditAddress.RequestEvent(address));
        // Each poll runs a full fetch of its own, so the condition compares fresh server lists
        // with the size taken before the save.
        waitUntil(() -> fetchAddresses().size() > before);
        // The field now holds the list from the poll that passed, which includes the new address.
        return addresses;
    }

    @Test
    public void addressRowPicksTheAddressAndMakesItDefault() {
        // Two addresses give the chooser a row other than the current first one to pick.
        addAddress("湖滨路20号");
        addAddress("东坡路15号");
        NearbyActivity nearby = open();
        nearby.findViewById(R.id.address_linearLayout).performClick();
        // Keeping the whole request lets the chooser's result be handed back against the same
        // intent below.
        ShadowActivity.IntentForResult pick = shadowOf(nearby).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra(AddressActivity.CHOOSE_ADDRESS, false));

        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.address_recyclerView);
        List<UserAddressEntity> before = fetchAddresses();
        // Waits until every listed address has a row, so the last position has a view holder.
        waitUntil(() -> rows.getChildCount() == before.size());
        View chosen = rows.findViewHolderForAdapterPosition(before.size() - 1).itemView;
        // Each row's tag carries its address entity; picking one whose id differs from the
        // server's current first means the last wait passes only if the default really moves.
        assertNotEquals(before.get(0).getId(), ((UserAddressEntity) chosen.getTag()).getId());
        chosen.performClick();
        assertTrue(list.isFinishing());

        // The chooser's result is handed to the home screen by hand, with the request intent that
        // started the chooser.
        shadowOf(nearby).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The label changes first; making the pick the default on the server is then awaited on
        // its own.
        waitUntil(() -> "东坡路15号".equals(((TextView) nearby.findViewById(R.id.address_text)).getText().toString()));
        // The server lists the default address first.
        waitUntil(() -> "东坡路15号".equals(fetchAddresses().get(0).getAddress()));
    }

    @Test
    public void topUpNoticeGoesToAlipayUnpaid() {
        long orderId = placeOrder(PHONE, addAddress("湖滨路20号").get(0).getId());
        // Server amounts are in tenths of those shown, so an adjustment of 50 appears in the
        // notice as 5.0, the text waited for below.
        server.adjustOrder(orderId, 50, "称重差价");

        NearbyActivity nearby = open();
        // The notice comes only after the screen's requests answer, so the wait polls for an alert
        // whose message names this amount.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && message(latestAlert()).contains("需补5.0元差价"));
        assertEquals("补款通知", ((TextView) latestAlert().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button turns the notice into the payment dialog for the difference.
        click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof OrderPayDialog && pay.isShowing());

        // Nothing calls PayTask.payNextForTest here; the dialog closing while the success toast is
        // absent and repairDue stays true shows the difference was left unpaid.
        pay.findViewById(R.id.ali_pay_imageView).performClick();
        waitUntil(() -> !pay.isShowing());
        settle();
        assertFalse("支付宝支付成功。".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Index 0 is the order placed above, as placeOrder() also reads it.
        JSONObject order = server.getOrders(PHONE).getJSONObject(0);
        assertEquals(orderId, order.getLongValue("orderId"));
        assertTrue(order.getBooleanValue("repairDue"));
    }

    private static long placeOrder(String phone, int addressId) {
        // One unit of product 501 goes into cart 1; waiting for it on the server keeps the submit
        // from going out before the add has landed.
        EventBus.getDefault().post(new HttpCartAdd.RequestEvent(1, 501, 1));
        waitUntil(() -> server.getCart(phone, 1).containsKey(501));
        // The count taken before the submit lets the wait tell the new order from those earlier
        // calls in the same test left on the server.
        int orders = server.getOrders(phone).size();
        EventBus.getDefault().post(new HttpOrderSubmit.RequestEvent(addressId, 1, null));
        waitUntil(() -> server.getOrders(phone).size() > orders);
        // The head of the server's list is taken as the order just made longer by the submit.
        return server.getOrders(phone).getJSONObject(0).getLongValue("orderId");
    }

    private static List<Dialog> repairNotices() {
        List<Dialog> notices = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a notice closed by a button drops out; the
            // message check keeps the payment dialog and other alerts out.
            if (dialog instanceof AlertDialog && dialog.isShowing() && message(dialog).contains("需补")) {
                notices.add(dialog);
            }
        }
        return notices;
    }

    @Test
    public void paidRepairLeavesTheNoticeOfAListThatCameAgainMeanwhile() throws Exception {
        // A phone of its own keeps the orders placed for PHONE out of the notices counted here.
        String phone = "13800138018";
        int user = BaseApp.USERID;
        logIn(phone);
        // The requests below go out as the new user only once USERID has moved off the previous
        // value.
        waitUntil(() -> BaseApp.USERID != user);
        int addressId = addAddress("湖滨路20号").get(0).getId();
        long first = placeOrder(phone, addressId), second = placeOrder(phone, addressId), third = placeOrder(phone, addressId);
        // 50 and 30 show as 5.0 and 3.0; the second order is the newer one, so its notice must
        // show alone first.
        server.adjustOrder(first, 50, "称重差价");
        server.adjustOrder(second, 30, "称重差价");
        ActivityController<NearbyActivity> controller = Robolectric.buildActivity(NearbyActivity.class).setup();
        // The newest order's notice comes first.
        waitUntil(() -> repairNotices().size() == 1 && message(repairNotices().get(0)).contains("需补3.0元"));
        // Choosing to pay the second order's difference closes its notice and opens the payment
        // dialog.
        click((AlertDialog) repairNotices().get(0), DialogInterface.BUTTON_POSITIVE);
        Dialog pay = ShadowDialog.getLatestDialog();

        // The third order is weighed too, and the list comes again; its answer is handled after the choice.
        server.adjustOrder(third, 70, "称重差价");
        // Read before the pause so that only the answer to the request made on resume changes the
        // counter.
        int lists = repairLists;
        // Pausing and resuming makes the screen ask for the list again, now with the third order's
        // 70, shown as 7.0, due as well.
        controller.pause().resume();
        // The loop only sleeps and checks the counter, up to 500 rounds of 20 ms, about 10
        // seconds, and goes on even if no answer came; onRepairList counts the answer before the
        // screen acts on it on the main looper.
        for (int i = 0; i < 500 && repairLists == lists; i++) {
            Thread.sleep(20);
        }
        // Makes the next Alipay payment succeed, so the click below reaches the success path.
        PayTask.payNextForTest();
        pay.findViewById(R.id.ali_pay_imageView).performClick();
        waitUntil(() -> "支付宝支付成功。".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        List<Dialog> notices = repairNotices();
        // Exactly one notice remains and it is the third order's: paying the second difference did
        // not close the notice raised by the newer list.
        assertEquals(1, notices.size());
        assertTrue(message(notices.get(0)).contains("需补7.0元"));
    }

    private static EditText editText(View view) {
        // Depth-first: returns the view itself if it is an EditText, otherwise the first EditText
        // among the children in order, or null when there is none; a view that is not a ViewGroup
        // ends the loop at once.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsPanelShowsProfileSendsInviteCallsAndLogsOut() {
        NearbyActivity nearby = open();
        nearby.findViewById(R.id.setting_button).performClick();
        // The panel's views may not exist until it opens, so the wait checks for the view before
        // reading its text, which comes from a server request.
        waitUntil(() -> nearby.findViewById(R.id.balance_textView) != null
                && "500.0元".equals(((TextView) nearby.findViewById(R.id.balance_textView)).getText().toString()));
        assertEquals("10.0元", ((TextView) nearby.findViewById(R.id.bonus_textView)).getText().toString());
        assertEquals(View.GONE, nearby.findViewById(R.id.message_textView).getVisibility());

        nearby.findViewById(R.id.user_invite_button).performClick();
        AlertDialog invite = latestAlert();
        // The invite input is found by walking the dialog window's views rather than by id.
        editText(invite.getWindow().getDecorView()).setText("TZ2024");
        click(invite, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "邀请码已提交".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        nearby.findViewById(R.id.service_phone_button).performClick();
        // The service dialog shows the number as its message; the negative button closes it so the
        // next steps act on the screen.
        assertEquals("4008001234", message(latestAlert()));
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);

        nearby.findViewById(R.id.setting_dialog_View).performClick();
        // Idling the main looper lets any work the tap queued finish before isShown is checked,
        // here and after the reopen below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(nearby.findViewById(R.id.items_LinearLayout).isShown());
        nearby.findViewById(R.id.setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nearby.findViewById(R.id.items_LinearLayout).isShown());

        nearby.findViewById(R.id.exit_button).performClick();
        // Logging out empties the token, finishes the screen and starts the welcome screen, all
        // checked right after the click with no wait.
        assertEquals("", BaseApp.TOKEN);
        assertTrue(nearby.isFinishing());
        assertEquals(CustomerWelcomeActivity.class.getName(), shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
    }
}
