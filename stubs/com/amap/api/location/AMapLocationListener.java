/*
 * Stand-in for the AMap location SDK's AMapLocationListener, written for this project: receives
 * the fixes of the AMapLocationClient stand-in.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
