/*
 * Each test opens the market video screen for a given market id and network type through start(),
 * then drives it by taps on views and by idling the main looper. The test class registers itself
 * on EventBus to learn which video streams have received their product lists, so taps on a video
 * cover happen only after products are loaded. Cart state is checked both on screen and through
 * server.getCart for the logged-in phone and market 1. login() and addToServerCart() prepare
 * server-side state before start(), and @After tears the activity down and unregisters.
 */
package com.tordeza.market.module.market;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.market.AppTest;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCartIncByProductEntity;
import com.tordeza.market.manager.product.HttpProductListByVideo;
import com.tordeza.market.model.entity.SellerListAdapterDataEntity;
import com.tordeza.market.module.market.seller.SellerListAdapter;
import com.tordeza.market.module.order.submit.OrderSubmitActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.tordeza.market.model.entity.SellerListAdapterDataEntity.TYPE.CONTENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The market video screen as the home tile opens it (the market under "MARKET_ENTITY", a user
 * logged in through the server's login-code endpoints): sellers, videos, products in the video,
 * the seller's menu and the cart overlay, against the stand-in server.
 */
public class MarketActivityTest extends AppTest {
    /**
     * Static so it keeps counting across the test instances JUnit creates; each login gets a new
     * phone number and so a fresh server-side cart.
     */
    private static int users;
    /**
     * Null until login() runs in this test; used as the guard against logging in twice and as the
     * cart owner in server.getCart.
     */
    private String phone;
    /**
     * Kept so finish() can destroy the activity and so a test can recreate it.
     */
    private ActivityController<MarketActivity> controller;
    /**
     * Stream ids whose product-list answer has arrived, filled by onProductAnswer on the main
     * thread.
     */
    private final Set<String> streamsWithProducts = new HashSet<>();

    @After
    public void finish() {
        // Undoes the registration done in start().
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // Runs the rest of the lifecycle so the activity is destroyed before the next test
            // starts.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void videoScreenShowsFirstSellerAndPlaysItsVideosOnceLiveModeIsChosen() {
        // With a mobile network type the screen asks for a play mode; the dialog is read right
        // after setup.
        MarketActivity activity = start(1, ConnectivityManager.TYPE_MOBILE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.play_mode_tips), shadowOf(dialog).getMessage().toString());
        waitUntil(() -> "王记蔬菜".equals(text(activity, R.id.seller_room)) && pager(activity).getAdapter().getCount() == 2);
        View cover = page(activity, 0).findViewById(R.id.imageViewWrapperLayout);

        // Three seconds without answering the dialog: the cover still shows, so playback waits for
        // the choice.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The positive button chooses live mode, which lets the videos play.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The player stand-in reports progress each second; the cover goes once play passed 500 ms.
        waitUntil(() -> {
            // Each poll advances the looper one second so the player's progress callbacks run.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return cover.getVisibility() == View.GONE;
        });
    }

    @Test
    public void sellerOverlayListsSellersByCategoryAndTappedSellerBecomesCurrent() {
        MarketActivity activity = start(1, ConnectivityManager.TYPE_WIFI);
        waitUntil(() -> "王记蔬菜".equals(text(activity, R.id.seller_room)));
        activity.findViewById(R.id.seller_layout).performClick();
        // Ten rows mix category headers and sellers: row 0 is the header for the first category
        // and row 1 is a seller under it.
        waitUntil(() -> count(activity, R.id.seller_list_recyclerView) == 10);
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.category_recycler_view);
        assertEquals(5, categories.getAdapter().getItemCount());
        assertEquals("水果", text(row(activity, R.id.category_recycler_view, 0), R.id.item_text));
        assertEquals("水果", text(row(activity, R.id.seller_list_recyclerView, 0), R.id.item_text));
        View fruitSeller = row(activity, R.id.seller_list_recyclerView, 1);
        assertEquals("D-05", text(fruitSeller, R.id.room_text));

        fruitSeller.performClick();
        // After the tap the overlay closes (its list leaves the hierarchy) and the room header
        // names the new seller.
        waitUntil(() -> "鲜果园".equals(text(activity, R.id.seller_room)) && activity.findViewById(R.id.seller_list_recyclerView) == null);
        // The first page now shows the new seller's first video: product 401 sits at (0.2, 0.5).
        View cover = coverWithProducts(activity, "s14a");
        // Coordinates are fractions of the cover size, matching how product points are placed on
        // the video.
        tap(cover, 0.2f * cover.getWidth(), 0.5f * cover.getHeight());
        assertEquals("红富士苹果", text(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.name_text));
    }

    @Test
    public void tapNearProductPointOpensItsPopupAndItsButtonAddsItToTheCart() {
        MarketActivity activity = start(1, ConnectivityManager.TYPE_WIFI);
        View cover = coverWithProducts(activity, "s11a");
        // Product 101 sits at (0.25, 0.5) of the first video of seller 11.
        tap(cover, 0.25f * cover.getWidth() + 10, 0.5f * cover.getHeight());
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("西红柿", text(popup, R.id.name_text));
        assertEquals("4.50/斤", text(popup, R.id.price_text));

        popup.findViewById(R.id.add_to_cart_btn).performClick();
        waitUntil(() -> "1".equals(text(activity, R.id.cart_number_text)));
        assertEquals(text(R.string.add_to_cart_success), ShadowToast.getTextOfLatestToast());
        // Server cart for this phone and market 1 holds exactly one unit of product 101.
        assertEquals(Collections.singletonMap(101, 1), server.getCart(phone, 1));
    }

    @Test
    public void tapFarFromEveryProductPointFindsNothing() {
        MarketActivity activity = start(1, ConnectivityManager.TYPE_WIFI);
        View cover = coverWithProducts(activity, "s11a");
        // The bottom-right corner is far from the product point at (0.25, 0.5), so nothing is
        // found.
        tap(cover, cover.getWidth() - 1, cover.getHeight() - 1);
        assertEquals(text(R.string.product_cannot_find), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }

    @Test
    public void menuListsSellersProductsWithCartCountsSearchesAndChangesCounts() {
        // Login comes first because addToServerCart needs the phone number.
        login();
        addToServerCart(101);
        MarketActivity activity = start(1, ConnectivityManager.TYPE_WIFI);
        // The badge already shows 1 from the server cart before any interaction.
        waitUntil(() -> "王记蔬菜".equals(text(activity, R.id.seller_room)) && "1".equals(text(activity, R.id.cart_number_text)));
        activity.findViewById(R.id.menu_btn).performClick();
        waitUntil(() -> count(activity, R.id.product_recyclerView) == 4);
        // Row 0 reflects the pre-added product 101, so the menu merges cart counts into its
        // product rows.
        assertEquals("1", text(row(activity, R.id.product_recyclerView, 0), R.id.count_text));

        row(activity, R.id.product_recyclerView, 1).findViewById(R.id.inc_btn).performClick();
        waitUntil(() -> "1".equals(text(row(activity, R.id.product_recyclerView, 1), R.id.count_text))
                && "2".equals(text(activity, R.id.cart_number_text)));
        assertEquals(map(101, 1, 102, 1), server.getCart(phone, 1));
        row(activity, R.id.product_recyclerView, 1).findViewById(R.id.dec_btn).performClick();
        waitUntil(() -> "1".equals(text(activity, R.id.cart_number_text)));
        // At zero the decrement button is hidden with INVISIBLE rather than GONE, so the row keeps
        // its layout.
        assertEquals(View.INVISIBLE, row(activity, R.id.product_recyclerView, 1).findViewById(R.id.dec_btn).getVisibility());
        assertEquals(Collections.singletonMap(101, 1), server.getCart(phone, 1));

        EditText search = (EditText) activity.findViewById(R.id.search_editText);
        search.setText("黄");
        // Asserted without waiting: filtering happens synchronously on each text change.
        assertEquals(1, count(activity, R.id.product_recyclerView));
        search.setText("榴莲");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_product_find_text).getVisibility());
        // Cancel lives on the topmost overlay; it clears the query, restores all four rows and
        // hides the no-match text.
        topOverlay(activity).findViewById(R.id.cancel_btn).performClick();
        assertEquals(4, count(activity, R.id.product_recyclerView));
        assertEquals(View.GONE, activity.findViewById(R.id.no_product_find_text).getVisibility());

        activity.findViewById(R.id.close_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // Closing removes the menu overlay entirely and shows the bottom bar again.
        assertNull(activity.findViewById(R.id.product_recyclerView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void screenRecreatedWhileMenuAwaitsItsListComesBackWithItsVideoPages() {
        MarketActivity activity = start(1, ConnectivityManager.TYPE_WIFI);
        waitUntil(() -> "王记蔬菜".equals(text(activity, R.id.seller_room)) && pager(activity).getChildCount() == 2);
        activity.findViewById(R.id.menu_btn).performClick();
        // The menu is up and has asked for its list; the answer waits for the main looper.
        activity.getSupportFragmentManager().executePendingTransactions();
        EditText search = (EditText) activity.findViewById(R.id.search_editText);
        search.setText("黄");
        // Typing and then clearing the query while the list is still pending exercises filtering
        // on an empty list.
        search.setText("");

        // Recreating with that answer still pending must not break the new instance: its pager
        // again has two pages, and page 0 is attached to the new pager, not to a view of the old
        // activity.
        MarketActivity recreated = controller.recreate().get();
        waitUntil(() -> "王记蔬菜".equals(text(recreated, R.id.seller_room)) && pager(recreated).getChildCount() == 2);
        assertEquals(pager(recreated), page(recreated, 0).getParent());
    }

    @Test
    public void sellerRowWithoutPhotoDropsThePhotoItsReusedRowShowed() {
        SellerEntity withPhoto = new SellerEntity();
        withPhoto.setImage(server.getBaseUrl() + "/seller/11.jpg");
        SellerListAdapter adapter = new SellerListAdapter(Arrays.asList(new SellerListAdapterDataEntity(CONTENT, withPhoto),
                new SellerListAdapterDataEntity(CONTENT, new SellerEntity())), null);
        // Both items are CONTENT rows, so one holder is bound twice, as RecyclerView does when it
        // reuses a row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app()), CONTENT.ordinal());
        SimpleDraweeView photo = (SimpleDraweeView) row.itemView.findViewById(R.id.seller_photo);
        adapter.bindViewHolder(row, 0);
        assertTrue(String.valueOf(photo.getController()).contains("/seller/11.jpg"));
        adapter.bindViewHolder(row, 1);
        // Binding the seller without an image must replace the previous image request, so the old
        // URL no longer appears in the controller's description.
        assertFalse(String.valueOf(photo.getController()).contains("/seller/11.jpg"));
    }

    @Test
    public void cartOverlayChangesCountsOnServerAndGoesToCheckout() {
        login();
        addToServerCart(101);
        addToServerCart(501);
        MarketActivity activity = openCart();
        assertEquals(2, count(activity, R.id.cart_recyclerView));
        // Totals follow the server prices: one more unit of 101 raises 64.50 to 69.00, so 101
        // costs 4.50, matching its popup price.
        assertEquals("64.50", text(activity, R.id.count_money_textView));

        row(activity, R.id.cart_recyclerView, 0).findViewById(R.id.inc_btn).performClick();
        waitUntil(() -> "69.00".equals(text(activity, R.id.count_money_textView)));
        assertEquals("2", text(row(activity, R.id.cart_recyclerView, 0), R.id.count_text));
        assertEquals(map(101, 2, 501, 1), server.getCart(phone, 1));

        activity.findViewById(R.id.to_pay_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), started.getComponent().getClassName());
        // The checkout screen receives the current market under "MARKET"; market id 1 is the one
        // start() opened.
        assertEquals(1, ((MarketEntity) started.getSerializableExtra("MARKET")).getMarketId());
    }

    @Test
    public void cartUnderMinimumAsksForMoreAndRowAtZeroIsRemoved() {
        login();
        addToServerCart(101);
        MarketActivity activity = openCart();
        activity.findViewById(R.id.to_pay_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cart's 4.50 is below the minimum named in the dialog, so checkout is refused and no
        // activity starts.
        assertEquals("需购满30元起送噢", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.dismiss();

        row(activity, R.id.cart_recyclerView, 0).findViewById(R.id.dec_btn).performClick();
        // Decrementing a row at count 1 removes it; the total, the badge and the server cart all
        // become empty.
        waitUntil(() -> count(activity, R.id.cart_recyclerView) == 0);
        assertEquals("0.00", text(activity, R.id.count_money_textView));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cart_number_text).getVisibility());
        assertTrue(server.getCart(phone, 1).isEmpty());
    }

    @Test
    public void marketWithoutSellersStaysBlankAndItsMenuDoesNotOpen() {
        // Market 4 is expected to have no sellers; settle() lets every pending answer arrive
        // before checking.
        MarketActivity activity = start(4, ConnectivityManager.TYPE_WIFI);
        settle();
        assertEquals("", text(activity, R.id.seller_room));
        assertEquals(0, pager(activity).getAdapter().getCount());
        // With no current seller the menu button does nothing, so no product list appears.
        activity.findViewById(R.id.menu_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.product_recyclerView));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductAnswer(HttpProductListByVideo.ResponseEvent event) {
        streamsWithProducts.add(event.getRequest().getStreamId());
    }

    /** Logs a new user in as the login screen does: ask for a code, then send the one the server made. */
    private void login() {
        // Lets a test call login() and then start(), which calls it again, with only one login.
        if (phone != null) {
            return;
        }
        // For example the first call gives "13912340001".
        phone = String.format("1391234%04d", ++users);
        logIn(phone);
    }

    private void addToServerCart(int productId) {
        // getOrDefault yields 0 when the product is not yet in the cart.
        int before = server.getCart(phone, 1).getOrDefault(productId, 0);
        // Goes through the app's EventBus request instead of the server directly; waiting for the
        // count to rise by one confirms the round trip.
        EventBus.getDefault().post(new HttpCartIncByProductEntity.RequestEvent(productId));
        waitUntil(() -> server.getCart(phone, 1).getOrDefault(productId, 0) == before + 1);
    }

    private MarketActivity start(int marketId, int networkType) {
        login();
        // Registered before the activity is built so no product answer triggered during setup is
        // missed.
        EventBus.getDefault().register(this);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Application.CONNECTIVITY_SERVICE);
        // Makes the connectivity service report a connected network of the requested type, which
        // decides whether the play-mode dialog appears.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        MarketEntity market = new MarketEntity();
        market.setMarketId(marketId);
        market.setMinConsum(300);
        // The market travels under "MARKET_ENTITY", the key the home tile uses.
        Intent intent = new Intent(app(), MarketActivity.class).putExtra("MARKET_ENTITY", market);
        controller = Robolectric.buildActivity(MarketActivity.class, intent).setup();
        return controller.get();
    }

    private MarketActivity openCart() {
        MarketActivity activity = start(1, ConnectivityManager.TYPE_WIFI);
        // The badge is expected to equal this row count once the screen has loaded the cart.
        int rows = server.getCart(phone, 1).size();
        waitUntil(() -> String.valueOf(rows).equals(text(activity, R.id.cart_number_text)));
        activity.findViewById(R.id.cart_layout).performClick();
        waitUntil(() -> count(activity, R.id.cart_recyclerView) == rows);
        return activity;
    }

    /** The cover of the first video page, once the page has its products. */
    private View coverWithProducts(MarketActivity activity, String streamId) {
        // Waits for both pages and for the product answer for this stream, so a tap can hit loaded
        // product points.
        waitUntil(() -> pager(activity).getAdapter().getCount() == 2 && streamsWithProducts.contains(streamId));
        View cover = page(activity, 0).findViewById(R.id.imageViewWrapperLayout);
        // Without a layout pass the cover's width is still 0 and fractional tap coordinates would
        // all be 0.
        layout();
        assertTrue(cover.getWidth() > 0);
        return cover;
    }

    private static ViewPager pager(MarketActivity activity) {
        return (ViewPager) activity.findViewById(R.id.view_pager);
    }

    private static View page(MarketActivity activity, int position) {
        return ((MarketFragment.VideoFragmentAdapter) pager(activity).getAdapter()).findCreatedFragment(position).getView();
    }

    /** The view of the overlay added last over the market screen. */
    private static View topOverlay(MarketActivity activity) {
        // findFragmentById returns the most recently added fragment in that container, so this is
        // the overlay opened last.
        return activity.getSupportFragmentManager().findFragmentById(R.id.market_frameLayout).getView();
    }

    private static int count(MarketActivity activity, int recyclerViewId) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(recyclerViewId);
        // Returns -1 while the list or its adapter is absent, so a waitUntil on a count keeps
        // polling instead of throwing.
        return recyclerView == null || recyclerView.getAdapter() == null ? -1 : recyclerView.getAdapter().getItemCount();
    }

    private static View row(MarketActivity activity, int recyclerViewId, int position) {
        layout();
        // Throws a NullPointerException if the position has not been laid out.
        return ((RecyclerView) activity.findViewById(recyclerViewId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the pending layout pass run. */
    private static void layout() {
        // Fifty milliseconds of main-looper time is enough for posted layout work to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a tap for the view's touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the tap posted, such as showing the popup or a toast.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(MarketActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(int resId) {
        return app().getString(resId);
    }

    /**
     * A HashMap so equals() compares it with the server's cart map by content.
     */
    private static Map<Integer, Integer> map(int k1, int v1, int k2, int v2) {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
