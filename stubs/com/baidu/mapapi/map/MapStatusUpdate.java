/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate, written for this project: a change of centre
 * or zoom (null keeps the current one).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
