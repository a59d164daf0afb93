/*
 * Tests the seller screen on market 1 through Robolectric. It covers the camera-angle videos, the
 * seller list grouped by category, adding products with the number picker, the cart total against
 * the minimum, and the network-cost dialog. Before each test, the shared PHONE is logged in and
 * its server cart is emptied through EventBus add and clean requests. Tests then open the screen
 * through open(), which records its controller for destroy(). Because loads, video playback and
 * cart updates are asynchronous, assertions wait through waitUntil, settle or the main looper's
 * clock. The helpers row and upButton scroll a list until a position is bound, then hand back its
 * view.
 */
package com.tordeza.market.module.seller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.manager.event.RequestPlayVideo;
import com.tordeza.library.model.db.dao.CartDaoImpl;
import com.tordeza.library.model.db.dao.CategoryDaoImpl;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.view.SellerNumberPicker;
import com.tordeza.library.module.play.PlayerFragment;
import com.tordeza.library.module.play.VedioPlayer;
import com.tordeza.library.module.seller.list.SellerListFragment;
import com.tordeza.market.AppTest;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCartAdd;
import com.tordeza.market.manager.cart.HttpCartClean;
import com.tordeza.market.module.order.submit.OrderSubmitActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old seller screen (MarketSellerActivity), started directly on the stand-in's 湖滨菜场. Native
 * graphics, since the screen decodes the angle's cover file itself.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketSellerActivityTest extends AppTest {
    /**
     * Set only by open(). It stays null in tests that never open the screen, and destroy() checks
     * for that.
     */
    private ActivityController<MarketSellerActivity> controller;

    @Before
    public void logInWithEmptyCart() {
        logIn(PHONE);
        // Something in the cart first, so that its emptying can be waited for.
        EventBus.getDefault().post(new HttpCartAdd.RequestEvent(1, 102, 1));
        // Waiting for product 102 to appear first makes the later isEmpty check mean that the
        // clean went through, not that the add was still in flight.
        waitUntil(() -> server.getCart(PHONE, 1).containsKey(102));
        EventBus.getDefault().post(new HttpCartClean.RequestEvent(1));
        waitUntil(() -> server.getCart(PHONE, 1).isEmpty());
    }

    /** The four players are BaseApp's, shared by every screen: the views go back with onDestroy. */
    @After
    public void destroy() {
        if (controller != null) {
            // The screen is taken through pause, stop and destroy so that its onDestroy runs.
            controller.pause().stop().destroy();
        }
    }

    private MarketSellerActivity open() {
        MarketEntity market = new MarketEntity();
        market.setMarketId(1);
        market.setName("湖滨菜场");
        market.setMinConsum(300);
        // The market goes under the "MARKET" key. Only its id, name and minimum are set.
        controller = Robolectric.buildActivity(MarketSellerActivity.class, new Intent().putExtra("MARKET", market)).setup();
        MarketSellerActivity seller = controller.get();
        // The radio group is polled until it exists and holds at least one angle, which means the
        // seller's videos have loaded.
        waitUntil(() -> angles(seller) != null && angles(seller).getChildCount() > 0);
        return seller;
    }

    private static RadioGroup angles(Activity seller) {
        return (RadioGroup) seller.findViewById(R.id.video_radioGroup);
    }

    private static String text(Activity seller, int id) {
        return ((TextView) seller.findViewById(id)).getText().toString();
    }

    /** The row once its list is shown and the row laid out. */
    private static View row(Activity seller, int list, int position) {
        waitUntil(() -> {
            RecyclerView rows = (RecyclerView) seller.findViewById(list);
            // If the holder is missing, the list is scrolled to the position so that it gets laid
            // out. Positions off screen, such as 9, then bind on a later poll.
            if (rows != null && rows.findViewHolderForAdapterPosition(position) == null) {
                rows.scrollToPosition(position);
            }
            return rows != null && rows.findViewHolderForAdapterPosition(position) != null;
        });
        // Looks up the list again, since the fragment that shows it may have been replaced between
        // polls.
        return ((RecyclerView) seller.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Plays on, a second of the main looper's clock a step, until the cover is off the chosen angle. */
    private static void playUntilCoverHidden(Activity seller) {
        waitUntil(() -> {
            // Each poll moves the main looper's clock forward one second, so timed playback
            // callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return seller.findViewById(R.id.background_ImageView).getVisibility() == View.INVISIBLE;
        });
    }

    private static View frontVideo(Activity seller) {
        ViewGroup videos = (ViewGroup) seller.findViewById(R.id.video_content_relativeLayout);
        // The last child is drawn on top, so it is the angle's video that the viewer sees.
        return videos.getChildAt(videos.getChildCount() - 1);
    }

    @Test
    public void playsTheSellersAnglesAndSwitchesThem() {
        MarketSellerActivity seller = open();
        assertEquals("王记蔬菜", text(seller, R.id.seller_title_textView));
        // This seller has two angles. The second is labelled as in the assertion below.
        assertEquals(2, angles(seller).getChildCount());
        assertEquals("视角2", ((RadioButton) angles(seller).getChildAt(1)).getText().toString());
        // Each angle has its own shared player. The second player has been given its own recording
        // URL.
        assertTrue(BaseApp.vedioPlayers.get(1).playRecordUrl.endsWith("/video/s11b.mp4"));
        // At first, the first angle's shared view is in front.
        assertSame(BaseApp.vedio_view.get(0), frontVideo(seller));
        playUntilCoverHidden(seller);

        angles(seller).getChildAt(1).performClick();
        // Tapping the second angle checks it and brings the second shared view to the front.
        assertTrue(((RadioButton) angles(seller).getChildAt(1)).isChecked());
        assertSame(BaseApp.vedio_view.get(1), frontVideo(seller));
        playUntilCoverHidden(seller);
    }

    @Test
    public void sellerTabListsSellersByCategory() {
        MarketSellerActivity seller = open();
        waitUntil(() -> {
            // The category table may not exist or may still be filling. A thrown exception counts
            // as not ready yet.
            try {
                return CategoryDaoImpl.getInstance().getAll().size() == 5;
            } catch (Exception e) {
                return false;
            }
        });
        seller.findViewById(R.id.seller_tab_linearLayout).performClick();
        // Category headers are plain text rows and seller rows hold a name view, so headers sit at
        // positions 0 and 2 with the first seller between them.
        assertEquals("蔬菜", ((TextView) row(seller, R.id.seller_list_recyclerView, 0)).getText().toString());
        assertEquals("王记蔬菜", ((TextView) row(seller, R.id.seller_list_recyclerView, 1).findViewById(R.id.name_textView)).getText().toString());
        assertEquals("肉蛋", ((TextView) row(seller, R.id.seller_list_recyclerView, 2)).getText().toString());

        // Tapping the seller under the second category switches the screen to that seller, who has
        // a single angle.
        row(seller, R.id.seller_list_recyclerView, 3).findViewById(R.id.name_textView).performClick();
        waitUntil(() -> seller.findViewById(R.id.seller_title_textView) != null && "李家肉铺".equals(text(seller, R.id.seller_title_textView))
                && angles(seller).getChildCount() == 1);
    }

    /** The presenter may hand the open list new sellers: the rows show them. */
    @Test
    public void sellerListShowsSellersSetWhileOpen() {
        MarketSellerActivity seller = open();
        // The full seller list has to have arrived before it can be filtered.
        waitUntil(() -> seller.marketList != null);
        seller.findViewById(R.id.seller_tab_linearLayout).performClick();
        // Waits until the list is showing, so that setList replaces rows already on screen.
        row(seller, R.id.seller_list_recyclerView, 0);
        ((SellerListFragment) seller.baseFragment).setList(seller.marketList.stream()
                .filter(s -> s.getCategoryId() == 2).collect(Collectors.toList()));
        // With only category 2 left, the seller row after that category's header shows its
        // seller's name.
        assertEquals("李家肉铺", ((TextView) row(seller, R.id.seller_list_recyclerView, 1).findViewById(R.id.name_textView)).getText().toString());
    }

    /** A play request on mobile data asks first: the fragment player and the shared one each show the cost dialog. */
    @Test
    public void playRequestOnMobileDataShowsTheCostDialog() {
        MarketSellerActivity seller = open();
        ConnectivityManager connectivity = (ConnectivityManager) seller.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network mobile and connected, which is the case in which playback asks
        // first.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // commitNow attaches the fragment at once, so it is subscribed before the request is
        // posted.
        seller.getSupportFragmentManager().beginTransaction().add(R.id.seller_frameLayout, new PlayerFragment()).commitNow();
        EventBus.getDefault().register(new VedioPlayer(seller, new TXCloudVideoView(seller)));
        // Both the fragment's player and the registered VedioPlayer receive this single request.
        EventBus.getDefault().post(new RequestPlayVideo("11", true));
        settle();
        // Each receiver shows its own dialog, which makes two.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    private static View upButton(Activity seller, int list, int position) {
        // The increase button inside a product or cart row.
        return row(seller, list, position).findViewById(R.id.up_imageView);
    }

    @Test
    public void numberPickerPutsCountsInTheCartWithinTheOfferLimit() {
        MarketSellerActivity seller = open();
        seller.findViewById(R.id.buy_button).performClick();
        // The buy button replaces the view with the product list, which holds four products for
        // this seller.
        waitUntil(() -> seller.findViewById(R.id.product_recyclerView) != null
                && ((RecyclerView) seller.findViewById(R.id.product_recyclerView)).getAdapter().getItemCount() == 4);
        assertEquals("西红柿", ((TextView) row(seller, R.id.product_recyclerView, 0).findViewById(R.id.name_textView)).getText().toString());
        upButton(seller, R.id.product_recyclerView, 0).performClick();
        // One tap on the up button puts product 101 in the server cart with a count of 1.
        waitUntil(() -> Integer.valueOf(1).equals(server.getCart(PHONE, 1).get(101)));

        // 老周粮油's 菜籽油 is a special offer, one per person.
        seller.findViewById(R.id.success_button).performClick();
        // Runs the main-looper work that the success button queued before the seller tab is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        seller.findViewById(R.id.seller_tab_linearLayout).performClick();
        // Position 9 is scrolled into view by row. Tapping its name switches to the seller whose
        // products include the offer.
        row(seller, R.id.seller_list_recyclerView, 9).findViewById(R.id.name_textView).performClick();
        waitUntil(() -> seller.findViewById(R.id.seller_title_textView) != null && "老周粮油".equals(text(seller, R.id.seller_title_textView)));
        seller.findViewById(R.id.buy_button).performClick();
        waitUntil(() -> "菜籽油".equals(((TextView) row(seller, R.id.product_recyclerView, 1).findViewById(R.id.name_textView)).getText().toString()));
        upButton(seller, R.id.product_recyclerView, 1).performClick();
        waitUntil(() -> Integer.valueOf(1).equals(server.getCart(PHONE, 1).get(502)));
        // A second increase would go over the offer limit, so a dialog shows instead of the count
        // changing.
        upButton(seller, R.id.product_recyclerView, 1).performClick();
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("特惠商品每人限购1份噢", ((TextView) limit.findViewById(android.R.id.message)).getText().toString());
        settle();
        // After settling, the server still holds one unit of product 502.
        assertEquals(Integer.valueOf(1), server.getCart(PHONE, 1).get(502));
    }

    @Test
    public void cartShowsTotalAndChecksOutFromTheMinimum() {
        // Product 101 goes in the cart before the screen opens, so the badge shows 1 from the
        // first load.
        EventBus.getDefault().post(new HttpCartAdd.RequestEvent(1, 101, 1));
        waitUntil(() -> server.getCart(PHONE, 1).containsKey(101));
        MarketSellerActivity seller = open();
        waitUntil(() -> "1".equals(text(seller, R.id.cart_number_button)));
        seller.findViewById(R.id.cart_button).performClick();
        // One unit comes to 4.5, below the minimum. The discount line is empty.
        waitUntil(() -> seller.findViewById(R.id.count_money_textView) != null && "总计 ￥4.5".equals(text(seller, R.id.count_money_textView)));
        assertEquals("", text(seller, R.id.activity_discount_textView));

        seller.findViewById(R.id.buy_button).performClick();
        AlertDialog minimum = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需购满30元起送噢", ((TextView) minimum.findViewById(android.R.id.message)).getText().toString());
        // Dismisses the minimum dialog with its positive button, leaving the cart showing.
        minimum.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Each pass raises the count by one and waits for the server to store it. The count ends
        // at 7, and 7 × 4.5 = 31.5 clears the minimum.
        for (int count = 2; count <= 7; count++) {
            upButton(seller, R.id.cart_recyclerView, 0).performClick();
            Integer expected = count;
            waitUntil(() -> expected.equals(server.getCart(PHONE, 1).get(101)));
        }
        waitUntil(() -> "总计 ￥31.5".equals(text(seller, R.id.count_money_textView)));
        seller.findViewById(R.id.buy_button).performClick();
        // Once the minimum is reached, the buy button queues the order screen with market 1 under
        // "MARKET".
        Intent checkout = shadowOf(seller).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, ((MarketEntity) checkout.getSerializableExtra("MARKET")).getMarketId());
    }

    @Test
    public void emptyCartShowsItsNoticeInsteadOfTheCart() {
        MarketSellerActivity seller = open();
        // Lets the cart load finish, so the tap acts on a known empty cart.
        settle();
        seller.findViewById(R.id.cart_button).performClick();
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您在该菜场购物车为空哦", ((TextView) empty.findViewById(android.R.id.message)).getText().toString());
        // The cart view is never inflated, so the total field is absent.
        assertTrue(seller.findViewById(R.id.count_money_textView) == null);
    }

    /** A picker made in code shows the value set; saving a product's cart item again updates its row. */
    @Test
    public void pickerMadeInCodeAndCartItemSavedAgain() throws Exception {
        // Built from the application context with no layout inflation from a screen.
        SellerNumberPicker picker = new SellerNumberPicker(RuntimeEnvironment.getApplication());
        picker.setValue(2);
        assertEquals("2", ((TextView) picker.findViewById(R.id.number_editText)).getText().toString());

        // Both passes save product 101 for the same user, the first with count 1 and the second
        // with count 2.
        for (int count = 1; count <= 2; count++) {
            CartEntity item = new CartEntity();
            item.setProductId(101);
            item.setUid(BaseApp.USERID);
            item.setCount(count);
            CartDaoImpl.getInstance().saveOrUpdate(item);
        }
        // The lookup returns count 2, which is the value from the second save.
        assertEquals(2, CartDaoImpl.getInstance().findByProductIdAndUid(101, BaseApp.USERID).getCount());
    }
}
