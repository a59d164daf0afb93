package com.tordeza.market.module.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.AppTest;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.manager.cart.HttpCartAdd;
import com.tordeza.market.manager.user.HttpUserAddress;
import com.tordeza.market.manager.user.HttpUserEditAddress;
import com.tordeza.market.manager.user.HttpUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up for the order and address screens: a user logged in through the server's login-code
 * endpoints, and cart rows and addresses saved through the app's own requests.
 */
public abstract class OrderTestBase extends AppTest {
    /**
     * Counter for distinct phones, for example 13976540001 for the first new user. Past 9999 the
     * number gets longer than 11 digits.
     */
    private static int users;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The screens a test started leave the event bus with it. */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            // Follows the lifecycle order pause, stop, destroy, so each screen runs its own
            // teardown.
            controller.pause().stop().destroy();
        }
    }

    /** Starts a screen with the intent (null: a plain one), as Android would. */
    protected <T extends Activity> ActivityController<T> start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = (intent == null ? Robolectric.buildActivity(activity) : Robolectric.buildActivity(activity, intent)).setup();
        started.add(controller);
        return controller;
    }

    /** Logs a new user in (balance 0) and returns the phone. */
    protected static String newUser() {
        String phone = String.format("1397654%04d", ++users);
        login(phone);
        return phone;
    }

    /** Logs in as the login screen does, then fetches the profile as home does. */
    protected static void login(String phone) {
        logIn(phone);
        EventBus.getDefault().post(new HttpUserInfo.RequestEvent());
        // The wait ends when the app's profile shows the server's balance for this phone.
        waitUntil(() -> CustomerApp.getInstance().getUserInfo().getBalance() == server.getBalance(phone));
    }

    protected static void addToCart(String phone, int productId, int count) {
        EventBus.getDefault().post(new HttpCartAdd.RequestEvent(1, productId, count));
        // getOrDefault with 0 keeps the comparison from unboxing null while the product is not yet
        // in the cart.
        waitUntil(() -> server.getCart(phone, 1).getOrDefault(productId, 0) == count);
    }

    /** Saves an address on the server as the edit screen does; far puts it in Shanghai. */
    protected static void addAddress(String name, boolean far) {
        UserAddressEntity address = new UserAddressEntity();
        address.setName(name);
        address.setMobile("13912345678");
        address.setCommunity("湖滨花园");
        address.setAddress("浙江省上城区湖滨湖滨路20号");
        address.setShortAdd("3-101");
        address.setCityCode(far ? "021" : "0571");
        address.setLatitude(far ? 31.2304 : 30.2728);
        address.setLongitude(far ? 121.4737 : 120.1572);
        // Counted before posting, so the wait knows the new address has been saved.
        int before = addresses().size();
        EventBus.getDefault().post(new HttpUserEditAddress.RequestEvent(address));
        waitUntil(() -> addresses().size() == before + 1);
    }

    /** The user's addresses as the server lists them, fetched through the app's request. */
    protected static List<UserAddressEntity> addresses() {
        // A fresh subscriber for each call. It is unregistered afterwards so it does not collect
        // later answers. AtomicReference is used because the answer is set on another thread.
        AddressAnswer answer = new AddressAnswer();
        EventBus.getDefault().register(answer);
        EventBus.getDefault().post(new HttpUserAddress.RequestEvent());
        waitUntil(() -> answer.list.get() != null);
        EventBus.getDefault().unregister(answer);
        return answer.list.get();
    }

    public static class AddressAnswer {
        final AtomicReference<List<UserAddressEntity>> list = new AtomicReference<>();

        @Subscribe
        public void on(HttpUserAddress.ResponseEvent event) {
            list.set(event.getData());
        }
    }

    /** Market 1 of the stand-in's data, as home hands it on. */
    protected static MarketEntity market() {
        MarketEntity market = new MarketEntity();
        market.setMarketId(1);
        market.setName("湖滨菜场");
        market.setMinConsum(300);
        market.setLatitude(30.272);
        market.setLongitude(120.156);
        return market;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static int count(View parent, int recyclerViewId) {
        RecyclerView recyclerView = (RecyclerView) parent.findViewById(recyclerViewId);
        // -1 when no adapter is set yet, which tells "not loaded" apart from an empty list (0).
        return recyclerView.getAdapter() == null ? -1 : recyclerView.getAdapter().getItemCount();
    }

    protected static View row(View parent, int recyclerViewId, int position) {
        // Idling for 50 ms lets pending layout run. A position that is still not laid out has no
        // view holder, and this throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) parent.findViewById(recyclerViewId)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Intent next(Activity activity, Class<?> expected) {
        // Consumes the next started intent and fails unless it starts the expected screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
