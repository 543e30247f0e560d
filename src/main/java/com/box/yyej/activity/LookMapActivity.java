/*
 * Shows the sites passed in the intent as labelled markers on a map, highlights one of them and
 * shows its address below the map. The first site is highlighted when the page opens. After that,
 * the map view calls back through onLatLngInfoWindowListener when the user picks a point, and
 * addCurrentMarker moves the highlight to that point. The map view is told about the activity's
 * resume, pause and destroy so that it follows the page's lifecycle.
 */
package com.box.yyej.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.box.base.activity.BaseActivity;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.CustomBaiduMapView;
import com.box.yyej.ui.MapLocateTextView;

import java.util.ArrayList;

/**
 * 类描述：查看地图
 */
public class LookMapActivity extends BaseActivity implements CustomBaiduMapView.OnLatLngInfoWindowListener {
    private CustomBaiduMapView mapView;
    private ArrayList<Site> sites;
    private TextView addressTv;
    private BaseTitlebar titlebar;
    /**
     * The single highlighted marker; it is kept so it can be removed before another one is drawn.
     */
    private Marker currentMarker;

    @Override
    protected int getLayoutId() {
        return R.layout.page_look_map;
    }

    @Override
    public void initView() {
        mapView = (CustomBaiduMapView) findViewById(R.id.mapview);
        addressTv = (TextView) findViewById(R.id.tv_address);
        titlebar = (BaseTitlebar) findViewById(R.id.titlebar);
        sites = getIntent().getParcelableArrayListExtra("sites");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titlebar.setTitle(title);
        }
        mapView.setOnLatLngInfoWindowListener(this);
        mapView.updateZoomLevel(14);
        mapView.userCenterImg(false);
    }

    @Override
    public void initData() {
        if (sites != null && !sites.isEmpty()) {
            int i = 0;
            ArrayList<CustomBaiduMapView.Points> list = new ArrayList<>();
            CustomBaiduMapView.Points currentBaiduMapData = null;
            for (Site s : sites) {
                // i counts from 1, so a site without a teaching point id is labelled by its
                // position, starting at 1, and the same number is passed into its Points.
                ++i;
                MapLocateTextView view = new MapLocateTextView(this);
                if (TextUtils.isEmpty(s.getTeachingPointId())) {
                    view.setText("地址" + i);
                } else {
                    view.setText(s.getTeachingPointId());
                }
                CustomBaiduMapView.Points baiduMapData = new CustomBaiduMapView.Points(s.getAddress(), s.getLatitude(),
                        s.getLongitude(), BitmapDescriptorFactory.fromView(view), i, s);
                list.add(baiduMapData);
                // The first site is kept so it can be highlighted after all the markers are on the
                // map.
                if (i == 1) {
                    currentBaiduMapData = baiduMapData;
                }
            }
            mapView.addOverlay(list);
            if (currentBaiduMapData != null) {
                addCurrentMarker(currentBaiduMapData);
            }
        }
    }

    @Override
    public void onLatLngInfoWindowListener(CustomBaiduMapView.Points baiduMapData) {
        addCurrentMarker(baiduMapData);
    }

    private void addCurrentMarker(CustomBaiduMapView.Points data) {
        Object obj = data.getObjectByFrist();
        // Only points that carry a Site can be highlighted; any other point is ignored and the old
        // highlight stays.
        if (obj != null && obj instanceof Site) {
            Site site = (Site) obj;
            if (currentMarker != null) {
                currentMarker.remove();
            }
            MapLocateTextView view = new MapLocateTextView(getBaseContext());
            if (TextUtils.isEmpty(site.getTeachingPointId())) {
                view.setText("地址" + data.zIndex);
            } else {
                view.setText(site.getTeachingPointId());
            }
            view.setTxtBackgroundColor(Color.parseColor("#f16637"));
            view.setTxTextColor(Color.parseColor("#ffffff"));
            // Replaces the descriptor on the same Points object that was added in initData, so
            // that object keeps the highlight style afterwards.
            data.descriptor = BitmapDescriptorFactory.fromView(view);
            // The large z-index keeps the highlighted marker drawn above the plain ones added in
            // initData.
            currentMarker = (Marker) mapView.addOverlay(data, 10000);
            mapView.useAssignLocation(new LatLng(data.latitude, data.longitude));
            addressTv.setText(site.getAddress());
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume(false);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.setLongClickable(false);
            mapView.onDestroy();
        }
        super.onDestroy();
    }

}
