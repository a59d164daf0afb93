/*
 * Robolectric tests of the More screen, each run with a logged-in user. They check navigation from
 * home into More and on to orders and addresses, sharing to the two WXAPIFactory scenes and to a
 * system chooser, and logging out. share() reads requests recorded by WXAPIFactory, and the logout
 * test checks that both the in-memory and the persisted session are cleared before the app
 * restarts at the welcome screen.
 */
package com.tordeza.market.module.more;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.utils.SharePreferenceUtil;
import com.tordeza.market.AppTest;
import com.tordeza.market.R;
import com.tordeza.market.module.address.AddressActivity;
import com.tordeza.market.module.comm.dialog.ShareDialog;
import com.tordeza.market.module.home.HomeActivity;
import com.tordeza.market.module.login.CustomerLoginActivity;
import com.tordeza.market.module.login.CustomerWelcomeActivity;
import com.tordeza.market.module.order.OrderListActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreActivityTest extends AppTest {
    @Before
    public void loggedIn() {
        // Logged in before each test, so More starts with a session and the logout test has one to
        // clear.
        logIn(PHONE);
    }

    /**
     * Reads the start from the application's shadow and consumes it, so a second call sees the
     * next start.
     */
    private static String startedClass(Application app) {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensMoreWithOrdersAndAddresses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_more_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), started.getComponent().getClassName());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, started).setup().get();
        more.findViewById(R.id.more_order_layout).performClick();
        assertEquals(OrderListActivity.class.getName(), startedClass(more.getApplication()));
        more.findViewById(R.id.more_address_layout).performClick();
        Intent address = shadowOf(more).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        // getBooleanExtra defaults to false, so this passes whether the extra is absent or
        // explicitly false: addresses open in view mode, not choose mode.
        assertFalse(address.getBooleanExtra(AddressActivity.CHOOSE_ADDRESS, false));
        more.findViewById(R.id.back_button).performClick();
        assertTrue(more.isFinishing());
    }

    /**
     * Notes how many requests were sent before, opens the share dialog, taps the given choice and
     * returns the newest request. The dialog must close on the tap, and the request appears only
     * later because the share info is fetched first, hence the wait on the count.
     */
    private static BaseReq share(MoreActivity more, int choice) {
        int sent = WXAPIFactory.getSentReqs().size();
        more.findViewById(R.id.more_share_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> WXAPIFactory.getSentReqs().size() > sent);
        List<BaseReq> reqs = WXAPIFactory.getSentReqs();
        return reqs.get(reqs.size() - 1);
    }

    @Test
    public void shareFetchesInfoAndHandsItOn() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        SendMessageToWX.Req friends = (SendMessageToWX.Req) share(more, R.id.share_wechat_imageView);
        // The friends choice targets the session scene and the moments choice the timeline scene;
        // title and page URL come from the fetched share info.
        assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
        assertEquals("鲜到家菜场", friends.message.title);
        assertEquals("https://app.example/download", ((WXWebpageObject) friends.message.mediaObject).webpageUrl);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) share(more, R.id.share_moments_imageView);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);

        more.findViewById(R.id.more_share_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_contacts_imageView).performClick();
        // peekNextStartedActivity does not consume the start, so getNextStartedActivity below
        // still returns the chooser.
        waitUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(more).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://app.example/download"));
    }

    @Test
    public void logOutRestartsOnLogin() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.exit_button).performClick();
        // Logout resets the in-memory token to "" and the user id to 0.
        assertEquals("", BaseApp.TOKEN);
        assertEquals(0, BaseApp.USERID);
        // What a fresh process start reads.
        assertEquals("", SharePreferenceUtil.getInstence(RuntimeEnvironment.getApplication()).getToken());
        assertTrue(more.isFinishing());

        // The app restarts at the welcome screen, which, now without a session, forwards to login.
        Intent restart = shadowOf(more).getNextStartedActivity();
        assertEquals(CustomerWelcomeActivity.class.getName(), restart.getComponent().getClassName());
        CustomerWelcomeActivity welcome = Robolectric.buildActivity(CustomerWelcomeActivity.class, restart).setup().get();
        assertEquals(CustomerLoginActivity.class.getName(), startedClass(welcome.getApplication()));
    }
}
