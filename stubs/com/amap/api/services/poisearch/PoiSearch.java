/*
 * Stand-in for the AMap search SDK's PoiSearch, written for this project: no AMap server. It
 * searches the sample places of StandInPlaces by keyword, category and city, or around a point
 * within a radius (nearest first), at most one page of 20, and answers the listener on the main
 * looper with code 1000 (AMapException.CODE_AMAP_SUCCESS).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_SIZE = 20;

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here, whereas the real PoiSearch uses it to reach the AMap service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports success here; the real search reports an error code when the
                // request fails.
                if (listener != null) listener.onPoiSearched(search(q, b), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static PoiResult search(Query q, SearchBound b) {
        double[] center = b == null ? null : new double[]{b.center.getLatitude(), b.center.getLongitude()};
        List<StandInPlaces.Place> places = StandInPlaces.search(q.keyword, q.category, q.city, center,
                b == null ? 0 : b.radius);
        ArrayList<PoiItem> items = new ArrayList<>();
        for (StandInPlaces.Place p : places.subList(0, Math.min(PAGE_SIZE, places.size()))) {
            PoiItem item = new PoiItem(p.name, new LatLonPoint(p.latitude, p.longitude), p.name, p.streetAddress());
            item.setProvinceName(p.province);
            item.setCityName(p.city);
            item.setAdName(p.district);
            items.add(item);
        }
        return new PoiResult(items);
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
