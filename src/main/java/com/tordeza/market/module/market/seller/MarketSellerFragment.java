/*
 * Shows a market's sellers as a two-column grid grouped under category headings, next to a
 * vertical list of category shortcuts. init() builds both lists, then posts a request event
 * carrying the market id taken from the fragment arguments. The reply arrives on the main thread
 * in onHttpSellerListEvent, which flattens the seller map into heading and seller rows in the
 * fixed category order. The same categoryEntities list backs the category adapter and receives
 * each heading's row index, so tapping a category scrolls the grid to that heading.
 */
package com.tordeza.market.module.market.seller;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.manager.seller.HttpSellerListCategroy;
import com.tordeza.library.model.db.entity.CategoryEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.market.R;
import com.tordeza.market.model.entity.SellerListAdapterDataEntity;
import com.tordeza.market.model.event.MarketSellerFragmentClickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketSellerFragment extends EventFragment {

    private RecyclerView categoryRecyclerView;
    private RecyclerView sellerListRecyclerView;
    private CategoryAdapter categoryAdapter;
    /**
     * Fixed category list, shared by CategoryAdapter and the response handler, which writes each
     * heading's grid row index into these entries.
     */
    private ArrayList<CategoryEntity> categoryEntities;
    /**
     * Stays null until a successful response with a seller map arrives, so the category click
     * handler checks it before scrolling.
     */
    private SellerListAdapter sellerListAdapter;

    @Override
    protected int getLayout() {
        return R.layout.market_seller_fragment;
    }

    @Override
    public void init() {

        // Any tap on the fragment's root view is posted as a MarketSellerFragmentClickEvent on the
        // default bus.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MarketSellerFragmentClickEvent());
            }
        });

        // category recycler view
        categoryRecyclerView = (RecyclerView) getView().findViewById(R.id.category_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        categoryRecyclerView.addItemDecoration(new MarketSellerCategoryItemDecoration(getContext()));

        // 初始化数据
        categoryEntities = new ArrayList<>(5);
        // The first argument is the category id, matched as a string against the response map's
        // keys; the order of these adds sets the order of sections in the grid.
        categoryEntities.add(new CategoryEntity(6, "水果", R.mipmap.market_fruit));
        categoryEntities.add(new CategoryEntity(1, "蔬菜", R.mipmap.market_vegetables));
        categoryEntities.add(new CategoryEntity(2, "肉蛋", R.mipmap.market_meat));
        categoryEntities.add(new CategoryEntity(5, "水产", R.mipmap.market_seafood));
        categoryEntities.add(new CategoryEntity(7, "粮油", R.mipmap.market_grain));

        categoryAdapter = new CategoryAdapter();
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a loaded, non-empty seller list there is no row to scroll to.
                if (sellerListAdapter != null && sellerListAdapter.getItemCount() > 0) {
                    int positionInSellerList = categoryAdapter.getData().get(position).getPositionInSellerList();
                    scrollToPosition(sellerListRecyclerView, positionInSellerList);
                }
            }
        });

        // 卖家列表
        sellerListRecyclerView = (RecyclerView) getView().findViewById(R.id.seller_list_recyclerView);
        // Two columns; the span lookup below lets heading rows take both.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headings return 2 so they fill a whole row, while sellers return 1 so two sit
                // side by side; this reads sellerListAdapter, which is assigned before the adapter
                // is attached.
                return sellerListAdapter.getItemViewType(position) == SellerListAdapterDataEntity.TYPE.TITLE.ordinal() ? 2 : 1;
            }
        });
        sellerListRecyclerView.setLayoutManager(gridLayoutManager);
        sellerListRecyclerView.addItemDecoration(new SellerItemDecoration(getContext()));

        // 请求网络获得卖家数据
        MarketEntity marketEntity = ((MarketEntity) getArguments().getSerializable("MARKET_ENTITY"));
        // Requires arguments built by getMarketEntityBundle, since the id is read from the
        // "MARKET_ENTITY" entry.
        EventBus.getDefault().post(new HttpSellerListCategroy.RequestEvent(marketEntity.getMarketId()));
    }

    public static MarketSellerFragment newInstance(MarketEntity marketEntity) {
        MarketSellerFragment fragment = new MarketSellerFragment();
        fragment.setArguments(getMarketEntityBundle(marketEntity));
        return fragment;
    }

    /**
     * The key written here must match the one init reads back.
     */
    public static Bundle getMarketEntityBundle(MarketEntity marketEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MARKET_ENTITY", marketEntity);
        return bundle;
    }

    /**
     * Offset 0 puts the target row at the top edge instead of merely bringing it into view; the
     * cast relies on the GridLayoutManager installed in init.
     */
    private void scrollToPosition(RecyclerView mRecyclerView, int position) {
        GridLayoutManager mLinearLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Backed directly by categoryEntities, so positions written into those entries are what
     * getData() returns in the click handler.
     */
    private class CategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

        public CategoryAdapter() {
            super(R.layout.market_seller_category_recycler_item, categoryEntities);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryEntity item) {
            helper.setText(R.id.item_text, item.getName());
            helper.setImageResource(R.id.item_img, item.getIconRes());
        }
    }

    /**
     * Runs on the main thread because it touches views; only a successful response with a non-null
     * seller map replaces the adapter, otherwise the grid is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSellerListEvent(HttpSellerListCategroy.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            ArrayList<SellerListAdapterDataEntity> data = new ArrayList<>();
            Map<String, List<SellerEntity>> sellerEntitiesMap = responseEvent.getData().getSellers();
            if (sellerEntitiesMap != null) {
                // 按照category的顺序加载数据
                for (CategoryEntity categoryEntity : categoryEntities) {
                    // Categories missing from the map get no heading and keep their old stored
                    // position; map keys not among these categories are never shown.
                    if (sellerEntitiesMap.containsKey(String.valueOf(categoryEntity.getId()))) {
                        // title
                        SellerListAdapterDataEntity titleEntity = new SellerListAdapterDataEntity(SellerListAdapterDataEntity.TYPE.TITLE, categoryEntity);
                        // Example: fruit with 3 sellers, then vegetables with 2, gives heading at
                        // row 0, sellers 1 to 3, heading at row 4, sellers 5 and 6; fruit stores 0
                        // and vegetables stores 4.
                        data.add(titleEntity);
                        // 修改的是 categoryAdapter 中的数据项
                        // set position in seller list
                        categoryEntity.setPositionInSellerList(data.indexOf(titleEntity));
                        // content
                        List<SellerEntity> sellerEntities = sellerEntitiesMap.get(String.valueOf(categoryEntity.getId()));
                        for (SellerEntity sellerEntity : sellerEntities) {
                            data.add(new SellerListAdapterDataEntity(SellerListAdapterDataEntity.TYPE.CONTENT, sellerEntity));
                        }
                    }
                }

                // The map is handed to the adapter so the item decoration can find each seller's
                // index within its category.
                sellerListAdapter = new SellerListAdapter(data, sellerEntitiesMap);
                sellerListRecyclerView.setAdapter(sellerListAdapter);
                sellerListRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

}
