/*
 * The first onboarding page. It inflates panel_guide_one, places the skip button and eight images
 * at design coordinates scaled by ViewTransformUtil, and sets the background. The looping
 * animations then start at once from the constructor. The animation flag lets openAnimation run
 * only once per instance. Skip opens MainActivity and finishes every other activity.
 */
package com.box.yyej.student.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.box.yyej.student.R;
import com.box.yyej.student.ui.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * 新手引导1
 * 
 */
public class GuideOneView extends FrameLayout {

	@ViewInject(id = R.id.iv_break)
	private ImageView breakIv;// 跳过
	@ViewInject(id = R.id.iv_guide_image1)
	private ImageView image1Iv;// 人物
	@ViewInject(id = R.id.iv_guide_image2)
	private ImageView image2Iv;// 话
	@ViewInject(id = R.id.iv_guide_image3)
	private ImageView image3Iv;
	@ViewInject(id = R.id.iv_guide_image4)
	private ImageView image4Iv;
	@ViewInject(id = R.id.iv_guide_image5)
	private ImageView image5Iv;// 影子
	@ViewInject(id = R.id.iv_guide_image6)
	private ImageView image6Iv;
	@ViewInject(id = R.id.iv_guide_image7)
	private ImageView image7Iv;// 人物
	@ViewInject(id = R.id.iv_guide_image8)
	private ImageView image8Iv;// 话
	@ViewInject(id = R.id.iv_guide_image9)
	private ImageView image9Iv;
	@ViewInject(id = R.id.ll_text)
	private LinearLayout textLl;// 文字父布局
	@ViewInject(id = R.id.iv_guide_image10)
	private ImageView image10Iv;
	
	private boolean animation = false; // 是否动画

	public GuideOneView(Context context) {
		super(context);
		layoutUi();
	}

	public GuideOneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutUi();
	}

	private void layoutUi() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.panel_guide_one, this);
		// Inflating into this returns this, so injection scans the new children; it must run
		// before any injected field is used.
		ViewUtils.inject(view);

		// This runs in the constructor before layout, while getTop() is still 0, so getY() equals
		// the value set here. initTextAnimation later uses that value as its end position.
		textLl.setY(ViewTransformUtil.layoutHeigt(getContext(), 96));// 文字父布局Y坐标96

        //----------------------------------布局位置---------------------------------------//
		// 布局按钮
		layoutViewToXy(breakIv, R.drawable.teacher_guide_btn_skip, 560, 46);
		layoutViewToXy(image1Iv, R.drawable.guide_1_ls3, 20, 878);
		layoutViewToXy(image2Iv, R.drawable.guide_1_pop3, 96, 834);
		layoutViewToXy(image3Iv, R.drawable.guide_1_ls4, 232, 756);
		layoutViewToXy(image4Iv, R.drawable.guide_1_pop4, 292, 718);
		layoutViewToXy(image5Iv, R.drawable.guide_1_shadow, 320, 914);
		layoutViewToXy(image6Iv, R.drawable.guide_1_xs, 336, 846);
		layoutViewToXy(image7Iv, R.drawable.guide_1_ls2, 564, 844);
		layoutViewToXy(image8Iv, R.drawable.guide_1_pop2, 446, 794);

		setBackgroundDrawable(ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.guide_1_bg));

		// Called from the constructor, so the animations start as soon as the view is created and
		// a later openAnimation call does nothing.
		openAnimation();
	}

	/**
	 * 淡入动画效果
	 * 
	 * @param view
	 *            ：动画view
	 * @param startOffset
	 *            ：动画延时时间
	 * @return
	 */
	private ObjectAnimator initAlphaAnimation(View view, int startOffset) {
		// Alpha is set to 0 first so the view stays hidden during its start delay.
		view.setAlpha(0);
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
		animator.setDuration(1500);
		// INFINITE with REVERSE fades from 0 to 1 over 1500 ms, then back again, forever.
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.REVERSE);
		animator.setStartDelay(startOffset);

		return animator;
	}

	/**
	 * 由上到下往复移动的动画
	 * 
	 * @param view
	 *            ：动画view
	 * @param startOffset
	 *            ：动画延时时间
	 * @return
	 */
	private ObjectAnimator initTranslateAnimation(View view, int startOffset) {
		// The start is 30 scaled units above the current Y. For image6Iv, placed at design y 846,
		// the animation bobs between 816 and 846 (scaled) forever, because getY() still equals the
		// translation set by layoutViewToXy.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getY()
				- ViewTransformUtil.layoutHeigt(getContext(), 30), view.getY());
		animator.setDuration(1500);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.REVERSE);
		animator.setStartDelay(startOffset);
		return animator;
	}

	/**
	 * 由上到下移动并渐显
	 * 
	 * @param view
	 * @param startOffset
	 * @return
	 */
	private AnimatorSet initTextAnimation(View view, int startOffset) {
		view.setAlpha(0);
		AnimatorSet textAlphaSet = new AnimatorSet();

		ObjectAnimator textAlpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
		textAlpha.setDuration(1000);
		textAlpha.setStartDelay(startOffset);

		ObjectAnimator textTY = ObjectAnimator.ofFloat(view, "translationY", view.getY()
				- ViewTransformUtil.layoutHeigt(getContext(), 50), view.getY());
		textTY.setDuration(1000);
		// Repeat count 2 with REVERSE gives three passes (down, up, down) over 3000 ms and ends at
		// the resting position. The alpha fades in only once, during the first pass.
		textTY.setRepeatCount(2);
		textTY.setRepeatMode(ObjectAnimator.REVERSE);
		textTY.setStartDelay(startOffset);

		textAlphaSet.playTogether(textTY, textAlpha);
		return textAlphaSet;
	}

	/**
	 * 播放动画
	 */
	public void openAnimation() {
		// The flag makes the animations run only once per instance.
		if (!animation) {
			AnimatorSet set = new AnimatorSet();
			// 将所有的动画效果设置给AnimatorSet执行
			set.playTogether(initAlphaAnimation(image2Iv, 300),
					initAlphaAnimation(image4Iv, 700),
					initAlphaAnimation(image8Iv, 500),
					initAlphaAnimation(image5Iv, 100),
					initTranslateAnimation(image6Iv, 100),
					initTextAnimation(textLl, 200));
			// 播放动画
			set.start();

			animation = true;
		}
	}

	/**
	 * 布局x，y移动位置
	 * 
	 * @param iv
	 * @param id
	 * @param x
	 * @param y
	 */
	private void layoutViewToXy(ImageView iv, int id, int x, int y) {
		// x and y are design units converted to screen pixels; the skip button at 560, 46 lands at
		// the scaled equivalent on any screen.
		int X = ViewTransformUtil.layoutWidth(getContext(), x);
		int Y = ViewTransformUtil.layoutHeigt(getContext(), y);
		iv.setX(X);
		iv.setY(Y);
		iv.setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), id));
	}

	/**
	 * 跳过按钮
	 * 
	 * @param v
	 */
	@OnClick(R.id.iv_break)
	public void onBreakClick(View v) {
		Intent intent = new Intent(getContext(), MainActivity.class);
		getContext().startActivity(intent);
		// Runs after startActivity, so the new MainActivity is the one that stays and the guide's
		// activities are finished.
		MyActivityManager.getAppManager().finishAllActivityExceptOne(MainActivity.class);
	}

}
