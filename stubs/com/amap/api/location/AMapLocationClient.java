/*
 * Stand-in for the AMap location SDK's AMapLocationClient, written for this project: no GPS and
 * no AMap server. Once started it reports the device position of StandInPlaces (system property
 * "yyej.location") to its listener on the main looper, at once and then every 2 s until stopped,
 * as the SDK does by default; the street comes from the nearest listed place. Without a location
 * permission it reports error 12 instead.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

public class AMapLocationClient {
    /**
     * The period is fixed in this stub; the SDK takes it, and whether to locate only once, from
     * the AMapLocationClientOption.
     */
    private static final long INTERVAL = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = locateNow();
            if (listener != null) listener.onLocationChanged(location);
            if (started) handler.postDelayed(this, INTERVAL);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locateNow() {
        AMapLocation location = new AMapLocation("lbs");
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.setErrorCode(12);
            location.setErrorInfo("缺少定位权限");
            return location;
        }
        StandInPlaces.Position position = StandInPlaces.currentPosition();
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        location.setTime(System.currentTimeMillis());
        if (option.needAddress) {
            StandInPlaces.Place place = StandInPlaces.nearest(position.latitude, position.longitude, 1000);
            if (place != null) {
                location.setStreet(place.street);
                location.setStreetNum(place.number);
            }
        }
        return location;
    }
}
