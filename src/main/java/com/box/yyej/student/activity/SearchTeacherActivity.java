/*
 * Lets the user search teachers by keyword, lists the results in a pull-to-load list, and opens a
 * teacher's detail page when a row is tapped. A search can start from three places: the search
 * icon, the keyboard's search action, or a pull at the list edge. Each one builds a
 * SearchTeacherListTask with the shared handler, and the result comes back through processMessage
 * as message 50. That handler passes the parcelable teacher list to responseGetSearchTeachers. The
 * adapter holds every loaded teacher, and paging uses the ID of its first or last item as the
 * cursor, so every search path depends on the adapter built in initData.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.task.SearchTeacherListTask;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.NearTeacherListItem;
import com.box.yyej.ui.RefreshRecyclerView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayout;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public class SearchTeacherActivity extends BaseActivity implements
		TextView.OnEditorActionListener,RecyclerViewAdapter.OnItemClickListener,SwipyRefreshLayout.OnRefreshListener  {

	@ViewInject(height = 106, id = R.id.bg_search)
	private View searchbg;
	@ImgViewInject(id = R.id.iv_back, src = R.drawable.btn_back)
	@PaddingInject(left = 22, right = 22)
	private ImageView backIv;

	@ViewInject(id = R.id.lv)
	private RefreshRecyclerView lv;

	@MarginsInject(top = 15)
	@PaddingInject(left = 10, right = 10)
	@ViewInject(id = R.id.et_search, height = 76)
	private EditText searchEt;

	@ImgViewInject(id = R.id.iv_search, src = R.drawable.search_icon)
	@PaddingInject(left = 20, right = 20)
	private ImageView searachIv;
	private RecyclerViewAdapter<Teacher> adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.page_search_teacher;
	}

	@Override
	public void initView() {
		lv.setLayoutManager(new LinearLayoutManager(this));
		searchEt.setOnEditorActionListener(this);
		// Sets the top, left and bottom padding to zero and keeps 60 layout units on the right,
		// converted by ViewTransformUtil.layoutWidth.
		searchEt.setPadding(0, 0, ViewTransformUtil.layoutWidth(this, 60), 0);
	}

	@Override
	public void initData() {
		// Starts from an empty list. instantingGenerics makes every row a NearTeacherListItem,
		// which is the type onItemClick casts each tapped view to.
		adapter = new RecyclerViewAdapter<Teacher>(this, new ArrayList<Teacher>()) {
			@Override
			public NearTeacherListItem instantingGenerics() {
				return new NearTeacherListItem(SearchTeacherActivity.this.getBaseContext());
			}
		};
		adapter.setOnItemClickListener(this);
		// Bound to the bottom edge, so a pull asks onRefresh for the page after the last teacher
		// already loaded.
		lv.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
		lv.setOnRefreshListener(this);
		lv.setAdapter(adapter);
		
	}

	@OnClick(R.id.iv_search)
	private void onSearchClick(View v) {
		// A blank or whitespace-only keyword shows a toast and sends nothing. The request itself
		// carries the untrimmed text.
		if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
			ToastUtil.alert(SearchTeacherActivity.this,
					R.string.toast_input_keyword);
			return;
		}
		// Clearing first makes a new search replace the old results instead of appending to them.
		// The no-content view is hidden while the request is pending.
		adapter.notifyClear();
		lv.setNoContentVisibility(View.GONE);
		// Sends direction 0 and an empty cursor ID for a fresh search. The activity is the last
		// argument, whereas onRefresh passes null there.
		SearchTeacherListTask task = new SearchTeacherListTask(handler,
				searchEt.getText().toString(), 0, "", this);
		task.execute();

	}

	@OnClick(R.id.iv_back)
	private void onBackClick(View v) {
		MyActivityManager.getAppManager().finishActivity(this);
	}

	/**
	 * A nonzero status shows the server remark. With status 0, items are appended; an empty result
	 * on an empty adapter only refreshes the list view; an empty result after earlier pages shows
	 * the no-more-data toast, as when a bottom pull passes the last page.
	 */
	private void responseGetSearchTeachers(ArrayList<Teacher> list,
			int statu, String remark) {
		if (statu != 0) {
			ToastUtil.alert(this, remark);
		} else {
			if (list != null && !list.isEmpty()) {
				adapter.notifyAddAll(list);
			} else if (adapter.isEmpty()) {
				lv.notifyDataSetChanged();
			} else {
				ToastUtil.alert(SearchTeacherActivity.this,R.string.tip_not_more_data);
			}
		}
	}

	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		// Stops the refresh indicator for every message, including failed or unrelated ones, so a
		// pull never leaves it spinning.
		lv.setRefreshing(false);
		if (msg != null) {
			Bundle b = msg.getData();
			if (b != null) {
				String remark = b.getString("remark");
				int statu = b.getInt("status");
				switch (msg.what) {
				case 50:
					ArrayList<Teacher> list = b.getParcelableArrayList("data");
					responseGetSearchTeachers(list, statu, remark);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
		// 3 is EditorInfo.IME_ACTION_SEARCH. Only the blank case consumes the event (returns
		// true). A started search returns false and uses direction 1, whereas the icon path uses 0
		// and also hides the no-content view.
		if (actionId == 3) {// search
			if (TextUtils.isEmpty(arg0.getText().toString().trim())) {
				ToastUtil.alert(SearchTeacherActivity.this,
						R.string.toast_input_keyword);
				return true;
			}
			adapter.notifyClear();
			SearchTeacherListTask task = new SearchTeacherListTask(handler,
					searchEt.getText().toString(), 1, "", this);
			task.execute();
		}
		return false;
	}

	@Override
	public boolean isDialogCancelable() {
		return false;
	}

	@Override
	public void onItemClick(View itemView) {
		NearTeacherListItem item=(NearTeacherListItem)itemView;
		// Opens the detail page using the ID of the Teacher bound to the tapped row.
		startActivity(IntentControl.toTeacherDetail(SearchTeacherActivity.this, item.value.getID()));
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// TOP maps to direction 1 and any other edge to 0. The cursor is the first item's ID for
		// TOP, the last item's ID for BOTTOM, and empty when nothing is loaded. For example, with
		// 20 teachers loaded, a bottom pull sends item 19's ID with direction 0.
		int pageDirection=(direction == SwipyRefreshLayoutDirection.TOP ? 1 : 0);
		String currentId="";
		if (direction == SwipyRefreshLayoutDirection.TOP && !adapter.isEmpty()) {
			currentId = adapter.getItem(0).getID();
		} else if (direction == SwipyRefreshLayoutDirection.BOTTOM && !adapter.isEmpty()) {
			currentId = adapter.getItem((adapter.getItemCount()-1)).getID();
		}
		SearchTeacherListTask task = new SearchTeacherListTask(handler,
				searchEt.getText().toString(), pageDirection,currentId , null);
		task.execute();
	}

}
