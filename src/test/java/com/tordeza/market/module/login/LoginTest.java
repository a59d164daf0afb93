/*
 * Robolectric tests of the customer login flow, run against the test server. They cover the
 * launcher routing to the login screen when there is no session, a full SMS-code login with the
 * resend countdown, local checks of phone and code format, a wrong code, and an API URL nobody
 * answers. The login-related tests assert on the shared state login writes: BaseApp.TOKEN in
 * memory, plus the token and login phone kept by SharePreferenceUtil.
 */
package com.tordeza.market.module.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.utils.SharePreferenceUtil;
import com.tordeza.market.AppTest;
import com.tordeza.market.R;
import com.tordeza.market.module.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void launcherWithoutSessionOpensLogin() {
        // Resolves the launcher activity from the manifest of the app package, as the system
        // launcher would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tordeza.market");
        assertEquals(CustomerWelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(CustomerWelcomeActivity.class, launch).setup().get();
        assertEquals(CustomerLoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The welcome screen finishes itself after forwarding, so Back from login does not return
        // to it.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void logsInWithTheSmsCode() {
        Activity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        TextView sendCode = login.findViewById(R.id.send_phone_code_button);
        ((EditText) login.findViewById(R.id.phone_editText)).setText(PHONE);
        sendCode.performClick();
        // The server records the code it issued; waiting for it proves the send request actually
        // reached the server.
        waitUntil(() -> server.getLoginCode(PHONE) != null);
        // The send button becomes unclickable while its countdown runs.
        waitUntil(() -> !sendCode.isClickable());
        // Advancing the main looper by two seconds lets the countdown tick, so the label now shows
        // a remaining-seconds text rather than its initial one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(sendCode.getText().toString().contains("秒"));

        ((EditText) login.findViewById(R.id.send_phone_code_editText)).setText(server.getLoginCode(PHONE));
        login.findViewById(R.id.login_button).performClick();
        waitUntil(() -> login.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A non-empty in-memory token must equal the persisted one, so a fresh start would restore
        // the same session.
        assertTrue(BaseApp.TOKEN.length() > 0);
        assertEquals(BaseApp.TOKEN, SharePreferenceUtil.getInstence(login).getToken());
        assertEquals(PHONE, SharePreferenceUtil.getInstence(login).loadString("LOGIN_PHONE"));
    }

    @Test
    public void checksPhoneAndCodeBeforeSending() {
        Activity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_editText)).setText("1234");
        login.findViewById(R.id.send_phone_code_button).performClick();
        assertEquals("请输入正确的手机号码.", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.phone_editText)).setText("13900000001");
        ((EditText) login.findViewById(R.id.send_phone_code_editText)).setText("123");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入六位数字验证码.", ShadowToast.getTextOfLatestToast());
        // settle() lets pending work run first, so the null below shows no code was ever requested
        // for that number.
        settle();
        assertNull(server.getLoginCode("13900000001"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        Activity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_editText)).setText(PHONE);
        login.findViewById(R.id.send_phone_code_button).performClick();
        waitUntil(() -> server.getLoginCode(PHONE) != null);
        // Picks a six-digit code that surely differs from the issued one: if the server issued
        // "000000", "111111" is sent, otherwise "000000".
        String wrong = server.getLoginCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.send_phone_code_editText)).setText(wrong);
        login.findViewById(R.id.login_button).performClick();
        // The toast text comes from the server's answer, so only its presence and non-empty text
        // are asserted.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals("", BaseApp.TOKEN);
        assertTrue(!login.isFinishing());
    }

    @Test
    public void unreachableServerKeepsTheUserOnLogin() {
        // Points the API URL at an address the test expects to be unreachable; the finally block
        // restores the server's base URL so later tests in the same JVM reach it again.
        System.setProperty("tordeza.api.url", "http://127.0.0.1:1");
        try {
            Activity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.phone_editText)).setText(PHONE);
            ((EditText) login.findViewById(R.id.send_phone_code_editText)).setText("123456");
            login.findViewById(R.id.login_button).performClick();
            settle();
            // No next screen was started and no token was set: the user stays on login.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertEquals("", BaseApp.TOKEN);
        } finally {
            System.setProperty("tordeza.api.url", server.getBaseUrl());
        }
    }
}
