/*
 * Stand-in for the Baidu map SDK's MarkerOptions, written for this project: position, picture,
 * stacking order and title of a marker to add.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    int zIndex;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    @Override
    Overlay toOverlay(BaiduMap map) {
        if (position == null) throw new IllegalStateException("marker needs a position");
        if (icon == null) throw new IllegalStateException("marker needs an icon");
        return new Marker(position, icon, zIndex, title);
    }
}
