/*
 * Screen offering two ways to withdraw from a course, negotiated or automatic. Most of its code is
 * layout: the injection annotations bind each view and apply the size and margin values. Each
 * option passes the "order" extra this screen received on to its next screen and then closes this
 * one, so it drops out of the back stack.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.student.R;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;

/**
 * 退课申请
 */
public class DropCourseApplyActivity extends BaseActivity {

	@ViewInject(id = R.id.line, height = 22)
	private View line;
	@MarginsInject(top = 28, bottom = 28, left = 36)
	@ViewInject(id = R.id.tv_automatic_explain, width = 600)
	private TextView automaticExplainIv;
	@MarginsInject(top = 35, left = 25)
	@ViewInject(id = R.id.tv_automatic_title)
	private TextView automaticTitleTv;

	/**
	 * This panel is pushed down from the one above it, while the automatic panel takes no margin.
	 */
	@MarginsInject(top = 22)
	@ViewInject(id = R.id.negotiate_drop_course, height = 270)
	private RelativeLayout negotiateDropCourse;

	@MarginsInject(top = 28, left = 34)
	@ImgViewInject(src = R.drawable.tuike_icon_xs, id = R.id.iv_negotiate)
	private ImageView negotiateIv;

	@ImgViewInject(src = R.drawable.btn_arrow, id = R.id.iv_negotiate_press)
	private ImageView negotiatePressIv;
	@MarginsInject(top = 28, bottom = 28, left = 36)
	@ViewInject(id = R.id.tv_negotiate_explain, width = 600)
	private TextView negotiateExplainIv;
	@MarginsInject(top = 35, left = 25)
	@ViewInject(id = R.id.tv_negotiate_title)
	private TextView negotiateTitleTv;

	@ViewInject(id = R.id.automatic_drop_course, height = 270)
	private RelativeLayout automaticDropCourse;

	@MarginsInject(top = 28, left = 34)
	@ImgViewInject(src = R.drawable.tuike_icon_zd, id = R.id.iv_automatic)
	private ImageView automaticIv;

	@ImgViewInject(src = R.drawable.btn_arrow, id = R.id.iv_automatic_press)
	private ImageView automaticPressIv;

	@Override
	protected int getLayoutId() {
		return R.layout.drop_course_apply;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	/** 协商退课 */
	@OnClick(R.id.negotiate_drop_course)
	protected void negotiateDropCourse(View v) {
		Intent intent = new Intent(this, NegotiateDropCourseActivity.class);
		// The cast selects the Parcelable overload of putExtra. The order is forwarded as
		// received, or as null when the caller sent none.
		intent.putExtra("order", (Parcelable) getIntent().getParcelableExtra("order"));
		startActivity(intent);
		// Finished after startActivity, so pressing back on the next screen does not return here.
		MyActivityManager.getAppManager().finishActivity(DropCourseApplyActivity.this);
	}

	/** 自动退课 */
	@OnClick(R.id.automatic_drop_course)
	protected void automaticDropCourse(View v) {
		Intent intent = new Intent(this, OrderRetreatActivity.class);
		// Same hand-off as the negotiated path, only the target screen differs.
		intent.putExtra("order", (Parcelable) getIntent().getParcelableExtra("order"));
		startActivity(intent);
		MyActivityManager.getAppManager().finishActivity(DropCourseApplyActivity.this);
	}
}
