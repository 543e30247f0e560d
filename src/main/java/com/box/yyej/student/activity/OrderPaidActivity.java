/*
 * Runs the payment screen for one order: it takes the order from the intent or fetches it by id,
 * then loads the student's balance and coupon list in parallel. The page is inflated only after
 * both loads succeed, tracked through each task's custom tag (null while pending, true on success,
 * false on failure). The user picks one of balance, Alipay or WeChat and optionally a coupon, and
 * the amount due is the order price minus the coupon, never below zero. Submitting sends a prepay
 * request, whose reply either settles the order directly or hands a returned config to the Alipay
 * or WeChat payment task. Message 200 then records the order as paid and opens its detail page.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.FloatHelper;
import com.box.base.utils.StringHelper;
import com.box.yyej.data.AliPayConfig;
import com.box.yyej.data.Coupon;
import com.box.yyej.data.WeixinPayConfig;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.GettingCouponListTask;
import com.box.yyej.student.task.GettingMyBalanceTask;
import com.box.yyej.student.task.GettingOrderDetailTask;
import com.box.yyej.student.task.PayingByAliPayTask;
import com.box.yyej.student.task.PayingByWeixinPayTask;
import com.box.yyej.student.task.PrepayingOrderTask;
import com.box.yyej.student.ui.PageBottomBigButton;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.KeyTextView;
import com.box.yyej.ui.WheelTextView;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class OrderPaidActivity extends BaseLayoutActivity implements
		CompoundButton.OnCheckedChangeListener,
		WheelTextView.OnWheelTextViewSelectedListener {

	@ViewInject(id = R.id.rl_paid_detail, background = R.drawable.bill_bg)
	private RelativeLayout reviewRl;

	@MarginsInject(top = 22)
	@ViewInject(id = R.id.tv_pay_way, background = R.drawable.tag_bg, height = 50)
	private TextView payWayShowTv;

	@ViewInject(id = R.id.tv_pay_money)
	private TextView payMoneyTv;

	@MarginsInject(left = 36, right = 22)
	@ViewInject(id = R.id.cb_balance_pay)
	private CheckBox balancePayCb;

	@ImgViewInject(id = R.id.iv_balance_pay, src = R.drawable.pay_icon_balance)
	private ImageView balancePayIv;

	@MarginsInject(left = 22, top = 25)
	@ViewInject(id = R.id.tv_balance_pay)
	private TextView balancePayTv;

	@ViewInject(id = R.id.tv_balance_explain)
	private TextView balanceExplainTv;

	@ViewInject(id = R.id.rl_balance_pay, height = 126)
	private RelativeLayout balancePayRl;

	@MarginsInject(left = 36, right = 22)
	@ViewInject(id = R.id.cb_alipay_pay)
	private CheckBox alipayPayCb;

	@ImgViewInject(id = R.id.iv_alipay_pay, src = R.drawable.pay_icon_alipay)
	private ImageView alipayPayIv;

	@MarginsInject(left = 22, top = 25)
	@ViewInject(id = R.id.tv_alipay_pay)
	private TextView alipayTv;

	@ViewInject(height = 126, id = R.id.rl_alipay_pay)
	private RelativeLayout alipayPayRl;

	@MarginsInject(left = 36, right = 22)
	@ViewInject(id = R.id.cb_weixin_pay)
	private CheckBox weixinPayCb;

	@ImgViewInject(id = R.id.iv_weixin_pay, src = R.drawable.pay_icon_wechat)
	private ImageView weixinPayIv;

	@MarginsInject(left = 22, top = 25)
	@ViewInject(id = R.id.tv_weixin_pay)
	private TextView weixinTv;

	@ViewInject(height = 126, id = R.id.rl_weixin_pay)
	private RelativeLayout weixinPayRl;

	@ImgViewInject(id = R.id.iv_price, src = R.drawable.detail_price_icon)
	@MarginsInject(left = 65, right = 44)
	private ImageView priceIv;

	@ViewInject(height = 160, id = R.id.rl_price)
	private RelativeLayout priceRl;

	@ViewInject(id = R.id.ktv_contact_way, height = 70)
	@PaddingInject(left = 35)
	private KeyTextView discountKtv;

	@ViewInject(id = R.id.tv_payable_discount_explain)
	private WheelTextView discountWtv;

	@ViewInject(id = R.id.btn_submit)
	private PageBottomBigButton submitBtn;

	@ViewInject(id = R.id.tv_payable)
	@PaddingInject(top = 37, left = 33, bottom = 57)
	private TextView payableTv;

	@ViewInject(id = R.id.tv_payable_explain)
	private TextView payableExplainTv;

	/**
	 * Amount due after any coupon, recomputed by layoutUiByData; when it is zero the Alipay and
	 * WeChat choices are refused and only balance can pay.
	 */
	private float payMoney = 0f;

	IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	private GettingMyBalanceTask balanceTask;

	/**
	 * -1 means the balance is not known yet; layoutUiByData shows the unknown-balance text while
	 * it is negative, and the balance checks against payMoney then always fail.
	 */
	private float balance = -1;

	private GettingCouponListTask gettingCouponListTask;

	private List<Coupon> couponList;

	/**
	 * Set by OnSubmitClick: 2 for balance, 1 for Alipay, 3 for WeChat; responsePrepayingOrder
	 * reads it to pick the payment task.
	 */
	private int payType;

	/**
	 * Selected coupon, or null for none; set by initPromotion or the wheel and subtracted in
	 * layoutUiByData.
	 */
	private Coupon coupon;

	private Order order;

	@Override
	public void initView() {
		titlebar.setBackBtnState(true);
	}

	@Override
	public void initData() {
		order = getIntent().getParcelableExtra("order");
		// Without a parcelled order, only the id is sent; the balance and coupon loads start once
		// the order detail arrives as message 30.
		if (order == null) {
			String orderId = getIntent().getStringExtra("orderId");
			new GettingOrderDetailTask(handler, orderId, this).execute();
		} else {
			getBalanceAndcoupon();
		}
	}

	/**
	 * Needs order to be non-null. It starts both loads, whose replies are joined in isInitLayout,
	 * and records the order id as the application's current pay order.
	 */
	public void getBalanceAndcoupon() {
		balanceTask = new GettingMyBalanceTask(handler, this);
		balanceTask.execute();
		gettingCouponListTask = new GettingCouponListTask(handler,
				order.getID(), this);
		gettingCouponListTask.execute();

		StudentApplication app = (StudentApplication) StudentApplication
				.getInstance();
		app.currentPayOrderId = order.getID();
	}

	/**
	 * Inflates the page only when both tasks are tagged true. The network error layout appears
	 * only when both tags are set and at least one is false; while either is still null, nothing
	 * happens.
	 */
	private boolean isInitLayout() {
		boolean isReady = false;
		if (balanceTask.getCustomTag() != null
				&& balanceTask.getCustomTag() instanceof Boolean
				&& (Boolean) balanceTask.getCustomTag()
				&& gettingCouponListTask.getCustomTag() != null
				&& gettingCouponListTask.getCustomTag() instanceof Boolean
				&& (Boolean) gettingCouponListTask.getCustomTag()) {
			isReady = true;
		}
		if (isReady) {
			// The listeners are attached only when inflateLayout returns false.
			boolean isInflate = inflateLayout(0, 0, R.layout.page_order_paid);
			if (!isInflate) {
				payMoneyTv.getPaint().setFakeBoldText(true);
				balancePayCb.setOnCheckedChangeListener(this);
				alipayPayCb.setOnCheckedChangeListener(this);
				weixinPayCb.setOnCheckedChangeListener(this);
				discountWtv.setOnWheelTextViewSelectedListener(this);
			}
		} else {
			if (balanceTask.getCustomTag() != null
					&& gettingCouponListTask.getCustomTag() != null) {
				inflateNetErrorLayout(getResources().getString(
						R.string.text_net_error));
			}
		}
		return isReady;
	}

	/**
	 * Fills the price texts. For example, price 100 with a coupon pay amount of 30 gives payMoney
	 * 70, and a coupon of 120 gives -20, which is clamped to 0. Without a coupon, payMoneyTv keeps
	 * the full price set above, and payableExplainTv always shows the full price.
	 */
	private void layoutUiByData() {
		String payable = StringHelper.toMoney(order.getPrice());
		payMoneyTv.setText(payable);
		payableExplainTv.setText(payable);

		if (balance >= 0) {
			balanceExplainTv
					.setText(String.format(
							getResources().getString(
									R.string.text_balance_explain),
							StringHelper.toMoney(balance)));
		} else {
			balanceExplainTv.setText(getResources().getString(
					R.string.text_balance_explain_unknown));
		}

		payMoney = order.getPrice();
		if (coupon != null) {
			payMoney = FloatHelper.subtract(order.getPrice(),
					coupon.getPayAmount());
			payMoney = payMoney < 0 ? 0 : payMoney;
			payMoneyTv.setText(StringHelper.toMoney(payMoney));
		}

	}

	@OnClick(R.id.btn_submit)
	protected void OnSubmitClick(View view) {
		// Checks run in order: a payment way must be chosen, then the WeChat app must be installed
		// when WeChat is picked.
		if (!(balancePayCb.isChecked() || alipayPayCb.isChecked() || weixinPayCb
				.isChecked())) {
			ToastUtil.alert(this, R.string.tip_check_pay_way);
		} else if (weixinPayCb.isChecked() && !msgApi.isWXAppInstalled()) {
			ToastUtil.alert(this, R.string.tip_check_not_installed_weixin);
		} else {
			float payAccount = 0;
			if (balancePayCb.isChecked()) {
				// Balance used is the smaller of balance and payMoney, e.g. balance 50 and due 70
				// gives 50; a negative result such as the unknown -1 is sent as 0 below.
				payAccount = balance > payMoney ? payMoney : balance;
			}
			// A zero amount due can only be submitted with balance checked; otherwise the user is
			// told to check the amount.
			if (payMoney > 0 || balancePayCb.isChecked()) {
				// Balance wins over Alipay, and Alipay over WeChat, if more than one box is
				// checked; an empty coupon id is sent when no coupon is chosen.
				payType = balancePayCb.isChecked() ? 2
						: alipayPayCb.isChecked() ? 1 : 3;
				new PrepayingOrderTask(handler, order.getID(), coupon != null ? coupon
						.getId() : "", payType, payAccount < 0 ? 0 : payAccount,
						this).execute();
			} else {
				ToastUtil.alert(this, R.string.tip_check_pay_money);
			}

		}
	}

	/**
	 * Inner status 0 with data marks the order status 3 locally and in OrderManager, then starts
	 * the task matching both payType and the data's type; any other combination starts nothing.
	 * Status 1 means the order is already settled, so it is marked 4 and the detail page replaces
	 * this one. Any other status only shows the remark.
	 */
	private void responsePrepayingOrder(int status, String remark, Object data) {
		if (status == 0 && data != null) {
			order.setStatus((byte) 3);
			OrderManager.getInstance().updateOrderStatus(order.getID(),
					(byte) 3);
			if (payType == 1 && data instanceof AliPayConfig) {
				new PayingByAliPayTask(handler, this, order,
						(AliPayConfig) data).execute();
			} else if (payType == 3 && data instanceof WeixinPayConfig) {
				new PayingByWeixinPayTask(handler, this,
						(WeixinPayConfig) data).execute();
			}
		} else if (status == 1) {
			order.setStatus((byte) 4);
			OrderManager.getInstance().updateOrderStatus(order.getID(),
					(byte) 4);
			ToastUtil.alert(this, R.string.tip_order_paid_success);
			startActivity(IntentControl.toOrderDetail(this, order.getID()));
			MyActivityManager.getAppManager().finishActivity(this);
		} else {
			ToastUtil.alert(this, remark);
		}
	}

	/**
	 * A bundle status of 1 means the request failed: a what of 42 tags the coupon task false and
	 * 25 tags the balance task false, so refreshUi will retry them. Other statuses are dispatched
	 * by what: 25 balance, 48 coupons, 30 order detail, 43 prepay result, 200 payment done.
	 */
	@Override
	public void processMessage(Message msg) {
		if (msg != null) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			if (bundle != null) {
				int status = bundle.getInt("status");
				String remark = bundle.getString("remark");
				if (status == 1) {
					if (what == 42) {
						gettingCouponListTask.setCustomTag(false);
					} else if (what == 25) {
						balanceTask.setCustomTag(false);
					}
					ToastUtil.alert(this, remark);
				} else {
					switch (what) {
					case 25: {
						balanceTask.setCustomTag(true);
						Person person = (Person) bundle.get("data");
						balance = person.getCash();
						if (isInitLayout()) {
							// initPromotion runs before layoutUiByData because it may preselect a
							// single coupon, which the price calculation then subtracts.
							initPromotion();
							layoutUiByData();
						}

					}
						break;
					case 48: {
						gettingCouponListTask.setCustomTag(true);
						couponList = bundle
								.getParcelableArrayList("data");
						if (isInitLayout()) {
							initPromotion();
							layoutUiByData();
						}

					}
						break;
					case 30: {
						order = (Order) bundle.get("data");
						getBalanceAndcoupon();
					}
						break;
					case 43: {
						// The prepay reply nests its own bundle, with a byte status and the
						// payment config under "data".
						Bundle resultBundle = (Bundle) bundle.getParcelable("data");
						if(resultBundle != null){
							responsePrepayingOrder(resultBundle.getByte("status"),remark,resultBundle.get("data"));
						}
						
					}
						break;
					case 200: {
						order.setStatus((byte) 4);
						// The stored actual price is the amount due after the coupon.
						order.setActualPrice(payMoney);
						OrderManager.getInstance().updateOrder(order);
						ToastUtil.alert(this, R.string.tip_pay_success);
						startActivity(IntentControl.toOrderDetail(this,
								order.getID()));
						MyActivityManager.getAppManager().finishActivity(this);
					}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@OnClick({ R.id.rl_balance_pay })
	public void balancePayOnClick(View v) {
		// With an unknown balance of -1, this test is always true, because payMoney is never
		// negative.
		if (balance < payMoney) {
			balancePayCb.setChecked(false);
			ToastUtil.alert(this, R.string.text_tv_Lack_of_balance);
		} else {
			balancePayCb.setChecked(true);
			alipayPayCb.setChecked(false);
			weixinPayCb.setChecked(false);
		}
	}

	@OnClick({ R.id.rl_alipay_pay })
	public void alipayPayOnClick(View v) {
		// An amount due of zero, for example when a coupon covers the whole price, leaves nothing
		// for Alipay to charge.
		if (payMoney == 0) {
			alipayPayCb.setChecked(false);
			ToastUtil.alert(this, R.string.text_tv_use_balance_payment);
		} else {
			alipayPayCb.setChecked(true);
			balancePayCb.setChecked(false);
			weixinPayCb.setChecked(false);
		}
	}

	@OnClick({ R.id.rl_weixin_pay })
	public void weixinPayOnClick(View v) {
		if (payMoney == 0) {
			weixinPayCb.setChecked(false);
			ToastUtil.alert(this, R.string.text_tv_use_balance_payment);
		} else {
			weixinPayCb.setChecked(true);
			balancePayCb.setChecked(false);
			alipayPayCb.setChecked(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_balance_pay:
			if (balance < payMoney) {
				balancePayCb.setChecked(false);
				ToastUtil.alert(this, R.string.text_tv_Lack_of_balance);
			} else {
				if (isChecked) {
					alipayPayCb.setChecked(!isChecked);
					weixinPayCb.setChecked(isChecked ? false : true);
				}
			}
			break;
		case R.id.cb_alipay_pay:
			if (payMoney == 0) {
				alipayPayCb.setChecked(false);
				ToastUtil.alert(this, R.string.text_tv_use_balance_payment);
			} else {
				if (isChecked) {
					balancePayCb.setChecked(!isChecked);
					weixinPayCb.setChecked(isChecked ? false : true);
				}
			}
			break;
		case R.id.cb_weixin_pay:
			if (payMoney == 0) {
				weixinPayCb.setChecked(false);
				ToastUtil.alert(this, R.string.text_tv_use_balance_payment);
			} else {
				if (isChecked) {
					balancePayCb.setChecked(!isChecked);
					alipayPayCb.setChecked(isChecked ? false : true);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshUi() {
		// Restarts only the loads that are still untagged or failed, keeping a finished one. Both
		// tasks must already exist, which means the order has been loaded.
		if (balanceTask.getCustomTag() == null
				|| (balanceTask.getCustomTag() instanceof Boolean && !(Boolean) balanceTask
						.getCustomTag())) {
			balanceTask = new GettingMyBalanceTask(handler, this);
			balanceTask.execute();
		}
		if (gettingCouponListTask.getCustomTag() == null
				|| (gettingCouponListTask.getCustomTag() instanceof Boolean && !(Boolean) gettingCouponListTask
						.getCustomTag())) {
			gettingCouponListTask = new GettingCouponListTask(handler, order.getID(),
					this);
			gettingCouponListTask.execute();
		}
	}

	/**
	 * The wheel entries are a "no coupon" entry at index 0 followed by coupon i at index i+1. With
	 * one coupon the array has 2 entries and index 1 is preselected, setting coupon; with 3
	 * coupons index 0 is shown and coupon is left unchanged. A null or empty list hides both
	 * views.
	 */
	private void initPromotion() {
		if (couponList != null && !couponList.isEmpty()) {
			discountKtv.setVisibility(View.VISIBLE);
			discountWtv.setVisibility(View.VISIBLE);

			// init wheel list
			discountWtv.setCompoundDrawablesWithIntrinsicBounds(null, null,
					ViewTransformUtil.getTransformDrawable(this,
							R.drawable.btn_arrow), null);
			String[] promotionString = new String[couponList.size() + 1];
			for (int i = 1; i < couponList.size() + 1; i++) {
				Coupon p = couponList.get(i - 1);
				promotionString[i] = p.getName();
			}
			int index = couponList.size() == 1 ? 1 : 0;
			promotionString[0] = getResources().getString(
					R.string.text_doNotUse_preferential);
			discountWtv.setArray(promotionString, index);

			if (index > 0) {
				coupon = couponList.get(index - 1);
			}
		} else {
			discountKtv.setVisibility(View.GONE);
			discountWtv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWheelTextViewSelected(int index) {
		coupon = null;
		String str;
		if (index > 0) {
			coupon = couponList.get(index - 1);
			str = coupon.getName();
		} else {
			str = getResources().getString(R.string.text_doNotUse_preferential);
		}
		discountWtv.setText(str);
		layoutUiByData();
	}

}
