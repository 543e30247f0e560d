/*
 * Registers a student account with a phone number, an SMS verification code and a password, then
 * logs in. Requesting a code starts a 60-second countdown on the code button, and the remaining
 * time is kept in a static field so a new instance resumes it. Task results for the code request,
 * registration and login all arrive in processMessage, which chains a successful registration into
 * a LoginTask. While the activity is started, an SMS content observer feeds incoming messages to
 * mSmsHandler, which fills the code field using the pattern returned with the code request.
 */
package com.box.yyej.student.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.ViewCountDownTime;
import com.box.base.utils.sms.MessageItem;
import com.box.base.utils.sms.SMS;
import com.box.base.utils.sms.SMSObserver;
import com.box.yyej.base.ui.common.LoginActivity;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.task.GettingVerifyCodeTask;
import com.box.yyej.student.task.LoginTask;
import com.box.yyej.student.task.RegisterTask;
import com.box.yyej.ui.InputMethodRelativeLayout;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, ViewCountDownTime.CountDown {
	@MarginsInject(bottom = 20, left = 31, right = 20, top = 40)
	@PaddingInject(left = 20)
	@ViewInject(height = 88, width = 388, id = R.id.et_input_user)
	private EditText userEt;
	@MarginsInject(bottom = 20, left = 31, right = 31)
	@PaddingInject(left = 20)
	@ViewInject(height = 88, id = R.id.et_input_code)
	private EditText codeEt;
	@MarginsInject(bottom = 20, left = 31, right = 31)
	@PaddingInject(left = 20)
	@ViewInject(height = 88, id = R.id.et_input_psw)
	private EditText pswEt;
	@MarginsInject(top = 40)
	@ViewInject(width = 250, height = 90, id = R.id.btn_get_code)
	private Button getCodeBtn;
	@ViewInject(height = 68, width = 150, id = R.id.tb_psw)
	private ToggleButton togglePswTb;
	@MarginsInject(left = 46, right = 46, top = 36, bottom = 18)
	@ViewInject(height = 90, id = R.id.btn_register)
	private Button registerBtn;
	@ViewInject(id = R.id.rl_register)
	private InputMethodRelativeLayout registerRl;

	/**
	 * Static, so the remaining countdown milliseconds outlive this activity and are picked up by
	 * initData of the next instance.
	 */
	public static long countDownSurplus = 0;
	private final long MILLIS_IN_FUTURE = 60 * 1000;
	private final long COUNT_DOWN_INTERVAL = 1000;
	private ViewCountDownTime countDownTimer;
	/**
	 * True while the running timer was resumed with a partial duration and must be replaced by a
	 * full 60-second one when it ends.
	 */
	private boolean isHasSurplus = false;

	private String phone;
	private String psw;
	private GettingVerifyCodeTask gettingVerifyCodeTask;
	private RegisterTask registerTask;

	private SMSObserver smsObserver;
	private ContentResolver resolver;
	private String templetSmsStr;

	@Override
	protected int getLayoutId() {
		return R.layout.page_register;
	}

	@Override
	public void initView() {
		togglePswTb.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
		// With time left from an earlier instance, the timer starts at once with that remainder;
		// otherwise a full-length timer is created but only started by getCodeClick.
		if (countDownSurplus > 0) {
			isHasSurplus = true;
			countDownTimer = new ViewCountDownTime(countDownSurplus,
					COUNT_DOWN_INTERVAL, this);
			countDownTimer.start();
		} else {
			countDownTimer = new ViewCountDownTime(MILLIS_IN_FUTURE,
					COUNT_DOWN_INTERVAL, this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			pswEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			pswEt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Puts the cursor at the end of the text after the input type changes.
		pswEt.setSelection(pswEt.getText().toString().length());
	}

	@OnClick(R.id.btn_get_code)
	private void getCodeClick(View v) {
		String phone = userEt.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.alert(this, R.string.tip_err_user1);
		} else if (phone.startsWith("1") && phone.length() == 11) {
			// The countdown starts before the request so the button is disabled at once, not after
			// the server replies.
			countDownTimer.start();
			gettingVerifyCodeTask = new GettingVerifyCodeTask(handler, phone,
					GettingVerifyCodeTask.TYPE_REGISTER, this);
			gettingVerifyCodeTask.execute();
		} else {
			ToastUtil.alert(this, R.string.tip_err_user2);
		}
	}

	@Override
	public void onCountDownTick(long millisUntilFinished) {
		getCodeBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shape_button_f0f0f0_6));
		getCodeBtn.setClickable(false);
		// The seconds shown drop the remainder, e.g. 45999 ms shows 45.
		getCodeBtn.setText(String.format(
				getResources().getString(R.string.button_vcode_countdown),
				millisUntilFinished / 1000));
		countDownSurplus = millisUntilFinished;
	}

	@Override
	public void onCountDownFinish() {
		getCodeBtn
				.setBackgroundResource(R.drawable.selector_common_blue_button_6);
		getCodeBtn.setText(R.string.button_get_code);
		getCodeBtn.setClickable(true);
		countDownSurplus = 0;
		// A resumed timer is replaced so the next request counts a full 60 seconds, not the
		// leftover remainder.
		if (isHasSurplus) {
			countDownTimer = new ViewCountDownTime(MILLIS_IN_FUTURE,
					COUNT_DOWN_INTERVAL, this);
		} else {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
		}
	}

	@OnClick(R.id.btn_register)
	private void getRegisterClick(View v) {
		phone = userEt.getText().toString();
		String code = codeEt.getText().toString();
		psw = pswEt.getText().toString();

		if (TextUtils.isEmpty(phone)) {
			ToastUtil.alert(this, R.string.tip_err_user1);
		} else if (phone.startsWith("1") && phone.length() == 11) {
			// The code must be exactly 6 characters and the password at least 6; phone and psw
			// stay in fields for the login after registration.
			if (code.length() != 6) {
				ToastUtil.alert(this, R.string.tip_err_v_code);
			} else if (TextUtils.isEmpty(psw)) {
				ToastUtil.alert(this, R.string.tip_err_psw1);
			} else if (psw.length() < 6) {
				ToastUtil.alert(this, R.string.tip_err_psw2);
			} else {
				registerTask = new RegisterTask(handler, phone, psw, code, this);
				registerTask.execute();
			}
		} else {
			ToastUtil.alert(this, R.string.tip_err_user2);
		}
	}

	private void responseVerifyCode(int statu, String remark,
			String templetSmsStr) {
		switch (statu) {
		case 0:
			ToastUtil.alert(this, R.string.tip_get_code_success);
			// Saved for mSmsHandler, which matches incoming messages only after this is set.
			this.templetSmsStr = templetSmsStr;
			break;
		case 1:
			ToastUtil.alert(this, remark);
			// On failure the flag is cleared and the timer's onFinish is called directly instead
			// of waiting for the countdown to run out.
			isHasSurplus = false;
			if (countDownTimer != null) {
				countDownTimer.onFinish();
			}
			break;
		}
	}

	private void responseRegister(int statu, String remark) {
		switch (statu) {
		case 0:
			ToastUtil.alert(this, R.string.tip_register_success);
			SharedPreferencesUtil.getInstance().setFirstRegister(true);
			// Logs in with the phone and password just registered; the result comes back as
			// WHAT_LOGIN.
			new LoginTask(handler, phone, psw, this).execute();
			break;
		case 1:
			ToastUtil.alert(this, remark);
			break;
		}
	}

	private void responseLogin(int statu, String remark) {
		switch (statu) {
		case 0:
			Intent intent = new Intent(this, com.box.yyej.student.ui.MainActivity.class);
			startActivity(intent);
			MyActivityManager.getAppManager().finishAllActivityExceptOne(
					com.box.yyej.student.ui.MainActivity.class);
			break;
		case 1:
      // Assigns the intent variable declared in case 0, which is in scope for the whole switch.
      intent = new Intent();
      intent.setClass(this, LoginActivity.class);
      startActivity(intent);
      MyActivityManager.getAppManager().finishAllActivityExceptOne(
              null);
			break;
		}
	}

	@Override
	public void processMessage(Message msg) {
		if (msg != null) {
			int what = msg.what;
			Bundle data = msg.getData();
			if (data != null) {
				int statu = data.getInt("status");
				switch (what) {
				case MessageWhats.WHAT_GETTING_VERIFY_CODE:
					responseVerifyCode(statu, data.getString("remark"),
							data.getString("data"));
					break;
				case MessageWhats.WHAT_REGISTER:
					responseRegister(statu, data.getString("remark"));
					break;
				case MessageWhats.WHAT_LOGIN:
					responseLogin(statu, data.getString("remark"));
					break;
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Drops any observer from an earlier onStart so only one is registered at a time.
		if (resolver != null && smsObserver != null) {
			resolver.unregisterContentObserver(smsObserver);
		}
		resolver = getContentResolver();
		// The current time in milliseconds is passed to the observer along with mSmsHandler.
		smsObserver = new SMSObserver(resolver, mSmsHandler, 1, new Date()
				.getTime());
		resolver.registerContentObserver(SMS.CONTENT_URI, true, smsObserver);
	}

	// Fills the code field from an incoming SMS using the template returned with the code request
	@SuppressLint("HandlerLeak")
	private Handler mSmsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MessageItem msgItem = (com.box.base.utils.sms.MessageItem) msg.obj;

			if (!TextUtils.isEmpty(templetSmsStr)) {
				// The template must contain a capturing group, since group(1) is read; if several
				// matches are found, the last one ends up in the field.
				Pattern p = Pattern.compile(templetSmsStr);
				Matcher macher = p.matcher(msgItem.getBody());
				while (macher.find()) {
					String code = macher.group(1);
					if (!TextUtils.isEmpty(code)) {
						codeEt.setText(code.trim());
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the observer registered in onStart.
		if (resolver != null && smsObserver != null) {
			resolver.unregisterContentObserver(smsObserver);
		}
	}
}
