/*
 * Resets a forgotten password using the phone number, an SMS verification code and a new password.
 * Requesting a code starts a 60-second countdown that locks the request button and runs
 * GettingVerifyCodeTask. The reply stores a pattern, and mSmsHandler uses it to pull the code out
 * of SMS that the observer registered in onStart delivers. Submitting checks all three fields
 * before ChangingPasswordTask runs. Both task replies reach processMessage and are routed by
 * message what; countDownSurplus is static, so a countdown still running when the screen closes
 * carries on in the next instance.
 */
package com.box.yyej.student.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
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
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.ChangingPasswordTask;
import com.box.yyej.student.task.GettingVerifyCodeTask;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码
 */
public class ForgettingPasswordActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, ViewCountDownTime.CountDown {

	@MarginsInject(bottom = 20, left = 31, right = 20, top = 40)
	@PaddingInject(left = 20)
	@ViewInject(id = R.id.et_input_user, width = 388, height = 88)
	private EditText userEt;

	@MarginsInject(top = 40)
	@ViewInject(id = R.id.btn_get_code, width = 250, height = 90)
	private Button getCodeBtn;

	@MarginsInject(bottom = 20, left = 31, right = 31)
	@PaddingInject(left = 20)
	@ViewInject(id = R.id.et_input_code, height = 88)
	private EditText codeEt;

	@MarginsInject(bottom = 20, left = 31, right = 31)
	@PaddingInject(left = 20)
	@ViewInject(id = R.id.et_input_psw, height = 88)
	private EditText pswEt;

	@ViewInject(id = R.id.tb_psw, width = 150, height = 68)
	private ToggleButton togglePswTb;

	@MarginsInject(left = 46, top = 18, bottom = 18, right = 46)
	@ViewInject(id = R.id.btn_sure, height = 90)
	private Button sureBtn;
	/** 单次倒计时的时间 */
	private final long MILLIS_IN_FUTURE = 1 * 60 * 1000;
	/** 间隔时间 */
	private final long COUNT_DOWN_INTERVAL = 1 * 1000;
	/** 剩余倒计时时间 */
	public static long countDownSurplus = 0;
	/** 是否有剩余时间 */
	private boolean isHasSurplus = false;
	private GettingVerifyCodeTask gettingVerifyCodeTask;
	private ViewCountDownTime countDownTimer;
	/** 修改密码任务 */
	private ChangingPasswordTask changingPasswordTask;
	/**
	 * Regular expression taken from the verify-code reply; group 1 of each match is read as the
	 * code.
	 */
	private String templetSmsStr;

	private ContentResolver resolver;
	private SMSObserver smsObserver;

	@SuppressLint("HandlerLeak")
	private Handler mSmsHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is the MessageItem posted by the SMSObserver registered in onStart.
			MessageItem messageItem = (MessageItem) msg.obj;
			if (!TextUtils.isEmpty(templetSmsStr)) {
				Pattern p = Pattern.compile(templetSmsStr);
				Matcher macher = p.matcher(messageItem.getBody());
				// Each match overwrites the field, so the last match in the SMS body wins.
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
	protected int getLayoutId() {
		return R.layout.page_forget_psw;
	}

	@Override
	public void initView() {
		togglePswTb.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
		// Example: leaving with 42 000 ms left makes the next instance start a 42-second timer at
		// once, so the button stays locked.
		if (countDownSurplus > 0) {
			// 有剩余时间
			isHasSurplus = true;
			countDownTimer = new ViewCountDownTime(countDownSurplus,
					COUNT_DOWN_INTERVAL, this);
			countDownTimer.start();
		} else {
			// The full-minute timer is only created here; it starts when a code is requested.
			countDownTimer = new ViewCountDownTime(MILLIS_IN_FUTURE,
					COUNT_DOWN_INTERVAL, this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The visible-password type shows the characters, and the else branch brings back
			// masked text.
			pswEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			pswEt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Puts the cursor back at the end of the text after the input type changes.
		pswEt.setSelection(pswEt.getText().toString().length());

	}

	@OnClick(R.id.btn_get_code)
	private void getCodeClick(View v) {
		String account = userEt.getText().toString();
		if (TextUtils.isEmpty(account) || "".equals(account)) {
			ToastUtil.alert(ForgettingPasswordActivity.this,
					R.string.tip_err_user1);
		} else if (!account.startsWith("1") || account.length() != 11) {
			ToastUtil.alert(ForgettingPasswordActivity.this,
					R.string.tip_err_user2);
		} else {
			// The timer starts before the request, so the button locks while the task is still
			// pending.
			countDownTimer.start();
			// 获取验证码任务
			gettingVerifyCodeTask = new GettingVerifyCodeTask(handler, account,
					GettingVerifyCodeTask.TYPE_FORGETTING_PW, this);
			gettingVerifyCodeTask.execute();
		}

	}

	@OnClick(R.id.btn_sure)
	private void getForgettingPasswordClick(View v) {
		String account = userEt.getText().toString();
		String code = codeEt.getText().toString();
		String password = pswEt.getText().toString();
		if (TextUtils.isEmpty(account) || "".equals(account)) {
			ToastUtil.alert(ForgettingPasswordActivity.this,
					R.string.tip_err_user1);
		} else if (!account.startsWith("1") || account.length() != 11) {
			ToastUtil.alert(ForgettingPasswordActivity.this,
					R.string.tip_err_user2);
		} else if (code.length() != 6) {
			ToastUtil.alert(this, R.string.tip_err_v_code);
		} else if (TextUtils.isEmpty(password) || "".equals(password)) {
			ToastUtil.alert(this, R.string.tip_err_psw1);
		} else if (password.length() < 6) {
			ToastUtil.alert(this, R.string.tip_err_psw2);
		} else {
			changingPasswordTask = new ChangingPasswordTask(handler, account,
					password, code, ChangingPasswordTask.TYPE_FORGETTING_PW, this);
			changingPasswordTask.execute();
		}
	}

	@Override
	public void onCountDownTick(long millisUntilFinished) {
		getCodeBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shape_button_f0f0f0_6));
		getCodeBtn.setClickable(false);
		// Shows whole seconds left: 45 500 ms is shown as 45. The remainder stored next is what
		// initData resumes from.
		getCodeBtn.setText(String.format(
				getResources().getString(R.string.button_vcode_countdown),
				(millisUntilFinished / 1000)));
		countDownSurplus = millisUntilFinished;
	}

	@Override
	public void onCountDownFinish() {
		getCodeBtn.setBackgroundResource(R.drawable.selector_common_blue_button_6);
		getCodeBtn.setText(R.string.button_get_code);
		getCodeBtn.setClickable(true);
		countDownSurplus = 0;
		// A leftover-time timer is swapped for a full-minute one so the next request counts a
		// whole minute. Otherwise the existing full-minute timer is cancelled and kept for the
		// next request.
		if (isHasSurplus) {
			countDownTimer = new ViewCountDownTime(MILLIS_IN_FUTURE,
					COUNT_DOWN_INTERVAL, this);
		} else {
			if (null != countDownTimer) {
				countDownTimer.cancel();
			}
		}
	}

	/** 响应获取验证码 */
	private void responseVerifyCode(int status, String remark, String data) {
		switch (status) {
		// 验证成功
		case 0:
			ToastUtil.alert(this, R.string.tip_get_code_success);
			// On success the reply data becomes the pattern that mSmsHandler matches against
			// incoming SMS.
			templetSmsStr = data;
			break;
		// 验证失败
		case 1:
			ToastUtil.alert(this, remark);
			// 结束计时
			isHasSurplus = false;
			if (null != countDownTimer) {
				countDownTimer.onFinish();
			}
			break;
		default:
			break;
		}
	}

	/** 响应忘记密码 */
	private void responseForgettingPassword(int status, String remark) {
		switch (status) {
		// 修改成功
		case 0:

			ToastUtil.alert(this, R.string.tip_forget_psw_success);
			// The screen closes only on success; a failure keeps the entered fields for another
			// try.
			MyActivityManager.getAppManager().finishActivity(this);
			break;
		// 修改失败
		case 1:

			ToastUtil.alert(this, remark);
			break;
		default:
			break;
		}
	}

	@Override
	public void processMessage(Message msg) {
		if (null != msg) {
			int what = msg.what;
			Bundle data = msg.getData();
			if (null != data) {
				// Bundle.getInt gives 0 when the key is missing, and both response methods handle
				// 0 as their success case.
				int status = data.getInt("status");
				switch (what) {
				// 获取验证码
				case MessageWhats.WHAT_GETTING_VERIFY_CODE:
					responseVerifyCode(status, data.getString("remark"),
							data.getString("data"));
					break;
				// 修改密码
				case MessageWhats.WHAT_CHANGING_PASSWORD:
					responseForgettingPassword(status, data.getString("remark"));
					break;
				default:
					break;
				}
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		resolver = this.getContentResolver();
		// Drops any observer left from an earlier onStart, so only one stays registered.
		if (smsObserver != null)
			resolver.unregisterContentObserver(smsObserver);
		smsObserver = new SMSObserver(resolver, mSmsHandler, 1,
				new Date().getTime());
		resolver.registerContentObserver(SMS.CONTENT_URI, true, smsObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registered in onStart and released here; the null checks cover a destroy without a
		// prior onStart.
		if (resolver != null && smsObserver != null)
			resolver.unregisterContentObserver(smsObserver);
	}

}
