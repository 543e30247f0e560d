/*
 * Auto-complete text field that runs a Baidu map POI search within a city on every non-empty edit
 * and offers the results as suggestions. afterTextChanged starts the search, and onGetPoiResult
 * rebuilds the shared poiInfos list, with any home entries first, and refreshes the adapter.
 * onItemClick reads the chosen entry from that same list and reports it to the listener, while
 * clearing the text calls onClearSelected instead. onDestroy releases the PoiSearch.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.box.yyej.R;
import com.box.yyej.ui.adapter.BaiduSearchAdapter;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;

public class BaiduSearchEditText extends AutoCompleteTextView implements TextWatcher, AdapterView.OnItemClickListener,
        OnGetPoiSearchResultListener {
    public String city;
    public OnPromptSelectedSiteListener listener;
    private PoiSearch mPoiSearch = null;
    private ArrayList<PoiInfo> poiInfos = new ArrayList<>();
    private BaiduSearchAdapter adapter;
    private ArrayList<PoiInfo> homes;

    public BaiduSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        addTextChangedListener(this);
        setOnItemClickListener(this);

        adapter = new BaiduSearchAdapter(context, poiInfos);
        setAdapter(adapter);
    }

    /**
     * The homes are kept for the next result and the adapter is told how many leading rows are
     * homes; a null or empty list leaves the previous count unchanged.
     */
    public void addHome(ArrayList<PoiInfo> homes) {
        this.homes = homes;
        if (homes != null && !homes.isEmpty() && adapter != null) {
            adapter.setHomeNum(homes.size());
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes poiInfos directly, which matches the adapter's rows because the adapter
        // was built on this same list; out-of-range positions are ignored.
        if (poiInfos.size() > position) {
            PoiInfo info = poiInfos.get(position);
            // The chosen entry's city replaces the field, so later searches run in that city.
            city = info.city;
            if (TextUtils.isEmpty(city)) {
                city = info.city;
            }

            setText(info.name);
            // Moves the cursor to the end of the inserted name; setText also fires
            // afterTextChanged, which starts a new search for that name.
            if (!TextUtils.isEmpty(info.name)) {
                setSelection(info.name.length());
            }

            // Entries without a location are not reported to the listener, and a toast is shown
            // instead.
            if (info.location != null) {
                if (listener != null) {
                    listener.onPromptSelected(city, info);
                }
            } else {
                ToastUtil.alert(getContext(), R.string.tip_search_poi_error);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {

            // With no city set, the search falls back to a fixed default city, so the emptiness
            // check below always passes.
            if (TextUtils.isEmpty(city)) {
                city = "杭州";
            }

            PoiCitySearchOption citySearchOption = new PoiCitySearchOption();

            if (!TextUtils.isEmpty(city)) {
                citySearchOption.city(city);
            }

            citySearchOption.keyword(s.toString());

            // Results arrive asynchronously in onGetPoiResult.
            mPoiSearch.searchInCity(citySearchOption);
        } else {
            if (listener != null) {
                listener.onClearSelected();
            }
        }
    }

    public void setOnPromptSelectedSiteListener(OnPromptSelectedSiteListener listener) {
        this.listener = listener;
    }

    public void onDestroy() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    /**
     * A null result or a null POI list leaves the current suggestions in place. Otherwise the list
     * is rebuilt with the homes first, then each result that has both a name and a city. For
     * example, with two homes and five results of which one lacks a city, seven rows show.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result != null && result.getAllPoi() != null) {
            poiInfos.clear();
            if (homes != null && !homes.isEmpty()) {
                poiInfos.addAll(homes);
            }

            // 跳过名称或城市为空的结果
            for (PoiInfo info : result.getAllPoi()) {
                if (!TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.city)) {
                    poiInfos.add(info);
                }
            }
            adapter.notifyData();
        }
    }

    /**
     * Implemented by the host to receive a chosen place with its city, and to learn when the text
     * was cleared.
     */
    public interface OnPromptSelectedSiteListener {
        void onPromptSelected(String city, PoiInfo info);

        void onClearSelected();
    }
}
