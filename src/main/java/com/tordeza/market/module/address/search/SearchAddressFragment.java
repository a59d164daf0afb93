/*
 * Lets the user pick an address from point-of-interest search results and returns it to the
 * activity that opened the screen. Typing or pressing search runs a keyword search in the current
 * city. An empty keyword, which is also the first search once location permission is granted,
 * instead lists places of a fixed category near the located position. Results reach onPoiSearched
 * asynchronously, become SearchAddressItemSource rows and go to RecyclerViewAdapter. Tapping a row
 * makes the fragment's onClick store that row's item as the "ADDRESS_SOURCE" result before the
 * activity finishes. The query field links each reply to the latest request.
 */
package com.tordeza.market.module.address.search;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tordeza.library.base.BaseFragment;
import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.utils.LogUtil;
import com.tordeza.library.utils.SoftInputUtil;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.databinding.SearchAddressFragmentBinding;
import com.tordeza.market.databinding.SearchAddressRecyclerItemBinding;
import com.tordeza.market.manager.user.HttpUserAddress;
import com.tordeza.market.model.data.source.SearchAddressItemSource;
import com.tordeza.market.model.data.source.SearchAddressSource;
import com.tordeza.market.module.comm.LocationHelper;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressFragment extends BaseFragment implements SearchAddressContract.View, PoiSearch.OnPoiSearchListener, View.OnClickListener {

    SearchAddressFragmentBinding searchAddressFragmentBinding;
    /**
     * Bound to the layout and set to each accepted PoiResult before its rows are built.
     */
    SearchAddressSource searchAddressSource;
    SearchAddressContract.Presenter presenter;
    RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Query most recently sent. Each poiSearch call overwrites it, and onPoiSearched drops any
     * result whose query is not equal to it, so a late reply to an earlier keystroke cannot
     * replace newer rows.
     */
    PoiSearch.Query query;



    @Override
    protected int getLayout() {
        return R.layout.search_address_fragment;
    }

    @Override
    public void init() {

        searchAddressSource = new SearchAddressSource();
        presenter = new SearchAddressPresenter(this);
        presenter.start();

        // The binding is made from getView(), so init must run after the fragment's view exists.
        searchAddressFragmentBinding = SearchAddressFragmentBinding.bind(getView());
        searchAddressFragmentBinding.setSearchAddressSource(searchAddressSource);

        searchAddressFragmentBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        searchAddressFragmentBinding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the search for the current text, then hides the soft keyboard using the
                // edit text's window token.
                poiSearch(searchAddressFragmentBinding.searchEditText.getText().toString());
                SoftInputUtil.hideKeyBoard(getActivity(),searchAddressFragmentBinding.searchEditText.getWindowToken());
            }
        });

        searchAddressFragmentBinding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit starts a new search. Deleting all the text gives an empty keyword,
                // which switches poiSearch back to the nearby category search.
                poiSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchAddressFragmentBinding.addressRecyclerView.setLayoutManager(linearLayoutManager);

        // The fragment itself is handed to the adapter as the row click listener, so row taps
        // arrive in onClick below. The adapter is in place before the permission request because a
        // granted permission starts a search whose results go to it.
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        searchAddressFragmentBinding.addressRecyclerView.setAdapter(recyclerViewAdapter);

        // When permission is granted, an empty-keyword search lists nearby places. If it is
        // denied, nothing is searched until the user types.
        LocationHelper.getInstance().requestLocationPermission(this, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                poiSearch("");
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }
        });
    }

    /**
     * A non-empty keyword searches the whole city code. An empty or null keyword searches the
     * category "商务住宅" within 1000 m of the located position. Both ask only for the first
     * page of 30.
     */
    public void poiSearch(String keyword){
        // Home's location keeps its fix as the app's address entity; the statics are the fallback.
        UserAddressEntity located = CustomerApp.getInstance().getAddressEntity();
        String cityCode = located == null ? CustomerApp.CITY_CODE : located.getCityCode();
        // Null and "" take the same branch, so only text with at least one character gives a
        // keyword search.
        if(keyword != null && !"".equals(keyword)){
            // The category is empty here, so the keyword alone picks places anywhere within the
            // city code.
            query = new PoiSearch.Query(keyword, "", cityCode);
            query.setPageSize(30);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(getActivity(),query);
            poiSearch.setOnPoiSearchListener(this);
            // Returns at once; the result comes back later through onPoiSearched on this fragment.
            poiSearch.searchPOIAsyn();
        }else{
            query = new PoiSearch.Query(keyword, "商务住宅",  cityCode);
            query.setPageSize(30);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(getActivity(),query);
            poiSearch.setOnPoiSearchListener(this);
            // The centre is the address entity's position, or CustomerApp.LATITUDE and LONGITUDE
            // when there is none. Latitude comes first for LatLonPoint.
            poiSearch.setBound(new PoiSearch.SearchBound(located == null ? new LatLonPoint(CustomerApp.LATITUDE, CustomerApp.LONGITUDE)
                    : new LatLonPoint(located.getLatitude(), located.getLongitude()), 1000));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onList(HttpUserAddress.ResponseEvent responseEvent) {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void dismissProgress() {

    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        // Only code 1000 with a non-null result and query is handled. Any other outcome leaves the
        // rows already shown unchanged.
        if(rCode == 1000){
            if(poiResult != null && poiResult.getQuery() != null){
                // Skips replies to queries that a newer poiSearch call has already replaced.
                if(poiResult.getQuery().equals(query)){
                    searchAddressSource.setPoiResult(poiResult);
                    List<PoiItem> poiItems = searchAddressSource.getPoiResult().getPois();

                    LogUtil.d("poiItems:" + poiItems.size());

                    List<SearchAddressItemSource> itemSourceList = new ArrayList<>();
                    for(PoiItem poiItem : poiItems){
                        SearchAddressItemSource itemSource = new SearchAddressItemSource();
                        // The displayed address is the province, area name, business area and
                        // snippet joined with no separator.
                        itemSource.setAddress(poiItem.getProvinceName() + poiItem.getAdName() + poiItem.getBusinessArea() + poiItem.getSnippet());
                        itemSource.setTitle(poiItem.getTitle());
                        itemSource.setCityCode(poiItem.getCityCode());
                        itemSource.setLatitude(poiItem.getLatLonPoint().getLatitude());
                        itemSource.setLongitude(poiItem.getLatLonPoint().getLongitude());
                        itemSourceList.add(itemSource);
                    }
                    // Replaces the whole list, so the rows always show only the latest accepted
                    // search, at most one page of 30.
                    recyclerViewAdapter.setList(itemSourceList);
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Holds the rows of the latest accepted search. The list starts empty, so getItemCount is 0
     * until a result arrives.
     */
    public static class RecyclerViewAdapter extends BaseRecyclerAdapter<ViewHolder>{

        List<SearchAddressItemSource> list = new ArrayList<>();

        SearchAddressFragment addressFragment;

        public RecyclerViewAdapter(SearchAddressFragment addressFragment) {
            this.addressFragment = addressFragment;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates through the fragment's activity with no parent, so rows can only be created
            // while the fragment is attached.
            return new ViewHolder(View.inflate(addressFragment.getActivity(),ViewHolder.LAYOUT,null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Passes the fragment as the click listener along with the row's item.
            holder.onBindView(list.get(position),addressFragment);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setList(List<SearchAddressItemSource> list){
            this.list = list;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The tag is the row's item, set in ViewHolder.onBindView. The result therefore carries
        // the tapped row's title, address, city code and coordinates.
        intent.putExtra("ADDRESS_SOURCE",(SearchAddressItemSource)v.getTag());
        getActivity().setResult(FragmentActivity.RESULT_OK,intent);
        getActivity().finish();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<SearchAddressItemSource>{
        /**
         * Layout inflated for every row by RecyclerViewAdapter.onCreateViewHolder.
         */
        static int LAYOUT = R.layout.search_address_recycler_item;
        SearchAddressRecyclerItemBinding addressRecyclerItemBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            addressRecyclerItemBinding = SearchAddressRecyclerItemBinding.bind(itemView);
        }

        @Override
        public void onBindView(SearchAddressItemSource poiItem, View.OnClickListener onClickListener) {
            super.onBindView(poiItem, onClickListener);
            addressRecyclerItemBinding.setPoiItem(poiItem);
            // The fragment's onClick reads this tag to know which item was tapped. Because it is
            // reset on each bind, a recycled view reports its current item.
            itemView.setTag(poiItem);
            itemView.setOnClickListener(onClickListener);
        }
    }
}
