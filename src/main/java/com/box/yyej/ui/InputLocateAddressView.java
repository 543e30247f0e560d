/*
 * Combines an address text field, a map and a suggestion list into one input control that keeps a
 * Site bean in step with what the user types, taps or drags. Typed text starts a city POI search
 * through the map view, and the results fill the adapter and open a drop-down popup; picking a row
 * moves the map and fills the site. Map location callbacks and teaching-point marker taps also
 * write text, coordinates and type into the site, and each chosen point starts a reverse geocode
 * that later adds province, city and district. The shared isMoveOperate flag makes text the
 * control writes itself skip the next search. The hosting screen must forward onPause, onResume
 * and onDestroy to the map.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.TeachingPoint;
import com.box.yyej.ui.CustomBaiduMapView.OnGetPoiResultListener;
import com.box.yyej.ui.CustomBaiduMapView.OnLatLngInfoWindowListener;
import com.box.yyej.ui.CustomBaiduMapView.OnLatLngReceiveListener;
import com.box.yyej.ui.CustomBaiduMapView.Points;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.solderex.library.utils.ViewTransformUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 名称：InputLocateAddressView.java <br>
 * 描述：自定义点击输入位置控件
 *
 *
 */
public class InputLocateAddressView extends RelativeLayout implements TextWatcher,
        RecyclerViewAdapter.OnItemClickListener, OnGetPoiResultListener, OnLatLngReceiveListener, OnLatLngInfoWindowListener, OnGetGeoCoderResultListener {
    private EditText et;
    private RecyclerView lv;
    /**
     * Every selection path writes into this bean without a null check, so setAddress(Site) has to
     * run before the map, markers or list report a point.
     */
    private Site site;//接送地址bean
    /**
     * Assigned only by the default in afterTextChanged; getAddress copies it into the short
     * address when that is unset.
     */
    private String city;//当前城市
    private CustomBaiduMapView baiduMapView;//百度地图绑定
    private ImageView ivCurrPosition;//地图中心点
    private RecyclerViewAdapter<PoiInfo> adapter;//适配器
    /**
     * One-shot guard: set to true just before the control calls setText itself, and cleared by the
     * next non-empty afterTextChanged, which then skips the POI search instead of treating the
     * text as typing.
     */
    private boolean isMoveOperate;//是否有移动地图位置及切换标识
    private List<Points> list;//地图标签点小控件
    /**
     * Highlight marker for the last tapped teaching point; it is removed when another point or an
     * ordinary location is chosen.
     */
    private Marker markertemp;//标记点
    private Context context;//上下文
    /**
     * Set by a teaching-point marker tap so that the following onLatLngReceive keeps the
     * teaching-point type; that call clears it again.
     */
    private boolean teachPointClick = false;//是否点击了教学点
    private List<PoiInfo> data = new ArrayList<>();
    private OnLatLngLoadingListener onLatLngLoadingListener;//获取对控件切换移动的接口
    /**
     * Last point accepted by the loading listener, used as the origin for the distance of the next
     * reported point.
     */
    private LatLng currentLatLng;//当前点击坐标
    private GeoCoder geoCoder;

    public InputLocateAddressView(Context context) {
        this(context, null);
    }

    /**
     * initUI must run before initData, because initData attaches the adapter to the RecyclerView
     * that initUI creates.
     */
    public InputLocateAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        initUI();
        initData();
    }

    /**
     * Builds the children in code: a card holding the edit text, a delete icon aligned to the
     * card's right edge, and the map below the card; the RecyclerView is created but not added
     * here, because it becomes the popup content.
     */
    private void initUI() {
        CardView cardView = new CardView(context);
        cardView.setId(R.id.cardView);
        cardView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        et = new EditText(context);
        et.setId(R.id.et);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(context,120));
        // The right padding is larger than the left so the text leaves room for the delete icon
        // laid over the card's right end.
        et.setPadding(ViewTransformUtil.layoutWidth(context, 30), 0, ViewTransformUtil.layoutWidth(context, 70), 0);
        et.setGravity(Gravity.CENTER_VERTICAL);
        et.setTextColor(Color.parseColor("#333333"));
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp16));
        et.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rect_bottom_dddddd));
        setCursorDrawableColor(et, Color.parseColor("#3cbed7"));
        et.setSingleLine(true);
        et.setLayoutParams(params);
        et.addTextChangedListener(this);
        // Any delete key press zeroes the stored coordinates, so an edited address is no longer
        // tied to the point chosen earlier; returning false lets the edit text still handle the
        // key.
        et.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (site != null) {
                        site.setLatitude(0);
                        site.setLogitude(0);
                    }
                }
                return false;
            }
        });
        cardView.addView(et);
        addView(cardView);
        ImageView deleteIv = new ImageView(context);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        deleteIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(context, R.drawable.btn_delete_circle));
        params2.rightMargin = ViewTransformUtil.layoutWidth(context, 30);
        params2.addRule(ALIGN_TOP, R.id.cardView);
        params2.addRule(ALIGN_BOTTOM, R.id.cardView);
        params2.addRule(ALIGN_PARENT_RIGHT);
        deleteIv.setLayoutParams(params2);
        // Clearing the text also zeroes the coordinates; the empty text then reaches
        // afterTextChanged, which clears the suggestion list.
        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
                if (site != null) {
                    site.setLogitude(0);
                    site.setLatitude(0);
                }
            }
        });
        addView(deleteIv);
        geoCoder = GeoCoder.newInstance();
        // Reverse geocode replies come back to this view in onGetReverseGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
        baiduMapView = new CustomBaiduMapView(context);
        baiduMapView.setId(R.id.mapView);
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params3.addRule(BELOW, R.id.cardView);
        // Search results come back through onGetPoiResult, located points through onLatLngReceive
        // and marker taps through onLatLngInfoWindowListener.
        baiduMapView.openPoiSearch();
        baiduMapView.setLayoutParams(params3);
        baiduMapView.setOnGetPoiResultListener(this);
        baiduMapView.setOnLatLngReceiveListener(this);
        baiduMapView.setOnLatLngInfoWindowListener(this);
        addView(baiduMapView);
        // Not added to this layout; initPopupWindow sets it as the drop-down content.
        lv = new RecyclerView(context);
        lv.setBackgroundColor(Color.WHITE);
        lv.setId(R.id.lv);
        LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lv.setLayoutParams(params4);
    }

    /**
     * The adapter starts empty; each row is a vertical layout with two text views that handleItem
     * later finds by their tags "name" and "address".
     */
    private void initData() {
        adapter = new RecyclerViewAdapter<PoiInfo>(getContext(), new ArrayList<PoiInfo>()) {

            @Override
            public View instantingGenerics() {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,ListView.LayoutParams.WRAP_CONTENT));
                int padding = ViewTransformUtil.layoutWidth(context,26);
                linearLayout.setPadding(padding,padding,padding,padding);
                TextView item = new TextView(context);
                item.setTag("name");
                item.setBackgroundColor(Color.parseColor("#ffffff"));
                item.setTextColor(Color.parseColor("#333333"));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp14));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT,ListView.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = ViewTransformUtil.layoutHeigt(context,10);
                item.setLayoutParams(params);
                linearLayout.addView(item);
                TextView address = new TextView(context);
                address.setTag("address");
                address.setBackgroundColor(Color.parseColor("#ffffff"));
                address.setTextColor(Color.parseColor("#666666"));
                address.setGravity(Gravity.CENTER_VERTICAL);
                address.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp12));
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT,ListView.LayoutParams.WRAP_CONTENT);
                address.setLayoutParams(params1);
                linearLayout.addView(address);
                return linearLayout;
            }

            // Stores the PoiInfo as the row's tag, which onItemClick reads back to know which
            // result was picked.
            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);
                PoiInfo poiInfo = getItem(position);
                view.setTag(poiInfo);
                LinearLayout linearLayout = (LinearLayout) view;
                TextView name = (TextView) linearLayout.findViewWithTag("name");
                TextView address = (TextView) linearLayout.findViewWithTag("address");
                name.setText(poiInfo.name);
                address.setText(poiInfo.address);
            }
        };
        adapter.setOnItemClickListener(this);
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.addItemDecoration(new DividerItemDecoration(context,LinearLayoutManager.VERTICAL));
        lv.setAdapter(adapter);
    }

    private PopupWindow mPopupWindow;

    /**
     * Creates the popup on the first call and reuses it afterwards; both paths show it under the
     * edit text and give focus back to the edit text so typing can go on while the list is open.
     */
    private void initPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable together with outside touchable lets taps outside the popup
            // close it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Lets the popup work with the soft keyboard open, resizing instead of being covered
            // by it.
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.setContentView(lv);
            mPopupWindow.showAsDropDown(et, 0, 0);
            mPopupWindow.update();
            et.requestFocus();
        } else {
            mPopupWindow.showAsDropDown(et, 0, 0);
            et.requestFocus();
        }
    }

    /**
     * 设置地址
     * @param site
     */
    public void setAddress(Site site) {
        // A site with an address is adopted and shown; otherwise a fresh empty Site replaces the
        // current one and the map restarts locating, and the located point then fills the new site
        // through onLatLngReceive.
        if (site != null && site.getAddress() != null) {
            this.site = site;
            // Remembers whether a move was already pending before the flag is overwritten below.
            boolean movePending = isMoveOperate;
            // Set before setText so the stored address does not start a POI search.
            isMoveOperate = !TextUtils.isEmpty(site.getAddress());
            et.setText(site.getAddress());
            // The map is centered on the stored coordinates only when no move was pending.
            if (!movePending) {
                LatLng ll = new LatLng(site.getLatitude(), site.getLongitude());
                baiduMapView.useAssignLocation(ll);
            }
        } else {
            site = new Site();
            this.site = site;
            baiduMapView.reStartLocation();
        }
    }

    /**
     * Copies a teaching point's coordinates and address into the current site, which must already
     * exist. The move flag is not set first, so unless it happens to be pending the non-empty text
     * starts a POI search in afterTextChanged.
     */
    public void setAddress(TeachingPoint teachingPoint) {
        et.setText(teachingPoint.getAddress());
        site.setLatitude(teachingPoint.getLatitude());
        site.setLogitude(teachingPoint.getLongitude());
        site.setAddress(teachingPoint.getAddress());
    }

    /**
     * Fills the short address with the current city only when it is unset, and replaces the
     * address with the edit text when that is not empty, so manual edits win over the address
     * stored by a selection. Example: after picking a result and typing extra words, the returned
     * address is the edited text while the coordinates stay those of the pick unless the delete
     * key zeroed them.
     */
    public Site getAddress() {
        if (site.getShotAddress() == null) {
            site.setShotAddress(city);
        }
        if (!TextUtils.isEmpty(et.getText())) {
            site.setAddress(et.getText().toString());
        }
        return site;
    }

    /**
     * 改变EditText的光标颜色
     * @param editText
     * @param color
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        // Reads TextView's private cursor resource id and editor object through reflection, loads
        // that drawable twice, tints both copies with SRC_IN so only the drawable's own shape
        // takes the color, and stores them as the editor's cursor drawables. Any failure, such as
        // a field missing on a platform version, is swallowed and the default cursor stays.
        try {
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 添加标识
     * @param list
     */
    public void addOverlay(List<Points> list) {
        // Keeps the list and hands it to the map to draw as markers; taps on them come back
        // through onLatLngInfoWindowListener.
        this.list = list;
        if (baiduMapView != null) {
            baiduMapView.addOverlay(list);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text either consumes the move flag, when the control wrote the text itself, or
        // shows the list and starts a city POI search with the text as keyword; empty text clears
        // the suggestions.
        if (!TextUtils.isEmpty(s.toString())) {
            // Example: onItemClick sets the flag and then calls setText, so this call only resets
            // the flag and no new search runs for the picked address.
            if (isMoveOperate) {
                isMoveOperate = false;
            } else {
                if (lv.getVisibility() == View.GONE) {
                    lv.setVisibility(View.VISIBLE);
                }
                // With no city known, a fixed default city name is used and stored, so later
                // searches and getAddress reuse it.
                if (TextUtils.isEmpty(city)) {
                    city = "杭州";
                }
                PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
                citySearchOption.city(city);
                citySearchOption.keyword(s.toString());
                baiduMapView.setPoiCitySearchOption(citySearchOption);
            }
        } else {
            adapter.notifyClear();
        }
    }

    @Override
    public void onGetPoiResult(List<PoiInfo> poiInfos) {
        // Replaces rather than appends the suggestions, then shows the popup, so each new result
        // set reopens it even after the user closed it.
        adapter.notifyClear();
        adapter.notifyAddAll(poiInfos);
        initPopupWindow();
    }

    @Override
    public void openLatLngLocation() {

    }

    /**
     * Handles a point the map reports with its address: sets the move flag so the text change
     * starts no search, writes the point into the site and takes the type from teachPointClick.
     */
    @Override
    public void onLatLngReceive(LatLng latLng, String address, float zoomLevel) {
        isMoveOperate = true;
        et.setText(address);
        et.setSelection(address.length());
        site.setLatitude(latLng.latitude);
        site.setLogitude(latLng.longitude);
        site.setAddress(address);
        if (teachPointClick) {
            site.setType(Site.TYPE_TEACH_POINT);
        } else {
            // For an ordinary point the teaching-point highlight marker is removed.
            if (markertemp != null) {
                markertemp.remove();
            }
            site.setType(Site.TYPE_NORMAL);
        }

        // Province, city and district are filled in later by onGetReverseGeoCodeResult.
        if (geoCoder != null) {
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(latLng);
            geoCoder.reverseGeoCode(option);
        }

        teachPointClick = false;
        lv.setVisibility(View.GONE);
        // The comparison is by reference, so any new LatLng object counts as a change; the
        // listener gets the distance from the last accepted point, and only a true return makes
        // this point the new origin.
        if (currentLatLng != latLng && onLatLngLoadingListener != null) {
            if (onLatLngLoadingListener.onLatLngLoading(baiduMapView.getDistance(latLng, currentLatLng), latLng)) {
                currentLatLng = latLng;
            }
        }
    }

    /**
     * Handles a tap on a teaching-point marker; nothing happens unless the point's first attached
     * object is a TeachingPoint.
     */
    @Override
    public void onLatLngInfoWindowListener(Points baiduMapData) {
        if (baiduMapData != null) {
            TeachingPoint teachingPoint = (TeachingPoint) baiduMapData.getObjectByFrist();
            if (teachingPoint == null) {
                return;
            }
            isMoveOperate = true;
            et.setText(teachingPoint.getName());
            site.setLatitude(baiduMapData.latitude);
            site.setLogitude(baiduMapData.longitude);
            if (teachingPoint != null) {
                site.setTeachingPointId(teachingPoint.getId());
                site.setType(Site.TYPE_TEACH_POINT);
            }
            if (markertemp != null) {
                markertemp.remove();
            }
            // Makes the next onLatLngReceive keep the teaching-point type instead of resetting it
            // to normal.
            teachPointClick = true;
            // Builds a label showing the point id on an orange background and adds it through the
            // map, keeping the returned Marker so a later selection can remove it.
            MapLocateTextView mapLocateTextView = new MapLocateTextView(getContext());
            mapLocateTextView.setTag(teachingPoint.getId());
            mapLocateTextView.setText(teachingPoint.getId());
            mapLocateTextView.setTxtBackgroundColor(Color.parseColor("#f16637"));
            mapLocateTextView.setTxTextColor(Color.parseColor("#ffffff"));
            baiduMapData.descriptor = BitmapDescriptorFactory.fromView(mapLocateTextView);
            markertemp  = (Marker) baiduMapView.addOverlay(baiduMapData, 1000);
        }
    }

    /**
     * Applies a picked suggestion: moves the map, stores the coordinates, the result's city as
     * short address and an address made of the address followed by the name with no separator,
     * e.g. "X Road" and "Y Mall" give "X RoadY Mall". It then hides the list, closes the popup and
     * starts a reverse geocode.
     */
    @Override
    public void onItemClick(View view) {
        if (view != null && view.getTag() instanceof PoiInfo) {
            PoiInfo poiInfo= (PoiInfo) view.getTag();
            baiduMapView.useAssignLocation(poiInfo.location, false);
            isMoveOperate = true;
            String address = poiInfo.address + poiInfo.name;
            site.setLatitude(poiInfo.location.latitude);
            site.setLogitude(poiInfo.location.longitude);
            site.setAddress(address);
            site.setShotAddress(poiInfo.city);
            site.setType(Site.TYPE_NORMAL);
            et.setText(address);
            et.setSelection(address.length());
            lv.setVisibility(GONE);
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            if (geoCoder != null) {
                ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                option.location(poiInfo.location);
                geoCoder.reverseGeoCode(option);
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Adds province, city and district to the site; a null result, or one without address detail,
     * leaves them unchanged.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (site != null) {
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null) {
                site.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                site.setCity(reverseGeoCodeResult.getAddressDetail().city);
                site.setArea(reverseGeoCodeResult.getAddressDetail().district);
            }
        }
    }

    /**
     * 暂停时调用
     */
    public void onPause() {
        // The hosting screen has to call these three from its own lifecycle methods so the map
        // pauses, resumes and is destroyed with it.
        if (baiduMapView != null) {
            baiduMapView.onPause();
        }
    }

    public void onResume() {
        if (baiduMapView != null) {
            baiduMapView.onResume();
        }
    }

    public void onDestroy() {
        if (baiduMapView != null) {
            baiduMapView.onDestroy();
        }
    }

    /**
     * 对外设定接口
     * @param onLatLngLoadingListener
     */
    public void setOnLatLngLoadingListener(OnLatLngLoadingListener onLatLngLoadingListener) {
        this.onLatLngLoadingListener = onLatLngLoadingListener;
    }


    /**
     * The return value decides whether the reported point becomes the origin for the next
     * distance.
     */
    public interface OnLatLngLoadingListener {
        boolean onLatLngLoading(double distanceMetre, LatLng oneLatLng);//参数为两个点之间的距离（单位米）与点坐标
    }
}
