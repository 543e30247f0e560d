/*
 * CountDownTimer that forwards each tick and the final finish to a CountDown callback; the
 * callback must not be null because both overrides call it directly.
 */
package com.box.base.utils;

import android.os.CountDownTimer;

public class ViewCountDownTime extends CountDownTimer {
	private CountDown countDown;

	public ViewCountDownTime(long millisInFuture, long countDownInterval,
			CountDown countDown) {
		super(millisInFuture, countDownInterval);
		this.countDown = countDown;
	}

	@Override
	public void onFinish() {
		countDown.onCountDownFinish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		countDown.onCountDownTick(millisUntilFinished);

	}
	
	public interface CountDown{
		void onCountDownTick(long millisUntilFinished);
		void onCountDownFinish();
	}
}
