/*
 * Shows teachers near the user either as markers on a Baidu map or as a paged list, filtered by
 * subject, teaching way, sort order and gender, or searched by keyword. Location fixes from the
 * map view set userLatLng, and executeTask then starts the map task or the list task, but only for
 * whichever view is visible and only when the filter or position differs from the last request.
 * Task results come back as Messages to processMessage, which sends map results to addOverlay,
 * list pages to the adapter and subject details to the brief view. Tapping a grouped marker fills
 * a popup list that uses the same item view as the main list.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.MapData;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.relation.MapTeacher;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.task.GettingLocationPersonListTask;
import com.box.yyej.student.task.GettingSubjectDetailTask;
import com.box.yyej.student.task.GettingTeacherListPageTask;
import com.box.yyej.student.ui.FilterMapConditionPanel;
import com.box.yyej.student.ui.MapLocateDetailView;
import com.box.yyej.student.ui.OverlayStudentItem;
import com.box.yyej.student.ui.OverlayTeacherItem;
import com.box.yyej.student.ui.SubjectBriefView;
import com.box.yyej.student.utils.CommonTools;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.BaseFilterMapConditionPanel;
import com.box.yyej.ui.CustomBaiduMapView;
import com.box.yyej.ui.MapLocateTextView;
import com.box.yyej.ui.NearTeacherListItem;
import com.box.yyej.ui.NoContentRecyclerView;
import com.box.yyej.ui.RecyclerScrollView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayout;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnKey;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for refresh, filter changes and the map's click, location and info-window
 * callbacks, so all of them funnel into the same fetch logic.
 */
public class NearTeacherListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener,
        BaseFilterMapConditionPanel.OnFilterMapConditionClick, CustomBaiduMapView.OnLatLngClickListener,
        CustomBaiduMapView.OnLatLngReceiveListener, CustomBaiduMapView.OnLatLngInfoWindowListener {
    /**
     * Pressing Enter in this box runs onSearchKey.
     */
    @PaddingInject(left = 80)
    @ViewInject(id = R.id.et_search, height = 70)
    private EditText searchEt;
    @ImgViewInject(id = R.id.iv_search, src = R.drawable.home_icon_search)
    @PaddingInject(left = 4)
    private ImageView searchIv;
    /**
     * Last submitted search text, sent with every list-page request; it starts empty so requests
     * made before any search carry no keyword.
     */
    private String keyword = "";
    @ViewInject(id = R.id.subjectBriefView)
    private SubjectBriefView subjectBriefView;
    @ViewInject(id = R.id.mapview)
    private CustomBaiduMapView mapView;
    @ViewInject(id = R.id.filter_map_panel, height = 100)
    private FilterMapConditionPanel filterMapPanel;
    @ViewInject(id = R.id.teacherLV)
    private NoContentRecyclerView personLV;
    @ViewInject(id = R.id.teacherSv)
    private RecyclerScrollView teacherSv;
    /**
     * Backs the main list; popAdapter backs the popup that lists the teachers grouped under one
     * map marker.
     */
    private RecyclerViewAdapter<Teacher> adapter;
    private RecyclerViewAdapter<Teacher> popAdapter;
    /**
     * The last started tasks, kept so executeTask can compare their parameters with the current
     * filter and skip a repeat request.
     */
    private GettingLocationPersonListTask gettingLocationPersonListTask;
    private GettingTeacherListPageTask gettingTeacherListPageTask;
    /**
     * Position last accepted from the map; null until the first fix, and every request is built
     * from it.
     */
    private LatLng userLatLng;
    @ViewInject(height = 96, width = 80, id = R.id.tb_set_mode)
    private ToggleButton setModeTb;
    @ViewInject(id = R.id.swipyrefreshlayout)
    private SwipyRefreshLayout swipyrefreshlayout;
    /**
     * Latest map result, kept so markers can be redrawn at a new zoom level without fetching
     * again.
     */
    private ArrayList<MapData> persons;
    /**
     * Zoom level seen at the previous location callback; compared with the new one to detect
     * crossing level 17, where the marker style changes.
     */
    private float userZoomLevel = 17;
    /**
     * The popup, its content view and its list are built once by showPopupWindow.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private RecyclerView popRecyclerView;


    @Override
    protected int getLayoutId() {
        return R.layout.page_teacher_list;
    }

    /**
     * Wires listeners and adapters for both lists; both use the same item view, and clicking an
     * item in either opens the teacher's detail page by ID.
     */
    @Override
    public void initView() {
        swipyrefreshlayout.setOnRefreshListener(this);
        // Only pulling up at the bottom triggers onRefresh, so a refresh always means loading the
        // next page.
        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        // The fix arrives later through openLatLngLocation and onLatLngReceive.
        mapView.startLocation();
        mapView.setOnLatLngClickListener(this);
        mapView.setOnLatLngReceiveListener(this);
        mapView.setOnLatLngInfoWindowListener(this);
        filterMapPanel.setOnFilterMapConditionClick(this);
        personLV.setHasFixedSize(true);
        personLV.setLayoutManager(new FullyLinearLayoutManager(this));
        personLV.setText(R.string.text_no_content);
        adapter = new RecyclerViewAdapter<Teacher>(this, new ArrayList<Teacher>()) {
            @Override
            public NearTeacherListItem instantingGenerics() {
                NearTeacherListItem item = new NearTeacherListItem(getBaseContext());
                return item;
            }
        };
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                NearTeacherListItem item = (NearTeacherListItem) view;
                Teacher e = item.value;
                startActivity(IntentControl.toTeacherDetail(getBaseContext(), e.getID()));
            }
        });
        // Creates popRecyclerView, so this call must stay before popRecyclerView is given its
        // adapter below.
        showPopupWindow();
        popAdapter = new RecyclerViewAdapter<Teacher>(this, new ArrayList<Teacher>()) {
            @Override
            public NearTeacherListItem instantingGenerics() {
                NearTeacherListItem item = new NearTeacherListItem(getBaseContext());
                return item;
            }
        };
        popAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                NearTeacherListItem item = (NearTeacherListItem) view;
                Teacher e = item.value;
                startActivity(IntentControl.toTeacherDetail(getBaseContext(), e.getID()));
            }
        });
        personLV.setAdapter(adapter);
        popRecyclerView.setAdapter(popAdapter);
        personLV.setItemAnimator(new DefaultItemAnimator());
        popRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initData() {
        // A subject passed in by the caller is handed to the filter panel as if the user had
        // chosen it.
        Subject subject = getIntent().getParcelableExtra("subject");
        if (subject != null) {
            filterMapPanel.onSubjectItemClick(subject);
        }
    }

    /**
     * Asks for the page after the last teacher already shown: currentId is the ID of the last
     * adapter item, or empty when the list is empty so the first page is requested. With 20
     * teachers listed, the ID of item 19 is sent. This task is not stored in
     * gettingTeacherListPageTask, so executeTask still compares against the first-page request.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        String currentId = "";
        if (direction == SwipyRefreshLayoutDirection.BOTTOM && !adapter.isEmpty()) {
            currentId = adapter.getItem(adapter.getItemCount() - 1).getID();
        }
        new GettingTeacherListPageTask(handler, filterMapPanel.subjectId, filterMapPanel.teacherWay, filterMapPanel.sortBy,
                filterMapPanel.sex, userLatLng.longitude, userLatLng.latitude, 0, currentId, keyword, null).execute();
    }

    /**
     * Runs when the user changes a filter and also from onLatLngReceive. Data is refetched only
     * when a position exists whose longitude plus latitude is above zero, so a (0, 0) position is
     * ignored.
     */
    @Override
    public void onFilterMapConditionClick(String subjectId, byte teacherWay, byte sortBy, byte gender) {
        if (userLatLng != null && userLatLng.longitude + userLatLng.latitude > 0) {
            executeTask();
        }
        if (!TextUtils.isEmpty(subjectId)) {
            // Subject details are fetched only when the chosen subject differs from the one shown,
            // so reselecting the same subject sends no request.
            if (subjectBriefView.value == null || !subjectBriefView.value.getID().equals(subjectId)) {
                new GettingSubjectDetailTask(handler, subjectId, null).execute();
            }
        } else {
            // Clearing the value means the next subject chosen, even the same one again, triggers
            // a fresh detail request.
            subjectBriefView.setVisibility(View.GONE);
            subjectBriefView.value = null;
        }
    }

    /**
     * Both branches run when both views are visible. Each starts a task only if no earlier one
     * exists or its parameters differ; gender is part of the list comparison but not of the map
     * one.
     */
    private void executeTask() {
        if (userLatLng == null) {
            return;
        }
        if (mapView.getVisibility() == View.VISIBLE) {
            if (gettingLocationPersonListTask == null
                    || !gettingLocationPersonListTask.isSameData(filterMapPanel.subjectId, filterMapPanel.teacherWay,
                    filterMapPanel.sortBy, userLatLng.longitude, userLatLng.latitude)) {
                gettingLocationPersonListTask = new GettingLocationPersonListTask(handler, filterMapPanel.subjectId,
                        filterMapPanel.teacherWay, filterMapPanel.sortBy, userLatLng.longitude, userLatLng.latitude, this);
                gettingLocationPersonListTask.execute();
            }
        }
        if (swipyrefreshlayout.getVisibility() == View.VISIBLE) {
            if (gettingTeacherListPageTask == null
                    || !gettingTeacherListPageTask.isSameData(filterMapPanel.subjectId, filterMapPanel.teacherWay,
                    filterMapPanel.sortBy, filterMapPanel.sex, userLatLng.longitude, userLatLng.latitude, 0, "", keyword)) {
                // Old results are cleared before page one is requested (offset 0, empty last ID),
                // so rows from a previous filter never mix with the new page.
                adapter.notifyClear();
                gettingTeacherListPageTask = new GettingTeacherListPageTask(handler, filterMapPanel.subjectId,
                        filterMapPanel.teacherWay, filterMapPanel.sortBy, filterMapPanel.sex, userLatLng.longitude, userLatLng.latitude,
                        0, "", keyword, this);
                gettingTeacherListPageTask.execute();
            }
        }
    }

    /**
     * A status of 1 is handled as failure: the remark is shown, and a failed subject-detail
     * request also hides the brief view. Any other status is dispatched by the message's what
     * code.
     */
    @Override
    public void processMessage(Message msg) {
        if (msg != null) {
            int what = msg.what;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                int status = bundle.getInt("status");
                String remark = bundle.getString("remark");
                if (status == 1) {
                    if (what == MessageWhats.WHAT_GET_SUBJECT_DETAIL) {
                        subjectBriefView.setVisibility(View.GONE);
                    }
                    ToastUtil.alert(this, remark);
                } else {
                    switch (what) {
                        case MessageWhats.WHAT_GETTING_LOCATION_TEACHER_LIST:
                            // Replaces the stored map result wholesale, then redraws the markers
                            // from it.
                            persons = bundle.getParcelableArrayList("data");
                            addOverlay(persons);
                            break;
                        case MessageWhats.WHAT_GET_SUBJECT_DETAIL:
                            Subject subject = bundle.getParcelable("data");
                            subjectBriefView.setVisibility(View.VISIBLE);
                            subjectBriefView.setValue(subject);
                            break;
                        case MessageWhats.WHAT_GET_TEACHER_LIST_PAGE:
                            final ArrayList<Teacher> list = bundle.getParcelableArrayList("data");
                            // If the list was empty before this page, personLV is refreshed first.
                            if (adapter.isEmpty()) {
                                personLV.notifyDataSetChanged();
                            }
                            if (list != null && !list.isEmpty()) {
                                // count is the size before this page is appended: 0 for the first
                                // page, so nothing scrolls; for later pages teacherSv scrolls by
                                // getRecyclerViewChilHeight. The scroll is posted so it runs after
                                // the new rows are laid out.
                                final int count = adapter.getItemCount();
                                adapter.addAll(list);
                                adapter.notifyDataSetChanged();
                                personLV.setNoContentVisibility(View.GONE);
                                personLV.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (count > 0) {
                                            teacherSv.scrollBy(0, personLV.getRecyclerViewChilHeight());
                                        }
                                    }
                                });
                            } else {
                                // An empty or null page means nothing more to load; the spinner is
                                // still stopped below.
                                ToastUtil.alert(this, R.string.tip_not_more_data);
                            }
                            swipyrefreshlayout.setRefreshing(false);
                            break;
                        default:
                            ToastUtil.alert(this, remark);
                            break;
                    }
                }
            }
        }
    }


    /**
     * Guests with no stored user ID get the login dialog. A teacher with a non-empty ID opens
     * TeacherDetailActivity with a "teacherId" extra; any other object, such as a student or a
     * teacher without ID, only shows a tip.
     */
    @Override
    public void onLatLngInfoWindowListener(CustomBaiduMapView.Points baiduMapData) {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getCurrentUserId())) {
            CommonTools.createLoginDialog(this).show();// 登录提示框
        } else {
            final Object object = baiduMapData.getObjectByFrist();
            if (object instanceof Teacher
                    && !TextUtils.isEmpty(((Teacher) object).getID())) {
                Intent intent = new Intent(this, TeacherDetailActivity.class);
                intent.putExtra("teacherId", ((Teacher) object).getID());
                startActivity(intent);
            } else {
                ToastUtil.alert(this, R.string.tip_err_not_look_student);
            }
        }
    }

    /**
     * Builds one map point per MapData and hands the whole list to the map view; null input yields
     * an empty list. Above zoom 17 each point gets a detail view, at 17 or below a text-only view
     * from getTitleStyle.
     */
    private void addOverlay(List<MapData> persons) {
        ArrayList<CustomBaiduMapView.Points> list = new ArrayList<CustomBaiduMapView.Points>();
        if (persons != null) {
            View view;
            String ulr, nameStr, subjectStr;
            for (MapData person : persons) {
                if (mapView.zoomLevel > 17) {// 显示老师的圆形图标
                    view = new MapLocateDetailView(this);
                    // A group of several teachers shows a count text and a "look at details" text
                    // with no image.
                    if (person.getCnt() > 1) {
                        ulr = null;
                        nameStr = String.format(getResources().getString(R.string.text_some_teacher), person.getCnt());
                        subjectStr = getResources().getString(R.string.text_look_map_detail);
                    } else {
                        // A single entry needs a teacher with at least one subject to show head
                        // image, name and first subject; otherwise it is skipped and gets no
                        // marker.
                        if (person.teachers != null && !person.teachers.isEmpty() && person.teachers.get(0).teacher.teacherSubjects != null
                                && !person.teachers.get(0).teacher.teacherSubjects.isEmpty()) {
                            ulr = person.teachers.get(0).teacher.getHeadUrl();
                            nameStr = person.teachers.get(0).teacher.getName();
                            subjectStr = person.teachers.get(0).teacher.teacherSubjects.get(0).subject.getName();
                        } else {
                            continue;
                        }
                    }
                    ((MapLocateDetailView) view).setText(ulr, nameStr, subjectStr);
                } else {// 显示老师的文字图标
                    view = new MapLocateTextView(this);
                    ((MapLocateTextView) view).setText(person.getTitleStyle());
                }
                // The fifth argument is a random int from 101 to 200, since Math.random() is in
                // [0, 1).
                CustomBaiduMapView.Points points = new CustomBaiduMapView.Points(person.getID(), person.getLatitude(), person.getLongitude(),
                        BitmapDescriptorFactory.fromView(view), (int) (101 + Math.random() * 100), person);
                list.add(points);
            }
        }
        if (mapView != null) {
            mapView.addOverlay(list);
        }
    }

    /**
     * The wait dialog stays up until onLatLngReceive hides it.
     */
    @Override
    public void openLatLngLocation() {
        showWaitDialog();// 显示Dialog
    }

    /**
     * Compares positions by reference. A move of more than 3000 by getDistance, or a failed last
     * map request, makes the new position current and reruns every query.
     */
    @Override
    public void onLatLngReceive(LatLng latLng, String addStr, float zoomLevel) {
        hideWaitDialog();
        if (userLatLng != latLng) {
            if (Math.abs(mapView.getDistance(latLng, userLatLng)) > 3000 || gettingLocationPersonListTask.failure) {
                userLatLng = latLng;
                onFilterMapConditionClick(filterMapPanel.subjectId, filterMapPanel.teacherWay, filterMapPanel.sortBy,
                        filterMapPanel.sex);
            } else if ((zoomLevel - 17f >= 0) ^ (userZoomLevel - 17f > 0)) {
                addOverlay(persons);
            }
        }
        // Updated on every call so the next call compares against this zoom level.
        userZoomLevel = zoomLevel;
    }

    /**
     * Returns the view shown over a tapped marker: a student card sized 420x166 or a teacher card
     * sized 320x166. A grouped MapData instead fills the popup with each grouped teacher and shows
     * it at the bottom, returning null; any other object also returns null.
     */
    @Override
    public View onLatLngClickListener(CustomBaiduMapView.Points baiduMapData, Marker marker) {
        View view = null;
        Object object = baiduMapData.getObjectByFrist();
        if (object instanceof Student) {
            view = new OverlayStudentItem(this);
            ViewTransformUtil.layoutParams(view, 420, 166);
            ((OverlayStudentItem) view).setStudent((Student) object);
        } else if (object instanceof Teacher) {
            view = new OverlayTeacherItem(this);
            ViewTransformUtil.layoutParams(view, 320, 166);
            ((OverlayTeacherItem) view).setTeacher((Teacher) object);// 设置老师信息
        } else if (object instanceof MapData) {// 菜单
            popAdapter.clear();
            MapData m = (MapData) object;
            for (MapTeacher mapTeacher : m.teachers) {
                popAdapter.add(mapTeacher.teacher);
            }
            popAdapter.notifyDataSetChanged();
            popupWindow.showAtLocation(filterMapPanel, Gravity.BOTTOM, 0, 0);
        }
        return view;
    }

    /**
     * Switches between map and list; the advanced filters are shown only in list mode. executeTask
     * then fetches for the newly visible view unless its parameters match the last request.
     */
    @OnClick(R.id.tb_set_mode)
    private void onClick(View view) {
        if (mapView.getVisibility() == View.VISIBLE) {
            mapView.setVisibility(View.GONE);
            swipyrefreshlayout.setVisibility(View.VISIBLE);
            filterMapPanel.showOrHideAdvancedQuery(true);
        } else {
            mapView.setVisibility(View.VISIBLE);
            swipyrefreshlayout.setVisibility(View.GONE);
            filterMapPanel.showOrHideAdvancedQuery(false);
        }
        executeTask();
    }

    /**
     * On Enter key-down, hides the keyboard, clears the list, stores the keyword, requests the
     * first page if a position is known and switches to list mode. Returning false lets the key
     * event continue to default handling.
     */
    @OnKey(R.id.et_search)
    public boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (searchEt.getText() != null) {
                adapter.clear();
                keyword = searchEt.getText().toString();
                if (userLatLng != null) {
                    // This request is not stored in gettingTeacherListPageTask, so executeTask
                    // still compares against its own last request.
                    new GettingTeacherListPageTask(handler, filterMapPanel.subjectId, filterMapPanel.teacherWay, filterMapPanel.sortBy,
                            filterMapPanel.sex, userLatLng.longitude, userLatLng.latitude, 0, "", keyword, this).execute();
                }
                mapView.setVisibility(View.GONE);
                swipyrefreshlayout.setVisibility(View.VISIBLE);
                filterMapPanel.showOrHideAdvancedQuery(true);
            }
        }
        return false;
    }

    /**
     * The map view gets each lifecycle event before the activity's own handling.
     */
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
            // Long clicks are switched off before the map view is destroyed.
            mapView.setLongClickable(false);
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The popup spans the full width with a fixed dp300 height, is focusable and uses a white
     * background and the popwindow animation.
     */
    private void showPopupWindow() {
        contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_near_teacher, null);
        popRecyclerView = (RecyclerView) contentView.findViewById(R.id.btn);
        popRecyclerView.setHasFixedSize(true);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp300), true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
    }

}
