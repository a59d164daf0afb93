/*
 * Lists one seller's products in a two-column grid and sends each quantity change to the cart.
 * Rows first come from the static MarketSellerActivity.productList. They are then replaced by the
 * HttpSellerProductList response that init() requests for the seller's sid. The adapter is every
 * cell's number-picker listener. On a change it recovers the product from the picker's tag, stores
 * the count on it, builds a CartEntity with the market and seller ids, and posts an HttpCartAdd
 * request. The success button hands the current seller back to the presenter to show its detail.
 */
package com.tordeza.market.module.seller.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.manager.seller.HttpSellerProductList;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.model.view.SellerNumberPicker;
import com.tordeza.library.module.seller.SellerContract;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCartAdd;
import com.tordeza.market.module.seller.MarketSellerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerProductFragment extends EventFragment implements SellerContract.FragmentView {

    MyRecyclerAdapter myRecyclerAdapter;
    MarketEntity marketEntity;
    SellerEntity sellerEntity;
    RecyclerView product_recyclerView;
    /**
     * Holds the presenter given to setSellerPresenter(); the success button reads it when tapped.
     */
    SellerContract.SellerPresenter sellerContractView;

    @Override
    protected int getLayout() {
        return R.layout.seller_product_fragment;
    }

    @Override
    public void init() {
        product_recyclerView = (RecyclerView) getView().findViewById(R.id.product_recyclerView);
        // The lambda reads sellerEntity when clicked, not when registered, so it passes whichever
        // seller is set at that moment.
        getView().findViewById(R.id.success_button).setOnClickListener(v -> sellerContractView.showSellerDetail(sellerEntity));
        // setMarketEntity() and setSellerEntity() must run before init(). The adapter copies both
        // references now, and the request below reads sellerEntity without a null check.
        myRecyclerAdapter = new MyRecyclerAdapter(marketEntity, sellerEntity, getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        product_recyclerView.setLayoutManager(gridLayoutManager);
        product_recyclerView.setAdapter(myRecyclerAdapter);

        // Shows the activity's cached products at once while the request below is pending.
        if (MarketSellerActivity.productList != null) {
            myRecyclerAdapter.setList(MarketSellerActivity.productList);
            myRecyclerAdapter.notifyDataSetChanged();
        }
        // The reply arrives in onHttpSellerProductList.
        EventBus.getDefault().post(new HttpSellerProductList.RequestEvent(sellerEntity.getSid()));
    }

    @Override
    public void setSellerPresenter(SellerContract.SellerPresenter sellerPresenter) {
        sellerContractView = sellerPresenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSellerProductList(HttpSellerProductList.ResponseEvent responseEvent) {
        // A failed reply keeps the current rows; a successful reply with null data becomes an
        // empty list through setList.
        if (responseEvent.isSuccess()) {
            myRecyclerAdapter.setList(responseEvent.getData());
            myRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the cart holder, this holder takes its picker listener from the adapter, so one
     * listener serves every cell.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder<ProductEntity> {

        public static final int LAYOUT = R.layout.seller_product_recycler_item;

        SellerNumberPicker number_numberPicker;
        TextView price_unit_textView;
        TextView name_textView;
        ProductEntity productEntity;

        public MyViewHolder(View itemView) {
            super(itemView);
            number_numberPicker = (SellerNumberPicker) itemView.findViewById(R.id.number_numberPicker);
            price_unit_textView = (TextView) itemView.findViewById(R.id.price_unit_textView);
            name_textView = (TextView) itemView.findViewById(R.id.name_textView);
        }

        public void onBindView(ProductEntity productEntity, SellerNumberPicker.Listener listener) {
            super.onBindView(productEntity);
            this.productEntity = productEntity;
            // The adapter's onTextWatcher finds the product only through this tag. The tag must
            // therefore be reset on every bind, or a recycled cell would update the product it
            // showed before.
            number_numberPicker.setTag(productEntity);
            number_numberPicker.setProductId(productEntity.getProductId());
            number_numberPicker.setListener(listener);
            number_numberPicker.setValue(productEntity.getCount());
            price_unit_textView.setText(String.format("￥%s/%s", MoneyUtils.marketMoneyToString(productEntity.getPrice()), productEntity.getUnit()));
            // The colour is reset to white first so a recycled cell drops the sales colour; a
            // non-zero sales type then applies sales_product.
            name_textView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            if (productEntity.getSalesType() != 0) {
                name_textView.setTextColor(itemView.getContext().getResources().getColor(R.color.sales_product));
            }
            name_textView.setText(productEntity.getName());
            number_numberPicker.setSalesType(productEntity.getSalesType());
            number_numberPicker.setPerLimit(productEntity.getPerLimit());
        }

    }

    /**
     * The adapter keeps the market and seller references it was built with, so calling the
     * fragment's setters after init() does not reach the cart rows built here.
     */
    public static class MyRecyclerAdapter extends BaseRecyclerAdapter<MyViewHolder> implements SellerNumberPicker.Listener {

        List<ProductEntity> list = new ArrayList<>();

        public MyRecyclerAdapter(MarketEntity marketEntity, SellerEntity sellerEntity, Context context) {
            this.marketEntity = marketEntity;
            this.sellerEntity = sellerEntity;
            mContext = context;
        }

        MarketEntity marketEntity;
        SellerEntity sellerEntity;

        /**
         * The activity that cells are inflated in; MyViewHolder resolves colours from its own view.
         */
        public Context mContext;

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(View.inflate(mContext, MyViewHolder.LAYOUT, null));
        }

        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.onBindView(list.get(position), this);
        }

        public int getItemCount() {
            // There is no null check here because setList never stores null.
            return list.size();
        }

        public void setList(List<ProductEntity> list) {
            this.list = list == null ? new ArrayList<ProductEntity>() : list;
        }


        @Override
        public void onTextWatcher(int count, View view) {
            // Views without a ProductEntity tag are ignored.
            if (view.getTag() != null && view.getTag() instanceof ProductEntity) {
                ProductEntity productEntity = (ProductEntity) view.getTag();
                // Builds a new cart row from the product for each change; the product keeps the
                // count so a recycled row shows it.
                productEntity.setCount(count);
                CartEntity cartEntity = new CartEntity();
                cartEntity.setName(productEntity.getName());
                cartEntity.setUnit(productEntity.getUnit());
                cartEntity.setPrice(productEntity.getPrice());
                cartEntity.setProductId(productEntity.getProductId());
                // Uses the market and seller captured at construction; both must be non-null when
                // a picker changes.
                cartEntity.setMarketId(marketEntity.getMarketId());
                cartEntity.setSid(sellerEntity.getSid());
                EventBus.getDefault().post(new HttpCartAdd.RequestEvent(cartEntity, count));
            }
        }

    }

    /**
     * Must be called before init(), which builds the adapter and the product request from this
     * value.
     */
    public void setSellerEntity(SellerEntity sellerEntity) {
        this.sellerEntity = sellerEntity;
    }

    public void setMarketEntity(MarketEntity marketEntity) {
        this.marketEntity = marketEntity;
    }
}
