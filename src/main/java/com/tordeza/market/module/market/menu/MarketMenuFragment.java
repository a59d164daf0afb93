/*
 * Shows one seller's products in a two-column grid with a search box, and changes cart counts
 * through request and response events on the default EventBus. The product list comes either from
 * a request posted in onViewCreated, whose response handler merges in counts from the cart list
 * passed to newInstance, or from saved instance state. Both paths end in initAdapter. The adapter
 * shows a filtered copy of the list that holds the same product objects, so count updates made by
 * the cart response handlers on the full list also appear in whatever subset the search is
 * showing.
 */
package com.tordeza.market.module.market.menu;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCartDecByProductEntity;
import com.tordeza.market.manager.cart.HttpCartIncByProductEntity;
import com.tordeza.market.manager.product.HttpProductListBySeller;
import com.tordeza.market.model.event.MarketMenuCompleteBtnClickEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketMenuFragment extends EventFragment{

    protected SellerEntity sellerEntity;
    private RecyclerView productRecyclerView;
    private ArrayList<ProductEntity> productEntityArrayList;
    private MarketMenuProductAdapter marketMenuProductAdapter;
    private EditText searchEditText;
    private TextView noProductFind;
    private Button cancelBtn;
    /**
     * Holds the products whose names match the search text. The adapter displays this list, so it
     * is cleared and refilled in place rather than replaced.
     */
    private ArrayList<ProductEntity> fillterProdcutEntityArrayList;

    @Override
    protected int getLayout() {
        return R.layout.market_menu_fragment;
    }

    @Override
    public void init() {
        productRecyclerView = (RecyclerView) getView().findViewById(R.id.product_recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        productRecyclerView.setLayoutManager(gridLayoutManager);
        productRecyclerView.addItemDecoration(new MarketMenuItemDecoration(getContext()));
        getView().findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MarketMenuCompleteBtnClickEvent());
            }
        });
        noProductFind = ((TextView)getView().findViewById(R.id.no_product_find_text));
        searchEditText = (EditText) getView().findViewById(R.id.search_editText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the product list has arrived there is nothing to filter.
                if (fillterProdcutEntityArrayList == null) {
                    return;
                }
                // Matching is a case-sensitive substring test. With products "Apple" and
                // "Pineapple", typing "apple" keeps only "Pineapple". Empty text restores every
                // product in load order and hides the cancel button.
                fillterProdcutEntityArrayList.clear();
                if (TextUtils.isEmpty(s)){
                    fillterProdcutEntityArrayList.addAll(productEntityArrayList);
                    cancelBtn.setVisibility(View.INVISIBLE);
                }else{
                    cancelBtn.setVisibility(View.VISIBLE);
                    for (ProductEntity productEntity : productEntityArrayList){
                        String productEntityName = productEntity.getName();
                        if (productEntityName.contains(s)){
                            fillterProdcutEntityArrayList.add(productEntity);
                        }
                    }
                }
                if (fillterProdcutEntityArrayList.size() == 0){
                    noProductFind.setVisibility(View.VISIBLE);
                }else{
                    noProductFind.setVisibility(View.GONE);
                }
                marketMenuProductAdapter.notifyDataSetChanged();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // cancelBtn is looked up only after the watcher is registered, and the watcher reads it
        // only when the text changes. Clearing the text through this button runs the watcher's
        // empty-text branch.
        cancelBtn = (Button)getView().findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The seller argument from newInstance is read on every creation, though only the request
        // path uses its id.
        sellerEntity = (SellerEntity) getArguments().getSerializable("SELLER_ENTITY");
        // On a fresh start, or a restore from before the list arrived, the list is requested over
        // the bus and the adapter is built when the response arrives. Otherwise the saved list
        // already holds the counts, so no request is sent.
        if (savedInstanceState == null || savedInstanceState.getParcelableArrayList("PRODUCT_ENTITY_LIST") == null){
            EventBus.getDefault().post(new HttpProductListBySeller.RequestEvent(sellerEntity.getSid()));
        }else{
            productEntityArrayList = savedInstanceState.getParcelableArrayList("PRODUCT_ENTITY_LIST");
            // initAdapter uses productRecyclerView, so init must have run before this restore path
            // reaches it.
            initAdapter();
        }



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is null until the first successful response. Saving is skipped then, and a
        // restore from that state requests the list again.
        if (productEntityArrayList != null){
            outState.putParcelableArrayList("PRODUCT_ENTITY_LIST", productEntityArrayList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpProductListBySeller(HttpProductListBySeller.ResponseEvent responseEvent){
        if (responseEvent.isSuccess()){
            productEntityArrayList = responseEvent.getData();
            ArrayList<CartEntity> cartEntityArrayList = getArguments().getParcelableArrayList("CART_ENTITY_LIST");
            if (cartEntityArrayList != null){
                // Carry the counts already in the cart over to the loaded products
                for (CartEntity cartEntity : cartEntityArrayList){
                    // Each cart entry is compared with every product by id, so a product takes the
                    // count of the last matching cart entry. Products that are not in the cart
                    // keep the count they arrived with.
                    for (ProductEntity productEntity : productEntityArrayList){
                        if (cartEntity.getProductId() == productEntity.getProductId()){
                            productEntity.setCount(cartEntity.getCount());
                        }
                    }
                }
            }
            initAdapter();

        }
    }

    private void initAdapter(){
        // Each call builds a fresh filter list and adapter from the full list, so any earlier
        // search filtering is dropped. The filter list holds the same product objects as the full
        // list.
        fillterProdcutEntityArrayList = new ArrayList<>();
        fillterProdcutEntityArrayList.addAll(productEntityArrayList);
        marketMenuProductAdapter = new MarketMenuProductAdapter(fillterProdcutEntityArrayList);
        productRecyclerView.setAdapter(marketMenuProductAdapter);
    }

    protected void incToCart(final ProductEntity productEntity) {

        HttpCartIncByProductEntity.RequestEvent requestEvent = new HttpCartIncByProductEntity.RequestEvent(productEntity);
        // Increase requests switch off the request's showToast flag, while decrease requests keep
        // the request's default.
        requestEvent.setShowToast(false);
        EventBus.getDefault().post(requestEvent);


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartInc(HttpCartIncByProductEntity.ResponseEvent responseEvent){
        if (responseEvent.isSuccess()){
            for (ProductEntity productEntity : productEntityArrayList){
                if (responseEvent.getRequest().getProductId() == productEntity.getProductId()){
                    productEntity.setCount(responseEvent.getData().getCount());
                    marketMenuProductAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    protected void decFromCart(ProductEntity productEntity) {
            EventBus.getDefault().post(new HttpCartDecByProductEntity.RequestEvent(productEntity));



    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartDec(HttpCartDecByProductEntity.ResponseEvent responseEvent){
        if (responseEvent.isSuccess()){
            for (ProductEntity productEntity : productEntityArrayList){
                if (responseEvent.getRequest().getProductId() == productEntity.getProductId()){
                    productEntity.setCount(responseEvent.getData().getCount());
                    marketMenuProductAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }



    /**
     * The seller must be non-null, because onViewCreated reads its id on a fresh start. A null
     * cart list is allowed and leaves the loaded counts unchanged.
     */
    public static MarketMenuFragment newInstance(SellerEntity sellerEntity, ArrayList<CartEntity> cartEntityArrayList){
        MarketMenuFragment marketMenuFragment = new MarketMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELLER_ENTITY", sellerEntity);
        bundle.putParcelableArrayList("CART_ENTITY_LIST", cartEntityArrayList);
        marketMenuFragment.setArguments(bundle);
        return marketMenuFragment;
    }




    private class MarketMenuProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

        private int itemWidth = 0;


        public MarketMenuProductAdapter(ArrayList<ProductEntity> productEntities) {
            super(R.layout.market_menu_recycler_item, productEntities);
            // Each cell is half of the display width minus what ViewUtil.dip2px returns for 120.
            // For example, a width of 1080 and a returned 360 give (1080 - 360) / 2 = 360 pixels
            // per cell. The width is computed once per adapter, so it is recomputed on each
            // initAdapter call.
            itemWidth = DeviceUtil.getDeviceDISWidth(MarketMenuFragment.this.getContext()) - ViewUtil.dip2px(MarketMenuFragment.this.getContext(), 120);
            itemWidth = itemWidth / 2;
        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductEntity item) {
            // The width is forced on every bind so that recycled holders all keep the same cell
            // size.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams)helper.itemView.getLayoutParams();
            lp.width = itemWidth;
            helper.itemView.setLayoutParams(lp);
            final View incBtn = helper.getView(R.id.inc_btn);
            Button decBtn = helper.getView(R.id.dec_btn);
            TextView countText = helper.getView(R.id.count_text);

            helper.setText(R.id.name_text, item.getName())
                    .setText(R.id.price_text, "￥" + MoneyUtils.marketMoneyToString(item.getPrice()) + "/" + item.getUnit());
            TextView original_price_text = helper.getView(R.id.original_price_text);
            // A zero original price hides the struck-through price. Otherwise setFlags replaces
            // the text paint's flags with the strikethrough flag alone.
            if (item.getOriginalPrice() == 0){
                original_price_text.setVisibility(View.GONE);
            }else{
                original_price_text.setVisibility(View.VISIBLE);
                original_price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            original_price_text.setText("￥" + MoneyUtils.marketMoneyToString(item.getOriginalPrice()));

            countText.setText(String.valueOf(item.getCount()));
            // INVISIBLE rather than GONE keeps the space of the count text and minus button in the
            // layout while the count is zero.
            if (item.getCount() == 0){
                countText.setVisibility(View.INVISIBLE);
                decBtn.setVisibility(View.INVISIBLE);
            }else{
                countText.setVisibility(View.VISIBLE);
                decBtn.setVisibility(View.VISIBLE);
            }


            // Listeners are set on every bind because holders are recycled. Each listener captures
            // the item for this position, so a tap acts on the product currently shown.
            decBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decFromCart(item);
                }
            });

            incBtn.setVisibility(View.VISIBLE);
            incBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    incToCart(item);
                }
            });

        }

    }

}
