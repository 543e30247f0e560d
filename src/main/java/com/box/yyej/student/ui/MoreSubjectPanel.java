/*
 * A white RecyclerView that lists subjects as single text rows and reports a tapped subject to an
 * OnSubjectItemClickListener. requestData starts a GettingSubjectListTask with the panel's
 * MyHandler while the adapter is empty. The reply comes back through processMessage, which either
 * shows the error remark as a toast or appends the parcelable subject list to the adapter. As a
 * DialogControl, the panel creates its progress dialog lazily and drops it after dismissal. This
 * requires an Activity context.
 */
package com.box.yyej.student.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingSubjectListTask;
import com.box.yyej.ui.CustomProgressDialog;
import com.box.yyej.ui.DividerItemDecoration;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.box.yyej.ui.dialog.DialogControl;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public class MoreSubjectPanel extends RecyclerView implements DialogControl,MessageProcessor{
	protected RecyclerAdapter<TextView, Subject> adapter;
	private OnSubjectItemClickListener onSubjectItemClick;
	
	MyHandler handler;
	
	public MoreSubjectPanel(Context context) {
		this(context, null);
	}
	
	public MoreSubjectPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundColor(Color.WHITE);
		// The handler routes task replies back into processMessage, so it must exist before
		// requestData runs.
		handler = new MyHandler(this);
		
		setLayoutManager(new LinearLayoutManager(getContext()));
		addItemDecoration(new DividerItemDecoration(getContext(), 1));
		
		adapter = new RecyclerAdapter<TextView, Subject>(getContext(), new ArrayList<Subject>()) {

			@Override
			protected void handleItem(View view, final int position) {
				super.handleItem(view, position);
				TextView tv = (TextView)view;
				tv.setText(getItem(position).getName());
			}

			@Override
			public TextView instantingGenerics() {
				TextView tv = new TextView(context);
				// Each row is full width and 90 layout units high, with 30 units of side padding,
				// both scaled by ViewTransformUtil.
				tv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(MoreSubjectPanel.this.getContext(), 90)));
				int padding = ViewTransformUtil.layoutWidth(MoreSubjectPanel.this.getContext(), 30);
				tv.setPadding(padding, 0, padding, 0);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MoreSubjectPanel.this.getResources().getDimensionPixelSize(R.dimen.sp16));
				tv.setTextColor(Color.BLACK);
				// The arrow sits at the end of each row.
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_arrow, 0);
				
				return tv;
			}
		};
		adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener<Subject>() {
			
			@Override
			public void onItemClick(Subject e) {
				// Taps are ignored until a listener has been set.
				if (onSubjectItemClick != null) {
					onSubjectItemClick.onSubjectItemClick(e);
				}
			}
		});
		setAdapter(adapter);
	}
	
	public void requestData() {
		// The fetch only starts while the list is empty. After one successful non-empty load,
		// later calls do nothing; if the load brings no subjects, the next call fetches again.
		if (adapter.getItemCount() == 0) {
			new GettingSubjectListTask(handler, "", this).execute();
		}
	}
	
	public void setOnSubjectItemClickListener(OnSubjectItemClickListener listener) {
		this.onSubjectItemClick = listener;
	}
	
	private CustomProgressDialog _waitDialog;
	@Override
	public CustomProgressDialog showWaitDialog() {
		if(_waitDialog == null)
			_waitDialog = CustomProgressDialog.createDialog((Activity)getContext(), R.anim.dialog_animation_list);
		if(_waitDialog != null)
			_waitDialog.show();
		
		return _waitDialog;
	}

	@Override
	public void hideWaitDialog() {
		if(_waitDialog != null){
			try {
				_waitDialog.dismiss();
				// The field is cleared so the next showWaitDialog builds a fresh dialog.
				_waitDialog = null;
			} catch (Exception e) {
				// If dismiss throws, the error is printed and the field keeps the old dialog,
				// because the null assignment is skipped.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void processMessage(Message msg) {
		if(msg == null ) return;
		Bundle data = msg.getData();
		int what = msg.what;
		// status 1 marks an error reply
		if (data.getInt("status") == 1) {
			ToastUtil.alert(getContext(), data.getString("remark"));
			return;
		} else {
			// Only the subject-list reply is handled; any other what value is ignored.
			switch (what) {
			case MessageWhats.WHAT_GETTING_SUBJECT_LIST:
				ArrayList<Subject> subjects = data.getParcelableArrayList("data");
				// The subjects are appended to the adapter's list; nothing in this method clears
				// it first.
				adapter.notifyAddAll(subjects);
				break;

			default:
				break;
			}
		}
		
		
	}
	
	public interface OnSubjectItemClickListener {
		public void onSubjectItemClick(Subject subject);
	}

}
