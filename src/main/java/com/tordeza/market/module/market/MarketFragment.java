/*
 * Drives the market screen: a pager of a seller's videos, a top and bottom control bar, and
 * overlay fragments for picking a seller, the menu and the cart. Data arrives over EventBus. On a
 * fresh start it posts a seller-list request for the market. The first seller in the response, or
 * one picked in the seller overlay, becomes current through setSellerEntity, which posts a
 * video-list request whose response refills VideoFragmentAdapter. Overlays are added to
 * market_frameLayout above this fragment and hide the control bar until their close event removes
 * them. marketEntity and cartEntityList are inherited. The seller and the video list are saved and
 * restored without a new fetch.
 */
package com.tordeza.market.module.market;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tordeza.library.manager.seller.HttpSellerList;
import com.tordeza.library.manager.seller.HttpSellerVideoList;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.model.db.entity.VideoEntity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.market.R;
import com.tordeza.market.databinding.MarketFragmentBinding;
import com.tordeza.market.model.event.MarketCartCancelBtnClickEvent;
import com.tordeza.market.model.event.MarketMenuCompleteBtnClickEvent;
import com.tordeza.market.model.event.MarketSellerFragmentClickEvent;
import com.tordeza.market.module.cart.CartMarketFragment;
import com.tordeza.market.module.market.menu.MarketMenuFragment;
import com.tordeza.market.module.market.seller.MarketSellerFragment;
import com.tordeza.market.module.product.BaseProductFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketFragment extends BaseProductFragment {
    private MarketFragmentBinding marketFragmentBinding;
    private SellerEntity sellerEntity;
    private MarketSellerFragment marketSellerFragment;
    private MarketMenuFragment marketMenuFragment;
    private CartMarketFragment cartMarketFragment;
    private VideoFragmentAdapter videoFragmentAdapter;

    /**
     * Backing list for the pager: getItem and getCount read it, replaceData refills it in place,
     * and onSaveInstanceState saves it.
     */
    private ArrayList<VideoEntity> videoEntityList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.market_fragment;
    }

    @Override
    public void init() {
        // The binding is assigned before super.init(), so the getBackBtn, getCartNumberText and
        // getCartLayout overrides, which read it, have it if the base init calls them.
        marketFragmentBinding = MarketFragmentBinding.bind(getView());
        super.init();

        marketFragmentBinding.menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while the bar or cancel button is still animating, so an
                // overlay never opens mid-slide.
                if (!hideTopLayoutAnimRunning()) {
                    showMarketMenuFragment();
                }
            }
        });
        marketFragmentBinding.sellerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hideTopLayoutAnimRunning()) {
                    showMarketSellerFragment();
                }
            }
        });
        marketFragmentBinding.cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hideTopLayoutAnimRunning()) {
                    showCartMarketFragment();
                }
            }
        });
    }

    @Override
    protected View getBackBtn() {
        return marketFragmentBinding.backButton;
    }

    @Override
    protected TextView getCartNumberText() {
        return marketFragmentBinding.cartNumberText;
    }

    @Override
    protected View getCartLayout() {
        return marketFragmentBinding.cartLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On restore, no network request is made; the saved seller and videos are shown as they
        // were.
        if (savedInstanceState != null) {
            sellerEntity = (SellerEntity) savedInstanceState.getSerializable("SELLER_ENTITY");
            // The field is replaced before the adapter is created below, so the adapter's getCount
            // and getItem read the restored list.
            videoEntityList = savedInstanceState.getParcelableArrayList("VIDEO_ENTITY_LIST");
            marketFragmentBinding.setSellerEntity(sellerEntity);
            if (sellerEntity != null && sellerEntity.getImage() != null) {
                marketFragmentBinding.sellerPhoto.setImageURI(Uri.parse(sellerEntity.getImage()));
            }
        } else {
            // Fresh start: the reply arrives in onHttpSellerListEvent, which then triggers the
            // video request.
            EventBus.getDefault().post(new HttpSellerList.RequestEvent(marketEntity.getMarketId()));
        }

        videoFragmentAdapter = new VideoFragmentAdapter(getChildFragmentManager());
        marketFragmentBinding.viewPager.setAdapter(videoFragmentAdapter);
        // Keeps up to three pages alive on each side of the current page, so their fragments stay
        // registered in marketVideoFragments and get refreshed by replaceData.
        marketFragmentBinding.viewPager.setOffscreenPageLimit(3);
        // 绑定ViewPager
        marketFragmentBinding.indicator.setViewPager(marketFragmentBinding.viewPager);

        marketFragmentBinding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only appears while the bar is hidden; tapping it slides the
                // bar back in.
                showTopAndBottomLayoutAnim();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The seller is saved only once known. Without it, a restore reads null and shows no
        // seller.
        if (sellerEntity != null) {
            outState.putSerializable("SELLER_ENTITY", sellerEntity);
        }
        outState.putParcelableArrayList("VIDEO_ENTITY_LIST", videoEntityList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarketSellerFragmentClickEvent(MarketSellerFragmentClickEvent marketSellerFragmentClickEvent) {
        hideMarketSellerFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSellerListEvent(HttpSellerList.ResponseEvent responseEvent) {
        // Only the first seller is used. A failed or empty reply leaves sellerEntity null, and
        // then the menu button does nothing.
        if (responseEvent.isSuccess() && responseEvent.getData() != null && responseEvent.getData().size() > 0) {
            SellerEntity sellerEntity = responseEvent.getData().get(0);
            setSellerEntity(sellerEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSellerVideoList(HttpSellerVideoList.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            // A failed reply clears the pager via replaceData(null) rather than keeping the
            // previous seller's videos.
            videoFragmentAdapter.replaceData(responseEvent.getData());
        } else {
            videoFragmentAdapter.replaceData(null);
        }

        // 绑定ViewPager
        marketFragmentBinding.indicator.setViewPager(marketFragmentBinding.viewPager);

        // Jumps back to the first video only when the new list has items; an empty list leaves the
        // pager with no pages.
        if (responseEvent.getData() != null && responseEvent.getData().size() > 0) {
            marketFragmentBinding.viewPager.setCurrentItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSellerEntitySelectEvent(SellerEntity sellerEntity) {
        setSellerEntity(sellerEntity);
        hideMarketSellerFragment();
    }

    /**
     * The seller must not be null. It updates the bound fields and photo, then requests that
     * seller's videos; the old videos stay on screen until onHttpSellerVideoList replaces them.
     */
    public void setSellerEntity(SellerEntity sellerEntity) {
        this.sellerEntity = sellerEntity;
        marketFragmentBinding.setSellerEntity(sellerEntity);

        if (sellerEntity.getImage() != null) {
            marketFragmentBinding.sellerPhoto.setImageURI(Uri.parse(sellerEntity.getImage()));
        }

        EventBus.getDefault().post(new HttpSellerVideoList.RequestEvent(sellerEntity.getSid()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarketMenuCompleteBtnClickEvent(MarketMenuCompleteBtnClickEvent marketMenuCompleteBtnClickEvent) {
        hideMarketMenuFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarketCartCancelBtnClickEvent(MarketCartCancelBtnClickEvent marketCartCancelBtnClickEvent) {
        hideCartMarketFragment();
    }

    /**
     * Slides the top and bottom bars in and fades the cancel button out; the button becomes GONE
     * only when the fade ends.
     */
    private void showTopAndBottomLayoutAnim() {
        marketFragmentBinding.topLayout.setVisibility(View.VISIBLE);
        marketFragmentBinding.bottomLayout.setVisibility(View.VISIBLE);
        TranslateAnimation topInAnimi = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.top_in_translate);
        marketFragmentBinding.topLayout.startAnimation(topInAnimi);
        TranslateAnimation bottomInAnimi = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in_translate);
        marketFragmentBinding.bottomLayout.startAnimation(bottomInAnimi);

        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        marketFragmentBinding.cancelBtn.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                marketFragmentBinding.cancelBtn.clearAnimation();
                marketFragmentBinding.cancelBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideTopAndBottomLayoutAnim() {
        if (marketFragmentBinding.cancelBtn.getVisibility() == View.GONE) {
            TranslateAnimation topOutAnimi = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.top_out_translate);
            marketFragmentBinding.topLayout.startAnimation(topOutAnimi);
            TranslateAnimation bottomOutAnimi = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out_translate);
            marketFragmentBinding.bottomLayout.startAnimation(bottomOutAnimi);

            Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            marketFragmentBinding.cancelBtn.startAnimation(fadeIn);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    marketFragmentBinding.cancelBtn.clearAnimation();
                    marketFragmentBinding.cancelBtn.setVisibility(View.VISIBLE);
                    marketFragmentBinding.topLayout.clearAnimation();
                    marketFragmentBinding.topLayout.setVisibility(View.GONE);
                    marketFragmentBinding.bottomLayout.clearAnimation();
                    marketFragmentBinding.bottomLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Returns true while either the top layout's or the cancel button's animation exists and has
     * not ended. It returns false only when both are null or finished; for example, a finished top
     * slide with a fading cancel button still returns true.
     */
    private boolean hideTopLayoutAnimRunning() {
        boolean running = true;
        Animation animation = marketFragmentBinding.topLayout.getAnimation();
        if (animation != null && !animation.hasEnded()) {

        } else {
            Animation animationCancelBtn = marketFragmentBinding.cancelBtn.getAnimation();
            if (animationCancelBtn != null && !animationCancelBtn.hasEnded()) {

            } else {
                running = false;
            }
        }
        return running;
    }

    private void showMarketFragmentControlBtn() {
        // The cancel button is left as it is, GONE after hideMarketFragmentControlBtn, so the full
        // bar returns without it.
        marketFragmentBinding.topLayout.setVisibility(View.VISIBLE);
        marketFragmentBinding.bottomLayout.setVisibility(View.VISIBLE);
        marketFragmentBinding.indicator.setVisibility(View.VISIBLE);
    }

    private void hideMarketFragmentControlBtn() {
        // Each clearAnimation comes before setting GONE, so any running slide or fade stops before
        // the view is hidden.
        marketFragmentBinding.topLayout.clearAnimation();
        marketFragmentBinding.topLayout.setVisibility(View.GONE);
        marketFragmentBinding.bottomLayout.clearAnimation();
        marketFragmentBinding.bottomLayout.setVisibility(View.GONE);
        marketFragmentBinding.cancelBtn.clearAnimation();
        marketFragmentBinding.cancelBtn.setVisibility(View.GONE);
        marketFragmentBinding.indicator.setVisibility(View.GONE);
    }

    private void showMarketSellerFragment() {
        if (marketSellerFragment == null) {
            // The seller picker is created once and reused on later opens; the menu and cart
            // overlays are rebuilt each time.
            marketSellerFragment = MarketSellerFragment.newInstance(marketEntity);
        }
        // getFragmentManager() is the manager holding this fragment, so the overlay is stacked in
        // the same market_frameLayout above it.
        ActivityUtils.addFragmentToActivity(getFragmentManager(), marketSellerFragment, R.id.market_frameLayout);
        hideMarketFragmentControlBtn();
    }

    private void hideMarketSellerFragment() {
        ActivityUtils.removeFragmentToActivity(getFragmentManager(), marketSellerFragment, R.id.market_frameLayout);
        showMarketFragmentControlBtn();
    }

    private void showMarketMenuFragment() {
        // No seller yet (not loaded, or the market has none): there is no menu to show.
        if (sellerEntity == null) {
            return;
        }
        // Rebuilt on each open so it gets the current seller and cart list.
        marketMenuFragment = MarketMenuFragment.newInstance(sellerEntity, cartEntityList);
        ActivityUtils.addFragmentToActivity(getFragmentManager(), marketMenuFragment, R.id.market_frameLayout);
        hideMarketFragmentControlBtn();
    }

    private void hideMarketMenuFragment() {
        ActivityUtils.removeFragmentToActivity(getFragmentManager(), marketMenuFragment, R.id.market_frameLayout);
        showMarketFragmentControlBtn();
    }

    private void showCartMarketFragment() {
        // Rebuilt on each open so it shows the current cart list for this market.
        cartMarketFragment = CartMarketFragment.newInstance(cartEntityList, marketEntity);
        ActivityUtils.addFragmentToActivity(getFragmentManager(), cartMarketFragment, R.id.market_frameLayout);
        hideMarketFragmentControlBtn();
    }

    private void hideCartMarketFragment() {
        ActivityUtils.removeFragmentToActivity(getFragmentManager(), cartMarketFragment, R.id.market_frameLayout);
        showMarketFragmentControlBtn();
    }

    public static MarketFragment newInstance(MarketEntity marketEntity) {
        MarketFragment fragment = new MarketFragment();
        // The market is passed in the fragment arguments through the inherited bundle helper, so
        // it survives recreation.
        fragment.setArguments(getMarketEntityBundle(marketEntity));
        return fragment;
    }

    /**
     * Pages one MarketVideoFragment per entry of the outer videoEntityList.
     */
    public class VideoFragmentAdapter extends FragmentPagerAdapter {
        /** 使用这个才能确保MarketVideoFragment中的方法能被调用 */
        private HashMap<Integer, MarketVideoFragment> marketVideoFragments = new HashMap<>();

        public VideoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter reuses an existing fragment for a position rather than calling
         * getItem again, so existing pages are refreshed directly. For example, with pages 0 to 2
         * created and a new list of five, pages 0 to 2 are refreshed and pages 3 and 4 are built
         * by getItem.
         */
        public void replaceData(ArrayList<VideoEntity> videoEntityList) {
            if (videoEntityList == null) {
                MarketFragment.this.videoEntityList.clear();
                notifyDataSetChanged();
            } else {
                MarketFragment.this.videoEntityList.clear();
                MarketFragment.this.videoEntityList.addAll(videoEntityList);
                notifyDataSetChanged();

                for (int i = 0; i < videoEntityList.size(); i++) {
                    MarketVideoFragment marketVideoFragment = findCreatedFragment(i);
                    if (marketVideoFragment != null) {
                        marketVideoFragment.refreshVideoEntity(videoEntityList.get(i));
                    }
                }
            }
        }

        public MarketVideoFragment findCreatedFragment(int position) {
            // Returns null for a position whose page has not been instantiated yet.
            return marketVideoFragments.get(position);
        }

        /** 记录已创建的Fragment，以便数据更新时刷新 */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held by the manager for this position when there
            // is one, otherwise the one from getItem.
            MarketVideoFragment fragment = (MarketVideoFragment) super.instantiateItem(container, position);
            marketVideoFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes the pager rebuild all pages on
            // notifyDataSetChanged, so a change in list length takes effect.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        @Override
        public MarketVideoFragment getItem(int position) {
            return MarketVideoFragment.getInstance(videoEntityList.get(position));
        }

        @Override
        public int getCount() {
            return videoEntityList.size();
        }
    }
}
