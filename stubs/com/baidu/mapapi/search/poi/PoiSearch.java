/*
 * Stand-in for the Baidu search SDK's PoiSearch, written for this project: no Baidu server. A
 * city search looks up the keyword in the sample places of StandInPlaces within that city (one
 * page of 10) and answers the listener on the main looper; an empty keyword is refused.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null || option.keyword.trim().isEmpty()) return false;
        final List<PoiInfo> found = new ArrayList<>();
        for (StandInPlaces.Place p : StandInPlaces.search(option.keyword, null, option.city, null, 0)) {
            if (found.size() == PAGE_CAPACITY) break;
            PoiInfo info = new PoiInfo();
            info.name = p.name;
            info.address = p.district + p.streetAddress();
            info.city = p.city;
            info.location = new LatLng(p.latitude, p.longitude);
            found.add(info);
        }
        // When the keyword matches no place, the listener still gets a PoiResult holding an empty
        // list, and this stub sets no error code, whereas Baidu's SDK marks such a result with the
        // error RESULT_NOT_FOUND.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(new PoiResult(found));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
