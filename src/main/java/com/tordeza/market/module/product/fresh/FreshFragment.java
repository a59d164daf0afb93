/*
 * Shows the market's FRESH products in a two-column grid, each with its price, an optional
 * struck-through original price, a video marker and a countdown to its arrival time. init binds
 * the layout, lets the base class set up back and cart handling, then requests the product list;
 * the response either fills the adapter or shows an error or empty message. After each filled
 * list, a Timer ticks every second and, through a Handler, rebinds all rows so the countdowns are
 * recomputed from the current time. Add-to-cart taps go through the base class, which updates the
 * cart badge.
 */
package com.tordeza.market.module.product.fresh;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.utils.DateUtil;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.R;
import com.tordeza.market.databinding.FreshFragmentBinding;
import com.tordeza.market.manager.product.HttpProductListBySalesType;
import com.tordeza.market.module.product.BaseProductFragment;
import com.tordeza.market.module.product.salsecommon.SalesImageAndVideoActivity;
import com.tordeza.market.module.product.salsecommon.SalesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreshFragment extends BaseProductFragment {


    FreshFragmentBinding freshFragmentBinding;
    FreshAdapter freshAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fresh_fragment;
    }

    @Override
    public void init() {
        // Bound before super.init() because the base init calls getBackBtn and getCartLayout,
        // which read this binding.
        freshFragmentBinding = FreshFragmentBinding.bind(getView());
        super.init();
        getHttpProductListBySalesType(ProductEntity.SalesType.FRESH);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        freshFragmentBinding.freshRecyclerView.setLayoutManager(gridLayoutManager);

        freshFragmentBinding.freshRecyclerView.addItemDecoration(new SalesItemDecoration(ViewUtil.dip2px
                (getContext(), 6), ViewUtil.dip2px(getContext(), 10)));

        freshAdapter = new FreshAdapter();
        freshFragmentBinding.freshRecyclerView.setAdapter(freshAdapter);

    }

    public static FreshFragment newInstance(MarketEntity marketEntity) {
        FreshFragment freshFragment = new FreshFragment();
        freshFragment.setArguments(getMarketEntityBundle(marketEntity));
        return freshFragment;
    }

    /**
     * Message code sent by the timer task and checked in handleMessage.
     */
    public static int HANDLE_REFRENSH_TIME = 1;
    private Timer mTimer;

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so the
     * timer's background thread reaches the adapter only through messages handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_REFRENSH_TIME) {
                    freshAdapter.notifyDataSetChanged();
            }
        }
    };


    private void refreshArriveTime() {
        // Every successful product response cancels the previous Timer and its task before starting
        // a new one, so one task ticks; onDestroyView cancels it and drops it.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // First tick after 1000 ms, then every 1000 ms; each tick rebinds the rows, refreshing the
        // countdown seconds.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(HANDLE_REFRENSH_TIME);
            }
        }, 1000, 1000);
    }

    /**
     * Stops the ticks once the view and binding are gone, so no more refresh messages are queued
     * for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mTimer!=null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected View getBackBtn() {
        return freshFragmentBinding.backButton;
    }

    @Override
    protected TextView getCartNumberText() {
        return freshFragmentBinding.cartNumberText;
    }

    @Override
    protected View getCartLayout() {
        return freshFragmentBinding.cartLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpProductListBySalesTypeEvent(HttpProductListBySalesType.ResponseEvent event) {
        // On failure the list is hidden and the error text becomes a retry button; tapping it
        // hides the text and requests again, and the list reappears only when a later reply has
        // data.
        if (!event.isSuccess()) {
            freshFragmentBinding.freshRecyclerView.setVisibility(View.GONE);
            freshFragmentBinding.errorText.setVisibility(View.VISIBLE);
            freshFragmentBinding.errorText.setText(R.string.click_refresh);
            freshFragmentBinding.errorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshFragmentBinding.errorText.setVisibility(View.GONE);
                    getHttpProductListBySalesType(ProductEntity.SalesType.FRESH);
                }
            });
        } else {
            // Success with no products shows the no-product message, and the listener is cleared
            // so a tap does not run a retry left from an earlier failure.
            if (event.getData() == null || event.getData().size() == 0) {
                freshFragmentBinding.freshRecyclerView.setVisibility(View.GONE);
                freshFragmentBinding.errorText.setVisibility(View.VISIBLE);
                freshFragmentBinding.errorText.setText(R.string.no_product);
                freshFragmentBinding.errorText.setOnClickListener(null);
            } else {
                freshFragmentBinding.freshRecyclerView.setVisibility(View.VISIBLE);
                freshFragmentBinding.errorText.setVisibility(View.GONE);

                freshAdapter.replaceData(event.getData());
                refreshArriveTime();
            }
        }
    }


    public class FreshAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
        private int itemWidth;

        public FreshAdapter() {
            super(R.layout.fresh_recycler_item, new ArrayList<ProductEntity>());
            // The two columns share the screen width minus 58 dp; for example, a 1080 px screen at
            // density 3 gives (1080 - 174) / 2 = 453 px per item.
            itemWidth = (DeviceUtil.getDeviceDISWidth(getContext()) - ViewUtil.dip2px(getContext(), 58)) / 2;

        }

        @Override
        protected void convert(BaseViewHolder helper, final ProductEntity item) {
            // The cast holds because init gives the RecyclerView a GridLayoutManager.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            helper.itemView.setLayoutParams(layoutParams);

            helper.setText(R.id.name_text, item.getName())
                    .setText(R.id.price_text, MoneyUtils.marketMoneyToString(item.getPrice()))
                    .setText(R.id.unit_text, "/" + item.getUnit());


            SimpleDraweeView draweeView = helper.getView(R.id.item_img);
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getPhotos() == null) {
                        ToastUtils.showShortToast("无图片或视频详情");
                    } else {
                        //展示图片或视频
                        Intent intent = new Intent(getContext(), SalesImageAndVideoActivity.class);
                        // The whole photo array is passed, so the viewer gets both images and
                        // videos.
                        intent.putExtra("URL", item.getPhotos());
                        startActivity(intent);
                        // Zero animation ids turn off the activity transition.
                        getActivity().overridePendingTransition(0, 0);
                    }

                }
            });
            // A null image sets a null Uri, which clears the picture a recycled view showed for an
            // earlier item.
            draweeView.setImageURI(item.getImage() == null ? null : Uri.parse(item.getImage()));
            // Set in both branches because recycled rows keep the previous item's visibility.
            if (hasVideo(item)) {
                helper.getView(R.id.play_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.play_icon).setVisibility(View.GONE);
            }


            // Recomputed on every bind, which the one-second timer triggers; array elements 1, 2
            // and 3 fill the hour, minute and second fields, zero-padded, so 5 shows as "05".
            long[] times = DateUtil.getDistanceTimes(System.currentTimeMillis(), item.getArriveTime());
            helper.setText(R.id.hour_text, String.format("%02d", times[1]));
            helper.setText(R.id.minute_text, String.format("%02d", times[2]));
            helper.setText(R.id.second_text, String.format("%02d", times[3]));

            TextView original_price_text = helper.getView(R.id.original_price_text);
            // An original price of 0 hides the field.
            if (item.getOriginalPrice() == 0) {
                original_price_text.setVisibility(View.GONE);
            } else {
                original_price_text.setVisibility(View.VISIBLE);
                String originalPrice = "￥" + MoneyUtils.marketMoneyToString(item.getOriginalPrice());
                original_price_text.setText(originalPrice);
                // The strike-through flag is added to the existing paint flags.
                original_price_text.getPaint().setFlags(original_price_text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The reply to this request is handled by the base class's onHttpCartInc, which
            // updates the cart list and badge.
            helper.setOnClickListener(R.id.add_to_cart_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToCart(item);
                }
            });
        }
    }
}
