/*
 * Header view for a pull-to-refresh frame, which calls it through the PtrUIHandler callbacks.
 * While the user pulls, it grows a shell and an underline with the pull percent and swaps the
 * inner image once the pull passes the refresh offset. Once loading reaches full size it runs
 * looping bounce and squash animations. The isGape flag is shared by the position callback,
 * startAnimation and onUIReset, so the image is swapped once per cycle. An optional listener gets
 * reset and prepare events, and the enable_animation attribute starts the animations at
 * construction and ties them to window visibility.
 */
package com.box.yyej.base.ui.view.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.box.yyej.base.R;
import com.nineoldandroids.view.ViewHelper;
import com.zhy.autolayout.utils.AutoUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 刷新控件的头部
 */
public class RefreshPtrHeader extends LinearLayout implements
		PtrUIHandler {

	private ImageView internalIv, underlineIv;
	private View shellRl;
	
	/**
	 * Built with true, so every child animation uses the set's accelerate-decelerate interpolator.
	 */
	private AnimationSet shellAnimationSet = new AnimationSet(true);
	private ScaleAnimation underlineAnimation;

	private final int ANIMATION_DURATION = 300;// 动画的默认时长

	public RefreshPtrHeader(Context context) {
		this(context, null);
	}

	public RefreshPtrHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_ptr_header, this);
		// 先获取布局属性
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RefreshPtrHeader);
		// Read before the animations are built; the flag is checked at the end of this constructor
		// and again on every window visibility change.
		enableAnimation = a.getBoolean(R.styleable.RefreshPtrHeader_enable_animation, false);
		// 马上回收
		a.recycle();

		internalIv = (ImageView) findViewById(R.id.internalIv);
		underlineIv = (ImageView) findViewById(R.id.underlineIv);
		shellRl = findViewById(R.id.shellRl);

		// Squashes the shell vertically to 89.5% about its centre, leaving its width unchanged.
		ScaleAnimation shellScaleAnimation = new ScaleAnimation(1, 1, 1, 0.895f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		
		// 设置动画重复次数
		shellScaleAnimation.setRepeatCount(Integer.MAX_VALUE);
		// A repeat count of Integer.MAX_VALUE with REVERSE makes the animation swing back and
		// forth until it is cancelled.
		shellScaleAnimation.setRepeatMode(Animation.REVERSE);
		
		// Moves the shell down by 16 units of percent height while it squashes, so the shell
		// bounces.
		TranslateAnimation shellTranslateAnimation = new TranslateAnimation(
				0.0f, 0.0f, 0.0f, AutoUtils.getPercentHeightSize(16));
		
		// 设置动画重复次数
		shellTranslateAnimation.setRepeatCount(Integer.MAX_VALUE);
		shellTranslateAnimation.setRepeatMode(Animation.REVERSE);
		
		shellAnimationSet.setFillAfter(false);// 停止时是否返回最初位置
		shellAnimationSet.setFillEnabled(true);// 结束时哪里
		shellAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		shellAnimationSet.setRepeatCount(Integer.MAX_VALUE);
		shellAnimationSet.setRepeatMode(Animation.REVERSE);
		
		shellAnimationSet.setDuration(ANIMATION_DURATION);
		
		shellAnimationSet.addAnimation(shellTranslateAnimation);
		shellAnimationSet.addAnimation(shellScaleAnimation);

		// Shrinks the underline horizontally to 70% about its centre, at the same 300 ms pace as
		// the shell.
		underlineAnimation = new ScaleAnimation(1, 0.7f, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		
		underlineAnimation.setDuration(ANIMATION_DURATION);
		
		// 设置动画重复次数
		underlineAnimation.setRepeatCount(Integer.MAX_VALUE);
		underlineAnimation.setRepeatMode(Animation.REVERSE);

		underlineAnimation.setInterpolator(new LinearInterpolator());// 设置匀速动画
		underlineAnimation.setFillAfter(false);// 停止时是否返回最初位置

		if (enableAnimation) {
			startAnimation();
		}
	}

	/**
	 * True while loading_face2 is shown; onUIReset sets it back to false.
	 */
	private boolean isGape;//见过嘴巴吗？？？我张开是什么样的？？

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		// The image is restored only if it was swapped, so it is not set again on every reset.
		if (isGape) {
			internalIv.setImageResource(R.drawable.loading_face1);
			isGape = false;
		}
		
		if (listener != null) {
			listener.onUIReset(frame);
		}
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		// 在此处重置动画
		cancleAnimation();
		ViewHelper.setScaleX(shellRl, 0);
		ViewHelper.setScaleY(shellRl, 0);
		ViewHelper.setScaleX(underlineIv, 0);
		ViewHelper.setScaleY(underlineIv, 0);

		if (listener != null) {
			listener.onUIRefreshPrepare(frame);
		}
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
			PtrIndicator ptrIndicator) {
		// The percent is capped at 1, so a pull to 1.4 times the refresh offset still scales the
		// views to 1.
		float percent = Math.min(1f, ptrIndicator.getCurrentPercent());
		if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
			ViewHelper.setScaleX(shellRl, percent);
			ViewHelper.setScaleY(shellRl, percent);
			ViewHelper.setScaleX(underlineIv, percent);
			ViewHelper.setScaleY(underlineIv, percent);
			// The image is swapped only once per pull, the first time the offset passes the
			// refresh threshold.
			if (ptrIndicator.isOverOffsetToRefresh() && !isGape) {
				// 张嘴巴的回调
				internalIv.setImageResource(R.drawable.loading_face2);
				isGape = true;
			}
		} else if (status == PtrFrameLayout.PTR_STATUS_LOADING && !isUnderTouch
				&& underlineIv.getAnimation() == null) {
			// The animation starts only after release, when nothing is running and the header has
			// settled exactly at full percent; the scale is set to 1 first so the animation runs
			// on the full-size views.
			if (percent == 1.0f) {
				// 在此处执行动画
				ViewHelper.setScaleX(shellRl, percent);
				ViewHelper.setScaleY(shellRl, percent);
				ViewHelper.setScaleX(underlineIv, percent);
				ViewHelper.setScaleY(underlineIv, percent);
				startAnimation();
			}
		} else if (status != PtrFrameLayout.PTR_STATUS_LOADING
				&& underlineAnimation.hasStarted()) {
			// 需要回缩
			cancleAnimation();
		}

	}

	/**
	 * startNow resets each reused animation's start time, so a restart begins from the first
	 * frame.
	 */
	public void startAnimation() {
		shellRl.startAnimation(shellAnimationSet);
		underlineIv.startAnimation(underlineAnimation);
		if (!isGape) {
			internalIv.setImageResource(R.drawable.loading_face2);
			isGape = true;
		}

		shellAnimationSet.startNow();
		underlineAnimation.startNow();
	}

	public void cancleAnimation() {
		// clearAnimation detaches the animations, so getAnimation returns null again and the
		// loading branch can start them on the next refresh.
		shellRl.clearAnimation();
		underlineIv.clearAnimation();
		
		shellAnimationSet.cancel();
		underlineAnimation.cancel();
	}

	OnRefreshPtrHeaderListener listener;
	/** 是否打开动画效果 **/
	private boolean enableAnimation;

	public void setOnRefreshPtrHeaderListener(
			OnRefreshPtrHeaderListener l) {
		this.listener = l;
	}

	public interface OnRefreshPtrHeaderListener {
		void onUIReset(PtrFrameLayout frame);

		void onUIRefreshPrepare(PtrFrameLayout frame);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (enableAnimation) {
			// 重新可见时重启动画，不可见时停止动画
			if (visibility == View.VISIBLE) {
				// Cancelled before restarting, so visible again always means the animations play
				// from the beginning.
				cancleAnimation();
				startAnimation();
			} else if (visibility == View.INVISIBLE || visibility == View.GONE) {
				cancleAnimation();
			}
		}
	}
}
