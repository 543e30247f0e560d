/*
 * Lets a student ask to drop some lessons of an order. The order passed in the intent is fetched
 * again by ID; its valid lesson count fills a wheel with choices 1 to N, and confirm sends a quit
 * request with the chosen count and the typed reason. Replies arrive in processMessage, which
 * fills the wheel when the order details come back and shows a message and closes the screen after
 * quit replies.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.GettingOrderDetailTask;
import com.box.yyej.student.task.QuittingCourseTask;
import com.box.yyej.student.ui.PageBottomBigButton;
import com.box.yyej.ui.KeyTextView;
import com.box.yyej.ui.NoContentView;
import com.box.yyej.ui.WheelTextView;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewOperateUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

public class NegotiateDropCourseActivity extends BaseActivity implements
		WheelTextView.OnWheelTextViewSelectedListener {

	/**
	 * Read from the intent extra first, then replaced by the fetched order; initView needs the
	 * extra to be present.
	 */
	private Order order;
	@ViewInject(id = R.id.relativeLayout, height = 652)
	private RelativeLayout relativeLayout;
	// 退课原因
	@ViewInject(height = 402, width = 650, id = R.id.ev_reason_describe)
	@MarginsInject(bottom = 32)
	private EditText reasonDescribeEv;
	// 可退课时
	@ViewInject(height = 90, id = R.id.tv_returnable_course)
	@MarginsInject(bottom = 56, right = 35, top = 54)
	private KeyTextView returnableCourseTv;
	// 课时
	@ViewInject(id = R.id.wtv_lesson_count, width = 448)
	private WheelTextView lessonCountWtv;
	// 确定
	@ViewInject(id = R.id.tv_confirm)
	private PageBottomBigButton confirmTv;
	// 退课原因
	@ViewInject(id = R.id.tv_reason)
	@MarginsInject(bottom = 34, left = 34, top = 24)
	private TextView reasonTv;
	Integer validCount;
	/**
	 * Wheel labels built by getValidCount; the selected label is what confirm sends.
	 */
	String[] validCountString;
	List<Integer> validCountList  = new ArrayList<Integer>();

	@Override
	protected int getLayoutId() {
		return R.layout.negotiate_drop_course;
	}

	@Override
	public void initView() {
		order = getIntent().getParcelableExtra("order");
		// 获取订单详情
		new GettingOrderDetailTask(handler, order.getID(), this).execute();
	}

	@Override
	public void initData() {

	}

	/**
	 * Builds labels "1" to N from the fetched order; a count of 3 gives {"1", "2", "3"}, with
	 * index 0 selected. A count of zero leaves the array empty, skips the wheel and adds a
	 * no-content view to relativeLayout_all.
	 */
	public void getValidCount() {
		validCount = order.getValidCount();
		validCountString = new String[validCount];
		if (validCount == 0) {
			NoContentView noContentView = new NoContentView(this);
			noContentView.setPadding(0,
					ViewTransformUtil.layoutHeigt(NegotiateDropCourseActivity.this, 96), 0, 0);
			noContentView.setText(getString(R.string.text_tv_order_not_can_back_wingsley));
			ViewOperateUtil.addGuideView(NegotiateDropCourseActivity.this, R.id.relativeLayout_all, noContentView);

		} else {
			if (validCount == 1) {
				validCountString[0] = String.valueOf(1);
			} else {
				for (int i = 0; i < validCount; i++) {
					validCountString[i] = String.valueOf(i + 1);
				}
			}
			lessonCountWtv.setArray(validCountString, 0);
		}
	}

	@Override
	public void onWheelTextViewSelected(int position) {
		lessonCountWtv.setText(validCountString[position]);
	}

	@OnClick(R.id.tv_confirm)
	public void confirm(View view) {
		String reason = reasonDescribeEv.getText().toString();
		if("0".equals(lessonCountWtv.getText().toString())){
			ToastUtil.alert(NegotiateDropCourseActivity.this, R.string.text_tv_zero_section);
		} else {
			new QuittingCourseTask(handler, order.getID(), 1, Integer.valueOf(lessonCountWtv.getText().toString()), reason, this).execute();
		}
	
	}

	@Override
	public void processMessage(Message msg) {
		if (msg != null) {
			int what = msg.what;
			Bundle data = msg.getData();
			if (data != null) {
				int status = data.getInt("status");
				String tip = data.getString("remark");
				if (status == 1) {
					ToastUtil.alert(this, tip);
					if (what == MessageWhats.WHAT_PREQUITTING_COURSE) {
						MyActivityManager.getAppManager().finishActivity(
								NegotiateDropCourseActivity.this);
					}
				} else {
					switch (what) {
					// 退课
					case 29:
						ToastUtil
								.alert(this,
										getResources()
												.getStringArray(
														R.array.quitting_course_failure_array)[3]);
						MyActivityManager.getAppManager().finishActivity(
								NegotiateDropCourseActivity.this);
						break;
					// 订单详情
					case MessageWhats.WHAT_GETTING_ORDER_DETAIL:
						order = (Order) data.get("data");
						// 获取可退课时
						getValidCount();
						break;
					case MessageWhats.WHAT_QUITTING_COURSE:
						// The local copy of the order is given status 9 and saved through
						// OrderManager before the screen closes.
						if (order != null) {
							order.setStatus((byte) 9);
							OrderManager.getInstance().updateOrder(order);
						}

						ToastUtil
								.alert(this,
										getResources()
												.getStringArray(
														R.array.quitting_course_failure_array)[3]);
						MyActivityManager.getAppManager().finishActivity(
								NegotiateDropCourseActivity.this);
						break;
					default:

						break;
					}

				}
			}
		}
	}
}
