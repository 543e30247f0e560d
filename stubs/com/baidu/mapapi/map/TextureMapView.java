/*
 * Stand-in for the Baidu map SDK's TextureMapView, written for this project: the same plain
 * one-colour map view as the MapView stand-in.
 */
package com.baidu.mapapi.map;

import android.content.Context;

/**
 * A plain View, not drawn through a TextureView as the Baidu one is.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context, BaiduMapOptions options) {
        super(context, options);
    }
}
