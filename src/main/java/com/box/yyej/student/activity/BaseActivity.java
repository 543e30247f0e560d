/*
 * Common base for the student app's plain activities. It hides the title bar and smart bar,
 * registers each activity with the shared activity manager, and routes back navigation through
 * finishAct so that a chosen target activity can be returned to. While resumed, an activity is the
 * push listener and marks the application as resumed; subclasses override the empty message and
 * push callbacks to react. One loading dialog per activity is created lazily and cancelled in
 * onDestroy.
 */
package com.box.yyej.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.box.android.library.application.BoxApplication;
import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.base.message.PushReceiveListener;
import com.box.common.util.MyActivityManager;
import com.box.common.util.SmartBarUtils;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.data.LessonReview;
import com.box.yyej.data.Push;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.getuiext.receiver.GetuiPushReceiver;
import com.box.yyej.ui.CustomProgressDialog;
import com.box.yyej.ui.MyProgressDialog;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements MessageProcessor,
		MyProgressDialog,PushReceiveListener {
	MyHandler handler;

	protected Context context;
	protected CustomProgressDialog dlg;

	private MyActivityManager activityManager;

	private Class<?> backClass;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any setContentView call, so subclasses set their layout after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		SmartBarUtils.hide(getWindow().getDecorView());
		activityManager=StudentApplication.getInstance().getActivityManager();
		// The matching popActivity call happens in finishAct.
		activityManager.pushActivity(this);
		handler = new MyHandler(this);

		context = this;

	}

	@Override
	protected void onResume() {
		// This is a static field, so the activity resumed last receives push callbacks and
		// replaces the previous listener.
		GetuiPushReceiver.pushReceiveListener=this;
		super.onResume();
		BoxApplication.getInstance().setResumed(true);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BoxApplication.getInstance().setResumed(false);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; finishAct then handles the return target and
		// the manager stack.
		super.onBackPressed();
		finishAct();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, and repeats from holding the key are ignored; other
		// keys return false without reaching super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}

		return false;
	}

	/**
	 * 设置返回时的目标Activity及其参数
	 */
	public void setBackClassAndBundle(Class<?> toClass, Bundle bundle) {
		this.backClass = toClass;

		this.bundle = bundle;
	}

	/**
	 * 返回到目标Activity；如无指定Activity，则直接结束当前Activity ；指定后，如果已经被销毁，
	 * 则重新启动并结束直到当前该类
	 */
	protected void finishAct() {
		if (backClass != null) {
			// When this reports true, backClass is started again, with the saved bundle if one was
			// set.
			boolean isNoHas = activityManager.popAllActivityExceptOne(backClass);

			if (isNoHas) {
				Intent intent = new Intent(BaseActivity.this, backClass);
				if (bundle != null)
					intent.putExtras(bundle);

				startActivity(intent);
			}
		}

		// Runs on both paths, so this activity leaves the manager stack whether or not a back
		// target was set.
		activityManager.popActivity(this);
	}

	/**
	 * finish所有activity，直到该类
	 */
	protected void finishAllAct(Class<?> toClass) {
		activityManager.popAllActivityExceptOne(toClass);
	}

	@Override
	public void processMessage(Message msg) {
	}

	@Override
	protected void onDestroy() {
		cancelDialog();

		super.onDestroy();
	}

	@Override
	public boolean showDialog(String message) {
		if (isFinishing()) {
			LogUtils.i("is finishing, will stop showing alert dialog.");
		} else {
			// The dialog is built once and reused until cancelDialog clears it.
			if (dlg == null) {
				dlg = CustomProgressDialog.createDialog(this,
						R.anim.dialog_animation_list);
			}
			if (!dlg.isShowing()) {
				dlg.show();
			}
		}

		// Returns false in both branches.
		return false;
	}

	@Override
	public boolean cancelDialog() {
		if (isFinishing()) {
			LogUtils.i("is finishing, will stop showing alert dialog.");
		} else {
			if (dlg != null && dlg.isShowing()) {
				dlg.cancel();
				// Cleared so that the next showDialog builds a fresh dialog.
				dlg = null;
			}
		}

		return false;
	}

	@Override
	public void chatMessageReceive(ChatMessage chatMessage) {
	}

	@Override
	public void pushReceive(Push push) {
	}

	@Override
	public void pushNoticeReceive(Push push) {
	}

	@Override
	public void lessonReviewReceive(LessonReview lessonReview) {
	}

}
