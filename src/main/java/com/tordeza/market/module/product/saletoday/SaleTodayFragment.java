/*
 * Shows today's sale products in a two-column grid, with each item's saving, original and current
 * price, and tracks how much the cart saves. init binds the layout, runs the BaseProductFragment
 * setup, requests the SALE_TODAY list and attaches SaleTodayAdapter. The reply arrives as an
 * EventBus ResponseEvent on the main thread and the handler picks a retry message, an empty
 * message or the grid. When the base class delivers the cart list, onReceiveCartList adds a
 * savings total to its own handling.
 */
package com.tordeza.market.module.product.saletoday;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.R;
import com.tordeza.market.databinding.SaleTodayFragmentBinding;
import com.tordeza.market.manager.product.HttpProductListBySalesType;
import com.tordeza.market.module.product.BaseProductFragment;
import com.tordeza.market.module.product.salsecommon.SalesImageAndVideoActivity;
import com.tordeza.market.module.product.salsecommon.SalesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleTodayFragment extends BaseProductFragment {
    /**
     * Assigned in init(); the getters, onReceiveCartList and the event handler use it, so they
     * assume init() has already run.
     */
    SaleTodayFragmentBinding saleTodayFragmentBinding;

    SaleTodayAdapter saleTodayAdapter;

    /**
     * Stores the market in the fragment's arguments through the base-class helper, so Android
     * keeps it when it recreates the fragment.
     */
    public static SaleTodayFragment newInstance(MarketEntity marketEntity) {
        SaleTodayFragment freshFragment = new SaleTodayFragment();
        freshFragment.setArguments(getMarketEntityBundle(marketEntity));
        return freshFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.sale_today_fragment;
    }

    @Override
    public void init() {
        // Bound before super.init() so the getters below return views, not null, if the base class
        // calls them during its own init.
        saleTodayFragmentBinding = SaleTodayFragmentBinding.bind(getView());
        super.init();

        // 获取数据
        getHttpProductListBySalesType(ProductEntity.SalesType.SALE_TODAY);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        saleTodayFragmentBinding.saleTodayRecyclerView.setLayoutManager(gridLayoutManager);
        saleTodayFragmentBinding.saleTodayRecyclerView.addItemDecoration(new SalesItemDecoration(ViewUtil.dip2px(getContext(), 6), ViewUtil.dip2px(getContext(), 10)));

        saleTodayAdapter = new SaleTodayAdapter();
        saleTodayFragmentBinding.saleTodayRecyclerView.setAdapter(saleTodayAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected View getBackBtn() {
        return saleTodayFragmentBinding.backButton;
    }

    @Override
    protected TextView getCartNumberText() {
        return saleTodayFragmentBinding.cartNumberText;
    }

    @Override
    protected View getCartLayout() {
        return saleTodayFragmentBinding.cartLayout;
    }

    /**
     * The base class handles the cart list first, then the total saving is shown. A total of
     * exactly 0 hides the text with INVISIBLE, which keeps its space in the layout. Any other
     * total, such as 3.5, goes through marketMoneyToString and is put into the save_total format
     * string.
     */
    @Override
    protected void onReceiveCartList(ArrayList<CartEntity> cartEntities) {
        super.onReceiveCartList(cartEntities);
        float saveTotal = MoneyUtils.calculateSaveTotal(cartEntities);
        if (saveTotal == 0) {
            saleTodayFragmentBinding.saveTotalText.setVisibility(View.INVISIBLE);
        } else {
            saleTodayFragmentBinding.saveTotalText.setVisibility(View.VISIBLE);
            saleTodayFragmentBinding.saveTotalText.setText(String.format(getString(R.string.save_total), MoneyUtils.marketMoneyToString(saveTotal)));
        }
    }

    /**
     * Handles every HttpProductListBySalesType.ResponseEvent on the main thread, with no check of
     * sales type here. Each branch sets the visibility of both the grid and errorText, so no
     * earlier state is left behind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpProductListBySalesTypeEvent(HttpProductListBySalesType.ResponseEvent event) {
        if (!event.isSuccess()) {
            saleTodayFragmentBinding.saleTodayRecyclerView.setVisibility(View.GONE);
            saleTodayFragmentBinding.errorText.setVisibility(View.VISIBLE);
            saleTodayFragmentBinding.errorText.setText(R.string.click_refresh);
            // Tapping the retry text hides it and sends the SALE_TODAY request again; the grid
            // stays hidden until a later successful event shows it.
            saleTodayFragmentBinding.errorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saleTodayFragmentBinding.errorText.setVisibility(View.GONE);
                    getHttpProductListBySalesType(ProductEntity.SalesType.SALE_TODAY);
                }
            });
        } else if (event.getData() == null || event.getData().size() == 0) {
            // A successful but null or empty list shows the no-product text and removes any retry
            // listener left from an earlier failure, so a tap does nothing.
            saleTodayFragmentBinding.saleTodayRecyclerView.setVisibility(View.GONE);
            saleTodayFragmentBinding.errorText.setVisibility(View.VISIBLE);
            saleTodayFragmentBinding.errorText.setText(R.string.no_product);
            saleTodayFragmentBinding.errorText.setOnClickListener(null);
        } else {
            saleTodayFragmentBinding.saleTodayRecyclerView.setVisibility(View.VISIBLE);
            saleTodayFragmentBinding.errorText.setVisibility(View.GONE);
            saleTodayAdapter.replaceData(event.getData());
        }
    }

    /**
     * Binds one ProductEntity per grid cell; it starts with an empty list that the event handler's
     * replaceData later swaps out whole.
     */
    public class SaleTodayAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
        private int itemWidth;
        public SaleTodayAdapter() {
            super(R.layout.sale_today_recycler_item, new ArrayList<>());
            // Computed once: the device width minus 58dp, halved for two columns with integer
            // division. A width of 1080 and dip2px returning 174 give (1080 - 174) / 2 = 453.
            itemWidth = (DeviceUtil.getDeviceDISWidth(SaleTodayFragment.this.getContext()) - ViewUtil.dip2px(SaleTodayFragment.this.getContext(), 58)) / 2;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductEntity item) {
            // The cast requires the cell to be laid out by a GridLayoutManager; the width is set
            // again on every bind so recycled cells keep it.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
            params.width = itemWidth;
            helper.itemView.setLayoutParams(params);

            // The saving is original price minus price. For example, 12.5 - 9.9 gives 2.6. When
            // there is no original price (0), it is hidden below.
            helper
                    .setText(R.id.save_text, MoneyUtils.marketMoneyToString(item.getOriginalPrice() - item.getPrice()) + "元")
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
                        Intent intent = new Intent(SaleTodayFragment.this.getContext(), SalesImageAndVideoActivity.class);
                        intent.putExtra("URL", item.getPhotos());
                        startActivity(intent);
                        // Zero enter and exit animations, so the media screen opens without a
                        // transition.
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            });

            // A null image sets a null Uri, which clears the previous picture on a recycled cell.
            draweeView.setImageURI(item.getImage() == null ? null : Uri.parse(item.getImage()));

            // Both branches are needed because cells are recycled; without GONE, a reused cell
            // would keep a play icon for a product without video.
            if(hasVideo(item)) {
                helper.getView(R.id.play_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.play_icon).setVisibility(View.GONE);
            }

            TextView originalPriceText = helper.getView(R.id.original_price_text);
            // An original price of exactly 0 counts as none. The struck-through price is then
            // removed with GONE, while the saving label turns INVISIBLE and keeps its space in the
            // cell.
            if (item.getOriginalPrice() == 0f) {
                originalPriceText.setVisibility(View.GONE);
                helper.getView(R.id.save_text).setVisibility(View.INVISIBLE);
            } else {
                originalPriceText.setVisibility(View.VISIBLE);
                // Made visible again explicitly, because a recycled cell may have hidden it for an
                // earlier product without an original price.
                helper.getView(R.id.save_text).setVisibility(View.VISIBLE);
                String priceStr = "￥" + MoneyUtils.marketMoneyToString(item.getOriginalPrice());
                originalPriceText.setText(priceStr);
                // The strike-through flag is combined with the existing paint flags.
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
