/*
 * Exercises the recharge screen: how it is opened from home, how its balance and plans load, and
 * how each pay choice is handled through PayDialog. Every test logs in the shared PHONE first.
 * After any tap, the test polls views, toasts or the WeChat request log with waitUntil, because
 * plans, profile fetches and payment answers all arrive asynchronously. The server object
 * inherited from AppTest supplies the plans. The WXAPIFactory and PayTask classes are used in ways
 * that let the tests read sent requests and set up the next Alipay answer.
 */
package com.tordeza.market.module.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tordeza.library.model.db.entity.UserInfoEntity;
import com.tordeza.market.AppTest;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.module.comm.dialog.PayDialog;
import com.tordeza.market.module.home.HomeActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivityTest extends AppTest {
    @Before
    public void loggedIn() {
        logIn(PHONE);
    }

    /**
     * Looks up the id in the activity's views and reads its text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the first plan's label, taken as the sign that the plans have loaded. Taps before
     * that only produce a toast.
     */
    private static RechargeActivity openWithPlans() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitUntil(() -> text(recharge, R.id.money_textView1).equals("充 ￥100"));
        return recharge;
    }

    @Test
    public void homeOpensRechargeWithBalanceAndPlans() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_rechagrge_layout).performClick();
        // The home tile queues RechargeActivity, and the test then starts it from that same
        // intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), started.getComponent().getClassName());

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, started).setup().get();
        // Waits for both the balance and the fourth plan, since they may arrive separately.
        waitUntil(() -> text(recharge, R.id.balance_text).equals("余额 ￥500.00")
                && text(recharge, R.id.money_textView4).equals("充 ￥1000"));
        assertEquals("10", text(recharge, R.id.present_money_textView2));
        assertEquals("【充200元送10元】", text(recharge, R.id.comment_textView2));

        recharge.findViewById(R.id.recharge2_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog && dialog.isShowing());
        // The dialog carries 2L, the value tied to the second plan.
        assertEquals(2L, ((PayDialog<?>) dialog).getToPayEntity());
    }

    @Test
    public void tapBeforePlansLoadOnlyToasts() {
        RechargeActivity recharge;
        // The server answers nothing while the test holds it, so the plans cannot have arrived.
        synchronized (server) {
            recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            recharge.findViewById(R.id.recharge1_layout).performClick();
            assertEquals("正在获取充值信息", ShadowToast.getTextOfLatestToast());
            // A tap before the plans arrive shows a toast and no pay dialog.
            assertTrue(ShadowDialog.getLatestDialog() == null);
        }
        // The screen built inside the lock is polled afterwards: once the lock is released, the
        // server answers and the plans appear.
        RechargeActivity loaded = recharge;
        waitUntil(() -> text(loaded, R.id.money_textView1).equals("充 ￥100"));
    }

    @Test
    public void unpaidAnswersLeaveBalance() {
        RechargeActivity recharge = openWithPlans();
        recharge.findViewById(R.id.recharge1_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing Alipay closes the dialog and ends in the user-cancelled toast.
        dialog.findViewById(R.id.ali_pay_imageView).performClick();
        String cancelled = RuntimeEnvironment.getApplication().getString(R.string.user_cancel_pay);
        waitUntil(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());

        // Records the count before the tap, so that the wait below sees only the request this tap
        // causes.
        int sent = WXAPIFactory.getSentReqs().size();
        recharge.findViewById(R.id.recharge1_layout).performClick();
        // Reopens the first plan and chooses WeChat through the same dialog reference.
        dialog.findViewById(R.id.wechat_pay_imageView).performClick();
        waitUntil(() -> WXAPIFactory.getSentReqs().size() > sent);
        List<BaseReq> reqs = WXAPIFactory.getSentReqs();
        // The newest request must be a PayReq whose prepay id starts with the prefix the server
        // gives this plan.
        assertTrue(((PayReq) reqs.get(reqs.size() - 1)).prepayId.startsWith("wxrecharge1u"));
        assertFalse(dialog.isShowing());
        // After the WeChat request is sent, the toast is still the cancelled one, so no success
        // toast has replaced it.
        settle();
        assertEquals(cancelled, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidAlipayFetchesProfileAgain() {
        // As before home's profile has arrived.
        CustomerApp.getInstance().setUserInfo(new UserInfoEntity());
        RechargeActivity recharge = openWithPlans();
        assertEquals("余额 ￥0.00", text(recharge, R.id.balance_text));

        // Sets up PayTask before the tap, so the Alipay call from the third plan ends in success.
        PayTask.payNextForTest();
        recharge.findViewById(R.id.recharge3_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_imageView).performClick();
        // After payment succeeds, the screen fetches the profile again and shows the server's
        // balance of 500.00.
        waitUntil(() -> text(recharge, R.id.balance_text).equals("余额 ￥500.00"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ali_pay_success), ShadowToast.getTextOfLatestToast());
    }
}
