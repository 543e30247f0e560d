/*
 * Main tab screen of the student app, with four tabs in this order: course, find teacher, notices
 * and me. Tab switching depends on the login state, which is read from stored preferences on every
 * resume; a logged-out user is kept on the find-teacher tab and shown a login dialog on clicks.
 * While resumed, this screen is the push listener. Each incoming push, notice or chat message
 * refreshes the current fragment and the unread marker on the notice tab, which is position 2.
 */
package com.box.yyej.student.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.box.base.activity.BaseFragmentActivity;
import com.box.base.message.PushReceiveListener;
import com.box.common.util.ViewTransformUtil;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.data.LessonReview;
import com.box.yyej.data.Push;
import com.box.yyej.student.R;
import com.box.yyej.student.activity.fragment.CourseFragment;
import com.box.yyej.student.activity.fragment.FindFragment;
import com.box.yyej.student.activity.fragment.MeFragment;
import com.box.yyej.student.activity.fragment.MessageFragment;
import com.box.yyej.student.getuiext.receiver.GetuiPushReceiver;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements
		PushReceiveListener {

	private boolean isFrist = true;
	private Context context;
	// isLogin 判断是否已登录
	private boolean isLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public List<FragmentData> loadFrameData() {
		int pressedColor = Color.parseColor("#f16637");
		int normalColorId = Color.parseColor("#9197a5");
		// The same accent color fills the second and third state slots of getTextStateColor; the
		// grey fills the first.
		ColorStateList c = ViewTransformUtil.getTextStateColor(normalColorId,
				pressedColor, pressedColor);

		List<FragmentData> fragmentList = new ArrayList<FragmentData>();
		fragmentList.add(new FragmentData(new CourseFragment(), getResources()
				.getString(R.string.text_course),
				getUnReadStateImg(R.drawable.tabbar_course,
						R.drawable.tabbar_course_on,
						R.drawable.tabbar_course_on, false), c));
		fragmentList.add(new FragmentData(new FindFragment(), getResources()
				.getString(R.string.text_find_teacher),
				getUnReadStateImg(R.drawable.tabbar_find,
						R.drawable.tabbar_find_on, R.drawable.tabbar_find_on,
						false), c));
		// Only this tab can start with an unread marker, set when PushManager reports unread
		// pushes; its position in the list, 2, is the index getRadioButton(2) uses below.
		fragmentList.add(new FragmentData(new MessageFragment(), getResources()
				.getString(R.string.text_notice),
				getUnReadStateImg(R.drawable.tabbar_msg,
						R.drawable.tabbar_msg_on, R.drawable.tabbar_msg_on,
						showMessageUnRead()), c));
		fragmentList.add(new FragmentData(new MeFragment(), getResources()
				.getString(R.string.text_me),
				getUnReadStateImg(R.drawable.tabbar_me,
						R.drawable.tabbar_me_on, R.drawable.tabbar_me_on,
						false), c));

		return fragmentList;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Logged-out users cannot switch tabs by checking a button.
		if (isLogin)
			super.onCheckedChanged(group, checkedId);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A logged-out click opens the login dialog and forces the find-teacher tab, index 1.
		if (!isLogin) {
			CommonTools.createLoginDialog(this).show();
			switchFragmentByPosition(1);
		}
	}

	/**
	 * 是否显示消息未读提示
	 */
	private boolean showMessageUnRead() {
		int unPushNum = PushManager.getInstance().getPushUnreadCount();
		// Example: 3 unread pushes give true, and 0 gives false.
		return unPushNum > 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		GetuiPushReceiver.pushReceiveListener = this;
		
		// Recomputed on each resume, so a login done on another screen takes effect here; an empty
		// or null user id means logged out.
		isLogin = !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getCurrentUserId());
		
		// Example: the first resume while logged out selects tab 1, and isFrist stays true. After
		// login, the next resume selects tab 0 and clears isFrist, so later resumes keep whichever
		// tab the user chose.
		if (isFrist) {
			switchFragmentByPosition(isLogin ? 0 : 1);
		}
		
		if(isLogin)
			isFrist=false;
			
		
		// Redraws the notice tab icon, since the unread count may have changed while this screen
		// was paused.
		RadioButton radioButton = getRadioButton(2);
		if (radioButton != null) {
			radioButton.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getUnReadStateImg(R.drawable.tabbar_msg,
							R.drawable.tabbar_msg_on,
							R.drawable.tabbar_msg_on, showMessageUnRead()),
					null, null);
		}
	}

	@Override
	public void pushReceive(Push push) {
		// isAdded keeps a fragment that is not attached from being notified.
		if(fragment != null && fragment.isAdded())
			fragment.notifyFragmentResume();
		
		RadioButton radioButton = getRadioButton(2);
		if (radioButton != null) {
			radioButton.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getUnReadStateImg(R.drawable.tabbar_msg,
							R.drawable.tabbar_msg_on,
							R.drawable.tabbar_msg_on, showMessageUnRead()),
					null, null);
		}
	}

	@Override
	public void pushNoticeReceive(Push push) {
		if(fragment != null && fragment.isAdded())
			fragment.notifyFragmentResume();
		
		RadioButton radioButton = getRadioButton(2);
		if (radioButton != null) {
			radioButton.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getUnReadStateImg(R.drawable.tabbar_msg,
							R.drawable.tabbar_msg_on,
							R.drawable.tabbar_msg_on, showMessageUnRead()),
					null, null);
		}
	}

	@Override
	public void lessonReviewReceive(LessonReview lessonReview) {

	}

	@Override
	public void chatMessageReceive(ChatMessage chatMessage) {
		if(fragment != null && fragment.isAdded())
			fragment.notifyFragmentResume();

		RadioButton radioButton = getRadioButton(2);
		if (radioButton != null) {
			radioButton.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getUnReadStateImg(R.drawable.tabbar_msg,
							R.drawable.tabbar_msg_on,
							R.drawable.tabbar_msg_on, showMessageUnRead()),
					null, null);
		}
	}

	@Override
	protected void isToLogin() {
		// The login screen opens only when no user id is stored; the activity manager call below
		// runs in both cases.
		if (TextUtils.isEmpty((SharedPreferencesUtil.getInstance()
				.getCurrentUserId()))) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		application.getActivityManager().popAllActivityExceptOne(null);
	}
}
