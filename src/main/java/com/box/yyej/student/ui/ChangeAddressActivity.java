/*
 * Lets the user pick a location and returns it to the calling activity, then closes. The location
 * goes back as a HistoryLocation extra named "historyLocation" with result code
 * REQUEST_CODE_FIND_TEACHER. A location can come from three places: a POI from the search box,
 * whose callbacks fill the search list; a saved history entry; or the device's current position,
 * fetched after a runtime location-permission request and delivered to onLocate. Picking a search
 * result also stores it in the history database. The history list is reloaded from that database
 * at start and after each delete.
 */
package com.box.yyej.student.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.db.cache.HistoryLocation;
import com.box.yyej.base.presenter.LocatePresenter;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.HistoryLocateItem;
import com.box.yyej.base.ui.view.LocateTextView;
import com.box.yyej.base.ui.view.SearchAdressEditText;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.ui.view.utils.DividerItemDecoration;
import com.box.yyej.base.utils.AppHelper;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.databinding.ActivityChangeAddressBinding;
import com.box.yyej.student.system.StudentDbHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ChangeAddressActivity extends BaseActivity implements SearchAdressEditText.OnSearchEditTextListener, LocatePresenter.OnLocateListener {

    private ActivityChangeAddressBinding binding;

    /**
     * Search results, filled only through onSearchResult and emptied by clearKey.
     */
    private CommonRecyclerViewAdapter<PoiItem> adapter;
    /**
     * Rows loaded from the history database; each row view carries its own delete button.
     */
    private CommonRecyclerViewAdapter<HistoryLocation> historyAdapter;

    private RecyclerView searchRv;

    /**
     * Passed to setResult as the result code, not used as a request code here, so every location
     * this screen returns carries this value.
     */
    public static final int REQUEST_CODE_FIND_TEACHER = 0x01;

    /**
     * Kept in a field so that the dialog's own buttons and onDestroy can dismiss it.
     */
    private Dialog setLocateDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_address);

        setSupportActionBar(binding.titleBar.toolbar);

        // This activity receives the search box's start, result and clear callbacks below.
        binding.searchEt.setOnSearchEditTextListener(this);
        adapter = new CommonRecyclerViewAdapter<PoiItem>(this, new ArrayList()) {
            @Override
            public View instantingGenerics(int viewType) {
                return new LocateTextView(getBaseContext());
            }
        };
        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                LocateTextView item = (LocateTextView) view;
                // The history entry is built with longitude before latitude, plus the POI's area
                // name and title; the same object is both saved and returned.
                LatLonPoint point = item.value.getLatLonPoint();
                HistoryLocation historyLocation = new HistoryLocation(point.getLongitude(), point.getLatitude(), item.value.getAdName(), item.value.getTitle());
                // Saved before returning, so the picked place appears in the history list the next
                // time this screen opens.
                StudentDbHelper.getInstance().saveHistoryLocation(historyLocation);
                Intent intent = new Intent();
                intent.putExtra("historyLocation", historyLocation);
                setResult(REQUEST_CODE_FIND_TEACHER, intent);
                // setResult runs before the activity finishes, which is required for the caller to
                // receive the intent.
                onBackPressed();
            }
        });
        // throttleFirst keeps only the first tap in any 200 ms window, so a double tap does not
        // start two permission requests.
        RxView.clicks(binding.locateIv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        showLoadingDialog();

                        // Timestamp taken before the request; the denial branch compares against
                        // it to tell an instant refusal from one the user actually answered.
                        final long cTime = System.currentTimeMillis();
                        // Fine and coarse location are requested together, and the single Boolean
                        // is true only when all requested permissions are granted;
                        // bindUntilEvent(DESTROY) drops the answer if the activity is destroyed
                        // first.
                        RxPermissions.getInstance(getBaseContext())
                                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .compose(ChangeAddressActivity.this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {

                                        if (granted) {
                                            // The activity is passed as the listener, so the
                                            // outcome is expected in onLocate, which also hides
                                            // the loading dialog opened above.
                                            new LocatePresenter(ChangeAddressActivity.this);//定位
                                        } else {
                                            // Example: a refusal 120 ms after the tap gives 120 <
                                            // 500 and opens the settings dialog, while a refusal
                                            // after 2000 ms only shows a toast.
                                            long nTime = System.currentTimeMillis();
                                            // a denial this fast means the system no longer asks, so point the user to the app settings
                                            if ((nTime - cTime) < 500) {
                                                hideLoadingDialog();
                                                setLocateDialog = DialogHelp.createAlertDialog(ChangeAddressActivity.this, getString(R.string.dialog_set_permission_app_locate), getString(R.string.setting), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        setLocateDialog.dismiss();
                                                        // Opens the system details page for this app's
                                                        // package, where the permission can be granted by
                                                        // hand.
                                                        AppHelper.showDetails(ChangeAddressActivity.this, StudentApplication.getInstance().getCurrentPackageName());
                                                    }
                                                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        setLocateDialog.dismiss();
                                                    }
                                                });
                                                setLocateDialog.show();
                                            } else {
                                                hideLoadingDialog();
                                                ToastUtil.alert(getBaseContext(), R.string.alert_error_permission_location);
                                            }
                                        }
                                    }
                                });
                    }
                });

        // The search list is looked up by id rather than through the binding; it is the view that
        // is scrolled back to the top on new results.
        searchRv = (RecyclerView) findViewById(R.id.recyclerView);
        searchRv.setAdapter(adapter);
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchRv.addItemDecoration(new DividerItemDecoration(this, 1));

        historyAdapter = new CommonRecyclerViewAdapter<HistoryLocation>(this, new ArrayList()) {
            @Override
            public View instantingGenerics(int viewType) {
                final HistoryLocateItem item = new HistoryLocateItem(getBaseContext());
                item.deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting re-runs the query, so the list is rebuilt from the database
                        // rather than the row being removed locally.
                        StudentDbHelper.getInstance().deleteHistoryLocation(item.value);
                        queryHistoryLocationList();
                    }
                });
                return item;
            }
        };
        historyAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                HistoryLocateItem item = (HistoryLocateItem) view;
                Intent intent = new Intent();
                // A history pick is returned as stored and is not saved again.
                intent.putExtra("historyLocation", item.value);
                setResult(REQUEST_CODE_FIND_TEACHER, intent);
                onBackPressed();
            }
        });
        binding.historyRv.setAdapter(historyAdapter);
        binding.historyRv.setLayoutManager(new LinearLayoutManager(this));
        binding.historyRv.addItemDecoration(new DividerItemDecoration(this, 1));
        // First load of saved locations; after this, only a delete triggers a reload.
        queryHistoryLocationList();
    }

    /**
     * Clears the adapter and refills it on each emission from the database; a null or empty list
     * leaves it empty and does not touch historyTv, and bindToLifecycle stops delivery once the
     * activity's lifecycle ends.
     */
    private void queryHistoryLocationList() {
        StudentDbHelper.getInstance().queryHistoryLocationList()
                .compose(this.<List<HistoryLocation>>bindToLifecycle())
                .subscribe(new Action1<List<HistoryLocation>>() {
                    @Override
                    public void call(List<HistoryLocation> historyLocations) {
                        historyAdapter.notifyClear();
                        if (historyLocations != null && !historyLocations.isEmpty()) {
                            binding.historyTv.setVisibility(View.VISIBLE);
                            historyAdapter.notifyAddAll(historyLocations);
                        }
                    }
                });
    }

    @Override
    public void onSearchStart(String key) {
        binding.multipleStatusView.showLoading();
    }

    @Override
    public void onSearchResult(List<PoiItem> result) {
        // The status view may have been hidden by clearKey, so it is made visible again before any
        // state is shown.
        binding.multipleStatusView.setVisibility(View.VISIBLE);
        adapter.notifyClear();
        if (result == null || result.isEmpty()) {
            binding.multipleStatusView.showEmpty();
        } else {
            binding.multipleStatusView.showContent();
            adapter.notifyAddAll(result);
            // Without this, new results could appear scrolled to wherever the previous list was.
            searchRv.scrollToPosition(0);
        }
    }

    @Override
    public void clearKey() {
        // Hides the status view entirely, not just its empty state, so no empty message shows
        // while the box is blank.
        adapter.notifyClear();
        binding.multipleStatusView.setVisibility(View.GONE);
    }

    @Override
    public void onLocate(Address address) {
        // Closes the loading dialog opened by the locate tap.
        hideLoadingDialog();
        Intent intent = new Intent();
        // With a null address a result is still sent, but without a "historyLocation" extra, so
        // the caller gets an empty intent.
        if (address != null) {
            // The area name is left empty, and the title is the street address followed directly
            // by the house number, with no separator.
            HistoryLocation historyLocation = new HistoryLocation(address.longitude, address.latitude, "", address.address + address.houseNum);
            intent.putExtra("historyLocation", historyLocation);
        }
        setResult(REQUEST_CODE_FIND_TEACHER, intent);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the settings dialog if it exists, so its window is not left attached to a
        // destroyed activity.
        if (setLocateDialog != null) {
            setLocateDialog.dismiss();
        }
    }
}
