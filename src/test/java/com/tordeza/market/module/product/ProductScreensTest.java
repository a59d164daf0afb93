/*
 * Drives the fresh, fruit and today's-sale screens, the photo and video viewer and the cart screen
 * through Robolectric, checking both what the views show and what the server object inherited from
 * AppTest holds in the cart. Before each test, newUser logs in a new phone number. Screens are
 * opened through start or open, which record their controllers so that closeScreens can tear them
 * down. Because loads are asynchronous, every check first polls with waitUntil. The helpers rows,
 * row and text read a cell only after rows has seen it laid out. add ties a tap on a cell's add
 * button to both the cart badge and the success toast.
 */
package com.tordeza.market.module.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.market.AppTest;
import com.tordeza.market.R;
import com.tordeza.market.module.cart.CartSalesActivity;
import com.tordeza.market.module.order.submit.OrderSubmitActivity;
import com.tordeza.market.module.product.fresh.FreshActivity;
import com.tordeza.market.module.product.fresh.FreshFragment;
import com.tordeza.market.module.product.fruit.FruitActivity;
import com.tordeza.market.module.product.salsecommon.SalesImageAndVideoActivity;
import com.tordeza.market.module.product.salsecommon.SalesImageFragment;
import com.tordeza.market.module.product.salsecommon.SalesVideoFragment;
import com.tordeza.market.module.product.saletoday.SaleTodayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fresh, fruit and today's-sale lists, product photos and videos and the category
 * cart, each started as its home tile or list starts it, for a user logged in through the
 * stand-in server (a new user per test, so every test starts with an empty cart).
 */
public class ProductScreensTest extends AppTest {
    /**
     * Counts users across every test in the JVM, so each test's phone number is new to the server.
     */
    private static int users;
    /**
     * Number logged in by the current test; cart checks on the server look up this number.
     */
    private String phone;
    /**
     * Controllers of the screens started in this test, with the newest first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void newUser() {
        // %04d pads the counter to four digits, so the first test logs in 13700000001 and the
        // second 13700000002.
        phone = String.format("1370000%04d", ++users);
        logIn(phone);
    }

    /** Ends the screens a test started, so none of them keeps answering on the bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Runs each screen through the rest of its lifecycle so that its onDestroy runs.
            screen.pause().stop().destroy();
        }
        // Clearing the list lets a test call this partway through without the later @After
        // destroying the same controllers again.
        screens.clear();
    }

    /**
     * setup() takes the activity through create, start and resume. The result can be used only
     * once its views exist.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Adding at index 0 makes closeScreens destroy screens in reverse order of start, so a
        // cart screen goes before the list screen that opened it.
        screens.add(0, screen);
        return screen.get();
    }

    /** As the home tile: the market under "MARKET_ENTITY". */
    private <T extends Activity> T open(Class<T> type, int marketId, int minConsum) {
        // Only the id and the minimum are set. A screen that reads other market fields gets their
        // defaults.
        MarketEntity market = new MarketEntity();
        market.setMarketId(marketId);
        market.setMinConsum(minConsum);
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("MARKET_ENTITY", market));
    }

    /** Waits for n cells in the grid or list with this id, and returns it. */
    private static RecyclerView rows(Activity activity, int id, int n) {
        RecyclerView list = activity.findViewById(id);
        // The count check alone could pass before the cells are bound. Waiting for the last
        // position's holder as well ensures that row() finds every cell. When n is 0, the second
        // clause is skipped, so position -1 is never looked up.
        waitUntil(() -> list.getAdapter().getItemCount() == n && (n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the position is not laid out, which is why callers pass
        // the list through rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Looks up from the decor view, so the id can be anywhere in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String string(int id, Object... args) {
        // Formats the resource string with args, as in string(R.string.save_total, "10.00").
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private void add(Activity activity, RecyclerView grid, int position, String badge) {
        // Taps the add button inside that cell, not a button elsewhere on the screen.
        row(grid, position).findViewById(R.id.add_to_cart_btn).performClick();
        // The badge is the signal that the server accepted the item. The toast is checked only
        // after it changes, so the toast is the one from this add.
        waitUntil(() -> badge.equals(text(activity, R.id.cart_number_text)));
        assertEquals(string(R.string.add_to_cart_success), ShadowToast.getTextOfLatestToast());
    }

    private static String dialogMessage() {
        // Fails with a NullPointerException if no dialog was ever shown, and with an assertion
        // error if the latest one has been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void tilesListTheirProductsAndAddToCart() {
        // Market 1 with a minimum of 300. The fresh grid is expected to hold three products.
        FreshActivity fresh = open(FreshActivity.class, 1, 300);
        RecyclerView grid = rows(fresh, R.id.fresh_recyclerView, 3);
        View bamboo = row(grid, 0);
        assertEquals("春笋", text(bamboo, R.id.name_text));
        assertEquals("9.00", text(bamboo, R.id.price_text));
        assertEquals("/斤", text(bamboo, R.id.unit_text));
        // A fresh product without a markdown hides the original-price view.
        assertEquals(View.GONE, bamboo.findViewById(R.id.original_price_text).getVisibility());
        // Only the first product has a video, so only its cell shows the play icon.
        assertEquals(View.VISIBLE, bamboo.findViewById(R.id.play_icon).getVisibility());
        // Arrives 90 minutes after the server started.
        assertEquals("01", text(bamboo, R.id.hour_text));
        // The second cell has no video, so its play icon stays hidden.
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.play_icon).getVisibility());
        add(fresh, grid, 0, "1");
        // The server's cart for market 1 now holds product 104 with a count of 1.
        assertEquals(Integer.valueOf(1), server.getCart(phone, 1).get(104));
        // Tears down the fresh screen before the fruit screen opens. The cart itself stays on the
        // server.
        closeScreens();

        FruitActivity fruit = open(FruitActivity.class, 1, 300);
        grid = rows(fruit, R.id.fruit_recyclerView, 2);
        assertEquals("脆甜", text(row(grid, 0), R.id.tag_text));
        assertEquals("香蕉", text(row(grid, 1), R.id.name_text));
        // The fruit screen shows badge 1 from the item added on the fresh screen, which confirms
        // that the badge is read from the shared cart.
        waitUntil(() -> "1".equals(text(fruit, R.id.cart_number_text)));
        closeScreens();

        SaleTodayActivity sale = open(SaleTodayActivity.class, 1, 300);
        grid = rows(sale, R.id.sale_today_recyclerView, 2);
        View strawberry = row(grid, 0);
        assertEquals("草莓", text(strawberry, R.id.name_text));
        assertEquals("￥35.00", text(strawberry, R.id.original_price_text));
        // Each cell's saving is its own: 10.00 for the first and 20.00 for the second.
        assertEquals("10.00元", text(strawberry, R.id.save_text));
        assertEquals("20.00元", text(row(grid, 1), R.id.save_text));
        // The total-saving line stays hidden while the cart holds no sale item, even though the
        // cart already has the fresh product.
        assertEquals(View.INVISIBLE, sale.findViewById(R.id.save_total_text).getVisibility());
        // The badge goes from 1 to 2 because the cart now holds two products.
        add(sale, grid, 0, "2");
        // With one strawberry in the cart, the total saving equals its single saving of 10.00.
        assertEquals(string(R.string.save_total, "10.00"), text(sale, R.id.save_total_text));
    }

    @Test
    public void reloadedFreshListTicksOncePerSecond() {
        FreshActivity fresh = open(FreshActivity.class, 1, 300);
        RecyclerView.Adapter<?> adapter = rows(fresh, R.id.fresh_recyclerView, 3).getAdapter();
        // The screen hosts its list as its first fragment, and the test calls its load method
        // directly to force reloads.
        BaseProductFragment list = (BaseProductFragment) fresh.getSupportFragmentManager().getFragments().get(0);
        List<?> data = ((FreshFragment.FreshAdapter) adapter).getData();
        for (int i = 0; i < 3; i++) {
            Object shown = data.get(0);
            // Each pass forces one reload and waits until the list holds a new object in the first
            // slot (an identity check), so all three loads have landed.
            list.getHttpProductListBySalesType(ProductEntity.SalesType.FRESH);
            waitUntil(() -> data.get(0) != shown);
        }
        // A one-element array, because the anonymous observer cannot assign to a local int.
        int[] ticks = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ticks[0]++;
            }
        });
        long start = System.currentTimeMillis();
        // Five settle rounds give the countdown time to fire.
        for (int i = 0; i < 5; i++) {
            settle();
        }
        // One countdown redraw a second, not one per load.
        assertTrue(ticks[0] + " ticks", ticks[0] <= (System.currentTimeMillis() - start) / 1000 + 2);
    }

    @Test
    public void productImageOpensPhotosAndVideos() {
        SaleTodayActivity sale = open(SaleTodayActivity.class, 1, 300);
        // Opens the first cell of the sale list, the product that has both a photo and a video.
        row(rows(sale, R.id.sale_today_recyclerView, 2), 0).findViewById(R.id.item_img).performClick();
        // The tap only queues the viewer's intent. The test starts it itself with start, so the
        // viewer is destroyed with the other screens.
        Intent started = shadowOf(sale).getNextStartedActivity();
        assertEquals(SalesImageAndVideoActivity.class.getName(), started.getComponent().getClassName());
        String[] urls = started.getStringArrayExtra("URL");
        // The photo URL is built from the server's base URL. The video URL is checked only by its
        // ending.
        assertEquals(server.getBaseUrl() + "/product/403a.jpg", urls[0]);
        assertTrue(urls[1].endsWith("/product/403.mp4"));

        SalesImageAndVideoActivity viewer = start(SalesImageAndVideoActivity.class, started);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        // One page per URL: the photo page first, then the video page.
        assertEquals(2, pager.getAdapter().getCount());
        List<Fragment> pages = viewer.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof SalesImageFragment);
        SalesVideoFragment video = (SalesVideoFragment) pages.get(1);
        // The player's stand-in began playing the mp4.
        waitUntil(() -> video.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // Moves to the video page before the tap.
        pager.setCurrentItem(1);
        View wrapper = video.getView().findViewById(R.id.SubsamplingScaleView);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make a single tap. The wrapper reacts
        // to it by finishing the viewer.
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void cartScreenChangesCountsAndGoesToCheckout() {
        SaleTodayActivity sale = open(SaleTodayActivity.class, 1, 300);
        // Adds the second sale product (the oil) so that the cart holds one row.
        add(sale, rows(sale, R.id.sale_today_recyclerView, 2), 1, "1");
        sale.findViewById(R.id.cart_layout).performClick();
        // Tapping the cart area queues the cart screen's intent. The test then starts it through
        // start.
        Intent started = shadowOf(sale).getNextStartedActivity();
        assertEquals(CartSalesActivity.class.getName(), started.getComponent().getClassName());

        CartSalesActivity cart = start(CartSalesActivity.class, started);
        // Holds onto the cell's view so that later count changes can be read from the same cell.
        View oil = row(rows(cart, R.id.cart_recyclerView, 1), 0);
        assertEquals("菜籽油", text(oil, R.id.name_text));
        // One oil costs 70.00, so two cost 140.00.
        assertEquals("70.00", text(cart, R.id.count_money_textView));
        oil.findViewById(R.id.inc_btn).performClick();
        waitUntil(() -> "2".equals(text(oil, R.id.count_text)));
        assertEquals("140.00", text(cart, R.id.count_money_textView));
        // The increase reaches the server, not just the view.
        assertEquals(Integer.valueOf(2), server.getCart(phone, 1).get(502));
        // The list screen behind follows the cart.
        assertEquals(string(R.string.save_total, "40.00"), text(sale, R.id.save_total_text));
        // Decreasing brings the count and total back to one oil.
        oil.findViewById(R.id.dec_btn).performClick();
        waitUntil(() -> "1".equals(text(oil, R.id.count_text)));
        assertEquals("70.00", text(cart, R.id.count_money_textView));

        cart.findViewById(R.id.to_pay_btn).performClick();
        // With the total over the minimum, paying queues the order screen, and the market is
        // passed under the "MARKET" key.
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, ((MarketEntity) checkout.getSerializableExtra("MARKET")).getMarketId());
    }

    @Test
    public void cartUnderMinimumShowsDialog() {
        SaleTodayActivity sale = open(SaleTodayActivity.class, 1, 300);
        add(sale, rows(sale, R.id.sale_today_recyclerView, 2), 0, "1");
        sale.findViewById(R.id.cart_layout).performClick();
        // The cart intent is taken straight from the sale screen and started, without checking its
        // target.
        CartSalesActivity cart = start(CartSalesActivity.class, shadowOf(sale).getNextStartedActivity());
        rows(cart, R.id.cart_recyclerView, 1);
        // A single strawberry comes to 25.00, which is under the minimum named in the dialog.
        assertEquals("25.00", text(cart, R.id.count_money_textView));
        cart.findViewById(R.id.to_pay_btn).performClick();
        assertEquals("需购满30元起送噢", dialogMessage());
        // The dialog replaces navigation, so no activity is queued.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void emptyCartShowsDialog() {
        FreshActivity fresh = open(FreshActivity.class, 1, 300);
        rows(fresh, R.id.fresh_recyclerView, 3);
        // Lets the cart load finish, so the tap sees an empty cart rather than one still loading.
        settle();
        fresh.findViewById(R.id.cart_layout).performClick();
        assertEquals("您的购物车为空哦", dialogMessage());
        // Only the dialog appears, and the cart screen is not queued.
        assertNull(shadowOf(fresh).getNextStartedActivity());
    }

    @Test
    public void failedLoadRetriesOnTap() throws Exception {
        // The backend goes down: the load fails, and a tap sends it again (failing again).
        server.stop();
        try {
            FruitActivity fruit = open(FruitActivity.class, 1, 300);
            TextView error = (TextView) fruit.findViewById(R.id.error_text);
            // A failed load shows the error text and hides the list.
            waitUntil(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(string(R.string.click_refresh), error.getText().toString());
            assertEquals(View.GONE, fruit.findViewById(R.id.fruit_recyclerView).getVisibility());

            error.performClick();
            // The tap hides the error at once while the new request is in flight. The error then
            // comes back when that request fails as well.
            assertEquals(View.GONE, error.getVisibility());
            waitUntil(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(string(R.string.click_refresh), error.getText().toString());
        } finally {
            // Runs even when an assertion fails, so the tests after this one have a running
            // server.
            startServer();
        }
    }

    @Test
    public void emptyListShowsNoProduct() {
        // The second market has no fresh products.
        FreshActivity fresh = open(FreshActivity.class, 2, 200);
        TextView error = (TextView) fresh.findViewById(R.id.error_text);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.no_product), error.getText().toString());
        // An empty result is not a failure. The text is not clickable, so a tap does not retry.
        assertFalse(error.hasOnClickListeners());
        assertEquals(View.GONE, fresh.findViewById(R.id.fresh_recyclerView).getVisibility());
    }
}
