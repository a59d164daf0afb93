/*
 * Shows sellers grouped by category in a vertical RecyclerView. setList sorts the sellers by
 * category id and rebuilds one shared list of CategoryEntity headers, each followed by
 * SellerListItemSource rows that hold up to two sellers. The adapter holds that same list instance
 * and renders headers with TypeViewHolder (view type 1) and rows with ContentViewHolder. The
 * holders tag each name view with its entity, and onClick uses that tag to open a seller's detail
 * through the presenter. Because the list is filled in place, setList works whether it runs before
 * or after init.
 */
package com.tordeza.library.module.seller.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordeza.library.R;
import com.tordeza.library.base.BaseFragment;
import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.model.data.source.SellerListItemSource;
import com.tordeza.library.model.db.dao.CategoryDaoImpl;
import com.tordeza.library.model.db.entity.CategoryEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.module.seller.SellerContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SellerListFragment extends BaseFragment implements SellerContract.FragmentView, View.OnClickListener {

    SellerContract.SellerPresenter sellerPresenter;
    MarketEntity marketEntity;
    View seller_list_view;
    RecyclerViewAdapter recyclerViewAdapter;
    RecyclerView seller_list_recyclerView;


    /**
     * A raw list of mixed headers and rows, shared with the adapter by reference.
     */
    List list = new ArrayList();

    @Override
    protected int getLayout() {
        return R.layout.seller_list_fragment;
    }

    @Override
    public void init() {
        seller_list_view = getView().findViewById(R.id.seller_list_view);
        seller_list_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the list area asks the presenter for the detail view with no seller.
                sellerPresenter.showSellerDetail(null);
            }
        });

        seller_list_recyclerView = (RecyclerView) getView().findViewById(R.id.seller_list_recyclerView);
        recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), this);
        // The adapter keeps this exact instance, so later setList calls change what it displays.
        recyclerViewAdapter.setList(list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        seller_list_recyclerView.setLayoutManager(linearLayoutManager);
        seller_list_recyclerView.setAdapter(recyclerViewAdapter);
    }

    public void setList(List<SellerEntity> sellerList) {
        // A null argument counts as empty, which clears the displayed list.
        if (sellerList == null) sellerList = new ArrayList<>();
        // The caller's list is sorted in place, and grouping below depends on the sort placing
        // sellers of one category next to each other.
        Collections.sort(sellerList, new Comparator<SellerEntity>() {
            @Override
            public int compare(SellerEntity o1, SellerEntity o2) {
                return o1.getCategoryId() - o2.getCategoryId();
            }
        });
        // The list is refilled in place so the adapter reference stays valid; an adapter already
        // set up is told the data changed at the end.
        list.clear();
        CategoryEntity type = null;
        // This first row is never filled, since the first seller always has a null type and gets a
        // fresh header and row.
        SellerListItemSource listItem = new SellerListItemSource();
        for (SellerEntity sellerEntity : sellerList) {
            try {

                // A new header starts whenever the category id changes; e.g. sellers a,b,c in
                // category 1 and d in category 2 give [cat1, row(a,b), row(c,-), cat2, row(d,-)].
                if (type == null || type.getId() != sellerEntity.getCategoryId()) {
                    type = CategoryDaoImpl.getInstance().findById(sellerEntity.getCategoryId());
                    list.add(type);
                    listItem = new SellerListItemSource();
                    list.add(listItem);
                }

                //看是否添加完毕，如果添加完毕新建一个item到list
                if (listItem.getSellerEntity() != null && listItem.getSellerEntity1() != null) {
                    listItem = new SellerListItemSource();
                    list.add(listItem);
                }
                //单元格填充
                if (listItem.getSellerEntity() == null) {
                    listItem.setSellerEntity(sellerEntity);
                }
                else {
                    listItem.setSellerEntity1(sellerEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Before init there is no adapter yet, and init later hands it the already filled list.
        if (recyclerViewAdapter != null) recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSellerPresenter(SellerContract.SellerPresenter presenter) {
        sellerPresenter = presenter;
    }

    public void setMarketEntity(MarketEntity marketEntity) {
        this.marketEntity = marketEntity;
    }

    @Override
    public void onClick(View v) {
        // The tag set by a view holder decides the action: a seller opens its detail, and a
        // category header leads to no presenter call.
        if (v.getTag() instanceof SellerEntity) {
            SellerEntity sellerEntity = (SellerEntity) v.getTag();
            sellerPresenter.showSellerDetail(sellerEntity);
        }
        else if (v.getTag() instanceof CategoryEntity) {
            CategoryEntity type = (CategoryEntity) v.getTag();
        }
    }

    /**
     * Binds a category header: its name is shown and the entity is tagged on the view for onClick.
     */
    static class TypeViewHolder extends BaseRecyclerViewHolder<CategoryEntity>
    {
        public static final int LAYOUT = R.layout.seller_list_type_recycler_item;

        TextView name_textView;



        public TypeViewHolder(View itemView) {
            super(itemView);
            name_textView = (TextView) itemView.findViewById(R.id.name_textView);
        }

        @Override
        public void onBindView(CategoryEntity itemEntity, View.OnClickListener onClickListener) {
            super.onBindView(itemEntity, onClickListener);
            name_textView.setText(itemEntity.getName());
            name_textView.setTag(itemEntity);
            name_textView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Binds a row of up to two sellers, one per name view, each tagged with its seller for
     * onClick.
     */
    static class ContentViewHolder extends BaseRecyclerViewHolder<SellerListItemSource>
    {
        public static final int LAYOUT = R.layout.seller_list_recycler_item;

        TextView name_textView;
        TextView name1_textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            name_textView = (TextView) itemView.findViewById(R.id.name_textView);
            name1_textView = (TextView) itemView.findViewById(R.id.name1_textView);
        }

        @Override
        public void onBindView(SellerListItemSource listItem, View.OnClickListener onClickListener) {
            super.onBindView(listItem, onClickListener);
            // Both branches set visibility, so a recycled view that held two sellers hides its
            // unused cell when it shows a row with one.
            if (listItem != null && listItem.getSellerEntity() != null) {
                name_textView.setVisibility(View.VISIBLE);
                name_textView.setText(listItem.getSellerEntity().getName());
                name_textView.setTag(listItem.getSellerEntity());
                name_textView.setOnClickListener(onClickListener);
            }
            else {
                name_textView.setVisibility(View.GONE);
            }

            if (listItem != null && listItem.getSellerEntity1() != null) {
                name1_textView.setVisibility(View.VISIBLE);
                name1_textView.setText(listItem.getSellerEntity1().getName());
                name1_textView.setTag(listItem.getSellerEntity1());
                name1_textView.setOnClickListener(onClickListener);
            }
            else {
                name1_textView.setVisibility(View.GONE);
            }
        }
    }

    static class RecyclerViewAdapter extends BaseRecyclerAdapter<BaseRecyclerViewHolder> {

        View.OnClickListener onClickListener;
        List list = new ArrayList();

        Context mContext;

        public RecyclerViewAdapter(Context mContext, View.OnClickListener onClickListener) {
            this.mContext = mContext;
            this.onClickListener = onClickListener;
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 matches what getItemViewType returns for a CategoryEntity.
            if (viewType == 1) {
                return new TypeViewHolder(LayoutInflater.from(mContext).inflate(TypeViewHolder.LAYOUT, parent, false));
            }
            else {
                return new ContentViewHolder(LayoutInflater.from(mContext).inflate(ContentViewHolder.LAYOUT, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
            holder.onBindView(list.get(position), onClickListener);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a CategoryEntity is treated as a two-seller row.
            return list.get(position) instanceof CategoryEntity? 1 : 0;
        }

        public void setList(List list) {
            // The given list is kept by reference, not copied, and null is replaced with an empty
            // list.
            this.list = list != null? list : new ArrayList();
        }
    }
}
