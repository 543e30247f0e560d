/*
 * Collects free-text feedback and sends it through SubmittingOpinionTask. The task is given the
 * activity's handler. Its reply comes back to processMessage as WHAT_SUBMITTING_OPINION, with a
 * status and a remark in the message Bundle.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.PhoneHelper;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.SubmittingOpinionTask;
import com.box.yyej.student.ui.PageBottomBigButton;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;

/** 意见反馈界面 */
public class FeedbackActivity extends BaseActivity {

	@ViewInject(id = R.id.feedback_titlebar)
	private Titlebar mFeedbackTitleBar;

	@PaddingInject(left = 20, top = 20)
	@MarginsInject(top = 30)
	@ViewInject(id = R.id.feedback_edittext, width = 658, height = 398)
	private EditText mFeedbackEditText;

	@ViewInject(id = R.id.feedback_submit_pagebottombigbutton)
	private PageBottomBigButton mChangePasswordOKPageBottomBigButton;

	@Override
	protected int getLayoutId() {
		return R.layout.page_feedback;
	}

	@Override
	public void initView() {}

	@Override
	public void initData() {}

	/*** 提交按钮点击事件 */
	@OnClick(R.id.feedback_submit_pagebottombigbutton)
	private void onSubmitClick(View v) {
		// The network is checked first, so empty text on a device with no network shows the
		// network toast, not the empty-content one.
		if (PhoneHelper.networkIsAvailable(this)) {
			String opinion = mFeedbackEditText.getText().toString();
			// Whitespace-only text is not empty to TextUtils.isEmpty, so it is still sent.
			if (!TextUtils.isEmpty(opinion)) {
				new SubmittingOpinionTask(handler, opinion, this).execute();
			} else {
				ToastUtil.alert(this, R.string.tip_no_content);
			}
		} else {
			ToastUtil.alert(this, R.string.text_uncontect_net);
		}
	}

	@Override
	public void processMessage(Message msg) {
		// The base handling runs first; this override only adds the feedback reply.
		super.processMessage(msg);
		// 提交意见的返回消息
		if (msg.what == MessageWhats.WHAT_SUBMITTING_OPINION) {
			Bundle b = msg.getData();
			int statu = b.getInt("status");
			// Status 0 means success, and 1 means failure with a remark to show. Any other value
			// shows nothing.
			switch (statu) {
			/* 提交成功 */
			case 0:
				ToastUtil.alert(this, R.string.alter_submit_success);
				/* 清空Edittext数据 */
				mFeedbackEditText.setText("");
				break;

			/* 提交失败 */
			case 1:
				ToastUtil.alert(this, b.getString("remark"));
				break;
			}
		}
	}
}
