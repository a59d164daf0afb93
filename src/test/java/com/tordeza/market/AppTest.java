package com.tordeza.market;

import android.os.Looper;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.manager.event.HttpGetLoginCode;
import com.tordeza.library.manager.event.HttpLoginCode;
import com.tordeza.library.manager.main.MainManger;
import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.dao.CartDaoImpl;
import com.tordeza.library.model.db.dao.CategoryDaoImpl;
import com.tordeza.library.model.db.dao.MarketDaoImpl;
import com.tordeza.library.model.db.dao.OrderDaoImpl;
import com.tordeza.library.model.db.dao.ProductDaoImpl;
import com.tordeza.library.model.db.dao.SellerDaoImpl;
import com.tordeza.library.model.db.dao.UserAddressDaoImpl;
import com.tordeza.library.model.db.dao.UserInfoDaoImpl;
import com.tordeza.library.utils.SharePreferenceUtil;
import com.tordeza.market.module.comm.LocationHelper;
import com.tordeza.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs for the class, and the app's two URL settings
 * point at it before Robolectric creates CustomerApp from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The stand-in's seeded user. */
    protected static final String PHONE = "13800138000";
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // Set in @BeforeClass because Robolectric creates the application for each test only after
        // this runs. Setting the properties inside a test would come after the app was built.
        System.setProperty("tordeza.api.url", server.getBaseUrl());
        System.setProperty("tordeza.image.url", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a new process for the app, but Robolectric keeps static state between tests:
     * the app's singletons (holding the last application, its preferences, database and server
     * address) and EventBus's default bus are dropped with the application they belong to.
     */
    @After
    public void endProcess() throws Exception {
        // Only static fields whose type is the class itself are nulled, which means the singleton
        // instances. The next test's application then builds fresh ones bound to itself rather
        // than to a dead application.
        for (Class<?> c : new Class<?>[] {EventBus.class, MainManger.class, SharePreferenceUtil.class,
                InfoDbHelper.class, CartDaoImpl.class, CategoryDaoImpl.class, MarketDaoImpl.class,
                OrderDaoImpl.class, ProductDaoImpl.class, SellerDaoImpl.class, UserAddressDaoImpl.class,
                UserInfoDaoImpl.class, LocationHelper.class}) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == c && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // The receiver is null because the fields are static.
                    field.set(null, null);
                }
            }
        }
        // BaseApp is not in the loop above and these are not singleton fields. The lists are
        // emptied so views and players of the dropped application are not carried into the next
        // test.
        BaseApp.vedio_view.clear();
        BaseApp.vedioPlayers.clear();
    }

    /** Logs the phone in through the app's own requests, with the code the stand-in sent; the session is saved as after the login screen. */
    protected static void logIn(String phone) {
        EventBus.getDefault().post(new HttpGetLoginCode.RequestEvent(phone));
        waitUntil(() -> server.getLoginCode(phone) != null);
        EventBus.getDefault().post(new HttpLoginCode.RequestEvent(phone, server.getLoginCode(phone)));
        // The user id is saved after the token and the secret that sign the next requests.
        waitUntil(() -> BaseApp.USERID != 0);
    }

    /** Runs the main looper until the condition holds (async requests, the server and EventBus in between); fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition that is already true
        // still passes even when reached late.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Tasks posted to the main looper run only when it is idled, so answers handed over to
            // it are delivered here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Each 20 ms gap lets the server and request threads progress between polls.
            pause(20);
        }
    }

    /** Lets answers that are not awaited arrive (for checks that something did not happen). */
    protected static void settle() {
        // This waits a fixed 10 × 50 ms, about 0.5 s, and idles the looper after each pause. A
        // test that asserts something did not happen always spends this whole time.
        for (int i = 0; i < 10; i++) {
            pause(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
