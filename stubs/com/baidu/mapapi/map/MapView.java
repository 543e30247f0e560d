/*
 * Stand-in for the Baidu map SDK's MapView, written for this project: a plain view filled with
 * one colour (no tiles, no native map engine) that holds the BaiduMap keeping the map's state.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        setBackgroundColor(Color.rgb(0xE9, 0xE5, 0xDC));
        map = new BaiduMap(this, options == null ? new BaiduMapOptions() : options);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing, where the Baidu view resumes and pauses its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
