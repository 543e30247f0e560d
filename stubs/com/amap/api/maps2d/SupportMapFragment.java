/*
 * Stand-in for the AMap 2D map SDK's SupportMapFragment, written for this project: a fragment
 * showing the MapView stand-in; its map exists from the time the fragment is attached.
 */
package com.amap.api.maps2d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private MapView mapView;

    public AMap getMap() {
        return mapView().getMap();
    }

    private MapView mapView() {
        if (mapView == null) mapView = new MapView(getActivity());
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = mapView();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        if (mapView != null) mapView.onDestroy();
        super.onDestroy();
    }
}
