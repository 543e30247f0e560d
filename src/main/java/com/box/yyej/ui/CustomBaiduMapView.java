/*
 * Embeds a Baidu map in a RelativeLayout with a fixed pin over the centre and a locate button, and
 * ties together device location, reverse geocoding of the map centre, city POI search and
 * clickable marker overlays. Location fixes arrive in onReceiveLocation, which moves the camera,
 * reports the address to the receive listener and stops the client after the first fix that has an
 * address. Each finished camera move can trigger a reverse geocode of the map centre, whose answer
 * reaches the same receive listener. Marker clicks find their Points entry through the list stored
 * by addOverlay(List). The host must forward onPause, onResume and onDestroy; after onDestroy,
 * mapView is null.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.box.yyej.R;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图定位
 */
public class CustomBaiduMapView extends RelativeLayout implements
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, BDLocationListener,
        BaiduMap.OnMapClickListener, OnGetPoiSearchResultListener,
        OnGetGeoCoderResultListener {
    /**
     * Created in the constructor and destroyed in onDestroy; its reverse-geocode answers arrive in
     * onGetReverseGeoCodeResult.
     */
    private GeoCoder mSearch = null;
    /**
     * Stays null until openPoiSearch is called, so searches made before that call are silently
     * dropped.
     */
    private PoiSearch mPoiSearch;
    private BaiduMap baiduMap;
    private MapView mapView;
    /**
     * Set true by an addressed location fix or by useAssignLocation; no shown code sets it back to
     * false.
     */
    private boolean isLocated; // 是否定位
    public static final float DEFAULT_ZOOM_LEVEL = 17;
    /**
     * Seeds the initial camera zoom, is overwritten on every finished camera move, and is passed
     * to the receive listener with each address.
     */
    public float zoomLevel = DEFAULT_ZOOM_LEVEL;
    private ImageView locateView;
    private ImageView centerView;
    private LocationClient locationClient;
    private OnLatLngClickListener clickListener;
    private OnLatLngReceiveListener receiveListener;
    private OnLatLngInfoWindowListener latLngInfoWindowListener;
    private InfoWindow mInfoWindow;
    /**
     * One-shot switch: when false, the next finished camera move skips its reverse geocode and
     * sets this back to true.
     */
    private boolean isQuery = true;
    /**
     * Counts fixes that arrived without an address; the eighth such fix in a row ends location
     * with a failure toast.
     */
    private int locationCount = 0;
    /**
     * Gates snapshot(); it can only be switched on, never off.
     */
    private boolean usedSnapshot;

    public CustomBaiduMapView(Context context) {
        this(context, null);
    }

    /**
     * Options must be set before the MapView is built, because they are passed to its constructor.
     * The views are added in order map, centre pin, locate button, so the two images draw on top
     * of the map.
     */
    public CustomBaiduMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BaiduMapOptions options = new BaiduMapOptions();
        // 不允许 3D 移动
        options.overlookingGesturesEnabled(false);
        options.zoomControlsEnabled(false);// 不显示放大缩小
        options.scaleControlEnabled(false);// 不显示比例尺
        options.compassEnabled(false);// 不显示指南针图标
        // 设置默认地图中心点和缩放等级
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(30.291156, 120.113788)).zoom(zoomLevel).build();
        options.mapStatus(mMapStatus);
        mapView = new MapView(getContext(), options);
        addView(mapView);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);
        // 地图的缩放级别改变始终监听器
        baiduMap.setMaxAndMinZoomLevel(20, 12);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setMyLocationEnabled(true);// 打开定位开关
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, null);
        baiduMap.setMyLocationConfigeration(configuration);
        // 建立对象用于经纬度反编译地址
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // 设置中心位置图片
        centerView = new ImageView(context);
        centerView.setImageBitmap(ViewTransformUtil.getTransformBitmap(context,
                R.drawable.icon_location_focus));
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE. The pin sits over the map centre, which is exactly the point
        // that onMapStatusChangeFinish reverse-geocodes.
        flp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(centerView, flp);
        // 设置定位按钮
        locateView = new ImageView(context);
        locateView.setImageBitmap(ViewTransformUtil.getTransformBitmap(context,
                R.drawable.map_btn_location));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 20 and 30 are passed through ViewTransformUtil and used as the left and bottom
        // margins, which places the button at the bottom left.
        lp.setMargins(
                ViewTransformUtil.layoutWidth(getContext(), 20),
                0,
                0,
                ViewTransformUtil.layoutHeigt(getContext(), 30));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        // Goes through reStartLocation, so an existing stopped client is reused rather than
        // replaced.
        locateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reStartLocation();
            }
        });
        addView(locateView, lp);
    }

    /******************************************************
     *
     * 搜索
     *
     ******************************************************/

    public interface OnGetPoiResultListener {
        void onGetPoiResult(List<PoiInfo> list);
    }

    private OnGetPoiResultListener onGetPoiResultListener;

    /**
     * Must run before setPoiCitySearchOption; results come back through onGetPoiResult.
     */
    public void openPoiSearch() {
        // 初始化搜索模块，注册搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Does nothing when openPoiSearch has not been called.
     */
    public void setPoiCitySearchOption(PoiCitySearchOption option) {
        if (mPoiSearch != null) {
            mPoiSearch.searchInCity(option);
        }
    }

    /**
     * The last list given to addOverlay(List); onMarkerClick looks up clicked markers in it by id.
     */
    private List<Points> list;

    public List<Points> getData() {
        return list;
    }

    public boolean isLocated() {
        return isLocated;
    }

    /**
     * Clears every overlay first, so each call replaces the previous set. Each marker's title is
     * its Points id, which is how onMarkerClick maps the marker back. A failing entry is logged
     * and skipped, and the rest are still added.
     */
    public void addOverlay(List<Points> list) {
        if (mapView != null) {
            baiduMap.clear();
            this.list = list;
            for (Points data : list) {
                try {
                    baiduMap.addOverlay(new MarkerOptions()
                            .position(new LatLng(data.latitude, data.longitude))
                            .zIndex(data.zIndex).icon(data.descriptor)
                            .title(data.id));
                } catch (Exception e) {
                    LogUtils.e(e.getMessage(), e);
                }

            }
        }
    }

    /**
     * Does not add data to the stored list, so a click on this marker finds a Points entry only if
     * the stored list holds one with the same id.
     */
    public Overlay addOverlay(Points data) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(data.latitude, data.longitude))
                .zIndex(data.zIndex).icon(data.descriptor).title(data.id);
        return baiduMap.addOverlay(markerOptions);
    }

    /**
     * Same as addOverlay(Points), but the zIndex argument overrides data.zIndex.
     */
    public Overlay addOverlay(Points data, int zIndex) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(data.latitude, data.longitude))
                .zIndex(zIndex).icon(data.descriptor).title(data.id);
        return baiduMap.addOverlay(markerOptions);
    }

    /**
     * Animates the zoom; when the animation ends, onMapStatusChangeFinish copies the new zoom into
     * zoomLevel.
     */
    public void updateZoomLevel(int zoomLevel) {
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
        baiduMap.animateMapStatus(u);
    }

    public void userCenterImg(boolean used) {
        centerView.setVisibility(used ? View.VISIBLE : View.GONE);
    }

    public void userLocateImg(boolean used) {
        locateView.setVisibility(used ? View.VISIBLE : View.GONE);
    }

    public void setAllGesturesEnabled(boolean enabled) {
        baiduMap.getUiSettings().setAllGesturesEnabled(enabled);
    }

    public void usedSnapshot() {
        this.usedSnapshot = true;
    }

    /**
     * Swaps the live map for a still image: the map is hidden and a full-size ImageView holding
     * the captured bitmap is added on top.
     */
    private void snapshot() {
        if (usedSnapshot && baiduMap != null && mapView != null) {
            baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    if (mapView != null && CustomBaiduMapView.this != null) {

                        ImageView imageView = new ImageView(getContext());
                        LayoutParams params = new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(bitmap);
                        mapView.setVisibility(GONE);
                        addView(imageView);
                    }
                }
            });
        }

    }

    /**
     * Removes overlays only; the stored list stays, so getData still returns it.
     */
    public void clear() {
        baiduMap.clear();
    }

    // 设置指定位置
    public void useAssignLocation(LatLng ll) {
        // Stops live location first so later fixes cannot move the map away from the given point.
        // The camera animation then ends in onMapStatusChangeFinish, which may reverse-geocode the
        // point.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        MyLocationData locData = new MyLocationData.Builder()
                .direction(100).latitude(ll.latitude).longitude(ll.longitude)
                .build();
        baiduMap.setMyLocationData(locData);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        baiduMap.animateMapStatus(u);
        isLocated = true;
    }

    /**
     * Passing false skips the reverse geocode for the next finished camera move only. For example,
     * useAssignLocation(ll, false) pans the map, the finish callback sees isQuery false and sets
     * it back to true, and the next pan by the user is geocoded again.
     */
    public void useAssignLocation(LatLng ll, boolean isQuery) {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        MyLocationData locData = new MyLocationData.Builder()
                .direction(100).latitude(ll.latitude).longitude(ll.longitude)
                .build();
        baiduMap.setMyLocationData(locData);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        baiduMap.animateMapStatus(u);
        isLocated = true;
        this.isQuery = isQuery;
    }

    // 启动定位
    public void startLocation() {
        // Builds a new client on every call, asking for GPS, address data, bd09ll coordinates (the
        // map's own system) and a fix every 2000 ms. It uses the application context so the client
        // does not hold this view's context.
        if (receiveListener != null) {
            receiveListener.openLatLngLocation();
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(2000); // 设置发起定位请求的间隔时间为2000ms
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        locationClient = new LocationClient(getContext().getApplicationContext(), option);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    /**
     * There are three cases: an existing stopped client is re-registered and started; a missing
     * client is created through startLocation; a client that is already running is left alone.
     */
    public void reStartLocation() {
        if (locationClient != null && !locationClient.isStarted()) {
            if (receiveListener != null) {
                receiveListener.openLatLngLocation();
            }
            locationClient.registerLocationListener(this);
            locationClient.start();
        } else if (locationClient == null) {
            startLocation();
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Matches the marker's title against each Points id; a null list is treated as empty, so
        // data stays null.
        Points data = null;
        for (Points b : list != null ? list : new ArrayList<Points>()) {
            if (marker.getTitle().equals(b.id)) {
                data = b;
                break;
            }
        }
        // 先隐藏弹泡
        hideInfoWindow();
        // With a click listener and a match, the view that listener returns becomes an info window
        // at the marker with no vertical offset, and the centre pin is hidden. The event is
        // consumed only in that case. Without a click listener, the info window listener is told
        // directly, possibly with null data.
        if (clickListener != null
                && data != null) {
            View view = clickListener.onLatLngClickListener(data, marker);
            if (view != null) {
                Projection projection = baiduMap.getProjection();
                Point p = projection.toScreenLocation(marker.getPosition());
                mInfoWindow = new InfoWindow(view, projection.fromScreenLocation(p), 0);
                final Points finalData = data;
                // Tapping the bubble hides it and forwards the same Points to the info window
                // listener.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (latLngInfoWindowListener != null) {
                            baiduMap.hideInfoWindow();
                            latLngInfoWindowListener.onLatLngInfoWindowListener(finalData);
                        }
                    }
                });
                baiduMap.showInfoWindow(mInfoWindow);
                centerView.setVisibility(View.GONE);
                return true;
            }
            return false;
        } else if (latLngInfoWindowListener != null) {
            latLngInfoWindowListener.onLatLngInfoWindowListener(data);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Acts on the same map object as baiduMap, reached through mapView.
     */
    public void hideInfoWindow() {
        mapView.getMap().hideInfoWindow();
    }

    /**
     * Only the marker is removed; the stored list is left unchanged.
     */
    public void removeLatLng(Marker marker) {
        marker.remove();
        hideInfoWindow();
    }

    public interface OnLatLngClickListener {
        View onLatLngClickListener(Points data, Marker marker);
    }

    public void setOnLatLngClickListener(OnLatLngClickListener latLngClickListener) {
        this.clickListener = latLngClickListener;
    }

    public void setOnLatLngInfoWindowListener(OnLatLngInfoWindowListener latLngInfoWindowListener) {
        this.latLngInfoWindowListener = latLngInfoWindowListener;
    }

    public void setOnLatLngReceiveListener(OnLatLngReceiveListener latLngReceiveListener) {
        this.receiveListener = latLngReceiveListener;
    }

    public void setOnGetPoiResultListener(OnGetPoiResultListener onGetPoiResultListener) {
        this.onGetPoiResultListener = onGetPoiResultListener;
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Skips null fixes and any fix arriving after onDestroy has set mapView to null.
        if (location == null || mapView == null) {
            return;
        } else {
            locationCount++;
            // Only fixes that carry an address are accepted; the accuracy radius is drawn around
            // the my-location dot.
            if (location.hasAddr()) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                LatLng currentLatLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(currentLatLng);
                baiduMap.animateMapStatus(u, 1000);
                isLocated = true;
                if (receiveListener != null) {
                    // The listener is told only when the current map target differs from the fix,
                    // comparing the doubles exactly.
                    if (baiduMap.getMapStatus().target == null
                            || baiduMap.getMapStatus().target.latitude != location
                            .getLatitude()
                            || baiduMap.getMapStatus().target.longitude != location
                            .getLongitude()) {
                        receiveListener.onLatLngReceive(currentLatLng, location.getAddrStr(), zoomLevel);
                    }
                    locationCount = 0;
                }
                // Location is single-shot: the first addressed fix stops the client even though it
                // was set to repeat every 2000 ms.
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            } else if (locationCount > 7) {
                if (locationClient != null && locationClient.isStarted()) {
                    locationCount = 0;
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                    ToastUtil.alert(getContext(), R.string.tip_location_failed);
                }
            }
        }
    }

    // ///////////////////////////////////////map周期/////////////////////////////////////////
    public void onPause() {
        // Stops location so it does not keep running while paused; a plain onResume() does not
        // restart it.
        mapView.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
    }

    public void onResume() {
        mapView.onResume();
    }

    /**
     * Restarts a stopped client, but unlike reStartLocation it does not call openLatLngLocation,
     * and it does nothing when no client exists yet.
     */
    public void onResume(boolean isStartLocation) {
        mapView.onResume();
        if (isStartLocation) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.registerLocationListener(this);
                locationClient.start();
            }
        }
    }

    /**
     * Location is stopped before the map is torn down. Setting mapView to null makes later
     * location callbacks and addOverlay(List) return early.
     */
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        // 释放百度地图搜索模块
        mSearch.destroy();
        baiduMap.clear();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    // ///////////////////////////////////////map周期/////////////////////////////////////////
    @Override
    public void onMapClick(LatLng arg0) {
        // A tap anywhere on the map closes the open bubble.
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        zoomLevel = mapStatus.zoom;
        // The geocode runs only when an info window listener is set and isQuery is true; any other
        // case just re-arms isQuery. The bubble is hidden and the pin is shown again, undoing what
        // onMarkerClick did.
        if (latLngInfoWindowListener != null && isQuery) {
            // 反地理编码查询经纬度对应的地理位置信息
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(baiduMap.getMapStatus().target);
            mSearch.reverseGeoCode(option);
            hideInfoWindow();
            centerView.setVisibility(View.VISIBLE);
        } else {
            isQuery = true;
        }

    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Only successful lookups are reported, with the location returned by the geocoder rather
        // than the query point; failures are dropped silently.
        if (receiveListener != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            receiveListener.onLatLngReceive(result.getLocation(),
                    result.getAddress(), zoomLevel);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Keeps only POINT entries that have both a name and a city. The listener still gets an
        // empty list when the result or its POI list is null.
        List<PoiInfo> list = new ArrayList<PoiInfo>();
        if (result != null && result.getAllPoi() != null) {
            for (PoiInfo info : result.getAllPoi()) {
                if (!TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.city)
                        && info.type == PoiInfo.POITYPE.POINT) {
                    list.add(info);
                }
            }
        }
        if (onGetPoiResultListener != null) {
            onGetPoiResultListener.onGetPoiResult(list);
        }
    }

    /**
     * A marker's data: id doubles as the marker title, and list holds the caller's payload
     * objects.
     */
    public static class Points {
        public BitmapDescriptor descriptor;
        public double latitude;
        public double longitude;
        public String id;
        public int zIndex;
        public ArrayList<Object> list = new ArrayList<>();

        public int getSize() {
            return list.size();
        }

        /**
         * Returns the first payload, or null when the list is null or empty.
         */
        public Object getObjectByFrist() {
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
            return null;
        }

        public Points(String id, double latitude, double longitude,
                      BitmapDescriptor descriptor, int zIndex, final Object object) {
            this.id = id;
            this.longitude = longitude;
            this.latitude = latitude;
            this.descriptor = descriptor;
            this.zIndex = zIndex;
            // Wraps the single object in a one-element list, so getSize is 1 even when object is
            // null.
            list = new ArrayList<Object>() {
                {
                    add(object);
                }
            };
        }

        public Points(String id, double latitude, double longitude,
                      BitmapDescriptor descriptor, int zIndex, ArrayList<Object> list) {
            this.id = id;
            this.longitude = longitude;
            this.latitude = latitude;
            this.descriptor = descriptor;
            this.zIndex = zIndex;
            // Keeps the caller's list as given, so later changes the caller makes to it show here.
            this.list = list;
        }
    }

    public interface OnLatLngInfoWindowListener {
        void onLatLngInfoWindowListener(Points points);
    }

    public interface OnLatLngReceiveListener {
        void onLatLngReceive(LatLng latlng, String address, float zoomLevel);

        void openLatLngLocation();
    }

    // 两点间距离（米），按球面余弦公式计算
    public double getDistance(LatLng latLng1, LatLng latLng2) {
        // A null first point returns a large negative value and a null second point a large
        // positive one, so the two cases can be told apart.
        double f = 0;
        if (latLng1 == null) {
            return -99999999999d;
        } else if (latLng2 == null) {
            return 99999999999d;
        }
        // 0.017453292519943295 is pi/180, which converts degrees to radians.
        double Lat1 = 0.017453292519943295 * latLng1.latitude;
        double Lat2 = 0.017453292519943295 * latLng2.latitude;
        double Lon1 = 0.017453292519943295 * latLng1.longitude;
        double Lon2 = 0.017453292519943295 * latLng2.longitude;
        // 地球半径（千米）
        double R = 6371;
        // Spherical law of cosines times 6371 km. Two equal points give acos(1) = 0, so 0 m.
        // Points one degree of latitude apart on the same meridian give 6371 × pi/180 ≈ 111.19 km,
        // so about 111195 m.
        double s = Math.acos(Math.sin(Lat1) * Math.sin(Lat2)
                + Math.cos(Lat1) * Math.cos(Lat2) * Math.cos(Lon2 - Lon1)) * R;
        f = s * 1000;
        return f;
    }
}
