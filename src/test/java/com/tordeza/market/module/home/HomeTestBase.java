package com.tordeza.market.module.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordeza.library.base.BaseApp;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.utils.SharePreferenceUtil;
import com.tordeza.market.AppTest;
import com.tordeza.market.module.comm.LocationHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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
    static final String PHONE = "13800138000";
    /** Next to 湖滨菜场; 武林菜场 is the nearest open market to the app's fallback position. */
    static final double LAT = 30.2722, LNG = 120.1558;

    Application app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void resetProcessState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // One LocationHelper per process: its client would keep the previous test's application.
        Field helper = LocationHelper.class.getDeclaredField("locationHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        BaseApp.SERVICE_PHONE = "";
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    <T extends Activity> ActivityController<T> start(Class<T> activity) {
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

    /** Logs in through the server's endpoints and keeps the session the way the app's login does. */
    String login(String phone) throws IOException {
        call(HttpUrlEnum.getLoginCode.newInstance(phone), null, "");
        JSONObject data = (JSONObject) call(HttpUrlEnum.loginCode.newInstance(), null, "mobile=" + phone + "&code=" + server.getLoginCode(phone));
        SharePreferenceUtil.getInstence(app).saveToken(data.getString("token"));
        SharePreferenceUtil.getInstence(app).saveSecret(data.getString("secret"));
        SharePreferenceUtil.getInstence(app).saveUserId(data.getIntValue("uid"));
        return data.getString("token");
    }

    /** An unpaid order of the user in market 1, placed through the server's endpoints. */
    long placeOrder(String token) throws IOException {
        call(HttpUrlEnum.userAddAddress.newInstance(), token, "name=Li&mobile=13800138000&address=A&cityCode=0571&shortAdd=1&community=B&longitude=120.156&latitude=30.272");
        String addressId = ((JSONArray) call(HttpUrlEnum.userAddress.newInstance(), token, "")).getJSONObject(0).getString("id");
        call(HttpUrlEnum.cartAdd.newInstance(), token, "productId=301&count=1");
        JSONObject order = (JSONObject) call(HttpUrlEnum.orderSubmit.newInstance(), token, "addressId=" + addressId + "&marketId=1");
        return order.getLongValue("orderId");
    }

    private static Object call(HttpUrlEnum.HttpUrl url, String token, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + url.getUrl()).openConnection();
        if (token != null) {
            connection.setRequestProperty("Custom-Token", token);
        }
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject answer = JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        if (answer.getIntValue("code") != 200) {
            throw new IOException(url.getUrl() + ": " + answer);
        }
        return answer.get("data");
    }
}
