/*
 * Stand-in for the Baidu map SDK's UiSettings, written for this project: whether gestures move
 * the map.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    /**
     * Only stored, since no gesture moves this map anyway.
     */
    boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
