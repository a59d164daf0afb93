/*
 * Shows the current delivery address and a horizontal list of nearby markets, and finds the user's
 * city with a one-shot AMap location. Address state lives in CustomerApp: the location listener
 * fills its city, coordinates and POI fields and, when no address is set, creates one from the
 * location result; choosing an address through AddressActivity replaces it and asks the server to
 * make it the default. locationList turns that state into the address text and a nearby-market
 * request, and runs on each resume, after an address is chosen and after the first location
 * result; the market response fills the adapter. NearbyActivity calls initLocation again once
 * location permission is granted.
 */
package com.tordeza.market.module.nearby;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.manager.seller.HttpSellerCategory;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.utils.PermissionsUtils;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.databinding.NearbyFragmentBinding;
import com.tordeza.market.manager.nearby.HttpMarketNearby;
import com.tordeza.market.manager.user.HttpUserAddress;
import com.tordeza.market.manager.user.HttpUserAddressSetDefault;
import com.tordeza.market.model.data.source.NearSource;
import com.tordeza.market.module.address.AddressActivity;
import com.tordeza.market.module.order.OrderListActivity;
import com.tordeza.market.module.setting.CustomerSettingFragment;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyFragment extends EventFragment {
    NearbyFragmentBinding fragmentNearbyBinding;

    /**
     * Request code for picking an address; onActivityResult only reads results carrying it.
     */
    public static final int EDIT_ADDRESS = 101;

    /**
     * Added to the activity's container on the first tap and afterwards only shown again, so a
     * single instance is reused.
     */
    CustomerSettingFragment settingDialogFragment;
    NearbyMarketRecyclerViewAdapter nearbyMarketRecyclerViewAdapter;

    /**
     * Model bound to the layout through setNear; each address change sets its text and rebinds it.
     */
    NearSource nearSource = new NearSource();

    /**
     * Recreated by each initLocation call and released in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    protected int getLayout() {
        return R.layout.nearby_fragment;
    }

    @Override
    public void init() {
        // Posted once per init; nothing in this class subscribes to the category response.
        EventBus.getDefault().post(new HttpSellerCategory.RequestEvent());
        fragmentNearbyBinding = NearbyFragmentBinding.bind(getView());
        fragmentNearbyBinding.settingAddressButton.setOnClickListener(settingAddressListener);
        fragmentNearbyBinding.addressLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                // Pick mode: only then does the address list send the chosen address back.
                intent.putExtra(AddressActivity.CHOOSE_ADDRESS, true);
                // Answered in onActivityResult under EDIT_ADDRESS.
                startActivityForResult(intent, EDIT_ADDRESS);
            }
        });
        fragmentNearbyBinding.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OrderListActivity.class));
            }
        });
        fragmentNearbyBinding.nearbySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.getDefault().post(new HttpMarketNearby.RequestEvent());
            }
        });
        fragmentNearbyBinding.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingDialogFragment == null) {
                    settingDialogFragment = new CustomerSettingFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.nearby_frameLayout, settingDialogFragment).commit();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().show(settingDialogFragment).commit();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragmentNearbyBinding.nearbyRecyclerView.setLayoutManager(linearLayoutManager);
        nearbyMarketRecyclerViewAdapter = new NearbyMarketRecyclerViewAdapter(getActivity());
        fragmentNearbyBinding.nearbyRecyclerView.setAdapter(nearbyMarketRecyclerViewAdapter);
        // Without the permission nothing starts here; NearbyActivity requests it and calls
        // initLocation when it is granted.
        if (AndPermission.hasPermission(getActivity(), PermissionsUtils.RIGHT_LOCATION_PERMISSION)) {
            initLocation();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, so the text and the market list follow any address set elsewhere
        // in the meantime.
        locationList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when location was never started, for example when the permission was still missing
        // at init.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    private void getLocationYes(){
        initLocation();
    }

    View.OnClickListener settingAddressListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the address list without pick mode and without waiting for a result, so
            // nothing comes back here; onResume refreshes the text afterwards.
            startActivity(new Intent(getActivity(), AddressActivity.class));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpUserAddress(HttpUserAddress.ResponseEvent responseEvent){
        // The event's content is not read; the text comes from the app-wide address, and a null
        // one leaves the text as it was.
        if (CustomerApp.getInstance().getAddressEntity() != null) {
            nearSource.setAddressText(CustomerApp.getInstance().getAddressEntity().getAddress());
            fragmentNearbyBinding.setNear(nearSource);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpMarketNearEvent(HttpMarketNearby.ResponseEvent responseEvent){
        // Stopped before the success check so a failed refresh also ends the spinner; on failure
        // the adapter keeps its old list.
        fragmentNearbyBinding.nearbySwipeRefreshLayout.setRefreshing(false);
        if (responseEvent.isSuccess()){
            fragmentNearbyBinding.nearbySwipeRefreshLayout.setRefreshing(false);
            if (responseEvent.isSuccess()){
                nearbyMarketRecyclerViewAdapter.setList(responseEvent.getData());
                nearbyMarketRecyclerViewAdapter.notifyDataSetChanged();
            }
            nearbyMarketRecyclerViewAdapter.setList(responseEvent.getData());
            nearbyMarketRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any result for EDIT_ADDRESS with an intent counts, and one
        // without an address under ADDRESS_ENTITY is ignored.
        if (requestCode == EDIT_ADDRESS && data != null) {
            UserAddressEntity addressEntity = (UserAddressEntity) data.getExtras().getSerializable("ADDRESS_ENTITY");
            if (addressEntity != null) {
                CustomerApp.getInstance().setAddressEntity(addressEntity);
                // The id is sent to the server as a string; the local address is set before that
                // response arrives, and locationList then posts a fresh market request.
                EventBus.getDefault().post(new HttpUserAddressSetDefault.RequestEvent(Integer.toString(addressEntity.getId())));
                locationList();
                nearSource.setAddressText(CustomerApp.getInstance().getAddressEntity().getAddress());
                fragmentNearbyBinding.setNear(nearSource);
            }
        }
    }

    private void locationList(){
        // With neither an address nor a city code, the text is blanked and no request is made. A
        // null address with a known city code shows the located POI name from CustomerApp.ADDRESS;
        // otherwise the chosen address is shown. Both of these cases post a market request.
        if (CustomerApp.getInstance().getAddressEntity() == null && CustomerApp.CITY_CODE == null){
            nearSource.setAddressText(null);
            fragmentNearbyBinding.setNear(nearSource);
        }else{
            nearSource.setAddressText(CustomerApp.getInstance().getAddressEntity() == null ? CustomerApp.ADDRESS : CustomerApp.getInstance().getAddressEntity().getAddress());
            fragmentNearbyBinding.setNear(nearSource);
            EventBus.getDefault().post(new HttpMarketNearby.RequestEvent());
        }
    }

    /**
     * This can run from both init and the permission callback; each call destroys the earlier
     * client before building a new one.
     */
    public void initLocation(){
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getActivity());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Success writes the global city, code, coordinates and POI name even when an
                // address is already chosen, but only builds a default address and refreshes when
                // none exists, so a picked address is never replaced here.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        CustomerApp.CITY_NAME = aMapLocation.getCity();
                        CustomerApp.CITY_CODE = aMapLocation.getCityCode();
                        CustomerApp.LONGITUDE = aMapLocation.getLongitude();
                        CustomerApp.LATITUDE = aMapLocation.getLatitude();
                        CustomerApp.ADDRESS = aMapLocation.getPoiName();
                        if (CustomerApp.getInstance().getAddressEntity() == null){
                            UserAddressEntity userAddressEntity = new UserAddressEntity();
                            userAddressEntity.setAddress(aMapLocation.getPoiName());
                            userAddressEntity.setCityCode(aMapLocation.getCityCode());
                            userAddressEntity.setLatitude(aMapLocation.getLatitude());
                            userAddressEntity.setLongitude(aMapLocation.getLongitude());
                            CustomerApp.getInstance().setAddressEntity(userAddressEntity);
                            locationList();
                        }
                    } else {
                        // Errors are only logged; code 12 alone also shows a toast, and nothing
                        // retries.
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        if (aMapLocation.getErrorCode() == 12){
                            Toast.makeText(getActivity(), "缺少定位权限.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Cached locations are allowed, and with once-location set the client reports a single
        // result per start.
        locationOption.setLocationCacheEnable(true);
        locationOption.setInterval(10000);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        // Only coarse location is checked here, apart from the check in init. When it is missing,
        // the request goes through the activity with code 1; its onRequestPermissionsResult calls
        // initLocation again on a grant, which then reaches startLocation.
        int ret = ContextCompat.checkSelfPermission(getActivity(),ACCESS_COARSE_LOCATION);
        if (ret != PackageManager.PERMISSION_GRANTED) {//提示用户开户权限
            String [] permissionList = new String[1];
            permissionList[0] = ACCESS_COARSE_LOCATION;
            ActivityCompat.requestPermissions(getActivity(), permissionList, 1);
            Log.d("高德定位","获取权限的弹出提示。");
        } else {//已经拥有权限
            locationClient.startLocation();
        }
    }
}
