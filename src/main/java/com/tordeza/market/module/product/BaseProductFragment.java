/*
 * Base for product-list screens of one market: it reads the market from the fragment arguments,
 * wires the back button and cart area supplied by the subclass, and keeps a local copy of the cart
 * in cartEntityList. Cart requests go out as EventBus request events, and their responses come
 * back to the @Subscribe methods on the main thread. There the matching entry's count is set from
 * the server's count, and the list is handed to onReceiveCartList. That method swaps in the list
 * and shows the number of distinct cart entries on the badge. Subclasses must have their views
 * ready before calling init, since it fetches them at once.
 */
package com.tordeza.market.module.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCart;
import com.tordeza.market.manager.cart.HttpCartDecByCartEntity;
import com.tordeza.market.manager.cart.HttpCartDecByProductEntity;
import com.tordeza.market.manager.cart.HttpCartIncByCartEntity;
import com.tordeza.market.manager.cart.HttpCartIncByProductEntity;
import com.tordeza.market.manager.product.HttpProductListBySalesType;
import com.tordeza.market.module.cart.CartSalesActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseProductFragment extends EventFragment {

    /**
     * Set in init from the "MARKET_ENTITY" argument; getCart and getHttpProductListBySalesType
     * read its id, so they only work after init.
     */
    protected MarketEntity marketEntity;
    protected ArrayList<CartEntity> cartEntityList = new ArrayList<>();

    @Override
    public void init() {
        // The key matches the one getMarketEntityBundle writes, so fragments need that bundle as
        // their arguments.
        marketEntity = (MarketEntity) getArguments().getSerializable("MARKET_ENTITY");
        getBackBtn().setOnClickListener(mBackBtnClick);
        getCartLayout().setOnClickListener(mCartBtnClick);
        // Loads the cart right away so the badge reflects it; the reply is handled in onHttpCart.
        getCart();
    }

    @Override
    public boolean eventPause() {
        return true;
    }

    /**
     * Builds the arguments init expects; a subclass's newInstance passes it to setArguments.
     */
    public static Bundle getMarketEntityBundle(MarketEntity marketEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MARKET_ENTITY", marketEntity);
        return bundle;
    }

    protected abstract View getBackBtn();

    protected abstract TextView getCartNumberText();

    protected abstract View getCartLayout();

    private View.OnClickListener mBackBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    private View.OnClickListener mCartBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // cartEntityList stays empty until the first cart response arrives, so a tap before
            // then also shows the empty-cart dialog.
            if (cartEntityList == null || cartEntityList.size() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("您的购物车为空哦");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return;
            }
            showCart();
        }
    };

    private void showCart() {
        Intent intent = new Intent(getContext(), CartSalesActivity.class);
        intent.putExtra("MARKET_ENTITY", marketEntity);
        intent.putParcelableArrayListExtra("CART_ENTITY_LIST", cartEntityList);
        startActivity(intent);
    }

    protected void getCart() {
        EventBus.getDefault().post(new HttpCart.RequestEvent(marketEntity.getMarketId()));
    }

    protected void addToCart(ProductEntity productEntity) {
        EventBus.getDefault().post(new HttpCartIncByProductEntity.RequestEvent(productEntity));
    }

    protected void decFromCart(ProductEntity productEntity) {
        EventBus.getDefault().post(new HttpCartDecByProductEntity.RequestEvent(productEntity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartInc(HttpCartIncByProductEntity.ResponseEvent event) {
        // A failed response leaves the local cart and the badge as they were.
        if (event.isSuccess()) {
            if (event.getRequest().isShowToast()) {
                ToastUtils.showShortToast(R.string.add_to_cart_success);
            }

            //获取原有的请求参数里面有我们想显示的product
            if (event.getRequest().getProductEntity() != null) {
                boolean isNewProductAdded = true;
                // cartEntityList starts empty, so an add-to-cart response that lands before the
                // first cart response adds to that list.
                for (CartEntity cartEntity : cartEntityList) {
                    // Entries are matched by product id, and the count is taken from the server
                    // reply rather than raised locally, so an entry at 2 becomes whatever the
                    // reply carries, such as 3.
                    if (cartEntity.getProductId() == event.getRequest().getProductId()) {
                        cartEntity.setCount(event.getData().getCount());
                        isNewProductAdded = false;
                    }
                }

                // No entry matched, so the product is new to the cart and an entry is built from
                // the product carried in the request.
                if (isNewProductAdded) {
                    CartEntity cartEntityNew = CartEntity.createByProductEntity(event.getRequest().getProductEntity());
                    cartEntityNew.setCount(event.getData().getCount());
                    cartEntityList.add(cartEntityNew);
                }

                // The same list is passed back so the badge is recounted; the badge counts
                // entries, not units, so raising a count from 2 to 3 leaves it unchanged.
                onReceiveCartList(cartEntityList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartDec(HttpCartDecByProductEntity.ResponseEvent event) {
        if (event.isSuccess()) {
            CartEntity decCartEntity = null;
            for (CartEntity cartEntity : cartEntityList) {
                if (cartEntity.getProductId() == event.getRequest().getProductId()) {
                    cartEntity.setCount(event.getData().getCount());
                    decCartEntity = cartEntity;
                }
            }
            // The entry is removed after the loop because removing inside a for-each over the same
            // ArrayList would throw ConcurrentModificationException; a count of 0 drops the entry
            // and lowers the badge by one.
            if (decCartEntity != null && decCartEntity.getCount() == 0) {
                cartEntityList.remove(decCartEntity);
            }

            onReceiveCartList(cartEntityList);
        }
    }

    /**
     * Same count update as onHttpCartInc, but no entry is added when the product is not already in
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartIncByCartEntity(HttpCartIncByCartEntity.ResponseEvent event) {
        if (event.isSuccess()) {
            for (CartEntity cartEntity : cartEntityList) {
                if (cartEntity.getProductId() == event.getRequest().getProductId()) {
                    cartEntity.setCount(event.getData().getCount());
                }
            }

            onReceiveCartList(cartEntityList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartDecByCartEntity(HttpCartDecByCartEntity.ResponseEvent event) {
        if (event.isSuccess()) {
            CartEntity changedCartEntity = null;
            for (CartEntity cartEntity : cartEntityList) {
                if (cartEntity.getProductId() == event.getRequest().getProductId()) {
                    cartEntity.setCount(event.getData().getCount());
                    changedCartEntity = cartEntity;
                }
            }
            // Same zero-count removal after the loop as in onHttpCartDec.
            if (changedCartEntity != null && changedCartEntity.getCount() == 0) {
                cartEntityList.remove(changedCartEntity);
            }

            onReceiveCartList(cartEntityList);
        }
    }

    protected void getHttpProductListBySalesType(ProductEntity.SalesType salesType) {
        EventBus.getDefault().post(new HttpProductListBySalesType.RequestEvent(marketEntity.getMarketId(), salesType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCart(HttpCart.ResponseEvent event) {
        if (event.isSuccess()) {
            // A successful reply with no data becomes an empty list, so an empty server cart
            // clears the badge instead of storing null.
            if (event.getData() == null) {
                onReceiveCartList(new ArrayList<CartEntity>());
            } else {
                onReceiveCartList(event.getData());
            }
        }
    }

    /**
     * Stores the given list itself rather than a copy, so later inc and dec replies edit that same
     * object.
     */
    protected void onReceiveCartList(ArrayList<CartEntity> data) {
        int cartNumber = 0;
        if (data != null) {
            cartNumber = data.size();
        }
        cartEntityList = data;

        showCartNumber(cartNumber);
    }

    protected void showCartNumber(int cartNumber) {
        // For example, 3 entries show "3"; zero hides the badge with INVISIBLE, which keeps its
        // space in the layout.
        if (cartNumber > 0) {
            getCartNumberText().setText(cartNumber + "");
            getCartNumberText().setVisibility(View.VISIBLE);
        } else {
            getCartNumberText().setText("");
            getCartNumberText().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports a video when any photo URL ends with "mp4", compared case-sensitively; a null
     * product or null photo array gives false.
     */
    public boolean hasVideo(ProductEntity productEntity) {
        if (productEntity == null || productEntity.getPhotos() == null) {
            return false;
        }

        String[] photoUrls = productEntity.getPhotos();
        for (String photoUrl : photoUrls) {
            if (photoUrl.endsWith("mp4")) {
                return true;
            }
        }
        return false;
    }
}
