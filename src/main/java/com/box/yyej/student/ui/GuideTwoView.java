/*
 * The second onboarding page, following the same pattern as GuideOneView with only the skip button
 * and a text block over the background. The constructor does not start the animation; a caller
 * must call openAnimation. The flag stops it from replaying.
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

public class GuideTwoView extends FrameLayout {

	@ViewInject(id = R.id.ll_text)
	private LinearLayout textLl;// 文字父布局
	@ViewInject(id = R.id.iv_break)
	private ImageView breakIv;
	private boolean animation = false; // 是否动画

	public GuideTwoView(Context context) {
		super(context);
		layoutUi();
	}

	public GuideTwoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutUi();
	}

	private void layoutUi() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.panel_guide_two, this);
		// Injection follows inflation so textLl and breakIv are bound before they are positioned.
		ViewUtils.inject(this);

		// openAnimation reads textLl's getY() when it is called. If that happens after layout,
		// getY() also includes the view's top.
		textLl.setY(ViewTransformUtil.layoutHeigt(getContext(), 96));// 文字父布局Y坐标96

		// ----------------------------------布局位置---------------------------------------//
		// 布局按钮
		layoutViewToXy(breakIv, R.drawable.teacher_guide_btn_skip, 560, 46);

		setBackgroundDrawable(ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.guide_2_bg));
	}

	/**
	 * 播放动画
	 */
	public void openAnimation() {
		// The flag makes a repeat call, such as returning to this page, do nothing.
		if (!animation) {
			AnimatorSet set = new AnimatorSet();
			// 将所有的动画效果设置给AnimatorSet执行
			set.playTogether(initTextAnimation(textLl, 100));
			// 播放动画
			set.start();

			animation = true;
		}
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
		// Two reverse repeats give three 1000 ms passes (down, up, down), ending at the resting
		// position, while the alpha fades in once.
		textTY.setRepeatCount(2);
		textTY.setRepeatMode(ObjectAnimator.REVERSE);
		textTY.setStartDelay(startOffset);

		textAlphaSet.playTogether(textTY, textAlpha);
		return textAlphaSet;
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
		// The guide is closed by opening MainActivity, then finishing all other activities so that
		// it remains alone.
		Intent intent = new Intent(getContext(), MainActivity.class);
		getContext().startActivity(intent);
		MyActivityManager.getAppManager().finishAllActivityExceptOne(MainActivity.class);
	}
}
