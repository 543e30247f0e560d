/*
 * Shows a live map with numbered markers, then swaps it for a still image: 3000 ms after the map
 * loads it requests a screenshot, and the callback destroys the map and shows the bitmap in an
 * ImageView. Clicks on the whole view, throttled, go to an optional listener. The host must
 * forward onCreate and onDestroy, since the embedded map needs those lifecycle calls; isImage
 * tracks which of the two children is currently shown, and onDestroy picks its cleanup from it.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.box.yyej.base.R;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MapImageView extends FrameLayout implements AMap.OnCameraChangeListener, AMap.OnMapScreenShotListener, AMap.OnMapLoadedListener {
    /**
     * False while the live map is shown, true once the screenshot has replaced it.
     */
    private boolean isImage = false;
    private MapView mapView = new MapView(getContext());
    private ImageView imageView = new ImageView(getContext());
    private AMap aMap;
    private LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    /**
     * One builder for the life of the view, so points from several setLatLngBounds calls
     * accumulate into one bounds.
     */
    private LatLngBounds.Builder builder;
    OnMapImageListener listener;
    /**
     * Kept so onDestroy can cancel a screenshot that is still pending.
     */
    private Runnable screenShot;

    public MapImageView(Context context) {
        this(context, null);
    }

    public MapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the first click in each 200 ms window reaches the listener, which filters out
        // double taps.
        RxView.clicks(this).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onMapImage();
                }
            }
        });
        mapView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mapView);
        aMap = mapView.getMap();
        builder = new LatLngBounds.Builder();
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(2);
        // Starting zoom; setLatLngBounds later overrides it with a camera that fits the points.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
    }

    /**
     * Must be forwarded from the host's onCreate before the map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Null or empty lists change nothing; otherwise markers are numbered from 1 in list order, so
     * three points give markers 1, 2 and 3, and the camera fits all included points with a scaled
     * margin of 20 design units.
     */
    public void setLatLngBounds(List<LatLng> latLngs) {
        if (latLngs == null || latLngs.isEmpty())
            return;
        int i = 1;
        for (LatLng l : latLngs) {
            builder.include(l);
            addMark(i++, l);
        }
        LatLngBounds bounds = builder.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, AutoUtils.getPercentWidthSize(20)));
    }

    /**
     * The marker icon is built from an inflated TextView showing the number, turned into a bitmap
     * descriptor.
     */
    private void addMark(int i, LatLng latLng) {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.view_map_markey, null);
        textView.setText(i + "");
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(textView));
        aMap.addMarker(markerOptions);
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // Runs while isImage is still false, so it destroys the map view; setting isImage
        // afterwards makes later onDestroy calls clear only the bitmap.
        onDestroy();
        removeAllViews();
        addView(imageView);
        isImage = true;
    }

    /**
     * Safe to call before the map loads: removing a null or finished runnable has no effect, and
     * then the map is destroyed.
     */
    public void onDestroy() {
        removeCallbacks(screenShot);
        if (!isImage)
            mapView.onDestroy();
        else
            imageView.setImageDrawable(null);
    }

    @Override
    public void onMapLoaded() {
        // The screenshot is requested 3000 ms after the map reports it has loaded, unless
        // onDestroy comes first.
        postDelayed(screenShot = new Runnable() {
            @Override
            public void run() {
                // The bitmap comes back through onMapScreenShot, which this view implements.
                aMap.getMapScreenShot(MapImageView.this);
            }
        }, 3000);
    }

    public void setOnMapImageListener(OnMapImageListener l) {
        listener = l;
    }

    public interface OnMapImageListener {
        void onMapImage();
    }
}
