/*
 * Lets the user pick a market and hands it back to the calling activity. init binds the view and
 * wires back, which finishes without a result. It wires search, which runs with the edit text and
 * then hides the keyboard, and it calls search("") to load the nearby list first. search posts
 * either a nearby request or a keyword request; both answers end in showMarkets, which replaces
 * the adapter's list. The fragment is the click listener for every row: a tap reads the
 * MarketEntity from the row tag, sets it as an OK result and finishes the activity.
 */
package com.tordeza.market.module.switchmaket;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.utils.SoftInputUtil;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.databinding.SwitchMarketFragmentBinding;
import com.tordeza.market.databinding.SwitchMarketRecyclerItemBinding;
import com.tordeza.market.manager.market.HttpMarketNearby;
import com.tordeza.market.manager.market.HttpMarketSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the markets near the user's position, nearest first, or those matching a keyword, and
 * returns the tapped one to the calling activity under "MARKET_ENTITY" with RESULT_OK.
 */
public class SwitchMarketFragment extends EventFragment implements View.OnClickListener {

    /**
     * Bound in init; showMarkets needs it for the empty text, so responses must arrive after init.
     */
    SwitchMarketFragmentBinding switchMarketFragmentBinding;
    /**
     * Created in init with this fragment, which serves as both its source of a context and its row
     * click listener.
     */
    RecyclerViewAdapter recyclerViewAdapter;

    @Override
    protected int getLayout() {
        return R.layout.switch_market_fragment;
    }

    @Override
    public void init() {
        switchMarketFragmentBinding = SwitchMarketFragmentBinding.bind(getView());

        switchMarketFragmentBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is made here, so the caller gets RESULT_CANCELED and no market.
                getActivity().finish();
            }
        });

        switchMarketFragmentBinding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed on; search does the trimming and picks the request type.
                search(switchMarketFragmentBinding.searchEditText.getText().toString());
                SoftInputUtil.hideKeyBoard(getActivity(), switchMarketFragmentBinding.searchEditText.getWindowToken());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        switchMarketFragmentBinding.marketRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter keeps this fragment so that each ViewHolder can use it as the row click
        // listener.
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        switchMarketFragmentBinding.marketRecyclerView.setAdapter(recyclerViewAdapter);

        // An empty keyword on start loads the nearby markets before the user types anything.
        search("");
    }

    /**
     * An empty keyword lists the markets near the position home located; any other keyword
     * searches the markets by name. Both answers come back sorted by distance.
     */
    public void search(String keyWord) {
        // Whitespace-only input counts as empty, so "   " lists nearby markets instead of
        // searching.
        if ("".equals(keyWord.trim())) {
            // CustomerApp.CITY_CODE is used only when no address entity is set; otherwise the
            // address's city code wins.
            String cityCode = CustomerApp.CITY_CODE;
            if (CustomerApp.getInstance().getAddressEntity() != null) {
                cityCode = CustomerApp.getInstance().getAddressEntity().getCityCode();
            }
            EventBus.getDefault().post(new HttpMarketNearby.RequestEvent(cityCode));
        } else {
            // The keyword is sent trimmed, so " fresh " searches for "fresh".
            EventBus.getDefault().post(new HttpMarketSearch.RequestEvent(keyWord.trim()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpMarketNearby(HttpMarketNearby.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            // Failed nearby or search responses leave the current list and empty text unchanged.
            showMarkets(responseEvent.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpMarketSearch(HttpMarketSearch.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            showMarkets(responseEvent.getData());
        }
    }

    /**
     * Replaces the whole list; with no market found the list empties and the empty tip shows.
     */
    private void showMarkets(List<MarketEntity> list) {
        recyclerViewAdapter.setList(list);
        // Uses the same list the adapter now holds, so the tip and the row count always agree.
        switchMarketFragmentBinding.emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The tag is the MarketEntity that the ViewHolder set on the row while binding it.
        intent.putExtra(SwitchMarketActivity.MARKET_ENTITY, (MarketEntity) v.getTag());
        // The result is set before finish so it reaches the caller's onActivityResult.
        getActivity().setResult(FragmentActivity.RESULT_OK, intent);
        getActivity().finish();
    }

    public static class RecyclerViewAdapter extends BaseRecyclerAdapter<ViewHolder> {

        /**
         * Starts empty so the list shows nothing until the first response arrives.
         */
        List<MarketEntity> list = new ArrayList<>();

        SwitchMarketFragment switchMarketFragment;

        public RecyclerViewAdapter(SwitchMarketFragment switchMarketFragment) {
            this.switchMarketFragment = switchMarketFragment;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the fragment's activity and no parent; the RecyclerView attaches the
            // row itself.
            return new ViewHolder(View.inflate(switchMarketFragment.getActivity(), ViewHolder.LAYOUT, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every row gets the fragment as its listener, so all taps end in
            // SwitchMarketFragment.onClick.
            holder.onBindView(list.get(position), switchMarketFragment);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<MarketEntity> list) {
            // The given list is kept by reference, not copied; changing it later without notifying
            // would put the rows out of step.
            this.list = list;
            this.notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<MarketEntity> {
        static int LAYOUT = R.layout.switch_market_recycler_item;
        SwitchMarketRecyclerItemBinding switchMarketRecyclerItemBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            switchMarketRecyclerItemBinding = SwitchMarketRecyclerItemBinding.bind(itemView);
        }

        @Override
        public void onBindView(MarketEntity marketEntity, View.OnClickListener onClickListener) {
            super.onBindView(marketEntity, onClickListener);
            switchMarketRecyclerItemBinding.marketNameTextView.setText(marketEntity.getName());
            // Below 1000 the distance shows in metres, otherwise in kilometres, for example 1534
            // becomes 1.534公里.
            int distance = marketEntity.getDistance();
            // Exactly 999 shows as 999米, and exactly 1000 shows as 1.0公里, because the float
            // division prints at least one decimal.
            switchMarketRecyclerItemBinding.marketDistanceTextView.setText(distance < 1000 ? distance + "米" : (float) distance / 1000 + "公里");
            // onClick casts this tag back, so the tag must stay a MarketEntity.
            itemView.setTag(marketEntity);
            itemView.setOnClickListener(onClickListener);
        }
    }
}
