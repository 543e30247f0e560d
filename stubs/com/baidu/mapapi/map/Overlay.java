/*
 * Stand-in for the Baidu map SDK's Overlay, written for this project: something drawn on the map,
 * kept in its BaiduMap's list until removed.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
