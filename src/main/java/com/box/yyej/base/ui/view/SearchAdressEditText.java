/*
 * A text field that runs AMap point-of-interest searches in the application's current city as the
 * user types or presses the search key, and reports results to a listener. Each search first calls
 * onSearchStart and replaces the stored query and search objects. The asynchronous onPoiSearched
 * callback then passes the result list to onSearchResult. setTargetBound runs a keyword-free
 * search around a point, and the isCtgr attribute decides whether searches are limited to a fixed
 * category list.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.base.utils.ViewUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchAdressEditText extends EditText implements PoiSearch.OnPoiSearchListener {
    /**
     * Read from the isCtgr XML attribute, defaulting to true. True restricts queries to the
     * category list in query; false passes an empty category.
     */
    private boolean isCtgr;

    public SearchAdressEditText(Context context) {
        this(context, null);
    }

    public SearchAdressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchAdressEditText);
        isCtgr = typedArray.getBoolean(R.styleable.SearchAdressEditText_isCtgr,true);
        typedArray.recycle();

        // Text changes are debounced by 200 ms so a query starts only after typing pauses.
        // debounce emits on a background scheduler, hence observeOn the main thread before
        // touching the listener and view.
        RxTextView.afterTextChangeEvents(this)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent onTextAfterEvent) {
                        String keyWord = onTextAfterEvent.editable().toString().trim();
                        // Empty trimmed text, including whitespace only, tells the listener to
                        // clear results instead of searching.
                        if (!TextUtils.isEmpty(keyWord)) {
                            query(keyWord, null);
                        } else {
                            if (listener != null) {
                                listener.clearKey();
                            }
                        }
                    }
                });

        RxTextView.editorActionEvents(this)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewEditorActionEvent>() {
                    @Override
                    public void call(TextViewEditorActionEvent event) {
                        if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                            // Unlike the text-change path, this keyword is not trimmed, so
                            // whitespace-only text still starts a search here.
                            String keyWord = getText().toString();
                            if (!TextUtils.isEmpty(keyWord)) {
                                query(keyWord, null);
                                ViewUtils.hideSoftKeyboard(SearchAdressEditText.this);
                            }
                        }
                    }
                });

        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }


    /**
     * Searches within 500 m of the given point with an empty keyword. targetBound is stored so
     * that this result is delivered even though the field's text is empty.
     */
    public void setTargetBound(LatLng latlng) {
        targetBound = latlng;
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(
                new LatLonPoint(latlng.latitude, latlng.longitude), 500);
        query("", searchBound);
    }

    PoiSearch search;
    PoiSearch.Query query;
    OnSearchEditTextListener listener;
    private LatLng targetBound;

    private void query(String keyWord, PoiSearch.SearchBound searchBound) {
        if (listener != null) {
            listener.onSearchStart(keyWord);
        }
        query = new PoiSearch.Query(keyWord, isCtgr?"商务住宅|地名地址信息|公司企业|住宿服务|风景名胜":"",
                YyejApplication.getInstance().getCity());
        search = new PoiSearch(getContext(), query);
        // searchBound is null for typed searches and set only by setTargetBound.
        search.setBound(searchBound);
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult result, int returnCode) {
        if (returnCode == AMapException.CODE_AMAP_SUCCESS) {
            // Results are dropped when the field is empty unless a target-bound search is pending.
            // targetBound is cleared on delivery, so only the first successful result after
            // setTargetBound bypasses the empty-text check.
            if (listener != null && (!TextUtils.isEmpty(getText().toString()) || targetBound != null)) {
                targetBound = null;
                listener.onSearchResult(result.getPois());
            }
        } else {
            // Any non-success return code shows a no-result toast and does not call the listener.
            ToastUtil.alert(getContext(), R.string.no_result);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public void setOnSearchEditTextListener(OnSearchEditTextListener listener) {
        this.listener = listener;
    }

    /**
     * onSearchStart gets the keyword just before each search (empty for setTargetBound),
     * onSearchResult gets the found items, and clearKey fires when the trimmed text becomes empty.
     */
    public interface OnSearchEditTextListener {
        public void onSearchStart(String keyWord);

        public void onSearchResult(List<PoiItem> result);

        public void clearKey();
    }

}
