/*
 * Drives the find-teacher tab. It first gets a position, either from the permission check and
 * LocatePresenter or from an address picked in ChangeAddressActivity. It then asks
 * FindTeacherPresenter for pages of teachers filtered by subject and visit mode, and shows each
 * answer in showContents. The location flag, the coordinates in model and pageIndex live in fields
 * that outlast a view teardown, while the adapter and views are rebuilt in every onCreateView.
 * Page 0 replaces the list and uses the full-screen status view; later pages append and report
 * through the RecyclerView footer. Every restart path (retry, filter change, picked address,
 * locate result) goes through loadTeachers(0).
 */
package com.box.yyej.student.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.db.cache.HistoryLocation;
import com.box.yyej.base.presenter.LocatePresenter;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.ui.view.recycler.EndlessRecyclerOnScrollListener;
import com.box.yyej.base.ui.view.recycler.HeaderAndFooterRecyclerViewAdapter;
import com.box.yyej.base.ui.view.recycler.LoadingFooter;
import com.box.yyej.base.ui.view.recycler.RecyclerViewStateUtils;
import com.box.yyej.base.utils.AppHelper;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.DataHelper;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.presenter.FindTeacherPresenter;
import com.box.yyej.student.ui.ChangeAddressActivity;
import com.box.yyej.student.ui.interf.IFindTeacherView;
import com.box.yyej.student.ui.model.FindTeacherFragmentModel;
import com.box.yyej.student.ui.view.EmptyFindByAddress;
import com.box.yyej.student.ui.view.TeacherFilterRadioGroup;
import com.box.yyej.student.ui.view.TeacherItem;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 找老师（主界面第1个tab）：定位后按位置、科目和上门方式分页列出附近的老师。
 * 位置可在 ChangeAddressActivity 里另选，搜索带着当前位置打开 SearchTeacherActivity。
 */
public class FindTeacherFragment extends BaseFragment implements IFindTeacherView, LocatePresenter.OnLocateListener,
        TeacherFilterRadioGroup.OnTeacherFilterListener, EmptyFindByAddress.EmptyFindByAddressListener {

    /**
     * Created once in onCreate with this fragment as its view, so it survives tab switches that
     * only rebuild the view.
     */
    private FindTeacherPresenter presenter;
    /**
     * Holds the current coordinates and address label. It starts with the placeholder label shown
     * until a location or picked address replaces it.
     */
    private FindTeacherFragmentModel model;
    /**
     * Inner adapter that holds the teacher rows. It is rebuilt empty on every view build, and
     * showContents writes to it through notifyClear and notifyAddAll.
     */
    private CommonRecyclerViewAdapter<Teacher> adapter;

    private TextView addressTv;
    private TeacherFilterRadioGroup filterRg;
    /**
     * Covers the list with the loading, error, empty or content state for page 0 only; later pages
     * report through the footer instead.
     */
    private MultipleStatusView multipleStatusView;
    private RecyclerView recyclerView;
    /**
     * Shown when location permission is refused, and hidden again by startLocate or a picked
     * address.
     */
    private EmptyFindByAddress emptyFindByAddress;
    /**
     * Built on the first refusal and reused afterwards; it is dismissed in onDestroyView but never
     * cleared.
     */
    private Dialog setLocateDialog;

    /**
     * 是否已有位置（定位成功或选了地址）；没有时按位置的参数传 null
     */
    private boolean located;
    /**
     * Current subject filter; null goes with the bar's all state and is passed to the presenter
     * unchanged.
     */
    private Long subjectId;
    /**
     * Current visit-mode filter; 0 goes with the bar's all state after a view rebuild.
     */
    private byte visitMode;
    /**
     * 最近一次加载成功的页码，加载更多时请求下一页
     */
    private int pageIndex;

    /**
     * The footer state is the only in-flight flag. Setting it to Loading before the request is
     * what makes repeated scroll callbacks return early, until showContents moves it to Normal,
     * NetWorkError or TheEnd.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // 正在加载时不重复请求，到底（TheEnd）之后不再请求
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.Loading, null);
            // Example: after page 2 has loaded, pageIndex is 2 and this requests page 3.
            loadTeachers(pageIndex + 1);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than in onCreateView so that the location and coordinates outlive a
        // view teardown when the user switches tabs.
        presenter = new FindTeacherPresenter(this);
        model = new FindTeacherFragmentModel("定位中...");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_find_teacher, container, false);
        addressTv = (TextView) view.findViewById(R.id.addressTv);
        filterRg = (TeacherFilterRadioGroup) view.findViewById(R.id.filterRg);
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyFindByAddress = (EmptyFindByAddress) view.findViewById(R.id.emptyFindByAddress);
        // Shows the placeholder before the first location, or the last known address when the view
        // is rebuilt.
        addressTv.setText(model.getAddress());

        adapter = new CommonRecyclerViewAdapter<Teacher>(getActivity(), new ArrayList<Teacher>()) {
            @Override
            public View instantingGenerics(int viewType) {
                TeacherItem item = new TeacherItem(getActivity());
                // The item is created in code, not inflated into the parent, so it needs explicit
                // full-width layout params.
                item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return item;
            }
        };
        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The clicked view is a TeacherItem built above, so its value carries the teacher
                // id.
                startActivity(IntentControl.toTeacherDetail(getActivity(), ((TeacherItem) view).value.id));
            }
        });
        // 外层 adapter 承载加载更多的 footer
        recyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        recyclerView.addOnScrollListener(mOnScrollListener);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a gap of 16 units, scaled by AutoUtils for the screen height, below every
                // item, the last one included.
                outRect.set(0, 0, 0, AutoUtils.getPercentHeightSize(16));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always restarts from page 0 with the current location and filters.
                loadTeachers(0);
            }
        });
        // 视图重建时筛选栏回到“全部”，条件跟着清空
        subjectId = null;
        visitMode = 0;
        filterRg.setOnTeacherFilterListener(this);
        emptyFindByAddress.setEmptyFindByAddressLister(this);

        // 选地址：结果由 MainActivity 的 onActivityResult 转给当前 tab，所以从 activity 发起
        RxView.clicks(addressTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getActivity().startActivityForResult(IntentControl.toChangeAddress(getActivity()), ChangeAddressActivity.REQUEST_CODE_FIND_TEACHER);
                    }
                });
        // The search screen gets the current coordinates only when located, otherwise no position
        // at all. Both buttons drop clicks that come within 200 ms of an accepted one.
        RxView.clicks(view.findViewById(R.id.searchTv))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (located) {
                            startActivity(IntentControl.toSearchTeacher(getActivity(), new LatLng(model.latitude, model.longitude)));
                        } else {
                            startActivity(IntentControl.toSearchTeacher(getActivity()));
                        }
                    }
                });

        // 切回本 tab 时视图会重建：已有位置就直接按它查找
        if (located) {
            loadTeachers(0);
        } else {
            // On the first build, or while there is still no position, the fragment asks for
            // permission and locates.
            locate();
        }
        return view;
    }

    /**
     * 有定位权限时定位，被拒绝时显示“按位置查找”的空视图
     */
    private void locate() {
        // RxPermissions emits a single combined result, which is true only when both fine and
        // coarse location are granted.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            startLocate();
                        } else {
                            // No teachers are requested on refusal; the list stays as it was until
                            // a position arrives.
                            emptyFindByAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * The LocatePresenter is built with this fragment as its OnLocateListener and is not kept. The
     * loading view stays up until onLocate loads page 0.
     */
    private void startLocate() {
        emptyFindByAddress.setVisibility(View.GONE);
        multipleStatusView.showLoading();
        new LocatePresenter(this);
    }

    @Override
    public void allowFind(boolean isAllow) {
        if (isAllow) {
            startLocate();
        } else {
            // 立刻被拒绝说明系统不再询问，引导去系统设置里打开
            if (setLocateDialog == null) {
                setLocateDialog = DialogHelp.createAlertDialog(getActivity(), getString(R.string.dialog_set_permission_app_locate), getString(R.string.setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setLocateDialog.dismiss();
                        AppHelper.showDetails(getActivity(), StudentApplication.getInstance().getCurrentPackageName());
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setLocateDialog.dismiss();
                    }
                });
            }
            setLocateDialog.show();
        }
    }

    @Override
    public void onLocate(Address address) {
        // 定位失败时地址为 null，标签回到当前城市，不按位置查找
        showAdress(address);
        // Page 0 is loaded whether or not a location was found, so the loading view started in
        // startLocate is always replaced.
        loadTeachers(0);
    }

    @Override
    public void showAdress(Address address) {
        if (address != null) {
            located = true;
            model.latitude = address.latitude;
            model.longitude = address.longitude;
            // The house number, when present, is appended directly with no separator; for example
            // "X Road" and "12" give "X Road12".
            model.setAddress(address.address + (TextUtils.isEmpty(address.houseNum) ? "" : address.houseNum));
        } else {
            model.setAddress(null);
        }
        addressTv.setText(model.getAddress());
    }

    @Override
    public void onTeacherFilter(Long subjectId, byte visitMode) {
        this.subjectId = subjectId;
        this.visitMode = visitMode;
        loadTeachers(0);
    }

    /**
     * 第0页重新查找，之后的页追加到列表
     */
    private void loadTeachers(int page) {
        // Only page 0 covers the list with the loading view; later pages rely on the footer that
        // the caller has already set to Loading.
        if (page == 0) {
            multipleStatusView.showLoading();
        }
        // Without a location, both coordinates are passed as null, so the presenter queries
        // without a position.
        presenter.loadTeachers(subjectId, visitMode, located ? model.latitude : null, located ? model.longitude : null, page);
    }

    @Override
    public void showContents(int error, Throwable exp, int page, List<Teacher> teachers) {
        // pageIndex is overwritten first, even on failure. For example, after a failed first page
        // pageIndex is -1, so the next load or footer retry asks for page 0 again.
        pageIndex = page;
        if (error != STATUS_SUCCESS) {
            // 第0页失败时 page 为 -1
            if (page < 0) {
                adapter.notifyClear();
                multipleStatusView.showError(exp);
            } else {
                // A failed later page keeps the rows already shown and turns the footer into a
                // retry for pageIndex + 1.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.Loading, null);
                        loadTeachers(pageIndex + 1);
                    }
                });
            }
            return;
        }
        if (page == 0) {
            // A successful page 0 clears the old rows and scrolls to the top, so a new filter or
            // location starts from a fresh list.
            adapter.notifyClear();
            recyclerView.scrollToPosition(0);
        }
        if (!adapter.isEmpty() && teachers != null && !teachers.isEmpty()) {
            // Runs only when rows already exist and the page is non-empty. If
            // DataHelper.differenceList leaves nothing, a later page falls through to TheEnd.
            teachers = DataHelper.differenceList(adapter.getData(), teachers);
        }
        if (teachers != null && !teachers.isEmpty()) {
            adapter.notifyAddAll(teachers);
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            multipleStatusView.showContent();
        } else if (page == 0) {
            // An empty first page shows the empty screen; an empty later page marks the end, which
            // stops further scroll loads.
            multipleStatusView.showEmpty();
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, LoadingFooter.State.TheEnd, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChangeAddressActivity 把 REQUEST_CODE_FIND_TEACHER 作为 resultCode 返回
        if (resultCode == ChangeAddressActivity.REQUEST_CODE_FIND_TEACHER && data != null) {
            // A missing historyLocation extra leaves the location, label and list unchanged.
            HistoryLocation location = data.getParcelableExtra("historyLocation");
            if (location != null) {
                // A picked place counts as located just like a successful fix. The
                // permission-refused view is hidden because the position no longer depends on
                // permission.
                located = true;
                model.latitude = location.latitude;
                model.longitude = location.longitude;
                model.setAddress(location.name);
                addressTv.setText(model.getAddress());
                emptyFindByAddress.setVisibility(View.GONE);
                loadTeachers(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The filter bar and the dialog belong to the view being torn down, so both are released
        // here while the fragment itself may live on.
        filterRg.onDestroy();
        if (setLocateDialog != null) {
            setLocateDialog.dismiss();
        }
    }
}
