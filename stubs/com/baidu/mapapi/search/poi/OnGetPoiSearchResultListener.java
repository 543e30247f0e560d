/*
 * Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener, written for this project:
 * receives the answers of the PoiSearch stand-in.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
