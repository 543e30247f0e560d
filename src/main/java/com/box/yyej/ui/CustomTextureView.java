/*
 * A map panel for picking or showing a position: a Baidu TextureMapView with a fixed pin in the
 * middle and a locate button at the bottom-left. Markers are built from BaiduMapData entries and
 * matched back to them by title, which is the entry object's toString. Tapping a marker asks
 * OnLatLngClickListener for an info window view. Device location runs through a LocationClient
 * that stops after the first fix with an address, or after too many fixes without one. When an
 * info window listener is set, each finished pan or zoom reverse-geocodes the new centre, and the
 * point, address and zoom go to OnLatLngReceiveListener; the host must forward onPause, onResume
 * and onDestroy.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.box.yyej.R;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 确定位置的地图
 */
public class CustomTextureView extends RelativeLayout implements
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
		BDLocationListener, BaiduMap.OnMapClickListener,OnGetPoiSearchResultListener, OnGetGeoCoderResultListener{
    /**
     * Reverse geocoder for the map centre; its results come back to onGetReverseGeoCodeResult, and
     * onDestroy destroys it.
     */
    private GeoCoder mSearch = null;
	/**
	 * Pin fixed at the view's centre; onMarkerClick hides it when it opens an info window, and
	 * onMapStatusChangeFinish shows it again.
	 */
	private ImageView centerView;
	private ImageView locateView;
	private BaiduMap baiduMap;
	private TextureMapView mapView;
	/**
	 * 是否完成定位 
	 */
	private boolean isLocated;
	/**
	 * Entries behind the markers placed by addOverlay(List); onMarkerClick searches it by title,
	 * so two entries whose objects print the same text both resolve to the first one.
	 */
	private List<BaiduMapData> list = new ArrayList<BaiduMapData>();
	private InfoWindow mInfoWindow;
	/**
	 * Kept here as well as on the map so that a tap on the centre pin can call it.
	 */
	private BaiduMap.OnMapDoubleClickListener doubleClickListener;
	private OnLatLngClickListener clickListener;
	private OnLatLngInfoWindowListener latLngInfoWindowListener;
	private OnLatLngReceiveListener receiveListener;
	/**
	 * Created by startLocation and reused by reStartLocation and onResume(boolean); every stop
	 * path also unregisters this view, so every restart registers it again.
	 */
	private LocationClient locationClient;
	
	public static final float DEFAULT_ZOOM_LEVEL = 17f;
	/**
	 * Zoom recorded when a map move finishes; it is passed to OnLatLngReceiveListener with each
	 * reported point.
	 */
	public float zoomLevel = DEFAULT_ZOOM_LEVEL;

	public CustomTextureView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		BaiduMapOptions baiduMapOptions = new BaiduMapOptions();

		baiduMapOptions.overlookingGesturesEnabled(false);
		baiduMapOptions.zoomControlsEnabled(false);
		baiduMapOptions.scaleControlEnabled(false);
		baiduMapOptions.compassEnabled(false);
		// Starting camera used before any location fix, at the default zoom of 17.
		final MapStatus mMapStatus = new MapStatus.Builder().target(
				new LatLng(30.291156, 120.113788)).zoom(zoomLevel).build();
		baiduMapOptions.mapStatus(mMapStatus);
		mapView = new TextureMapView(getContext(), baiduMapOptions);
		addView(mapView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(this);
		// Zoom is limited to the range 12 to 20, which contains the default of 17.
		baiduMap.setMaxAndMinZoomLevel(20f, 12f);
		baiduMap.setOnMapStatusChangeListener(this);
		baiduMap.setOnMarkerClickListener(this);
		baiduMap.setMyLocationEnabled(true);
		// Shows the device position without a direction arrow and with no custom marker icon.
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false, null);
		baiduMap.setMyLocationConfigeration(config);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
		centerView = new ImageView(context);
		centerView
				.setImageBitmap(ViewTransformUtil.getTransformBitmap(context,
						R.drawable.icon_location_focus));
		// Tapping the centre pin acts like a map double-click with no point, so the double-click
		// listener must accept a null LatLng.
		centerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (doubleClickListener != null) {
					doubleClickListener.onMapDoubleClick(null);
				}
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which turns the centring rule on.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		addView(centerView, params);
		
		locateView = new ImageView(context);
		locateView.setImageBitmap(ViewTransformUtil.getTransformBitmap(
				context, R.drawable.map_btn_location));
		RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		locationParams.setMargins(
				ViewTransformUtil.layoutWidth(getContext(), 20), 0, 0,
				ViewTransformUtil.layoutHeigt(getContext(), 30));
		locationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		locateView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reStartLocation();
			}
		});
		addView(locateView, locationParams);
	}

	/**
	 * Returns the live list rather than a copy, so changes to it affect marker-click lookups.
	 */
	public List<BaiduMapData> getData() {
		return list;
	}

	public boolean isLocated() {
		return isLocated;
	}

	/**
	 * 设置双击回调
	 * 
	 * @param listener
	 *            回调
	 */
	public void setOnMapDoubleClickListener(
			BaiduMap.OnMapDoubleClickListener listener) {
		doubleClickListener = listener;
		baiduMap.setOnMapDoubleClickListener(listener);
	}

	/**
	 * 添加覆盖物
	 * 
	 * @param data
	 *            覆盖物信息
	 */
	public void addOverlay(List<BaiduMapData> data) {
		// Removes every overlay, including markers that were added singly, and then replaces list
		// with data; once onDestroy has nulled mapView, this does nothing.
		if (mapView != null) {
			baiduMap.clear();
			list = data;
			for (BaiduMapData person : data) {
				// A failure on one entry, such as a null object whose toString throws, is logged,
				// and the remaining entries are still added.
				try {
					baiduMap.addOverlay(new MarkerOptions()
							.position(person.getLatLng())
							.zIndex(person.getzIndex())
							.icon(person.getView() != null ? BitmapDescriptorFactory
									.fromView(person.getView())
									: BitmapDescriptorFactory
											.fromBitmap(person.getBitmap()))
							.title(person.getObject().toString()));
				} catch (Exception e) {
					LogUtils.e(e.getMessage(), e);
				}

			}
		}
	}
	
	/**
	 * 添加覆盖物
	 * 
	 * @param data
	 *            覆盖物信息
	 */
	public Overlay addOverlay(BaiduMapData data) {
			// Unlike the list form, this neither clears the map nor touches list, so a tap on this
			// marker finds an entry only if list already holds one with the same title.
			MarkerOptions markerOptions = new MarkerOptions()
				.position(data.getLatLng())
				.zIndex(data.getzIndex())
				.icon(data.getView() != null ? BitmapDescriptorFactory
						.fromView(data.getView())
						: BitmapDescriptorFactory
								.fromBitmap(data.getBitmap()))
				.title(data.getObject().toString());
			return baiduMap.addOverlay(markerOptions);
	}
	
	/**
	 * 添加覆盖物
	 * 
	 * @param data
	 *            覆盖物信息
	 * @param zIndex
	 *            覆盖物叠加顺序
	 */
	public Overlay addOverlay(BaiduMapData data, int zIndex) {
			// Same as the single-entry form, except that the zIndex argument replaces the entry's
			// own value.
			MarkerOptions markerOptions = new MarkerOptions()
				.position(data.getLatLng())
				.zIndex(zIndex)
				.icon(data.getView() != null ? BitmapDescriptorFactory
						.fromView(data.getView())
						: BitmapDescriptorFactory
								.fromBitmap(data.getBitmap()))
				.title(data.getObject().toString());
			return baiduMap.addOverlay(markerOptions);
	}
	
	/**
	 * 设置缩放等级
	 * @param zoomLevel
	 */
	public void updateZoomLevel(int zoomLevel){
		// Only animates the map; the zoomLevel field is changed only by onMapStatusChangeFinish.
		MapStatusUpdate msu=MapStatusUpdateFactory.zoomTo(zoomLevel);
        baiduMap.animateMapStatus(msu);
	}

	/**
	 * 设置中心图标显示与否
	 * 
	 * @param visible
	 *            是否显示
	 */
	public void userCenterImg(boolean visible) {
		centerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** 
     * 设置定位图标显示与否 
     * @param visible 是否显示 
     */  
	public void userLocateImg(boolean visible) {
		locateView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置手势是否可用
	 * 
	 * @param enable
	 *            是否可用
	 */
	public void setAllGesturesEnabled(boolean enable) {
		baiduMap.getUiSettings().setAllGesturesEnabled(enable);
	}

	/**
	 * 清除覆盖物
	 */
	public void clear() {
		// Leaves list as it is, so later markers whose titles match old entries still resolve to
		// those entries.
		baiduMap.clear();
	}

	/**
	 * 指定位置
	 * 
	 * @param latLng
	 *            经纬度
	 */
	public void useAssignLocation(LatLng latLng) {
		// Live location is stopped first so that a later fix cannot move the map away from the
		// given point; the client is kept, so reStartLocation can start it again.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
		MyLocationData locData = new MyLocationData.Builder().direction(100)
				.latitude(latLng.latitude).longitude(latLng.longitude).build();
		baiduMap.setMyLocationData(locData);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(latLng);
		baiduMap.animateMapStatus(mapStatusUpdate);
		isLocated = true;
	}

	/**
	 * 开启定位
	 */
	public void startLocation() {
		// The listener is told on every run, before the client starts.
		if (receiveListener != null) {
			receiveListener.openLatLngLocation();
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		// With a 2000 ms scan span, the client keeps reporting until onReceiveLocation or onPause
		// stops it; bd09ll returns coordinates in the map's own lat/lng system.
		option.setScanSpan(2000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// The client is given the application context rather than this view's context.
		locationClient = new LocationClient(getContext()
				.getApplicationContext(), option);
		locationClient.registerLocationListener(this);
		locationClient.start();
	}
	
	/**
	 * 重新启动定位
	 */
	public void reStartLocation() {
		// There are three cases: a stopped client is registered and started again, a missing one
		// is built by startLocation, and a running one is left alone.
		if(locationClient != null && !locationClient.isStarted()){
			if (receiveListener != null) {
				receiveListener.openLatLngLocation();
			}
			locationClient.registerLocationListener(this);
			locationClient.start();
		}else if(locationClient == null){
			startLocation();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The tap counts as handled only when an info window is shown; otherwise false is
		// returned.
		boolean result = false;
		BaiduMapData baiduMapData = null;
		for (BaiduMapData person : list) {
			if (person.getObject().toString().equals(marker.getTitle())) {
				baiduMapData = person;
				break;
			}
		}
		// Any open info window is closed before deciding what this tap shows.
		hideInfoWindow();
		// With no click listener or no matching entry, the else branch hands the entry straight to
		// the info window listener, and that entry is null when no title matched.
		if (clickListener != null && baiduMapData != null) {
			View view = clickListener.onLatLngClickListener(baiduMapData,
					marker);
			if (view != null) {
				Projection projection = baiduMap.getProjection();
				Point point = projection
						.toScreenLocation(marker.getPosition());
				// Lifts the info window anchor by the icon's height in pixels (its bitmap, or the
				// view it was drawn from) so it sits above the marker. For example, a marker at
				// screen y 500 with a 60 px icon anchors at y 440.
				point.y += -(baiduMapData.getBitmap() != null ? baiduMapData.getBitmap()
						.getHeight() : baiduMapData.getView().getHeight());
				mInfoWindow = new InfoWindow(view,
						projection.fromScreenLocation(point), 0);
				// baiduMapData is reassigned above, so the anonymous handler needs this final
				// copy.
				final BaiduMapData clickedData = baiduMapData;
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The window is hidden only when a listener exists; without one, a tap on
						// the window does nothing.
						if (latLngInfoWindowListener != null) {
							baiduMap.hideInfoWindow();
							latLngInfoWindowListener
									.onLatLngInfoWindowListener(clickedData);
						}
					}
				});
				baiduMap.showInfoWindow(mInfoWindow);
				centerView.setVisibility(View.GONE);
				result = true;
			}
		} else if (latLngInfoWindowListener != null) {
			latLngInfoWindowListener.onLatLngInfoWindowListener(baiduMapData);
		}
		return result;
	}

	/**
	 * 隐藏InfoWindow
	 */
	public void hideInfoWindow() {
		// Reaches the same map object as baiduMap.
		mapView.getMap().hideInfoWindow();
	}

	/**
	 * 移除覆盖物
	 * 
	 * @param marker
	 *            坐标
	 */
	public void removeLatLng(Marker marker) {
		// The matching entry stays in list.
		marker.remove();
		hideInfoWindow();
	}

	/**
	 * 设置LatLong点击回调
	 * 
	 * @param latLngClickListener
	 *            回调
	 */
	public void setOnLatLngClickListener(
			OnLatLngClickListener latLngClickListener) {
		clickListener = latLngClickListener;
	}

	/**
	 * 设置InfoWindow点击回调
	 * 
	 * @param latLngInfoWindowListener
	 *            回调
	 */
	public void setOnLatLngInfoWindowListener(
			OnLatLngInfoWindowListener latLngInfoWindowListener) {
		this.latLngInfoWindowListener = latLngInfoWindowListener;
	}

	/**
	 * 设置LatLong接收回调
	 * 
	 * @param latLngReceiveListener
	 *            回调
	 */
	public void setOnLatLngReceiveListener(
			OnLatLngReceiveListener latLngReceiveListener) {
		receiveListener = latLngReceiveListener;
	}

	/**
	 * LatLong点击回调
	 */
	public interface OnLatLngClickListener {
		/**
		 * Returns the info window view for the tapped entry, or null to show no window.
		 */
		View onLatLngClickListener(BaiduMapData baiduMapData, Marker marker);
	}

	public interface OnLatLngInfoWindowListener {
		void onLatLngInfoWindowListener(BaiduMapData baiduMapData);
	}

	/**
	 * 解析LatLong回调
	 */
	public interface OnLatLngReceiveListener {
		/**
		 * onLatLngReceive is given both location fixes and reverse-geocoded map centres;
		 * openLatLngLocation fires whenever a location run starts.
		 */
		void onLatLngReceive(LatLng latLng, String address, float zoomLevel);
		void openLatLngLocation();
	}

	/**
	 * 地图数据
	 */
	public static class BaiduMapData {
		private LatLng latLng;
		private Bitmap bitmap;
		private String address;
		private Object person;
		private int zIndex;
		private View view;

		/**
		 * This is the only constructor that fills bitmap; the others supply a view for the icon.
		 */
		@Deprecated
		public BaiduMapData(LatLng latLng, Bitmap bitmap, Object person,
				int zIndex) {
			this.latLng = latLng;
			this.bitmap = bitmap;
			this.person = person;
			this.zIndex = zIndex;
		}

		/**
		 * This is the only constructor that sets address.
		 */
		public BaiduMapData(LatLng latLng, View view, Object person,
				int zIndex, String address) {
			this.latLng = latLng;
			this.view = view;
			this.person = person;
			this.zIndex = zIndex;
			this.address = address;
		}

		public BaiduMapData(LatLng latLng, View view, Object person, int zIndex) {
			super();
			this.latLng = latLng;
			this.view = view;
			this.person = person;
			this.zIndex = zIndex;
		}

		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}

		public int getzIndex() {
			return zIndex;
		}

		public void setzIndex(int zIndex) {
			this.zIndex = zIndex;
		}

		public Object getObject() {
			return person;
		}

		public void setObject(Object person) {
			this.person = person;
		}

		public LatLng getLatLng() {
			return latLng;
		}

		public void setLatLng(LatLng latLng) {
			this.latLng = latLng;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// After onDestroy nulls mapView, late callbacks are ignored.
		if (location != null && mapView != null) {
			// Counts callbacks since the last reset; only fixes without an address can reach the
			// limit below.
			locationCount++;
			if (location.hasAddr()) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(locData);
				LatLng latLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
				// Pans to the fix over 1000 ms.
				baiduMap.animateMapStatus(msu, 1000);
				isLocated = true;
				if (receiveListener != null) {
					// The comparison is exact, so any difference in either coordinate, or a
					// missing target, reports the fix.
					if (baiduMap.getMapStatus().target == null
							|| baiduMap.getMapStatus().target.latitude != location
									.getLatitude()
							|| baiduMap.getMapStatus().target.longitude != location
									.getLongitude()) {
						receiveListener.onLatLngReceive(latLng,
								location.getAddrStr(), zoomLevel);
					}
					locationCount = 0;
				}
				// One fix with an address ends the run, so the periodic scan stops here.
				locationClient.unRegisterLocationListener(this);
				locationClient.stop();
			} else if (locationCount > 7 && locationClient != null
					&& locationClient.isStarted()) {
				// With more than 7 callbacks, for example a count of 8 at the 2000 ms scan span,
				// location stops and a failure toast is shown.
				locationCount = 0;
				locationClient.unRegisterLocationListener(this);
				locationClient.stop();
	            ToastUtil.alert(getContext(), R.string.tip_location_failed);
				
			}
		}
	}
	/**
	 * Reset after a success while a receive listener is set, and after giving up.
	 */
	private int locationCount = 0;

	/**
	 * Location stops together with the map; onResume(true) can restart it.
	 */
	public void onPause() {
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
	 * When isPost is true, a client that was stopped, for example by onPause, is started again;
	 * plain onResume leaves location off.
	 */
	public void onResume(boolean isPost) {
		mapView.onResume();
		if (isPost && locationClient != null && !locationClient.isStarted()) {
			locationClient.registerLocationListener(this);
			locationClient.start();
		}
	}

	/**
	 * Location and the geocoder are stopped first, then overlays and the my-location layer, then
	 * the map view itself; nulling mapView turns addOverlay(List) and onReceiveLocation into
	 * no-ops.
	 */
	public void onDestroy() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
		}
        mSearch.destroy();
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {
	}

	@Override
	public void onMapStatusChangeFinish(final MapStatus mapStatus) {
		// Zoom is recorded after every finished move; the geocode, window hiding and pin reset
		// below run only when an info window listener is set.
		zoomLevel = mapStatus.zoom;
		if(latLngInfoWindowListener != null){
			ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption();
			// Uses the map's centre, which lies under the fixed pin.
			mReverseGeoCodeOption.location(baiduMap.getMapStatus().target);
			mSearch.reverseGeoCode(mReverseGeoCodeOption); 
			hideInfoWindow();
			centerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap on empty map closes any info window and leaves the centre pin as it is.
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	/**
	 * Great-circle distance in metres by the spherical law of cosines on a 6371 km sphere. A null
	 * first point returns -99999999999, and a null second point returns 99999999999. For example,
	 * (0,0) and (0,1) give acos(cos 1°) = 0.017453 rad × 6371 = 111.19 km, which is returned as
	 * about 111195 m.
	 */
	public double getDistance(LatLng latLng1, LatLng latLng2) {
		if (latLng1 == null) {
			return -99999999999d;
		}
		if (latLng2 == null) {
			return 99999999999d;
		}
		double lat1 = (Math.PI / 180) * latLng1.latitude;
		double lat2 = (Math.PI / 180) * latLng2.latitude;

		double lon1 = (Math.PI / 180) * latLng1.longitude;
		double lon2 = (Math.PI / 180) * latLng2.longitude;

		// 地球半径
		double R = 6371;

		// 两点间距离 km，如果想要米的话，结果*1000就可以了
		double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
				* Math.cos(lat2) * Math.cos(lon2 - lon1))
				* R;

		return d * 1000;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult arg0) {
		
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Forwards the geocoder's point and address with the current zoomLevel; a failed lookup
		// forwards nothing.
		if (receiveListener != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			receiveListener.onLatLngReceive(result.getLocation(),
					result.getAddress(), zoomLevel);
		}
	}
}
