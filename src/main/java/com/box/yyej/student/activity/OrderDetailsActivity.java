/*
 * Loads one order's detail from the server and shows it, then offers actions chosen by the order's
 * numeric status. The id comes from the "orderId" extra or, if that is empty, from the parcelled
 * "order" extra. GettingOrderDetailTask reports back through handler, and processMessage routes
 * each reply by its what code. A successful detail reply replaces order and redraws everything
 * through layoutUi. Cancel and delete run only after a confirm dialog and report back the same
 * way: cancel sets status 6 locally and redraws, and delete closes the screen. onRestart fetches
 * the detail again each time the user returns to this page.
 */
package com.box.yyej.student.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.CancellingOrderTask;
import com.box.yyej.student.task.DeletingOrderTask;
import com.box.yyej.student.task.GettingOrderDetailTask;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.MapTextView;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ToastUtil;

/**
 * 订单详情
 *
 */
public class OrderDetailsActivity extends BaseActivity {

	@ViewInject(id = R.id.rl_total)
	private RelativeLayout totalRl;
	@ImgViewInject(id = R.id.iv_price, src = R.drawable.detail_price_icon)
	private ImageView priceIv;
	@ViewInject(id = R.id.tv_order_num)
	private TextView orderNumTv;
	@ViewInject(id = R.id.tv_pay_money)
	private TextView payMoneyTv;
	@ViewInject(id = R.id.tv_order_money)
	private TextView orderMoneyTv;
	@MarginsInject(top = 20, left = 20, right = 20)
	@ViewInject(id = R.id.sv_order_detail)
	private ScrollView orderDetailSv;
	@ViewInject(id = R.id.mtv_subject, height = 80)
	private MapTextView subjectMtv;
	@ViewInject(id = R.id.mtv_teacher, height = 80)
	private MapTextView teacherMtv;
	@ViewInject(id = R.id.mtv_lesson, height = 80)
	private MapTextView lessonMtv;
	@ViewInject(id = R.id.mtv_teacher_way, height = 80)
	private MapTextView teacherWayMtv;
	@ViewInject(id = R.id.mtv_teacher_type, height = 80)
	private MapTextView teacherTypeMtv;
	@ViewInject(id = R.id.mtv_teacher_price, height = 80)
	private MapTextView teacherPriceMtv;
	@ViewInject(id = R.id.mtv_teacher_address)
	private MapTextView teacherAddressMtv;
	@ViewInject(id = R.id.mtv_service_type, height = 80)
	private MapTextView serviceTypeMtv;
	@ViewInject(id = R.id.mtv_class_package, height = 80)
	private MapTextView packageMtv;
	@ViewInject(id = R.id.mtv_time, height = 80)
	private MapTextView timeMtv;
	@MarginsInject(top = 30, right = 50, bottom = 30)
	@ViewInject(id = R.id.tv_order_num_show, width = 146, height = 50, background = R.drawable.tag_bg)
	private TextView orderNumShowTv;
	@ViewInject(id = R.id.btn_to_page)
	private TextView toPageBtn;
	@ViewInject(id = R.id.ll_bottom, height = 140)
	private RelativeLayout bottomLl;
	@ViewInject(id = R.id.tv_contact_teacher)
	private TextView contactTeacherTv;
	@ViewInject(id = R.id.tv_cancel_order)
	private TextView cancelOrderTv;

	private GettingOrderDetailTask orderDetailTask;
	/**
	 * Set from the intent or by a successful detail reply; layoutUi and every click handler read
	 * it.
	 */
	private Order order;
	/**
	 * Kept so onRestart can fetch again and the local status store can be updated after a cancel.
	 */
	private String orderId;

	@Override
	protected int getLayoutId() {
		return R.layout.panel_order_detail;
	}

	/**
	 * Views are bound by the injection annotations, and all their content is filled in layoutUi
	 * after the detail arrives.
	 */
	@Override
	public void initView() {
	}

	@Override
	public void initData() {

		orderId = this.getIntent().getStringExtra("orderId");

		// Falls back to the parcelled order only when no id string was passed.
		if (TextUtils.isEmpty(orderId)) {
			order = this.getIntent().getParcelableExtra("order");
			orderId = order.getID();
		}

		// Passes this activity as the third argument, while onRestart passes null.
		orderDetailTask = new GettingOrderDetailTask(handler, orderId, this);
		orderDetailTask.execute();
	}

	/**
	 * 刷新界面
	 */
	private void layoutUi() {

		orderNumTv.getPaint().setFakeBoldText(true);
		payMoneyTv.getPaint().setFakeBoldText(true);
		orderMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		orderNumTv.setText(order.getNumber());

		if (order.getSubject() != null) {
			subjectMtv.setValue(order.getSubject().getName());
		}

		if (order.getTeacher() != null) {
			teacherMtv.setValue(order.getTeacher().getName());
		}

		lessonMtv.setValue(String.format(getResources().getString(R.string.text_lesson_format), order.getLessonCount()));

		if (order.getLessonType() != null) {
			teacherWayMtv.setValue(order.getLessonType().getName());
		}

		if (order.getSubjectLevel() != null) {
			teacherTypeMtv.setValue(order.getSubjectLevel().getName());
		}

		teacherPriceMtv
				.setValue(String.format(getResources().getString(R.string.text_lesson_price_format), StringHelper.toMoney(order.getSubjectPrice())));

		if (order.getAddress() != null) {
			// In the "students in the door" service type the order's own address is shown; in any
			// other type the address comes from the target, which is cast to Student. Neither runs
			// when the order has no address.
			if (order.getServiceType() != null
					&& getString(R.string.text_tv_students_in_the_door).equals(order.getServiceType().getName())) {
				teacherAddressMtv.setValue(order.getAddress().getAddress());
			} else {
				teacherAddressMtv.setValue(((Student) order.getTarget()).address.getAddress());
			}
		}

		if (order.getServiceType() != null) {
			serviceTypeMtv.setValue(order.getServiceType().getName());
		}

		// An empty or null package name is shown as the "nothing" text.
		packageMtv.setValue((TextUtils.isEmpty(order.getLessonPackageName())) ? getResources().getString(R.string.text_nothing)
				: order.getLessonPackageName());

		timeMtv.setValue(TimeUtil.formatDate(order.getTimeCreated(), getResources().getString(R.string.time_format2)));

		// Below status 4 only the list price is shown. From 4 upward the actual price is shown as
		// payable, with the list price beside it. For example, price 200 and actual 150 shows 150
		// with 200 struck through; with actual 200 the strike is cleared.
		if (order.getStatus() < 4) {
			payMoneyTv.setText(StringHelper.formatStyle(Color.parseColor("#f16637"),
					getResources().getDimensionPixelSize(R.dimen.sp22),
					getResources().getString(R.string.text_style_price_format),
					StringHelper.toMoney(order.getPrice())));
		} else {
			payMoneyTv
					.setText(StringHelper.formatStyle(Color.parseColor("#f16637"), getResources().getDimensionPixelSize(R.dimen.sp22),
							getResources().getString(R.string.text_style_payable), StringHelper.toMoney(order.getActualPrice())));
			orderMoneyTv.setText(String.format(getResources().getString(R.string.text_price_format1), StringHelper.toMoney(order.getPrice())));
			if (order.getActualPrice() < order.getPrice()) {
				orderMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				// Setting flags to 0 clears every paint flag on this view, not only the
				// strike-through.
				orderMoneyTv.getPaint().setFlags(0);
			}
		}

		// Text, color and background are all looked up by status as an array index, so those
		// arrays need entries up to index 10. A reviewed status 10 keeps that index's color and
		// background but uses the contact-teacher text.
		if ((order.getStatus() == 10 && order.isJudged() == false) || order.getStatus() == 3
				|| order.getStatus() == 4 || order.getStatus() == 6
				|| order.getStatus() == 8 || order.getStatus() == 9) {
			toPageBtn.setText(getResources().getStringArray(R.array.order_status_btn_to_page)[order.getStatus()]);
			toPageBtn.setTextColor(getResources().getIntArray(R.array.order_status_btn_to_page_color)[order.getStatus()]);
			toPageBtn.setBackgroundResource(StringHelper.getResourcesByXml(OrderDetailsActivity.this,
					R.array.order_status_btn_to_page_background_color, order.getStatus()));
			toPageBtn.setVisibility(View.VISIBLE);

		} else if (order.getStatus() == 10 && order.isJudged() == true) {
			toPageBtn.setText(getResources().getString(R.string.text_tv_contact_teacher));
			toPageBtn.setTextColor(getResources().getIntArray(R.array.order_status_btn_to_page_color)[order.getStatus()]);
			toPageBtn.setBackgroundResource(StringHelper.getResourcesByXml(OrderDetailsActivity.this,
					R.array.order_status_btn_to_page_background_color, order.getStatus()));
			toPageBtn.setVisibility(View.VISIBLE);

		} else {
			toPageBtn.setVisibility(View.GONE);

		}

		// Bottom row: status 3 shows contact and cancel, and status 4 shows contact and
		// drop-course apply. Status 6, status 8 and an unreviewed status 10 show contact only, and
		// every other status shows neither. Status 9 and a reviewed 10 offer contact through
		// toPageBtn instead.
		if (order.getStatus() == 3) {
			contactTeacherTv.setVisibility(View.VISIBLE);
			cancelOrderTv.setVisibility(View.VISIBLE);
		} else if (order.getStatus() == 4) {
			contactTeacherTv.setVisibility(View.VISIBLE);
			cancelOrderTv.setVisibility(View.VISIBLE);
			cancelOrderTv.setText(getResources().getString(R.string.button_order_apply_retrea));
		} else if (order.getStatus() == 6
				|| (order.getStatus() == 10 && order.isJudged() == false)
				|| order.getStatus() == 8) {
			contactTeacherTv.setVisibility(View.VISIBLE);
			cancelOrderTv.setVisibility(View.GONE);
		} else {
			contactTeacherTv.setVisibility(View.GONE);
			cancelOrderTv.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches on every return so changes made on screens opened from here, such as payment
		// or review, appear.
		orderDetailTask = new GettingOrderDetailTask(handler, orderId, null);
		orderDetailTask.execute();
	}

	@OnClick(R.id.tv_contact_teacher)
	protected void onContactPersonClick(View v) {
		// 联系老师
		Intent intent;
		intent = new Intent(this, ChattingActivity.class);
		intent.putExtra("person", order.getTeacher());
		startActivity(intent);
	}

	/**
	 * Acts only for statuses 3 and 4, the only states in which layoutUi shows this button.
	 */
	@OnClick(R.id.tv_cancel_order)
	public void onDropCourseApplyClick(View v) {
		// 取消订单/申请退课
		switch (order.getStatus()) {
		case 3:
			onOrderCancel(order);
			break;
		case 4:
			startActivity(IntentControl.toDropCourseApplyActivity(this, order));
			break;
		}
	}

	/**
	 * The switch covers 3, 4, 6, 8 and 9. Status 10 matches no case and is handled only by the
	 * checks below, where the judged flag picks contact or review.
	 */
	@OnClick(R.id.btn_to_page)
	public void onBtnToPageClick(View v) {
		switch (order.getStatus()) {
		case 3:
			startActivity(IntentControl.toOrderPaidActivity(this, order));
			break;
		case 4:
			onOnTClick();
			break;
		case 6:
			onOrderDelete(order);
			break;
		case 8:
			onOrderDelete(order);
			break;
		case 9:
			onContactPersonClick(v);
			break;
		}
		if (order.getStatus() == 10 && order.isJudged() == true) {
			onContactPersonClick(v);
		} else if (order.getStatus() == 10 && order.isJudged() == false) {
			startActivity(IntentControl.toOrderReviewActivity(this, order));
		}
	}

	/**
	 * 取消订单
	 */
	public void onOrderCancel(final Order order) {
		// The cancel task runs only on the positive button; its result comes back as
		// WHAT_CANCELLING_ORDER.
		final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
		builder.setTitle(R.string.text_cancel_order);
		builder.setMessage(R.string.text_cancel_order_msg);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			/**
			 * This method will be invoked when a button in the dialog is
			 * clicked.
			 *
			 * @param dialog The dialog that received the click.
			 * @param which The button that was clicked (e.g.
			 *            {@link DialogInterface#BUTTON1}) or the position of the
			 *            item clicked
			 */
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				new CancellingOrderTask(handler, order, OrderDetailsActivity.this).execute();
			}
		});
		builder.setNegativeButton(new DialogInterface.OnClickListener() {
			/**
			 * This method will be invoked when a button in the dialog is
			 * clicked.
			 *
			 * @param dialog The dialog that received the click.
			 * @param which The button that was clicked (e.g.
			 *            {@link DialogInterface#BUTTON1}) or the position of the
			 *            item clicked
			 */
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * on贴老师点击的回调
	 */
	public void onOnTClick() {
		// Opens the main screen on tab position 1 and finishes every other activity except
		// MainActivity.
		Intent intent = new Intent(this, com.box.yyej.student.ui.MainActivity.class);
		intent.putExtra("default_check_position", 1);
		startActivity(intent);
		MyActivityManager.getAppManager().finishAllActivityExceptOne(com.box.yyej.student.ui.MainActivity.class);
	}

	/**
	 * 删除订单
	 *
	 * @param order
	 */
	public void onOrderDelete(final Order order) {
		// Same confirm flow as cancelling; its result comes back as WHAT_DELETING_ORDER.
		final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
		builder.setTitle(R.string.text_delete_order);
		builder.setMessage(R.string.text_delete_order_msg);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			/**
			 * This method will be invoked when a button in the dialog is
			 * clicked.
			 *
			 * @param dialog The dialog that received the click.
			 * @param which The button that was clicked (e.g.
			 *            {@link DialogInterface#BUTTON1}) or the position of the
			 *            item clicked
			 */
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				new DeletingOrderTask(handler, order, OrderDetailsActivity.this).execute();
			}
		});
		builder.setNegativeButton(new DialogInterface.OnClickListener() {
			/**
			 * This method will be invoked when a button in the dialog is
			 * clicked.
			 *
			 * @param dialog The dialog that received the click.
			 * @param which The button that was clicked (e.g.
			 *            {@link DialogInterface#BUTTON1}) or the position of the
			 *            item clicked
			 */
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 处理订单详情请求结果
	 * 
	 * @param status
	 * @param remark
	 * @param obj
	 */
	private void responseOrderDetail(int status, String remark, Order obj) {
		// Status 0 means success; any other status only shows the server's remark, so the previous
		// order and view stay.
		switch (status) {
		case 0:
			order = obj;
			layoutUi();
			break;
		default:
			ToastUtil.alert(this, remark);
			break;
		}
	}

	private void responseCancellingOrder(int status, String remark) {
		cancelOrderTv.setClickable(true);
		// Only statuses 0 and 1 are handled; any other status is ignored without feedback.
		switch (status) {
		case 0:
			// Status 6 is written both to the in-memory order and to the local store by orderId,
			// then the page is redrawn. For example, a status-3 order becomes 6 and now shows
			// contact only plus toPageBtn, which deletes.
			order.setStatus((byte) 6);
			OrderManager.getInstance().updateOrderStatus(orderId, (byte) 6);
			layoutUi();
			break;
		case 1:
			ToastUtil.alert(this, remark);
			break;
		}
	}

	public void responseDeletingOrder(int status, String remark) {
		cancelOrderTv.setClickable(true);
		switch (status) {
		case 0:
			ToastUtil.alert(this, R.string.tip_delete_order_succcess);

			// After a delete there is nothing left to show, so the page is closed through the
			// activity manager.
			MyActivityManager.getAppManager().finishActivity(this);
			break;
		case 1:
			ToastUtil.alert(this, remark);
			break;
		}
	}

	@Override
	public void processMessage(Message msg) {
		if (msg == null) {
			return;
		}

		int what = msg.what;
		Bundle data = msg.getData();

		// A message without a bundle carries no status, so it is dropped.
		if (data == null) {
			return;
		}

		// Bundle.getInt returns 0 when the key is absent, so a reply without a status is read as
		// success.
		int status = data.getInt("status");

		switch (what) {
		case MessageWhats.WHAT_GETTING_ORDER_DETAIL:
			// The order object is read from the "data" key and cast to Order.
			responseOrderDetail(status, data.getString("remark"), (Order) data.get("data"));
			break;
		case MessageWhats.WHAT_CANCELLING_ORDER:
			responseCancellingOrder(status, data.getString("remark"));
			break;
		case MessageWhats.WHAT_DELETING_ORDER:
			responseDeletingOrder(status, data.getString("remark"));
			break;
		}
	}
}
