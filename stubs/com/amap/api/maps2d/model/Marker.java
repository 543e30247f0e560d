/*
 * Stand-in for the AMap 2D map SDK's Marker, written for this project: a marker on the map with
 * its position, picture and the object the app attached to it.
 */
package com.amap.api.maps2d.model;

public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
