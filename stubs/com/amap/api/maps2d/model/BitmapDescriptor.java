/*
 * Stand-in for the AMap 2D map SDK's BitmapDescriptor, written for this project: a marker's
 * picture, a drawable resource or a bitmap.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resId;
    final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }
}
