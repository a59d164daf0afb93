// Stand-in for the AMap location SDK AMapLocationClient (com.amap.api.location): reports the newest location Android's LocationManager holds (gps or network), named with the city and nearest place of the stand-in place list.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_LOCATION = 13;
    /**
     * A place farther than this from the fix is not taken as its POI name.
     */
    private static final float POI_RADIUS = 1000;

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Ignored: mode, cache, interval and once-location change nothing in this stub.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * The client is done with: a fix still on its way is not handed over.
     */
    public void onDestroy() {
        listener = null;
    }

    /**
     * One fix per call (every caller asks for a single fix), handed to the listener later on the
     * main looper.
     */
    public void startLocation() {
        // Only one fix is posted per call. AMap's client, unless set to locate once, keeps
        // reporting at its interval until stopped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return failure(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                newest = last;
            }
        }
        if (newest == null) {
            return failure(ERROR_NO_LOCATION, "定位失败，没有可用的GPS或网络定位结果");
        }

        AMapLocation location = new AMapLocation(newest.getProvider());
        location.set(newest);
        StandInPlaces.City city = StandInPlaces.cityAt(location.getLatitude(), location.getLongitude());
        if (city != null) {
            location.setCity(city.name);
            location.setCityCode(city.cityCode);
        }
        float nearest = POI_RADIUS;
        for (PoiItem poi : StandInPlaces.getPois()) {
            float distance = StandInPlaces.distance(location.getLatitude(), location.getLongitude(),
                    poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            if (distance <= nearest) {
                nearest = distance;
                location.setPoiName(poi.getTitle());
            }
        }
        return location;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(errorCode);
        location.setErrorInfo(errorInfo);
        return location;
    }
}
