/*
 * Shows a map centred on the device location and lists nearby places the user can pick as an
 * address. Once location permission is granted, enabling the map's location layer makes the map
 * call activate, which starts a one-shot location fix. onLocationChanged then hands the fix to the
 * map and sets isLocate. Each time the camera stops moving, a POI search around the map centre
 * refills the list through onPoiSearched. A row picked here, or a place returned from
 * SearchAddressActivity, goes back to the caller as "poiItem".
 */
package com.box.yyej.base.ui.common;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.databinding.ActivitySelectAdressBinding;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.LocateTextView;
import com.box.yyej.base.ui.view.utils.DividerItemDecoration;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SelectAddressActivity extends BaseActivity implements LocationSource,
        AMap.OnCameraChangeListener,AMapLocationListener, PoiSearch.OnPoiSearchListener {
    /**
     * This is the result code for setResult. It is also the case matched in onActivityResult,
     * where it equals SearchAddressActivity.REQUEST_CODE_SELECT_ADDRESS because both are 1.
     */
    public static final int REQUEST_CODE_ADD_ADRESS = 1;

    private AMap aMap;
    private CommonRecyclerViewAdapter adapter;
    private RecyclerView locateRv;

    /**
     * Set only after a fix succeeds. Until then, camera moves do not trigger POI searches.
     */
    private boolean isLocate;
    /**
     * The map supplies this listener in activate and clears it in deactivate. A fix is passed on
     * only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Holds the first camera target seen after locating and is never updated afterwards. It is
     * passed to SearchAddressActivity to bound that screen's search.
     */
    private LatLng currentLocation;

    private PoiSearch search;

    private ActivitySelectAdressBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_adress);
        RxView.clicks(binding.backIv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActivityManager.getAppManager().finishActivity();
                    }
                });
        // Tapping the search box opens SearchAddressActivity instead of editing here.
        // currentLocation may still be null if no fix has arrived yet.
        RxView.clicks(binding.searchEt).throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent intent = new Intent(getBaseContext(), SearchAddressActivity.class);
                    intent.putExtra("latLng", currentLocation);
                    startActivityForResult(intent, SearchAddressActivity.REQUEST_CODE_SELECT_ADDRESS);
                }
        });
        adapter = new CommonRecyclerViewAdapter<PoiItem>(this, new ArrayList<PoiItem>()) {
            @Override
            public View instantingGenerics(int viewType) {
                return new LocateTextView(getBaseContext());
            }

            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);
                // The first result is always tinted. Other rows are reset explicitly because
                // RecyclerView reuses views that may still carry the tint.
                if (position == 0) {
                    ((LocateTextView) view).tint();
                } else {
                    ((LocateTextView) view).noTint();
                }
            }
        };
        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                LocateTextView locateTextView = (LocateTextView) view;
                returnResult(locateTextView.value);
            }
        });
        locateRv = (RecyclerView) findViewById(R.id.recyclerView);
        // Loading stays shown until a search result or a location error replaces it.
        binding.multipleStatusView.showLoading();
        locateRv.setAdapter(adapter);
        locateRv.setLayoutManager(new LinearLayoutManager(this));
        locateRv.addItemDecoration(new DividerItemDecoration(this, 1));

        if (aMap == null) {
            aMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(false);//地图放大缩小按钮
            uiSettings.setLogoPosition(2);
            aMap.setOnCameraChangeListener(this);
            // Registering this activity as the location source makes the map call activate and
            // deactivate, so the map's location layer is fed by mlocationClient.
            aMap.setLocationSource(this);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
            // The stream is bound to DESTROY so that a late permission answer is not delivered to
            // a destroyed activity.
            RxPermissions.getInstance(this)
                    .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                    .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                aMap.setMyLocationEnabled(true);
                            } else {
                                // A denied permission goes through the failure branch with null,
                                // which shows the permission toast and the error view.
                                onLocationChanged(null);
                            }
                        }

                    });
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix counts only when a map listener exists to receive it and its error code is 0.
        if (mListener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            isLocate = true;
            mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
        } else {
            if (aMapLocation != null) {
                ToastUtil.alert(getBaseContext(),"定位失败," + aMapLocation.getErrorCode()+": " + aMapLocation.getErrorInfo());
            } else {
                ToastUtil.alert(getBaseContext(), R.string.alert_error_permission_location);
            }
            binding.multipleStatusView.showError();
        }
        // The client is stopped after every callback, success or failure, so each activate yields
        // a single fix.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client and its high-accuracy option are created once and reused. A repeated activate
        // stops the running request before starting a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
        } else {
            mlocationClient.stopLocation();
        }

        mlocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is destroyed and set to null, which also stops onCameraChangeFinish from
            // searching until activate runs again.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only rCode 1000 updates the list. Any other code shows a toast and leaves the rows and
        // the status view unchanged.
        if (rCode == 1000) {
            adapter.notifyClear();
            boolean isContent = poiResult.getPois() != null && !poiResult.getPois().isEmpty();
            if (isContent) {
                binding.multipleStatusView.showContent();
                adapter.notifyAddAll(poiResult.getPois());
            } else {
                binding.multipleStatusView.showEmpty();
            }
            locateRv.scrollToPosition(0);
        } else {
            ToastUtil.alert(this,R.string.no_result);
        }

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Searches run only after a successful fix and while the client exists, so camera moves
        // made before locating are ignored.
        if (mlocationClient != null && isLocate) {

            if (currentLocation == null)
                currentLocation = cameraPosition.target;
            // The keyword is empty, so results are restricted only by a fixed list of category
            // types joined with | and by the application's current city.
            PoiSearch.Query query = new PoiSearch.Query("", "商务住宅|地名地址信息|公司企业|住宿服务|风景名胜", YyejApplication.getInstance().getCity());
            // A new PoiSearch is built on every camera stop, and each result arrives in
            // onPoiSearched.
            search = new PoiSearch(this, query);
            // 搜索地图中心点周边500米
            search.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 500));
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
            binding.multipleStatusView.showLoading();
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Returns the chosen place under "poiItem" with REQUEST_CODE_ADD_ADRESS as the result code,
     * then closes this screen.
     */
    private void returnResult(PoiItem poiItem) {
        Intent intent = new Intent();
        intent.putExtra("poiItem",poiItem);
        setResult(REQUEST_CODE_ADD_ADRESS,intent);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD_ADRESS :
                if (data != null) {
                    PoiItem poiItem = data.getParcelableExtra("poiItem");
                    // A place picked in SearchAddressActivity is forwarded straight to this
                    // activity's caller. A search left without a pick returns no data, and this
                    // screen stays open.
                    if (poiItem != null)
                        returnResult(poiItem);
                }
                break;
        }
    }
}
