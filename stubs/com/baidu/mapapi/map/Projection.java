/*
 * Stand-in for the Baidu map SDK's Projection, written for this project: turns map points into
 * pixels of the map view and back (Web Mercator, 256 px tiles, around the current centre and zoom).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = worldSize();
        int x = (int) Math.round(width / 2.0 + (mercatorX(latLng.longitude) - mercatorX(status.target.longitude)) * scale);
        int y = (int) Math.round(height / 2.0 + (mercatorY(latLng.latitude) - mercatorY(status.target.latitude)) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = worldSize();
        double mx = mercatorX(status.target.longitude) + (point.x - width / 2.0) / scale;
        double my = mercatorY(status.target.latitude) + (point.y - height / 2.0) / scale;
        double longitude = mx * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }

    private double worldSize() {
        return 256 * Math.pow(2, status.zoom);
    }

    /** 0..1 from west to east */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 0..1 from north to south */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
