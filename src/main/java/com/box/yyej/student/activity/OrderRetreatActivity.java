/*
 * Shows the refund figures for an order and submits a request to quit the course. initData sends a
 * pre-quit request, and its reply stores a RefundRequest and runs initView again, which then fills
 * lesson counts and amounts from it. Submitting sends the valid lesson count and the chosen
 * reason, and success records the refund on the order before closing the screen.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.sqlite.db.RefundRequest;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.PrequittingCourseTask;
import com.box.yyej.student.task.QuittingCourseTask;
import com.box.yyej.student.ui.PageBottomBigButton;
import com.box.yyej.ui.EditSpinner;
import com.box.yyej.ui.KeyTextView;
import com.box.yyej.ui.MapTextView;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

public class OrderRetreatActivity extends BaseLayoutActivity {

	@ViewInject(id = R.id.rl_order_retreat)
	private RelativeLayout orderDetailRl;

	@MarginsInject(bottom = 30, right = 50, top = 30)
	@ViewInject(id = R.id.tv_order_num_show, background = R.drawable.tag_bg, width = 146, height = 50)
	private TextView orderNumShowTv;

	@ViewInject(id = R.id.tv_order_num)
	private TextView orderNumTv;

	@MarginsInject(left = 34)
	@ViewInject(height = 80, id = R.id.mtv_lesson_price)
	private MapTextView lessonPriceMtv;

	@MarginsInject(left = 34)
	@ViewInject(height = 80, id = R.id.mtv_remain_lesson)
	private MapTextView remainLessonMtv;

	@MarginsInject(left = 34)
	@ViewInject(height = 80, id = R.id.mtv_surplus_lesson)
	private MapTextView surplusLessonMtv;

	@MarginsInject(left = 34)
	@ViewInject(height = 130, id = R.id.ktv_remain_total_price)
	private KeyTextView remainTotalMtv;

	@ViewInject(height = 66, id = R.id.spinner)
	private EditSpinner spinner;

	@MarginsInject(left = 34)
	@ViewInject(height = 80, id = R.id.ktv_retreat_reason)
	private KeyTextView retreatReasonMtv;

	@ViewInject(id = R.id.btn_submit)
	private PageBottomBigButton submitBtn;

	@ViewInject(id = R.id.tv_remain_total_explain)
	private TextView remainTotalExplainTv;

	@ViewInject(id = R.id.tv_remain_total_price)
	private TextView remainTotalTv;

	@ViewInject(id = R.id.tv_surplus_money)
	private TextView surplusMoneyTv;

	private Order order;

	/**
	 * Stays null until the pre-quit reply arrives; submit ignores clicks while it is null.
	 */
	private RefundRequest refundRequest;

	@Override
	public void initView() {
		inflateLayout(0, 0, R.layout.page_order_retreat);
		titlebar.setBackBtnState(true);
		// The order must come in the intent; initData and the submit path use its id.
		order = getIntent().getParcelableExtra("order");

		orderNumTv.setText(order.getNumber());

		float subjectPrice = order.getSubjectPrice();
		lessonPriceMtv
				.setValue(String.format(getResources().getString(
						R.string.unit_format2), StringHelper
						.toMoney(subjectPrice)));
		if (refundRequest != null) {
			remainLessonMtv.setValue(String.format(
					getResources().getString(R.string.text_lesson_format),
					refundRequest.getValidCount()));
			surplusLessonMtv.setValue(String.format(
					getResources().getString(R.string.text_lesson_format),
					refundRequest.getCountLeft()));

			remainTotalTv.setText(StringHelper.toMoney(refundRequest.getPrice()));
			surplusMoneyTv.setText(String.format(getResources().getString(
					R.string.text_surplus_money),
					StringHelper.toMoney(refundRequest.getCostLeft())));
			remainTotalExplainTv.setText(String.format(
					getResources().getString(
							R.string.text_tv_remain_total_explain),
					StringHelper.toMoney(subjectPrice),
					refundRequest.getValidCount()));
			
			// A refund price of zero or less leaves the button visible but unclickable,
			// transparent and relabelled.
			if (refundRequest.getPrice() <= 0) {
				Button button = submitBtn.getButton();
				button.setClickable(false);
				button.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
				button.setTextColor(getResources().getColor(
						R.color.color_bdc4cb));
				button.setText(R.string.button_not_support_refund);
			}
		}
		String[] retreatReasonArray = getResources().getStringArray(
				R.array.retreat_reason_array);
		// Preselects the first reason in the array.
		spinner.setValue(retreatReasonArray, retreatReasonArray[0]);
	}

	@Override
	public void initData() {
		new PrequittingCourseTask(handler, order.getID(), this).execute();
	}

	@Override
	public void refreshUi() {
	}

	@OnClick(R.id.btn_submit)
	protected void OnSubmitClick(View view) {
		if (refundRequest == null) {
			return;
		}
		String retreatReason = spinner.getValue();
		// The reason is stored on the request before the empty check, so an empty value is still
		// written to it.
		refundRequest.setReason(retreatReason);
		if (TextUtils.isEmpty(retreatReason)) {
			ToastUtil.alert(this, R.string.tip_retreat_no_reason);
		} else {
			new QuittingCourseTask(handler, order.getID(), 0,
					refundRequest.getValidCount(), refundRequest.getReason(),
					this).execute();
		}
	}

	/**
	 * Inner status 0 redraws the page with the request. Statuses 1 to 4 index the failure array,
	 * e.g. status 2 shows entry 2, and close the screen. Any other value shows a system error and
	 * closes it.
	 */
	private void responsePrequittingCourse(int status, String remark,
			RefundRequest refundRequest) {
		this.refundRequest = refundRequest;
		if (status == 0) {
			initView();
		} else if (status > 0 && status < 5) {
			String[] retreatFailureReason = getResources().getStringArray(
					R.array.quitting_course_failure_array);
			ToastUtil.alert(this, retreatFailureReason[status]);
			MyActivityManager.getAppManager().finishActivity(this);
		} else {
			ToastUtil.alert(this, R.string.tip_sys_err);
			MyActivityManager.getAppManager().finishActivity(this);
		}
	}

	@Override
	public void processMessage(Message msg) {
		if (msg != null) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			if (bundle != null) {
				int status = bundle.getInt("status");
				String remark = bundle.getString("remark");
				// Outer status 1 is a failed request; a failed pre-quit also closes the screen.
				if (status == 1) {
					ToastUtil.alert(this, remark);
					if (what == MessageWhats.WHAT_PREQUITTING_COURSE) {
						MyActivityManager.getAppManager().finishActivity(this);
					}
				} else {
					switch (what) {
					case MessageWhats.WHAT_PREQUITTING_COURSE: {
						// The nested bundle carries the inner status and the RefundRequest.
						Bundle resultBundle = (Bundle) bundle.getParcelable("data");
						responsePrequittingCourse(resultBundle.getInt("status"), remark, (RefundRequest) resultBundle.get("data"));
					}
						break;
					case MessageWhats.WHAT_QUITTING_COURSE: {
						// Status 1 is written to the refund request, which is then saved with the
						// order through OrderManager; the toast reuses entry 3 of the failure
						// array.
						refundRequest.setStatus((byte) 1);
						if (order != null) {
							order.setRefundRequest(refundRequest);
							OrderManager.getInstance().updateOrder(order);
						}
						String[] retreatFailureReason = getResources()
								.getStringArray(
										R.array.quitting_course_failure_array);
						ToastUtil.alert(this, retreatFailureReason[3]);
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
}
