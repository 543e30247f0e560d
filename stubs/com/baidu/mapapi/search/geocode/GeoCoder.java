/*
 * Stand-in for the Baidu search SDK's GeoCoder, written for this project: no Baidu server. The
 * address of a point is that of the nearest sample place of StandInPlaces: its street and number
 * when it lies within 1000 m, else only its province, city and district. The answer reaches the
 * listener on the main looper.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        // The nearest sample place is taken however far away it is, and no error is given, while
        // the Baidu geocoder asks its server and can report no result.
        StandInPlaces.Place place = StandInPlaces.nearest(option.location.latitude, option.location.longitude, Double.MAX_VALUE);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = place.province;
        detail.city = place.city;
        detail.district = place.district;
        String address = (place.province.equals(place.city) ? "" : place.province) + place.city + place.district;
        if (StandInPlaces.distance(option.location.latitude, option.location.longitude, place.latitude, place.longitude) <= 1000) {
            detail.street = place.street;
            detail.streetNumber = place.number;
            address = place.fullAddress();
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address, detail);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
