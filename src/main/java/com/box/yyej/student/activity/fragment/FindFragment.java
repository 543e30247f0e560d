/*
 * Finds teachers and students near a chosen location and shows them as markers on a Baidu map and,
 * for teachers only, in a list, with a button that switches between the two views. A location fix
 * (onLatLngReceive), an address picked in ChangeAddressActivity, or a change in the filter panel
 * all go through onFilterMapConditionClick. That starts GettingLocationPersonListTask with the
 * shared handler, and the result comes back in processMessage, which refills the list adapter and
 * map overlays. The content layout is inflated after a short delay, so layoutUi must run before
 * the map callbacks or the list are used. Opening a teacher's details or publishing a notice first
 * requires a stored user id.
 */
package com.box.yyej.student.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.box.common.util.ToastUtil;
import com.box.common.util.ViewTransformUtil;
import com.box.yyej.data.Person;
import com.box.yyej.data.Site;
import com.box.yyej.data.Student;
import com.box.yyej.data.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.activity.ChangeAddressActivity;
import com.box.yyej.student.activity.PublishingStudyNoticeActivity;
import com.box.yyej.student.activity.TeacherDetailsActivity;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingLocationPersonListTask;
import com.box.yyej.student.ui.FilterMapConditionPanel;
import com.box.yyej.student.ui.OverlayStudentItem;
import com.box.yyej.student.ui.OverlayTeacherItem;
import com.box.yyej.student.ui.adapter.PersonListAdapter;
import com.box.yyej.student.utils.CommonTools;
import com.box.yyej.ui.CustomBaiduMapView;
import com.box.yyej.ui.CustomProgressDialog;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找老师的Fragment，具有列表和地图模式切换功能。
 */
@SuppressLint("NewApi")
public class FindFragment extends BaseLayoutFragment implements
		FilterMapConditionPanel.OnFilterMapConditionClick,
		CustomBaiduMapView.OnLatLngClickListener,
		CustomBaiduMapView.OnLatLngReceiveListener,
		CustomBaiduMapView.OnLatLngInfoWindowListener {

	@ImgViewInject(id = R.id.iv_no_content, src = R.drawable.zige_icon_empty)
	private ImageView noContentIv;
	@ViewInject(id = R.id.ll_no_content)
	private LinearLayout noContentLl;

	@ViewInject(id = R.id.locationTV)
	private TextView locationTV;
	@ViewInject(id = R.id.personLV)
	private ListView personLV;// 列表模式的listview

	@ViewInject(id = R.id.bottomToolBarRL, height = 92)
	private RelativeLayout bottomToolBarRL;// 搜索地点条
	@ViewInject(id = R.id.filter_map_panel, height = 80)
	private FilterMapConditionPanel filterMapPanel;// 搜索地图的条件
	@ViewInject(id = R.id.mapview, height = 862)
	private CustomBaiduMapView mapView;

	@ViewInject(width = 98, height = 96, id = R.id.iv_mode_switch)
	private ImageView modeSwitchIv;// 模式切换，列表模式下为地图图标，地图模式下为列表图标

	private PersonListAdapter personListAdapter;// listview的adapter
	@ImgViewInject(id = R.id.arrowIV, src = R.drawable.btn_arrow_right)
	private ImageView arrowIV;// 选择地点的图标
	@ImgViewInject(id = R.id.locationIV, src = R.drawable.icon_location_s, width = 56)
	private ImageView locationIV;// 当前位置图标
	// 当前用于查询的位置坐标
	private LatLng userLatLng;
	/**
	 * Reassigned to the list carried by each successful result, so it may become null if the
	 * bundle holds no "data".
	 */
	private ArrayList<Person> persons = new ArrayList<Person>();// 查询到的人员数据

	// 由于要记住两个模式切换的Bitmap，所以保存在实例中
	private Bitmap modeSwitcListBm, modeSwitcMapBm;

	@ImgViewInject(height = 96, width = 80, id = R.id.iv_add_course, src = R.drawable.btn_add_course)
	private ImageView addCourseIv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// 设置标题
		titlebar.setTitle(R.string.text_find_teacher);
		showDialog(getResources().getString(R.string.tip_loading_map));
		// The new Handler posts the inflation 50 ms later, so the loading dialog shown above can
		// appear first; the Runnable then closes it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				cancelDialog();
				final boolean isInflate = inflateLayout(0,
						R.layout.title_find_fragment,
						R.layout.fragment_find_teacher);
				// layoutUi runs only when inflateLayout returns false; otherwise the views are not
				// wired here.
				if (!isInflate)
					layoutUi();
			}
		}, 50);
		return v;
	}

	/**
	 * Wires the views after inflation: locating starts, and its result reaches onLatLngReceive,
	 * which sends the first query. The view starts in map mode, so the switch shows the list icon
	 * and the empty-content hint is hidden.
	 */
	private void layoutUi() {
		// 初始化map
		mapView.startLocation();
		mapView.setOnLatLngClickListener(this);
		mapView.setOnLatLngReceiveListener(this);
		mapView.setOnLatLngInfoWindowListener(this);
		// 设置地图条件变换监听
		filterMapPanel.setOnFilterMapConditionClick(this);
		// 初始化listview
		personListAdapter = new PersonListAdapter(context, persons);
		personLV.setAdapter(personListAdapter);

		// 提早装载好列表模式和地图模式的图标Bitmap。
		modeSwitcListBm = ViewTransformUtil.getTransformBitmap(getActivity(),
				R.drawable.btn_mode_list);
		modeSwitcMapBm = ViewTransformUtil.getTransformBitmap(getActivity(),
				R.drawable.btn_mode_map);
		modeSwitchIv.setImageBitmap(modeSwitcListBm);

		noContentLl.setVisibility(View.GONE);
	}

	@Override
	public void refreshUi() {

	}

	@Override
	public void onFilterMapConditionClick(float distance, String subjectId,
			byte personType, byte teacherWay) {
		// Coordinates whose sum is not positive count as no location. For example, (0, 0) sums to
		// 0, so the map relocates instead of querying.
		if (userLatLng == null
				|| (userLatLng.longitude + userLatLng.latitude) <= 0) {
			mapView.reStartLocation();
		} else {
			// The task reports through handler; the reply is read in processMessage under message
			// code 18.
			GettingLocationPersonListTask task = new GettingLocationPersonListTask(
					handler, personType, subjectId, teacherWay, distance,
					userLatLng.longitude, userLatLng.latitude, this);
			task.execute();
		}
	}

	/**
	 * 添加覆盖物
	 */
	private void addOverlay(ArrayList<Person> persons) {
		// Each icon is loaded once per call and shared by every marker of that type.
		Bitmap student = ViewTransformUtil.getTransformBitmap(context,
				R.drawable.icon_location_student);
		Bitmap teacher = ViewTransformUtil.getTransformBitmap(context,
				R.drawable.icon_location_teacher);
		List<CustomBaiduMapView.BaiduMapData> mDatas = new ArrayList<CustomBaiduMapView.BaiduMapData>();
		for (Person p : persons) {
			Bitmap bitmap;
			Student stu;
			// A student gets one marker at their address, or none when it is null; the current
			// user's own entry uses the "me" icon instead.
			if (p instanceof Student) {
				bitmap = student;
				stu = (Student) p;
				Site site = stu.getAddress();
				if (stu.getID().equals(
						UserManager.getInstance().getUserID())) {
					// 当前用户使用自己的图标
					bitmap = ViewTransformUtil.getTransformBitmap(context,
							R.drawable.find_icon_me);
				}
				if (site != null)
					mDatas.add(new CustomBaiduMapView.BaiduMapData(new LatLng(site.getLatitude(),
							site.getLongitude()), bitmap, p,
							(int) (Math.random() * 100)));
			} else if (p instanceof Teacher) {
				bitmap = teacher;
				Teacher tea = (Teacher) p;
				// A teacher gets one marker per address, so three addresses give three markers
				// that share the same Person.
				if (tea.getAddresses() != null && !tea.getAddresses().isEmpty())
					for (Site site : tea.getAddresses())
						mDatas.add(new CustomBaiduMapView.BaiduMapData(new LatLng(site
								.getLatitude(), site.getLongitude()), bitmap, p,
								(int) (Math.random() * 100) + 101));
			}
		}
		if (mapView != null)
			mapView.addOverlay(mDatas);
	}

	@Override
	public void processMessage(Message msg) {

		// 只处理附近人员查询的消息
		if (msg.what != 18)
			return;

		// Status 1 shows the server's remark, status 0 carries results, and any other status is
		// ignored.
		Bundle bundle = msg.getData();
		int status = bundle.getInt("status");
		switch (status) {
		case 1:
			ToastUtil.alert(getActivity(), bundle.getString("remark"));
			break;
		case 0:
			persons = bundle.getParcelableArrayList("data");
			// The list is rebuilt from scratch on each success; the map gets markers for everyone,
			// but only teachers are added to the list.
			personListAdapter.clear();
			boolean has = persons != null && !persons.isEmpty();
			if (has) {
				addOverlay(persons);
				// 仅老师显示列表
				for (Person p : persons) {
					if (p instanceof Teacher) {
						personListAdapter.add(p);
					}
				}
			} else {
				// An empty result clears the map so markers from an earlier query do not remain.
				mapView.clear();
			}

			// 列表模式下根据有无数据显示列表或空内容提示
			if (mapView.getVisibility() == View.GONE) {
				personLV.setVisibility(personListAdapter.getCount() > 0 ? View.VISIBLE
						: View.GONE);
				noContentLl
						.setVisibility(personListAdapter.getCount() > 0 ? View.GONE
								: View.VISIBLE);
			}
			personListAdapter.notifyDataSetChanged();
			break;
		}
	}

	@OnClick(R.id.iv_add_course)
	private void onAddCourseIVClick(View view) {
		// An empty stored user id means not logged in, so a login dialog is shown instead of
		// checking the permission.
		if (TextUtils
				.isEmpty(SharedPreferencesUtil.getInstance().getCurrentUserId())) {
			CommonTools.createLoginDialog(getActivity()).show();
		} else {
			if (UserManager.getInstance().checkPermission(0, getActivity())) {
				startActivity(new Intent(getActivity(),
						PublishingStudyNoticeActivity.class));
			}
		}
	}

	@OnItemClick(R.id.personLV)
	private void onPersonLvClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (TextUtils
				.isEmpty(SharedPreferencesUtil.getInstance().getCurrentUserId())) {
			CommonTools.createLoginDialog(getActivity()).show();
		} else {
			// A teacher opens only with a non-empty id, passed as "teacherId"; any other person
			// shows a toast.
			Person person = personListAdapter.getItem(position);
			if (person instanceof Teacher) {
				if (!TextUtils.isEmpty(((Teacher) person).getID())) {
					Intent intent = new Intent(context,
							TeacherDetailsActivity.class);
					intent.putExtra("teacherId", ((Teacher) person).getID());
					startActivity(intent);
				}
			} else
				ToastUtil.alert(getActivity(), R.string.tip_err_not_look_student);
		}
	}

	/**
	 * 切换列表模式和地图模式
	 */
	@OnClick(R.id.iv_mode_switch)
	private void onModeClick(View v) {
		// The map's visibility is the only record of the current mode.
		if (mapView.getVisibility() == View.VISIBLE) {// 如果，为地图模式
			mapView.setVisibility(View.GONE);
			// 显示前判断有无数据
			if (personLV.getAdapter().getCount() > 0) {
				personLV.setVisibility(View.VISIBLE);
			} else {
				noContentLl.setVisibility(View.VISIBLE);
			}
			// The icon shows the mode a tap switches to: the map icon while the list is shown.
			modeSwitchIv.setImageBitmap(modeSwitcMapBm);
		} else {// 列表模式。
			mapView.setVisibility(View.VISIBLE);
			personLV.setVisibility(View.GONE);
			noContentLl.setVisibility(View.GONE);
			modeSwitchIv.setImageBitmap(modeSwitcListBm);
		}
	}

	/**
	 * 跳转到修改地址的Activity
	 */
	@OnClick(R.id.bottomToolBarRL)
	private void onBottomToolBarClicik(View v) {
		Intent intent = new Intent(context, ChangeAddressActivity.class);
		// The chosen address returns to onActivityResult under this request code.
		startActivityForResult(intent, ChangeAddressActivity.FLAG_CHANGE_ADDRES);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK
				&& requestCode == ChangeAddressActivity.FLAG_CHANGE_ADDRES) {
			// The "site" extra replaces the current location: the label, userLatLng and the map
			// position are updated, then the query reruns with the panel's current filters.
			Site site = data.getParcelableExtra("site");
			locationTV.setText(site.getAddress());

			userLatLng = new LatLng(site.getLatitude(), site.getLongitude());
			mapView.useAssignLocation(userLatLng);
			onFilterMapConditionClick(filterMapPanel.distance,
					filterMapPanel.subjectId, filterMapPanel.personType,
					filterMapPanel.teacherWay);
		}
	}

	@OnClick({ R.id.locationIV })
	private void onLocationClick(View v) {
		// 使用定位。
		mapView.reStartLocation();
	}

	/**
	 * The dialog is created lazily and reused while showing; nothing is shown once the activity is
	 * gone or finishing. Always returns false.
	 */
	@Override
	public boolean showDialog(String tip) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			if (dlg == null) {
				dlg = CustomProgressDialog.createDialog(getActivity(),
						R.anim.dialog_animation_list);
			}
			if (!dlg.isShowing()) {
				dlg.show();
			}
		} else {
			LogUtils.i("is finishing, will stop showing alert dialog.");
		}
		return false;
	}

	@Override
	public boolean cancelDialog() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			if (dlg != null && dlg.isShowing()) {
				dlg.cancel();
				// Clearing dlg makes the next showDialog build a new dialog.
				dlg = null;
			}
		} else {
			LogUtils.i("is finishing, will stop showing alert dialog.");
		}
		return false;
	}

	/**
	 * Called when the map starts locating; the loading dialog stays until onLatLngReceive closes
	 * it.
	 */
	@Override
	public void openLatLngLocation() {
		showDialog(getResources().getString(R.string.tip_loading_map));
	}

	@Override
	public void onLatLngReceive(LatLng latLng, String addStr, float distance) {
		cancelDialog();
		// Requery only if the address text changed, the LatLng is a different object (checked by
		// reference, not by value), or a positive distance differs from the panel's. For example,
		// the same address and object with distance 5 against the panel's 3 requeries at 5.
		if (!locationTV.getText().toString().equals(addStr)
				|| userLatLng != latLng
				|| (filterMapPanel.distance != distance && distance > 0)) {
			userLatLng = latLng;
			locationTV.setText(addStr);
			// A distance of 0 or less keeps the panel's distance, and on its own does not trigger
			// a query.
			if (distance > 0)
				filterMapPanel.distance = distance;
			onFilterMapConditionClick(filterMapPanel.distance,
					filterMapPanel.subjectId, filterMapPanel.personType,
					filterMapPanel.teacherWay);
		}
	}

	@Override
	public View onLatLngClickListener(CustomBaiduMapView.BaiduMapData data, Marker marker) {
		// Builds the marker's popup from its attached person: 420×166 for a student, 320×166 for a
		// teacher, and null for anything else.
		Object o = data.getObject();
		RelativeLayout view = null;
		if (o instanceof Student) {
			OverlayStudentItem item = new OverlayStudentItem(context);
			view = item;
			ViewTransformUtil.layoutParams(item, 420, 166);
			item.setStudent((Student) o);
		} else if (o instanceof Teacher) {
			OverlayTeacherItem item = new OverlayTeacherItem(context);
			view = item;
			ViewTransformUtil.layoutParams(item, 320, 166);
			item.setTeacher((Teacher) o);
		}
		return view;
	}

	@Override
	public void onLatLngInfoWindowListener(CustomBaiduMapView.BaiduMapData data) {
		// Tapping the popup needs a stored user id; only a teacher with a non-empty id opens
		// details, and students get a toast.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance()
				.getCurrentUserId())) {
			CommonTools.createLoginDialog(getActivity()).show();
		} else {
			Object o = data.getObject();
			if (o instanceof Teacher && !TextUtils.isEmpty(((Teacher) o).getID())) {
				Intent intent = new Intent(context,
						TeacherDetailsActivity.class);
				intent.putExtra("teacherId", ((Teacher) o).getID());
				startActivity(intent);
			} else
				ToastUtil.alert(getActivity(), R.string.tip_err_not_look_student);
		}
	}

	/** ------------------------ 维护地图生命周期 -------------------------------------- */
	@Override
	public void onPause() {
		// mapView is null until the delayed inflation injects it, so each lifecycle call is
		// guarded and forwarded to the map before super.
		if (mapView != null)
			mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mapView != null)
			mapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (mapView != null) {
			// Long clicks are turned off before the map is destroyed.
			mapView.setLongClickable(false);
			mapView.onDestroy();
		}
		super.onDestroy();
	}
}
