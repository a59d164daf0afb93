package com.tordeza.market.module.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tordeza.library.base.BaseApp;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.net.http.TordezaDateUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.R;
import com.tordeza.market.module.comm.dialog.PayDialog;
import com.tordeza.market.module.comm.dialog.PermissionSettingDialog;
import com.tordeza.market.module.login.CustomerWelcomeActivity;
import com.tordeza.market.module.market.MarketActivity;
import com.tordeza.market.module.product.fresh.FreshActivity;
import com.tordeza.market.module.product.fruit.FruitActivity;
import com.tordeza.market.module.product.saletoday.SaleTodayActivity;
import com.yanzhenjie.permission.PermissionActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends HomeTestBase {
    /** The service number in the stand-in's data file; it is also each order's admin phone. */
    static final String SERVICE_PHONE = "4008001234";

    @Test
    public void welcomeWithSavedSessionOpensHome() {
        login(PHONE);
        CustomerWelcomeActivity welcome = start(CustomerWelcomeActivity.class).get();
        // With a saved session, the welcome screen goes straight to HomeActivity and finishes
        // itself.
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy host never shows the window, so drawees never fetch
    public void homeShowsNearestMarketAndTilesOpenIt() {
        login(PHONE);
        // The position is set before home starts; home finds the nearest market and writes its
        // name into the header, which the wait polls.
        setPosition(LAT, LNG);
        grantLocation();
        HomeActivity home = start(HomeActivity.class).get();
        waitUntil(() -> "湖滨菜场".equals(header(home)));
        SimpleDraweeView cover = (SimpleDraweeView) home.findViewById(R.id.home_market_img);
        // The drawee shows its URL only through the controller's toString, so the check looks for
        // the market's image path under the server's base URL in that text.
        assertTrue(String.valueOf(cover.getController()).contains(server.getBaseUrl() + "/market/1.png"));
        // hasImage becomes true only once the image has been fetched and set on the drawee, which
        // under the native graphics mode does happen.
        waitUntil(() -> cover.getHierarchy().hasImage());

        int[] tiles = {R.id.home_market_img, R.id.home_fresh_layout, R.id.home_fruit_layout, R.id.home_sale_layout};
        Class<?>[] screens = {MarketActivity.class, FreshActivity.class, FruitActivity.class, SaleTodayActivity.class};
        // Tiles and screens are paired by index. Each click has to start the matching activity and
        // pass the market under MARKET_ENTITY, and getNextStartedActivity takes one intent per
        // click.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("湖滨菜场", ((MarketEntity) next.getSerializableExtra("MARKET_ENTITY")).getName());
        }
    }

    @Test
    public void unreadableLeftoverCacheFolderDoesNotStopHome() throws Exception {
        login(PHONE);
        grantLocation();
        // listFiles gives null for it, as for a folder the app may not read.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "xxmcbmcache").createNewFile());
        HomeActivity home = start(HomeActivity.class).get();
        // No position is set, so home has to reach the fallback market in spite of the file.
        waitUntil(() -> "武林菜场".equals(header(home)));
    }

    @Test
    public void withoutFixMarketNearestToFallbackLoads() {
        login(PHONE);
        grantLocation();
        HomeActivity home = start(HomeActivity.class).get();
        // No position held: the location fails, and the app's fallback position is used.
        waitUntil(() -> "武林菜场".equals(header(home)));
    }

    @Test
    public void withoutMarketTilesAskToSelectOne() {
        login(PHONE);
        // No location permission yet: home waits for the answer to the permission prompt.
        HomeActivity home = start(HomeActivity.class).get();
        settle();
        // After settle, the header still asks the user to pick a market.
        assertEquals(app.getString(R.string.click_select_market), header(home));
        home.findViewById(R.id.home_fresh_layout).performClick();
        assertEquals(app.getString(R.string.plz_select_market), ShadowToast.getTextOfLatestToast());
        // Without a market the tile only toasts, and the permission library's prompt screen is
        // what home has started.
        assertEquals(PermissionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedLocationShowsSettingsDialogAndStillLoadsMarket() {
        login(PHONE);
        setPosition(LAT, LNG);
        HomeActivity home = start(HomeActivity.class).get();
        Intent prompt = lastStarted();
        // The prompt is built from the intent home started and is tracked so it is destroyed after
        // the test.
        PermissionActivity permissionActivity = track(Robolectric.buildActivity(PermissionActivity.class, prompt)).create().get();
        ShadowActivity.PermissionsRequest request = shadowOf(permissionActivity).getLastRequestedPermission();
        // The request is answered with one denial for each permission it asked for, which makes
        // home show the settings dialog.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permissionActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionSettingDialog && dialog.isShowing());
        // Without a fix the market nearest to the app's fallback position is asked for.
        waitUntil(() -> "武林菜场".equals(header(home)));
        click((AlertDialog) dialog, AlertDialog.BUTTON_POSITIVE);
        Intent settings = lastStarted();
        // The positive button opens this app's details page in system settings, named by a
        // package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void callServiceShowsServerNumberAndDials() {
        login(PHONE);
        // CALL_PHONE is granted before home starts, so confirming the number starts the call
        // directly.
        grant(Manifest.permission.CALL_PHONE);
        HomeActivity home = start(HomeActivity.class).get();
        // SERVICE_PHONE is reset to empty before each test, so this wait sees the number home
        // fetched from the server.
        waitUntil(() -> SERVICE_PHONE.equals(BaseApp.SERVICE_PHONE));
        home.findViewById(R.id.call_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SERVICE_PHONE, message(dialog));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertCall(SERVICE_PHONE);
    }

    @Test
    public void dialWithoutCallPermissionCallsOnceGranted() {
        login(PHONE);
        HomeActivity home = start(HomeActivity.class).get();
        waitUntil(() -> SERVICE_PHONE.equals(BaseApp.SERVICE_PHONE));
        home.findViewById(R.id.call_btn).performClick();
        click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Without CALL_PHONE, confirming the dial asks for it instead; the request is then
        // answered as granted by hand, and the call has to follow from that callback.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        grant(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCall(SERVICE_PHONE);
    }

    @Test
    public void refundedDifferenceIsAnnounced() {
        String phone = "13800138001";
        long orderId = placeOrder(login(phone));
        // An adjustment of -55 on the placed order is a refund of 55; the notice has to name it in
        // MoneyUtils format.
        server.adjustOrder(orderId, -55, "称重差价");
        JSONObject order = server.getOrders(phone).getJSONObject(0);
        start(HomeActivity.class);
        waitUntil(() -> notice("差价已退至您的账户余额") != null);
        String message = message(notice("差价已退至您的账户余额"));
        assertTrue(message, message.contains(MoneyUtils.marketMoneyToString(55) + "元差价"));
        // The date in the notice is the order's createTime from the server's copy, formatted as
        // month and day the way the app does it.
        assertTrue(message, message.contains(TordezaDateUtil.simpleDateFormatChineseMMDD.format(new Date(order.getLongValue("createTime")))));
    }

    @Test
    public void unpaidTopUpNoticeComesBackAfterAlipayAndWeChat() {
        long orderId = placeOrder(login("13800138002"));
        // An adjustment of +80 leaves money owed; the notice has to name the reason, the amount
        // and the order id.
        server.adjustOrder(orderId, 80, "少称了");
        ActivityController<HomeActivity> controller = start(HomeActivity.class);
        waitUntil(() -> notice("需要补款") != null);
        String message = message(notice("需要补款"));
        assertTrue(message, message.contains("少称了") && message.contains(MoneyUtils.marketMoneyToString(80)) && message.contains(String.valueOf(orderId)));

        PayDialog payDialog = choosePay();
        payDialog.findViewById(R.id.ali_pay_imageView).performClick();
        waitUntil(() -> !payDialog.isShowing());
        settle();
        // Choosing Alipay closes the pay dialog but shows no success toast, so the money is still
        // owed.
        assertFalse("支付宝支付成功。".equals(ShadowToast.getTextOfLatestToast()));
        // The cashier covered home; coming back fetches the lists again.
        controller.pause().resume();
        waitUntil(() -> notice("需要补款") != null);

        // Home shows the same PayDialog object for the second choice.
        assertTrue(payDialog == choosePay());
        payDialog.findViewById(R.id.wechat_pay_imageView).performClick();
        waitUntil(() -> !payDialog.isShowing());
        List<?> sent = WXAPIFactory.getSentReqs();
        // The last WeChat PayReq sent has to carry a prepay id that contains repair followed by
        // the order id.
        assertTrue(((PayReq) sent.get(sent.size() - 1)).prepayId.contains("repair" + orderId));
        controller.pause().resume();
        // WeChat leaves the order owing too, so after resuming, the notice shows again.
        waitUntil(() -> notice("需要补款") != null);
    }

    @Test
    public void contactFromTopUpNoticeShowsAdminAndCancelReturns() {
        long orderId = placeOrder(login("13800138003"));
        server.adjustOrder(orderId, 30, "少称了");
        start(HomeActivity.class);
        waitUntil(() -> notice("需要补款") != null);
        // The notice's negative button opens a contact dialog with the service number, which is
        // also the order's admin phone.
        click(notice("需要补款"), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SERVICE_PHONE, message(contact));
        click(contact, AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the contact dialog leaves the top-up notice as the newest dialog, still
        // showing.
        assertTrue(notice("需要补款") != null);
    }

    private PayDialog choosePay() {
        // Opens the pay chooser from the notice's positive button, and fails unless a showing
        // PayDialog is then the newest dialog.
        click(notice("需要补款"), AlertDialog.BUTTON_POSITIVE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog && dialog.isShowing());
        return (PayDialog) dialog;
    }

    /** The newest screen started (earlier ones are permission prompts) is the call. */
    private void assertCall(String number) {
        Intent call = lastStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    /** Robolectric hands the started screens back newest first. */
    private Intent lastStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Dialog buttons answer through a handler. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String header(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.address_text)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The showing notice whose message holds the text, if it is the newest dialog. */
    private static AlertDialog notice(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null rather than failing, so waitUntil can poll it until the notice becomes the
        // newest dialog.
        return dialog instanceof AlertDialog && dialog.isShowing() && message(dialog).contains(text) ? (AlertDialog) dialog : null;
    }
}
