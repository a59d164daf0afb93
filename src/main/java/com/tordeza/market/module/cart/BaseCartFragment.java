/*
 * Holds the cart logic shared by cart screens. Subclasses supply the list view, row layout, total
 * text view and pay button. Plus and minus taps post increment or decrement request events on
 * EventBus. The replies, handled on the main thread, update the matching entries in
 * cartEntityList, recompute countMoney and refresh both the list and the total. The pay button
 * either shows a minimum-order dialog or opens order submission with request code 2. A successful
 * order moves on to the order list and closes this screen. cartEntityList and marketEntity must be
 * set, by a subclass factory or from saved state, before init runs.
 */
package com.tordeza.market.module.cart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.manager.cart.HttpCartDecByCartEntity;
import com.tordeza.market.manager.cart.HttpCartIncByCartEntity;
import com.tordeza.market.module.order.OrderListActivity;
import com.tordeza.market.module.order.submit.OrderSubmitActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCartFragment extends EventFragment {

    /**
     * 购物车商品列表数据
     */
    protected ArrayList<CartEntity> cartEntityList;

    /**
     * Built in init over cartEntityList and refreshed by onCartEntityListChanged after every
     * accepted change.
     */
    protected CartRecyclerViewAdapter cartRecyclerViewAdapter;

    /**
     * 商品合计
     */
    protected float countMoney;

    /**
     * Gives the minimum spend the pay button checks, and is passed on as "MARKET" to order
     * submission.
     */
    protected MarketEntity marketEntity;
    /**
     * Created on the first tap below the minimum and reused afterwards, so its message is fixed
     * when it is first built.
     */
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A recreated fragment loses the fields set by its factory. They are restored from the
        // keys written in onSaveInstanceState before super.onCreateView runs.
        if (savedInstanceState != null ){
            cartEntityList = savedInstanceState.getParcelableArrayList("CART_ENTITY_LIST");
            marketEntity = (MarketEntity)savedInstanceState.getSerializable("MARKET_ENTITY");
        }

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("CART_ENTITY_LIST",cartEntityList);
        outState.putSerializable("MARKET_ENTITY",marketEntity);
    }

    @Override
    public void init() {
        // The total must be known before the text view is filled a few lines below.
        countMoney = MoneyUtils.calculateCartTotalMoney(cartEntityList);

        cartRecyclerViewAdapter = new CartRecyclerViewAdapter(getCartRecyclerViewItemLayout(),this,cartEntityList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // These getters are abstract, so subclasses must have their views ready before calling
        // super.init.
        getCartRecyclerView().setLayoutManager(linearLayoutManager);
        getCartRecyclerView().setAdapter(cartRecyclerViewAdapter);
        getCountMoneyTextView().setText(MoneyUtils.marketMoneyToString(countMoney));
        getToPayBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Below the market's minimum, the order is not started and the dialog is shown
                // instead.
                if (countMoney < marketEntity.getMinConsum()) {

                    if(alertDialog == null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setMessage("需购满" + (marketEntity.getMinConsum() / 10) + "元起送噢");

                        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog = builder.create();
                    }
                    alertDialog.show();
                }else {
                    Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
                    intent.putExtra("MARKET",marketEntity);
                    // Request code 2 is the one onActivityResult checks.
                    startActivityForResult(intent,2);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK reply that carries an ORDER_ENTITY opens the order list and finishes. A
        // cancelled or order-less reply leaves the cart open.
        if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            OrderEntity orderEntity = (OrderEntity)data.getSerializableExtra("ORDER_ENTITY");
            if(orderEntity != null){
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

        }
    }

    /**
     * Only displays countMoney, so callers recompute the total before calling this.
     */
    public void onCartEntityListChanged(){
        cartRecyclerViewAdapter.notifyDataSetChanged();
        getCountMoneyTextView().setText(MoneyUtils.marketMoneyToString(countMoney));
    }

    /**
     * Only posts the request. The shown count changes when onHttpCartInc handles the reply.
     */
    protected void cartInc(CartEntity cartEntity){
        EventBus.getDefault().post(new HttpCartIncByCartEntity.RequestEvent(cartEntity));
    }

    protected void cartDec(CartEntity cartEntity){
        EventBus.getDefault().post(new HttpCartDecByCartEntity.RequestEvent(cartEntity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartInc(HttpCartIncByCartEntity.ResponseEvent responseEvent){

        if(responseEvent.isSuccess()){

            // Every entry with the requested product id takes the count returned by the server. If
            // none matches, the total stays the same but the list is still refreshed.
            for(CartEntity cartEntity : cartEntityList){
                if(cartEntity.getProductId() == responseEvent.getRequest().getProductId()){
                    cartEntity.setCount(responseEvent.getData().getCount());
                    countMoney = MoneyUtils.calculateCartTotalMoney(cartEntityList);
                }
            }

            onCartEntityListChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartDec(HttpCartDecByCartEntity.ResponseEvent responseEvent){

        if(responseEvent.isSuccess()){

            CartEntity changedCartEntity = null;

            // The matched entry is remembered rather than removed here, because removing from
            // cartEntityList inside this for-each would throw ConcurrentModificationException.
            for(CartEntity cartEntity : cartEntityList){
                if(cartEntity.getProductId() == responseEvent.getRequest().getProductId()){
                    cartEntity.setCount(responseEvent.getData().getCount());
                    changedCartEntity = cartEntity;
                }
            }

            // An entry whose count falls to 0 leaves the cart. If several entries match, only the
            // last one is removed.
            if(changedCartEntity != null && changedCartEntity.getCount() == 0){
                cartEntityList.remove(changedCartEntity);
            }
            // Recomputed after the removal so the removed entry no longer counts, e.g. dropping a
            // count-1 item lowers the total by its price.
            countMoney = MoneyUtils.calculateCartTotalMoney(cartEntityList);
            onCartEntityListChanged();
        }


    }

    /**
     * Row layout resource passed to CartRecyclerViewAdapter in init.
     */
    protected abstract int getCartRecyclerViewItemLayout();

    protected abstract RecyclerView getCartRecyclerView();

    protected abstract TextView getCountMoneyTextView();

    public abstract View getToPayBtn();


}
