/*
 * Requests location permission and then takes one low-power location fix through the AMap client.
 * Every outcome reaches the caller's AMapLocationListener, including a refused permission, which
 * arrives as a location with error code 12. startLocation runs requestLocationPermission, and only
 * a grant leads on to startLocationNotCheckPermission. The lazily created singleton keeps one
 * client, its options and one permission-settings dialog. That dialog is replaced whenever it is
 * shown again and cancelled once permission is granted.
 */
package com.tordeza.market.module.comm;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tordeza.library.utils.PermissionsUtils;
import com.tordeza.market.module.comm.dialog.DialogFactory;
import com.tordeza.market.module.comm.dialog.PermissionSettingDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.Arrays;
import java.util.List;

public class LocationHelper {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static LocationHelper locationHelper;

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    private LocationHelper() {

    }

    public static LocationHelper getInstance() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }

        return locationHelper;
    }


    /**
     * Holds at most one settings dialog, so a repeated denial replaces it instead of stacking
     * another, and a later grant can close it.
     */
    PermissionSettingDialog mLocationPermissionSettingDialog;

    private void showLocationPermissionSettingDialog(@NonNull final Fragment fragment) {
        // A detached fragment has no activity to host the dialog, so nothing is shown.
        if (fragment == null || fragment.getActivity() == null)
            return;

        if (mLocationPermissionSettingDialog != null)
            mLocationPermissionSettingDialog.cancel();

        mLocationPermissionSettingDialog = DialogFactory.createLocationPermissionSettingDialog(fragment);
        mLocationPermissionSettingDialog.show();
    }

    /**
     * When permission is already held, onSucceed runs at once on the calling thread with code 3
     * and the full permission list. Otherwise the answer arrives later through the AndPermission
     * callback.
     */
    public void requestLocationPermission(@NonNull final Fragment fragment, final PermissionListener permissionListener){
        if(!AndPermission.hasPermission(fragment.getContext(), PermissionsUtils.RIGHT_LOCATION_PERMISSION)){
            Log.d("高德定位","获取权限的弹出提示。");

            // Code 3 tags this request, and both callbacks ignore results that carry any other
            // code.
            AndPermission.with(fragment)
                    .requestCode(3)
                    .permission(PermissionsUtils.RIGHT_LOCATION_PERMISSION)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            if(requestCode == 3 && permissionListener!=null){
                                permissionListener.onSucceed(requestCode,grantPermissions);

                                // Once permission is granted, a settings dialog left over from an
                                // earlier denial is no longer needed.
                                if(mLocationPermissionSettingDialog!=null){
                                    mLocationPermissionSettingDialog.cancel();
                                }
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            if(requestCode == 3){
                                // The settings dialog opens before the caller hears of the
                                // failure.
                                showLocationPermissionSettingDialog(fragment);

                                if(permissionListener!=null){
                                    permissionListener.onFailed(requestCode, deniedPermissions);
                                }
                            }
                        }
                    }).start();
        } else {
            // Code 3 is passed here as well, so the caller sees the same value on both paths.
            permissionListener.onSucceed(3, Arrays.asList(PermissionsUtils.RIGHT_LOCATION_PERMISSION));
        }
    }

    private void startLocationNotCheckPermission(@NonNull final Fragment fragment, final AMapLocationListener successListener){
        // The client and options are built once and reused; later calls only swap the listener. The
        // client lives on in this singleton, so it takes the application context, not the fragment's.
        if (locationClient == null) {
            //创建定位客户端
            locationClient = new AMapLocationClient(fragment.getContext().getApplicationContext());
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位模式为低功耗模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //开启定位缓存
            locationOption.setLocationCacheEnable(true);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(10000);
            //只定位一次
            locationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
        }

        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // One fix per start: the listener, which holds the fragment, is not kept after it.
                locationClient.unRegisterLocationListener(this);
                // A null result is dropped, and the caller's listener is then never called.
                if(aMapLocation!=null){
                    // Every result reaches the listener, which checks the error code itself; other
                    // errors are also logged and code 12 also opens the settings dialog.
                    if(aMapLocation.getErrorCode()==0){
                        if(successListener!=null)
                            successListener.onLocationChanged(aMapLocation);
                    }else{
                        Log.e("AmapError","location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        if(successListener!=null)
                            successListener.onLocationChanged(aMapLocation);

                        // 12：缺少定位权限
                        if(aMapLocation.getErrorCode()==12){
                            // This is the same dialog that requestLocationPermission shows when a
                            // request is denied.
                            showLocationPermissionSettingDialog(fragment);
                        }
                    }
                }
            }
        });

        //启动定位
        locationClient.startLocation();
    }

    /**
     * @param aMapLocationListener 定位结束后的回调，失败时 errorCode 不为 0
     */
    public void startLocation(@NonNull final Fragment fragment,final AMapLocationListener aMapLocationListener){
        // The fix is started only from the grant callback, so no location is requested without
        // permission.
        requestLocationPermission(fragment, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                startLocationNotCheckPermission(fragment,aMapLocationListener);
            }

            @Override
            public void onFailed(int i, @NonNull List<String> list) {
                // A refusal is reported with code 12, the same code the SDK returns for missing
                // permission, so callers can cover both cases with one check. The settings dialog
                // is already showing by then.
                AMapLocation aMapLocation=new AMapLocation("Location Permission Denied");
                aMapLocation.setErrorCode(12);

                aMapLocationListener.onLocationChanged(aMapLocation);
            }
        });
    }
}
