/*
 * Shows fruit products in a two-column grid where each product's media can be opened or the
 * product added to the cart. init binds the layout, runs the BaseProductFragment setup, requests
 * the FRUIT sales-type list and attaches FruitAdapter. The reply arrives as an EventBus
 * ResponseEvent on the main thread, and the handler shows a retry message, an empty message or the
 * filled grid. The back button, cart badge and cart layout reach the base class through the
 * getters, which read the binding.
 */
package com.tordeza.market.module.product.fruit;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.R;
import com.tordeza.market.databinding.FruitFragmentBinding;
import com.tordeza.market.manager.product.HttpProductListBySalesType;
import com.tordeza.market.module.product.BaseProductFragment;
import com.tordeza.market.module.product.salsecommon.SalesImageAndVideoActivity;
import com.tordeza.market.module.product.salsecommon.SalesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FruitFragment extends BaseProductFragment {
    /**
     * Assigned in init(); the getters and the event handler use it, so they assume init() has
     * already run.
     */
    FruitFragmentBinding fruitFragmentBinding;

    FruitAdapter fruitAdapter;

    /**
     * Stores the market in the fragment's arguments through the base-class helper, so Android
     * keeps it when it recreates the fragment.
     */
    public static FruitFragment newInstance(MarketEntity marketEntity) {
        FruitFragment freshFragment = new FruitFragment();
        freshFragment.setArguments(getMarketEntityBundle(marketEntity));
        return freshFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fruit_fragment;
    }

    @Override
    public void init() {
        // Bound before super.init() so the getters below return views, not null, if the base class
        // calls them during its own init.
        fruitFragmentBinding = FruitFragmentBinding.bind(getView());
        super.init();

        // 获取数据
        getHttpProductListBySalesType(ProductEntity.SalesType.FRUIT);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        fruitFragmentBinding.fruitRecyclerView.setLayoutManager(gridLayoutManager);
        fruitFragmentBinding.fruitRecyclerView.addItemDecoration(new SalesItemDecoration(ViewUtil.dip2px(getContext(), 6), ViewUtil.dip2px(getContext(), 10)));

        fruitAdapter = new FruitAdapter();
        fruitFragmentBinding.fruitRecyclerView.setAdapter(fruitAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected View getBackBtn() {
        return fruitFragmentBinding.backButton;
    }

    @Override
    protected TextView getCartNumberText() {
        return fruitFragmentBinding.cartNumberText;
    }

    @Override
    protected View getCartLayout() {
        return fruitFragmentBinding.cartLayout;
    }

    /**
     * Handles every HttpProductListBySalesType.ResponseEvent on the main thread, with no check of
     * sales type here. Each branch sets the visibility of both the grid and errorText, so no
     * earlier state is left behind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpProductListBySalesTypeEvent(HttpProductListBySalesType.ResponseEvent event) {
        if (!event.isSuccess()) {
            fruitFragmentBinding.fruitRecyclerView.setVisibility(View.GONE);
            fruitFragmentBinding.errorText.setVisibility(View.VISIBLE);
            fruitFragmentBinding.errorText.setText(R.string.click_refresh);
            // Tapping the retry text hides it and sends the FRUIT request again; the grid stays
            // hidden until a later successful event shows it.
            fruitFragmentBinding.errorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fruitFragmentBinding.errorText.setVisibility(View.GONE);
                    getHttpProductListBySalesType(ProductEntity.SalesType.FRUIT);
                }
            });
        } else if (event.getData() == null || event.getData().size() == 0) {
            // A successful but null or empty list shows the no-product text and removes any retry
            // listener left from an earlier failure, so a tap does nothing.
            fruitFragmentBinding.fruitRecyclerView.setVisibility(View.GONE);
            fruitFragmentBinding.errorText.setVisibility(View.VISIBLE);
            fruitFragmentBinding.errorText.setText(R.string.no_product);
            fruitFragmentBinding.errorText.setOnClickListener(null);
        } else {
            fruitFragmentBinding.fruitRecyclerView.setVisibility(View.VISIBLE);
            fruitFragmentBinding.errorText.setVisibility(View.GONE);
            fruitAdapter.replaceData(event.getData());
        }
    }

    /**
     * Binds one ProductEntity per grid cell; it starts with an empty list that the event handler's
     * replaceData later swaps out whole.
     */
    public class FruitAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
        private int itemWidth;

        public FruitAdapter() {
            super(R.layout.fruit_recycler_item, new ArrayList<>());
            // Computed once: the device width minus 58dp, halved for two columns with integer
            // division. A width of 1080 and dip2px returning 174 give (1080 - 174) / 2 = 453.
            itemWidth = (DeviceUtil.getDeviceDISWidth(FruitFragment.this.getContext()) - ViewUtil.dip2px(FruitFragment.this.getContext(), 58)) / 2;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductEntity item) {
            // The cast requires the cell to be laid out by a GridLayoutManager; the width is set
            // again on every bind so recycled cells keep it.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
            params.width = itemWidth;
            helper.itemView.setLayoutParams(params);

            helper
                    .setText(R.id.tag_text, item.getTag())
                    .setText(R.id.name_text, item.getName())
                    .setText(R.id.price_text, MoneyUtils.marketMoneyToString(item.getPrice()))
                    .setText(R.id.unit_text, "/" + item.getUnit());

            final SimpleDraweeView draweeView = helper.getView(R.id.item_img);
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a null photos value shows the toast; any other value is passed on as
                    // the "URL" extra.
                    if (item.getPhotos() == null) {
                        ToastUtils.showShortToast("无图片或视频详情");
                    } else {
                        Intent intent = new Intent(FruitFragment.this.getContext(), SalesImageAndVideoActivity.class);
                        intent.putExtra("URL", item.getPhotos());
                        startActivity(intent);
                        // Zero enter and exit animations, so the media screen opens without a
                        // transition.
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            });

            // A null image sets a null Uri, so a recycled cell drops the previous product's picture.
            draweeView.setImageURI(item.getImage() == null ? null : Uri.parse(item.getImage()));

            // Both branches are needed because cells are recycled; without GONE, a reused cell
            // would keep a play icon for a product without video.
            if(hasVideo(item)) {
                helper.getView(R.id.play_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.play_icon).setVisibility(View.GONE);
            }

            TextView originalPriceText = helper.getView(R.id.original_price_text);
            // An original price of exactly 0 counts as none and hides the struck-through price;
            // every other value is shown.
            if (item.getOriginalPrice() == 0f) {
                originalPriceText.setVisibility(View.GONE);
            } else {
                originalPriceText.setVisibility(View.VISIBLE);
                String priceStr = "￥" + MoneyUtils.marketMoneyToString(item.getOriginalPrice());
                originalPriceText.setText(priceStr);
                // Adds the strike-through flag, keeping flags such as anti-aliasing.
                originalPriceText.getPaint().setFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The listener is replaced on every bind, so a recycled cell adds its current item
            // through the base class's addToCart.
            helper.setOnClickListener(R.id.add_to_cart_btn, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addToCart(item);
                }
            });
        }
    }
}
