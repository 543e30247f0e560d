/*
 * Lets the user search for addresses by keyword and returns the chosen PoiItem to the caller. The
 * SearchAdressEditText drives the screen through its listener: onSearchStart shows loading,
 * onSearchResult refills the list or shows the empty state, and clearKey empties the list. An
 * optional "latLng" extra narrows the search area. Tapping a row puts that row's PoiItem in the
 * result under "poiItem" and closes the screen.
 */
package com.box.yyej.base.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.box.yyej.base.R;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.LocateTextView;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.SearchAdressEditText;
import com.box.yyej.base.ui.view.utils.DividerItemDecoration;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SearchAddressActivity extends BaseActivity implements SearchAdressEditText.OnSearchEditTextListener {
    /**
     * SelectAddressActivity uses this as its request code, and setResult here also passes it as
     * the result code.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 1;
    private SearchAdressEditText searchEt;
    private CommonRecyclerViewAdapter adapter;
    private RecyclerView searchRv;
    private MultipleStatusView multipleStatusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        searchEt = (SearchAdressEditText) findViewById(R.id.searchEt);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.showContent();
        searchRv = (RecyclerView) findViewById(R.id.recyclerView);
        searchEt.setOnSearchEditTextListener(this);

        RxView.clicks(findViewById(R.id.backIv)).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActivityManager.getAppManager().finishActivity();
                    }
                });

        // The caller puts its first map centre here. It may be null if no location was found, and
        // then no target bound is set on the edit text.
        LatLng latLng = getIntent().getParcelableExtra("latLng");
        if (latLng != null)
            searchEt.setTargetBound(latLng);

        adapter = new CommonRecyclerViewAdapter<PoiItem>(this, new ArrayList<PoiItem>()) {

            @Override
            public View instantingGenerics(int viewType) {
                return new LocateTextView(getBaseContext());
            }

            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);
                // Row 0 is highlighted only while the search box is empty. Once text is typed,
                // every row, including the first, loses the tint and the locate icon.
                if (position == 0 && TextUtils.isEmpty(searchEt.getText().toString())) {
                    ((LocateTextView) view).tint();
                } else {
                    ((LocateTextView) view).noTint();
                    ((LocateTextView) view).hideLocateIcon();
                }
            }
        };
        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                LocateTextView locateTextView = (LocateTextView) view;
                Intent intent = new Intent();
                // The tapped row's PoiItem is sent back under "poiItem", the key the caller reads
                // with getParcelableExtra.
                intent.putExtra("poiItem", locateTextView.value);
                setResult(REQUEST_CODE_SELECT_ADDRESS, intent);
                // Closing right after setResult delivers the result to the caller's
                // onActivityResult.
                onBackPressed();
            }
        });
        searchRv.setAdapter(adapter);
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchRv.addItemDecoration(new DividerItemDecoration(this, 1));

    }


    @Override
    public void onSearchStart(String key) {
        multipleStatusView.showLoading();
    }

    @Override
    public void onSearchResult(List<PoiItem> list) {
        // Clearing first means a null or empty result leaves no stale rows behind the empty view.
        adapter.notifyClear();
        if (list == null || list.isEmpty()) {
            multipleStatusView.showEmpty();
        } else {
            adapter.notifyAddAll(list);
            // New results replace the old ones, so the list scrolls back to the top to show the
            // first match.
            searchRv.scrollToPosition(0);
            multipleStatusView.showContent();
        }
    }

    @Override
    public void clearKey() {
        // Clears only the rows and leaves the status view as it was.
        adapter.notifyClear();
    }
}
