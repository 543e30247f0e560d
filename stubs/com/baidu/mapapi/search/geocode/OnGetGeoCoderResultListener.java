/*
 * Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener, written for this project:
 * receives the answers of the GeoCoder stand-in.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
