/*
 * Stand-in for the Baidu map SDK's Marker, written for this project: a marker on the map with
 * its position, picture, stacking order and title.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Position and icon are fixed, while the Baidu Marker can change them through setters.
 */
public class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final int zIndex;
    private final String title;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex, String title) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
