/*
 * Specializes the shared seller screen for one market. On init it asks over EventBus for the
 * market's payment activities, and product and cart responses arriving on the main thread are
 * stored and handed to the base class. The show methods build product, cart and seller-list
 * fragments, each given the current market. showSellerDetail requests a seller's products and
 * reuses a single detail fragment. Requests go out as posted events, and answers come back only
 * through the subscribed handlers.
 */
package com.tordeza.market.module.seller;

import android.os.Bundle;

import com.tordeza.library.manager.seller.HttpSellerProductList;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.PayActivityEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.module.seller.SellerActivity;
import com.tordeza.library.module.seller.list.SellerListFragment;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCart;
import com.tordeza.market.manager.user.HttpMarketActivity;
import com.tordeza.market.module.order.submit.OrderSubmitActivity;
import com.tordeza.market.module.seller.cart.SellerCartFragment;
import com.tordeza.market.module.seller.product.SellerProductFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketSellerActivity extends SellerActivity {

    /**
     * Static, so the latest product and cart lists outlive the activity and are shared by every
     * instance.
     */
    public static List<ProductEntity> productList;
    public static List<CartEntity> cartList;

    /**
     * Stays null until the pay-activity response succeeds, so a cart opened before then receives
     * null.
     */
    ArrayList<PayActivityEntity> payActivityEntityList;


    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // marketEntity comes from the base class; with no market, no request is sent and the list
        // stays null.
        if (marketEntity != null){
            HttpMarketActivity.RequestEvent event = new HttpMarketActivity.RequestEvent(marketEntity.getMarketId());
            EventBus.getDefault().post(event);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning here from order submission drops that static
        // reference.
        OrderSubmitActivity.instance = null;//清除 OrderSubmitActivity 的静态引用
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSystemActivity(HttpMarketActivity.ResponseEvent event) {
        if (event.isSuccess() ){
            // The cast requires the response data to be an ArrayList; a failed response keeps the
            // previous value.
            payActivityEntityList = (ArrayList<PayActivityEntity>) event.getData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSellerProductList(HttpSellerProductList.ResponseEvent event) {
        if (event.isSuccess() ){
            productList = event.getData();


            setProductList(productList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCart(HttpCart.ResponseEvent event) {
        if (event.isSuccess() ){
            cartList = event.getData();

            setCartList(cartList);
        }
    }


    @Override
    public void showSellerCart() {

        SellerCartFragment cartFragment = new SellerCartFragment();
        cartFragment.setMarketEntity(marketEntity);
        // Passes the list as it stands now; the handler only updates the field, so a later
        // response does not reach a cart fragment that is already open.
        cartFragment.setPayActivityEntityList(payActivityEntityList);

        MarketSellerActivity.this.showFragment(cartFragment, cartFragment);
    }





    @Override
    public void showSellerProduct(SellerEntity seller) {

        SellerProductFragment productFragment = new SellerProductFragment();
        productFragment.setSellerEntity(seller);
        productFragment.setMarketEntity(marketEntity);

        MarketSellerActivity.this.showFragment(productFragment, productFragment);
    }


    /**
     * for market
     * */
    @Override
    public void loadSellerProduct(SellerEntity seller) {
        // nothing to do .
    }

    @Override
    public void showSellerList() {
        SellerListFragment sellerListFragment = new SellerListFragment();
        sellerListFragment.setMarketEntity(marketEntity);
        // marketList is inherited from the base activity.
        sellerListFragment.setList(marketList);

        MarketSellerActivity.this.showFragment(sellerListFragment, sellerListFragment);
    }

    @Override
    public void showSellerDetail(SellerEntity sellerEntity) {

        // A null seller keeps the previously stored seller and sends no product request, so the
        // fragment is shown again with the old data.
        if (sellerEntity != null) {
            this.sellerEntity = sellerEntity;
            HttpSellerProductList.RequestEvent event = new HttpSellerProductList.RequestEvent(sellerEntity.getSid());
            EventBus.getDefault().post(event);
        }

        // The detail fragment is created only once. Later calls remove the current baseFragment,
        // reload the seller into the same fragment and put it back.
        if (sellerFragment == null) {
            sellerFragment = new MarketSellerDetailFragment();
            sellerFragment.setSellerPresenter(this);
            sellerFragment.setSellerEntity(this.sellerEntity);
            sellerFragment.setMarketEntity(marketEntity);

            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), sellerFragment, R.id.seller_frameLayout);
        } else {
            ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(), baseFragment, R.id.seller_frameLayout);
            sellerFragment.initSeller(this.sellerEntity);
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), sellerFragment, R.id.seller_frameLayout);
        }
        // Cleared after the detail fragment goes in, so a later call has no earlier fragment to
        // remove unless one is set again.
        baseFragment = null;
    }

}
