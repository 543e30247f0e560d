/*
 * Withdraws either the available balance or the bonus to an Alipay account after an SMS code
 * check. initData reads the balance and the type from the intent and sets up a 60-second
 * countdown, resuming it from the static countDownSurplus if an earlier instance left time on it.
 * The code button sends GettingVerifyCodeTask; its reply gives a regex template that mSmsHandler
 * uses to fill in the code from incoming SMS. Submit checks the input locally and then runs
 * WithdrawingCashTask, and processMessage handles the replies from both tasks. The SMS observer is
 * registered in onStart and removed in onDestroy.
 */
package com.box.yyej.student.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.StringHelper;
import com.box.base.utils.ViewCountDownTime;
import com.box.base.utils.sms.MessageItem;
import com.box.base.utils.sms.SMS;
import com.box.base.utils.sms.SMSObserver;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingVerifyCodeTask;
import com.box.yyej.student.task.WithdrawingCashTask;
import com.box.yyej.ui.KeyTextView;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *学生端提现
 */
public class WithdrawalsCashActivity extends BaseActivity implements ViewCountDownTime.CountDown{
	@ViewInject(id = R.id.withdrawals_titlebar)
	private Titlebar mWithdrawalsTitlebar;
    /**可提现，奖金*/
	@ViewInject(id = R.id.balance_textview)
	@MarginsInject(left = 20)
	private TextView mBalanceTextView;
	@ViewInject(id = R.id.balance_title_textview)
	@MarginsInject(left = 20)
	private TextView mBalanceTitleTextView;
	/**提现金额*/
	@ViewInject(height = 68, id = R.id.withdrawals_cash_money_edittext)
	private EditText mWithdrawalsCashMoneyEditText;
	/**提现金额元*/
	@ViewInject(id = R.id.withdrawals_cash_unit_textview)
	private TextView mWithdrawalsCashUnitTextview;
	@ViewInject(id = R.id.balance_unit_textview)
	private TextView mBalanceUnitTextView;
	/**卡片背景*/
	@ImgViewInject(id = R.id.card_imageView, src = R.drawable.me_tx_icon_money)
	private ImageView mCardImageView;
	/**提现说明*/
	@ViewInject(id = R.id.withdrawals_cash_explain_textview)
	private TextView mWithdrawalsCashExplainTextview;
	/**提现金额布局*/
	@ViewInject(height = 160, id = R.id.withdrawals_cash_relativeLayout)
	private RelativeLayout mWithdrawalsCashRelativeLayout;
	/**线*/
	@ViewInject(id = R.id.line_view)
	private View mLineView;
	 /**提现金额*/
	@ViewInject(id = R.id.ktv_withdrawals_money)
	private KeyTextView withdrawalsMoneyKtv;
	/**支付宝账号Ktv*/
	@ViewInject(id = R.id.ktv_alipay_account)
	@MarginsInject(top = 20)
	private KeyTextView alipayAccountKtv;
 	/**提现账号*/
	@ViewInject(height = 68, id = R.id.paypal_account_edittext)
	private EditText mPaypalAccountEditText;
	/**支付宝实名*/
	@ViewInject(id = R.id.ktv_real_name)
	@MarginsInject(top = 20)
	private KeyTextView realNameKtv;
 
	/**实名*/
	@ViewInject(height = 68, id = R.id.real_name_edittext)
	private EditText mRealNameEditText;
	/**验证码Ktv*/
	@ViewInject(id = R.id.ktv_input_code)
	@MarginsInject(top = 20)
	private KeyTextView inputCodeKtv;
	/**输入验证码*/
	@ViewInject(height = 68, id = R.id.et_input_code)
	private EditText codeEt;
	
	/**获取验证码btn*/
	@ViewInject(height = 68, id = R.id.btn_get_code)
	private Button getCodeBtn;
	
	/**提交按钮*/
	@ViewInject(height = 90, id = R.id.submitBtn)
	private Button submitBtn;
	/** 倒计时控制 */
	private ViewCountDownTime mTimerTask;
	/**提现类型：0是可提现余额，1是奖金*/
	int type;
	/**
	 * This is the raw string from the intent: it is shown as-is and parsed on submit, and a value
	 * that cannot be parsed counts as 0, so any positive amount is refused.
	 */
	String balance;
	/** 短信监听 */
	private ContentResolver resolver;
	private SMSObserver mSmsObserver;
	/** 是否有剩余倒计时 */
	private boolean isHasSurplus = false;
	/**
	 * The field is static, so it outlives this activity: reopening the screen mid-countdown keeps
	 * the button locked; it is updated on each tick and set to 0 when the countdown finishes.
	 */
	public static long countDownSurplus = 0;
	/** 短信验证码匹配模板 */
	private String templetSmsStr;
	/** 用户对象 */
	private Student user;

	@Override
	protected int getLayoutId() {
		return R.layout.page_withdrawals_cash;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		user = UserManager.getInstance().getStudent();
		
		Intent intent = getIntent();
		balance = intent.getStringExtra("account_balance");
		//判断type类型（0是可提现余额，1是奖金）
		type = intent.getIntExtra("type",0);
		//可提现钱
		if (type==1) {
			//奖金
			mBalanceTitleTextView.setText(getString(R.string.text_tv_can_mention_bonus));
		}
		mBalanceTextView.setText(balance);
		
		// If an earlier instance left 42000 ms, a 42-second timer starts at once; otherwise a
		// 60000 ms timer is made but does not start until a code is requested.
		if (countDownSurplus > 0) {
			isHasSurplus = true;
			mTimerTask = new ViewCountDownTime(countDownSurplus, 1000, this);
			mTimerTask.start();
		} else {
			mTimerTask = new ViewCountDownTime(60 * 1000, 1000, this);
		}
	}
	@OnClick(R.id.btn_get_code)
	private void getCodeClick(View view){
		String phone = UserManager.getInstance().getStudent().getAccount();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.alert(this, R.string.tip_err_user1);
		} else {
			// The account must start with "1" and be exactly 11 characters long before a code is
			// requested.
			if (! phone.startsWith("1") || phone.length() != 11) {
				ToastUtil.alert(this, R.string.tip_err_user2);
			} else {
				 // The countdown starts before the request, so the button locks at once; if the
				 // request fails, processMessage ends the countdown.
				 mTimerTask.start();
				 GettingVerifyCodeTask gettingVerifyCodeTask =  new GettingVerifyCodeTask(handler,phone,GettingVerifyCodeTask.TYPE_WITHDRAW,this);
				 gettingVerifyCodeTask.execute();
			}
		}
	}
	

	@Override
	public void onCountDownTick(long aMillisUntilFinished) {
		// Each tick greys out and disables the button and shows the whole seconds left, for
		// example 42999 ms shows 42; the remaining time is kept in the static field for later
		// instances.
		getCodeBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shape_button_f0f0f0_6));
		getCodeBtn.setClickable(false);
		getCodeBtn.setText(String.format(getResources().getString(
				R.string.button_vcode_countdown), aMillisUntilFinished / 1000));
		countDownSurplus = aMillisUntilFinished;
		
	}

	@Override
	public void onCountDownFinish() {
		getCodeBtn.setBackgroundResource(R.drawable.selector_common_blue_button_6);
		getCodeBtn.setText(R.string.button_get_code);
		getCodeBtn.setClickable(true);
		countDownSurplus = 0;
		// After a resumed, shortened countdown ends, the timer is replaced with a full 60-second
		// one so the next request locks the button for a full minute; otherwise the same timer is
		// cancelled and reused.
		if (isHasSurplus) {
			mTimerTask = new ViewCountDownTime(60 * 1000, 1000, WithdrawalsCashActivity.this);
		} else if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		
	}
	
	/**
	 * 提交点击
	 * 
	 * @param view
	 */
	@OnClick(R.id.submitBtn)
	private void onWithdrawalClick(View view) {
		// The checks run in order and only the first failure is shown; for example, with balance
		// "50.5" an input of "60" is refused as too much, ".5" is refused because of the leading
		// dot, and the code must be exactly 6 characters.
		float myCash = StringHelper.toFloat(balance, 0f);//余额
		String cash = mWithdrawalsCashMoneyEditText.getText().toString();//提现钱数
		String aliPayAccount = mPaypalAccountEditText.getText().toString();//支付宝
		String aliPayName = mRealNameEditText.getText().toString();//支付宝实名
		String code = codeEt.getText().toString();//验证码
		float cashInput = StringHelper.toFloat(cash, 0f);

		if (TextUtils.isEmpty(cash) || cash.startsWith(".")) {
			ToastUtil.alert(this, R.string.tip_invalid_cash);
		} else if (cashInput == 0f) {
			ToastUtil.alert(this, R.string.tip_invalid_cash);
		} else if (cashInput > myCash) {
			ToastUtil.alert(this, R.string.tip_cash_not_enough);
		} else if (TextUtils.isEmpty(aliPayAccount)) {
			ToastUtil.alert(this, R.string.tip_invalid_account);
		} else if (TextUtils.isEmpty(aliPayName)) {
			ToastUtil.alert(this, R.string.tip_invalid_name);
		} else if (code.length() != 6) {
			ToastUtil.alert(this, R.string.tip_err_v_code);
		} else {
	       new WithdrawingCashTask(handler, cashInput,aliPayName, aliPayAccount,code,type,this).execute();
		}
	}

	/** 提现返回 */
	private void responseWithdrawingCash() {
		ToastUtil.alert(this, R.string.tip_withdraw_ok);
		// RESULT_OK is returned to the launching activity before this screen closes.
		setResult(RESULT_OK);
		onBackPressed();
	}

	/** 验证码返回处理 */
	private void responseVerifyCode(String templetStr) {
	
			ToastUtil.alert(this, R.string.tip_get_code_success);
			// Until this template is set, mSmsHandler ignores incoming messages.
			templetSmsStr = templetStr;
		
	}
	
	/**
	 * This is compared with msg.what only in the failure branch of processMessage.
	 */
	private int TELEPHONE_VERIFY_RESPONSE = 8;// 验证码

	@Override
	public void processMessage(Message msg) {
		if (msg != null) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			if (bundle == null) {
				return;
			}
			int status = bundle.getInt("status");
			String remark = bundle.getString("remark", null);
			// A status of 1 is treated as an error and its remark is shown; any other status is
			// handled by message type.
			if (status == 1) {
				ToastUtil.alert(this, remark);
				
	                 //如果是获取验证码出错.马上取消计时.可以让用户重新获取验证码
				  if(what == TELEPHONE_VERIFY_RESPONSE){
					  // isHasSurplus is cleared first so the finish callback cancels the timer
					  // instead of making a new one, and the early finish re-enables the button.
					  isHasSurplus = false;
					  if (mTimerTask != null) {
						  mTimerTask.onFinish();
					  }
			     }
			} else {
				switch (what) {
				case MessageWhats.WHAT_GETTING_VERIFY_CODE:
					//获取验证码
					responseVerifyCode(bundle.getString("data"));
					break;
				case MessageWhats.WHAT_WITHDRAWING_CASH:
					//提现
					responseWithdrawingCash();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 监听收到的短信，自动填入验证码。
	 * */
	@SuppressLint("HandlerLeak")
	private Handler mSmsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The observer is expected to post a MessageItem as obj.
			MessageItem item = (MessageItem) msg.obj;
			if (!TextUtils.isEmpty(templetSmsStr)) {
				// The template is compiled for each message, and group 1 must capture the code; if
				// there are several matches the last one wins, since each one overwrites the
				// field.
				Pattern p = Pattern.compile(templetSmsStr);
				Matcher macher = p.matcher(item.getBody());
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
	protected void onStart() {
		super.onStart();
		resolver = getContentResolver();
		// onStart can run more than once, so the old observer is removed before a new one is
		// registered, which keeps a single observer active.
		if (mSmsObserver != null) {
			resolver.unregisterContentObserver(mSmsObserver);
		}
		mSmsObserver = new SMSObserver(resolver, mSmsHandler, 1, new Date().getTime());
		resolver.registerContentObserver(SMS.CONTENT_URI, true, mSmsObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// resolver is null if onStart never ran, so removing the observer is skipped.
		if (resolver != null && mSmsObserver != null) {
			resolver.unregisterContentObserver(mSmsObserver);
		}
	}
}
