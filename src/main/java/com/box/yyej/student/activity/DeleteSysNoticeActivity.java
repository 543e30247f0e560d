/*
 * Lists the stored system notices with a checkbox each and deletes the checked ones. initData
 * builds the adapter and its row views once, and onResume reloads the whole notice list from
 * PushManager each time the screen returns. Checked state is kept on each Notice, so the
 * select-all toggle, the label update and the submit pass all read the same flags through
 * adapter.getItem. Submitting deletes the checked notices through PushManager. It then closes the
 * screen when every row was checked, or otherwise removes only the deleted rows.
 */
package com.box.yyej.student.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.student.R;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.ui.PageBottomBigButton;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.DeleteSysNoticeItem;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 删除系统通知(消息)
 */
public class DeleteSysNoticeActivity extends BaseActivity {

	@ViewInject(id = R.id.titlebar)
	private BaseTitlebar titlebar;
	@ViewInject(id = R.id.rv_notice_list)
	private RecyclerView noticesRv;

	@PaddingInject(left = 20, right = 20)
	@ViewInject(height = 96, id = R.id.tv_all_select)
	private TextView selectedTv;

	@ViewInject(id = R.id.btn_submit)
	private PageBottomBigButton submitButton;

	private RecyclerAdapter<DeleteSysNoticeItem, Notice> adapter;
	/**
	 * Scratch list that onSubmitClick fills and then clears at its end, so it is empty between
	 * clicks.
	 */
	private ArrayList<Notice> deletes = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.page_delete_notice;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		adapter =
				  new RecyclerAdapter<DeleteSysNoticeItem, Notice>(this, new ArrayList<Notice>()) {
					  @Override
					  public DeleteSysNoticeItem instantingGenerics() {
						  final DeleteSysNoticeItem item = new DeleteSysNoticeItem(context);
						  item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								  // Copies the view's checked state onto the bound Notice, because
								  // isAllSelected and onSubmitClick read the Notice and not the
								  // view.
								  item.value.setChecked(isChecked);
								  // The label is chosen from the Notice flags just updated, so it
								  // matches the rows after every single toggle.
								  selectedTv.setText(getResources().getString(!isAllSelected() ? R.string.text_all_select : R.string.text_no_select));
							  }
						  });
						  return item;
					  }
				  };
		noticesRv.setLayoutManager(new LinearLayoutManager(this));

		noticesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds one pixel below each row, leaving a thin gap between items.
				outRect.set(0, 0, 0, 1);
			}
		});
		adapter.setOnViewItemClickListener(new RecyclerAdapter.OnViewItemClickListener() {
			@Override
			public void onItemClick(View view) {
				DeleteSysNoticeItem item = (DeleteSysNoticeItem) view;
				// Flips the Notice flag first, then copies it to the view so the two stay in step.
				item.value.setChecked(!item.isChecked());
				item.setChecked(item.value.isChecked());
			}
		});
		noticesRv.setAdapter(adapter);
	}

	public void onResume() {
		super.onResume();
		// Clearing before addAll keeps rows from doubling when the screen resumes more than once.
		adapter.clear();
		adapter.addAll(PushManager.getInstance().getNotices());
		adapter.notifyDataSetChanged();
	}

	@OnClick(R.id.tv_all_select)
	protected void onSelectClick(View view) {
		// Read before the loop. If every row was checked, all become unchecked, otherwise all
		// become checked. With 3 rows and 2 checked, isAll is false and all 3 are set to true.
		boolean isAll = isAllSelected();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			adapter.getItem(i).setChecked(!isAll);
		}
		// The views are rebound from the changed Notice flags, so the checkboxes update too.
		adapter.notifyDataSetChanged();
		selectedTv.setText(getResources().getString(!isAll ? R.string.text_all_select : R.string.text_no_select));
	}

	@OnClick(R.id.btn_submit)
	protected void onSubmitClick(View view) {
		// Stays true only while no unchecked row is found. With an empty list it stays true, but
		// deletes is also empty, so the else branch runs.
		boolean isAllDelete = true;
		for (int i = 0; i < adapter.getItemCount(); i++) {
			Notice value = adapter.getItem(i);
			if (value.isChecked()) {
				deletes.add(value);
			} else {
				isAllDelete = false;
			}
		}
		if (!deletes.isEmpty()) {
			ToastUtil.alert(this, R.string.tip_delete_success);
			for (Notice value : deletes) {
				PushManager.getInstance().deleteNotice(value.getID());
			}
			/* 是否删除完删除item */
			if (isAllDelete) {
				MyActivityManager.getAppManager().finishActivity(DeleteSysNoticeActivity.this);
			} else {
				for (Notice value : deletes) {
					// Removes only the deleted rows and leaves the unchecked ones in place.
					adapter.notifyRemoveItem(value);
				}
			}
		} else {
			ToastUtil.alert(this, R.string.tip_plese_delete_object);
		}
		// Emptied here so the next click starts from nothing.
		deletes.clear();
	}

	/* 判断所有的item是否选中 */
	private boolean isAllSelected() {
		// Returns true for an empty adapter because the loop never runs.
		boolean isAll = true;
		for (int i = 0; i < adapter.getItemCount(); i++) {
			if (!adapter.getItem(i).isChecked()) {
				isAll = false;
				break;
			}
		}
		return isAll;
	}

}
