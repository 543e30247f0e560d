/*
 * Lets a student rate an order on two star bars, pick one of three overall levels and write a
 * remark, then sends that judgement off through ReviewingOrderTask. The order comes from the
 * launching intent; when it is missing, GettingOrderDetailTask fetches it and its reply fills the
 * field in processMessage, and until then submitting does nothing. Submitting disables the button,
 * copies the inputs into the shared review object and runs the task. Its reply attaches that
 * review to the order, stores it through OrderManager, and on status 0 also marks the order judged
 * and closes the screen.
 */
package com.box.yyej.student.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.Judgement;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.GettingOrderDetailTask;
import com.box.yyej.student.task.ReviewingOrderTask;
import com.box.yyej.student.ui.PageBottomBigButton;
import com.box.yyej.ui.LimitEditTextView;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

/**
 * 评论订单界面
 * 
 */
public class OrderReviewActivity extends BaseActivity {

	/**
	 * Passed to setMaxHeight so the multi-line remark editor stops growing taller than this.
	 */
	private static final int MAX_HIGHT = 320;
	private static final int DEFAULT_LENGTH = 260; // 评论内容 字数限制
	@ViewInject(id = R.id.ed_reviews, width = 406)
	private LimitEditTextView edReviews;
	@ViewInject(height = 100, id = R.id.ll_professional_skills)
	private LinearLayout professionalSkillsLl;
	@ViewInject(height = 35, id = R.id.rb_professional_skills)
	private RatingBar professionalSkillsRb;
	@ViewInject(height = 100, id = R.id.ll_attitude)
	private LinearLayout attitudeLl;
	@ViewInject(height = 35, id = R.id.rb_attitude)
	private RatingBar attitudeRb;
	@ViewInject(height = 112, id = R.id.ll_overall_evaluation)
	private LinearLayout overallEvaluationLl;
	@ViewInject(id = R.id.tv_high_praise)
	private TextView highPraiseTv;
	@ViewInject(id = R.id.tv_medium_review)
	private TextView mediumReviewTv;
	@ViewInject(id = R.id.tv_bad_review)
	private TextView badReviewTv;

	@ImgViewInject(id = R.id.iv_high_praise, src = 0)
	@MarginsInject(left = 44, right = 12)
	private ImageView highPraiseIv;
	@ImgViewInject(id = R.id.iv_medium_review, src = 0)
	@MarginsInject(left = 44, right = 12)
	private ImageView mediumReviewIv;
	@ImgViewInject(id = R.id.iv_bad_review, src = 0)
	@MarginsInject(left = 44, right = 12)
	private ImageView badReviewIv;
	@ViewInject(id = R.id.btn_submit)
	private PageBottomBigButton submitBtn; // 提交 按钮

	/**
	 * One instance is reused across submissions, and the reply handler attaches this same object
	 * to the order, so it still holds the values last sent.
	 */
	private Judgement review = new Judgement(); // 点评

	/**
	 * 0 is good, 1 medium and 2 bad, as set by the three click handlers; starting at 0 means a
	 * submit without tapping any option sends the good level.
	 */
	private Integer level = 0; // 点评 等级

	@ViewInject(height = 604, id = R.id.ll_review)
	@MarginsInject(left = 20, right = 20, top = 20)
	@PaddingInject(left = 24, right = 24, top = 20)
	private LinearLayout reviewLl;


	private Order order;

	@Override
	protected int getLayoutId() {
		return R.layout.page_order_review;
	}

	@Override
	public void initView() {
		edReviews.setMaxNumber(DEFAULT_LENGTH);
		edReviews.editText.setSingleLine(false);
		edReviews.editText.setMaxHeight(MAX_HIGHT);
		// Both bars start at five stars, so a score exists before the user touches them.
		professionalSkillsRb.setRating(5);
		attitudeRb.setRating(5);
		// 专业技能评分
		professionalSkillsRb
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// A bar dragged to 0 is pushed back to 1, so the user cannot clear it; the
						// setRating call fires this listener again with 1, which changes nothing.
						if (professionalSkillsRb.getRating() == 0) {
							professionalSkillsRb.setRating(1);
						}
					}
				});
		// 服务态度评分
		attitudeRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				if (attitudeRb.getRating() == 0) {
					attitudeRb.setRating(1);
				}
			}
		});
	}

	@Override
	public void initData() {
		// Without a parcelled order, the "orderId" extra is used to fetch it, and the reply sets
		// order in processMessage.
		order = getIntent().getParcelableExtra("order");
		if (order == null) {
			String orderId = getIntent().getStringExtra("orderId");
			new GettingOrderDetailTask(handler, orderId, this).execute();
		}
	}

	/**
	 * 当点击优秀的时候
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ll_high_praise, R.id.iv_high_praise })
	public void onHighPraiseClick(View view) {
		// Each of the three handlers sets level, colours its own icon and text, and greys the
		// other two, so only one option looks selected.
		level = 0;
		highPraiseIv.setBackgroundResource(R.drawable.comment_icon_good);
		highPraiseTv.setTextColor(Color.parseColor("#3cbed7"));
		mediumReviewIv.setBackgroundResource(R.drawable.comment_icon_normal_grey);
		mediumReviewTv.setTextColor(Color.parseColor("#cccccc"));
		badReviewIv.setBackgroundResource(R.drawable.comment_icon_bad_grey);
		badReviewTv.setTextColor(Color.parseColor("#cccccc"));
	}

	/**
	 * 当点击一般的时候
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ll_medium_review, R.id.iv_medium_review })
	public void onMediumReviewClick(View view) {
		level = 1;
		mediumReviewIv.setBackgroundResource(R.drawable.comment_icon_normal);
		mediumReviewTv.setTextColor(Color.parseColor("#e1aa32"));
		highPraiseIv.setBackgroundResource(R.drawable.comment_icon_good_grey);
		highPraiseTv.setTextColor(Color.parseColor("#cccccc"));
		badReviewIv.setBackgroundResource(R.drawable.comment_icon_bad_grey);
		badReviewTv.setTextColor(Color.parseColor("#cccccc"));

	}

	/**
	 * 当点击差的时候
	 * 
	 * @param view
	 */
	@OnClick({ R.id.ll_bad_review, R.id.iv_bad_review })
	public void onBadReviewClick(View view) {
		level = 2;
		badReviewIv.setBackgroundResource(R.drawable.comment_icon_bad);
		badReviewTv.setTextColor(Color.parseColor("#ff3300"));
		highPraiseIv.setBackgroundResource(R.drawable.comment_icon_good_grey);
		highPraiseTv.setTextColor(Color.parseColor("#cccccc"));
		mediumReviewIv.setBackgroundResource(R.drawable.comment_icon_normal_grey);
		mediumReviewTv.setTextColor(Color.parseColor("#cccccc"));
	}

	// 提交按钮
	@OnClick(R.id.btn_submit)
	protected void OnSubmitClick(View view) {
		// Ratings are truncated to int, so a half-star value such as 4.5 would be sent as 4.
		int abilityScore = Float.valueOf(professionalSkillsRb.getRating())
				.intValue();
		int serviceScore = Float.valueOf(attitudeRb.getRating()).intValue();
		String remark = edReviews.editText.getText().toString();
		// Returns silently while the order is still being fetched.
		if (order == null) {
			return;
		}
		if (abilityScore != 0 && serviceScore != 0) {
			// Stays unclickable until responseReviewingOrder runs, which blocks a second
			// submission while one is in flight.
			submitBtn.setClickable(false);
			review.setAbilityScore(abilityScore);
			review.setServiceSocre(serviceScore);
			review.setRemark(remark);
			review.setLevel(level);
			reviewingOrderTask = new ReviewingOrderTask(handler, order.getID(),
					review, this);
			reviewingOrderTask.execute();
		} else {
			ToastUtil.alert(this, R.string.tip_review_no_score);
		}
	}

	private ReviewingOrderTask reviewingOrderTask;

	private void responseReviewingOrder(int status, String msg) {
		// The button is re-enabled for every status; 0 means success, 1 shows the message from the
		// reply, and any other status only re-enables.
		submitBtn.setClickable(true);
		switch (status) {
		case 0:
			ToastUtil.alert(this, R.string.tip_reviewing_order_success);
			order.setJudged(true);
			OrderManager.getInstance().updateOrder(order);
			MyActivityManager.getAppManager().finishActivity(this);
			break;
		case 1:
			ToastUtil.alert(this, msg);
			break;
		default:
			break;
		}
	}

	@Override
	public void processMessage(Message msg) {
		if (msg != null) {
			int what = msg.what;
			Bundle data = msg.getData();
			if (data != null) {
				// Read once for both message kinds; the detail reply ignores it and takes whatever
				// "data" holds, which may be null.
				int status = data.getInt("status");
				switch (what) {
				case MessageWhats.WHAT_GETTING_ORDER_DETAIL:
					// 详情查询
					order = (Order) data.get("data");
					break;
				// 评论订单
				case MessageWhats.WHAT_REVIEWING_ORDER:
					// The review is attached and saved before status is checked, so the order
					// stored locally carries the judgement even when submission fails.
					if (order != null) {
						order.setJudgement(review);
						OrderManager.getInstance().updateOrder(order);
					}
					responseReviewingOrder(status, data.getString("remark"));
					break;
				default:
					break;
				}
			}
		}

	}
}
