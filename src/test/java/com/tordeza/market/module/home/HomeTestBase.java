package com.tordeza.market.module.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.AppTest;
import com.tordeza.market.manager.cart.HttpCartAdd;
import com.tordeza.market.manager.order.HttpOrderSubmit;
import com.tordeza.market.manager.user.HttpUserAddress;
import com.tordeza.market.manager.user.HttpUserEditAddress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Session, position and permissions for the home tests; the activities a test starts are
 * destroyed after it, so they leave the event bus.
 */
abstract class HomeTestBase extends AppTest {
    /** A user of the stand-in's data file. */
    /** Next to 湖滨菜场; 武林菜场 is the nearest open market to the app's fallback position. */
    static final double LAT = 30.2722, LNG = 120.1558;

    /**
     * Set per test because each test runs a new application.
     */
    Application app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void resetProcessState() {
        app = RuntimeEnvironment.getApplication();
        // This static field is a String, so AppTest's cleanup leaves it alone. It is blanked so a
        // test can tell a freshly fetched number.
        BaseApp.SERVICE_PHONE = "";
        // Robolectric keeps the last fix from test to test.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            // Every tracked controller is torn down the same way, including ones that were only
            // created.
            controller.pause().stop().destroy();
        }
    }

    <T extends Activity> ActivityController<T> start(Class<T> activity) {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        started.add(controller);
        return controller;
    }

    <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        started.add(controller);
        return controller;
    }

    void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    void grantLocation() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The fix Android's LocationManager holds, which the AMap stand-in reports. */
    void setPosition(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Logs the phone in (AppTest.logIn); returns the phone. */
    String login(String phone) {
        logIn(phone);
        return phone;
    }

    /** An unpaid order of the user in market 1, placed through the app's requests. */
    long placeOrder(String phone) {
        UserAddressEntity address = new UserAddressEntity();
        address.setName("李");
        address.setMobile(phone);
        address.setCommunity("湖滨花园");
        address.setAddress("湖滨路20号");
        address.setShortAdd("3-101");
        address.setCityCode("0571");
        address.setLatitude(LAT);
        address.setLongitude(LNG);
        AddressAnswer answer = new AddressAnswer();
        // The subscriber is registered before the edit is posted, so its answer cannot be missed.
        // It is unregistered before the cart and order steps.
        EventBus.getDefault().register(answer);
        EventBus.getDefault().post(new HttpUserEditAddress.RequestEvent(address));
        waitUntil(() -> answer.list != null);
        EventBus.getDefault().unregister(answer);
        EventBus.getDefault().post(new HttpCartAdd.RequestEvent(1, 301, 1));
        waitUntil(() -> server.getCart(phone, 1).containsKey(301));
        EventBus.getDefault().post(new HttpOrderSubmit.RequestEvent(answer.list.get(0).getId(), 1, null));
        waitUntil(() -> server.getOrders(phone).size() == 1);
        return server.getOrders(phone).getJSONObject(0).getLongValue("orderId");
    }

    /** Lists the addresses once the new one is saved. */
    public static class AddressAnswer {
        /**
         * Written by the subscriber and read by the polling test thread.
         */
        volatile List<UserAddressEntity> list;

        @Subscribe
        public void on(HttpUserEditAddress.ResponseEvent event) {
            // An answered edit triggers a fresh address list, so the saved address carries its
            // server id.
            EventBus.getDefault().post(new HttpUserAddress.RequestEvent());
        }

        @Subscribe
        public void on(HttpUserAddress.ResponseEvent event) {
            list = event.getData();
        }
    }
}
