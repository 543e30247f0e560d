/*
 * Stand-in for the Baidu location SDK's LocationClient, written for this project: no GPS and no
 * Baidu server. Once started it reports the device position of StandInPlaces (system property
 * "yyej.location") to its listeners on the main looper, at once and then every scan span until
 * stopped (a span under 1000 ms gives one fix). Without a location permission the fixes carry no
 * position and no address.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationClientOption option;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = locateNow();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context;
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locateNow() {
        BDLocation location = new BDLocation();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the fix comes back empty, with zero coordinates and no error,
            // where the Baidu client reports the failure.
            return location;
        }
        StandInPlaces.Position position = StandInPlaces.currentPosition();
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        location.setRadius(30);
        if ("all".equals(option.addrType)) {
            location.setCity(position.city);
            location.setAddrStr(position.address);
        }
        return location;
    }
}
