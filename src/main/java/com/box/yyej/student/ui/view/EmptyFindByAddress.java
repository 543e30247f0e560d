/*
 * Empty-state view for location-based teacher search, whose retry button requests fine and coarse
 * location permission and reports the result to an optional listener. A grant calls
 * allowFind(true). A denial that comes back less than 500 ms after the tap calls allowFind(false).
 * A slower denial shows a location-permission toast and leaves the listener uncalled.
 */
package com.box.yyej.student.ui.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class EmptyFindByAddress extends FrameLayout {
	/**
	 * May be null; every callback checks before calling it, so a tap with no listener only affects
	 * the toast path.
	 */
	private EmptyFindByAddressListener lister;

	public EmptyFindByAddress(Context context) {
		this(context, null);
	}

	public EmptyFindByAddress(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_empty_find_teacher_by_address, this);
		findViewById(R.id.again_retry_view).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tap time, captured so the callback can measure how long the permission
						// request took to answer.
						final long cTime = System.currentTimeMillis();
						RxPermissions
								.getInstance(getContext())
								.request(Manifest.permission.ACCESS_FINE_LOCATION,
										Manifest.permission.ACCESS_COARSE_LOCATION)
								.subscribe(new Action1<Boolean>() {
									@Override
									public void call(Boolean aBoolean) {
										if (aBoolean) {
											if (lister != null) {
												lister.allowFind(true);
											}
										} else if (System.currentTimeMillis()
												- cTime < 500) {
											if (lister != null) {
												lister.allowFind(false);
											}
										} else {
											ToastUtil
													.alert(getContext(),
															R.string.alert_error_permission_location);
										}
									}
								});
					}
				});
	}

	public void setEmptyFindByAddressLister(EmptyFindByAddressListener lister) {
		this.lister = lister;
	}

	public interface EmptyFindByAddressListener {
		/**
		 * 是否允许按位置查找
		 */
		void allowFind(boolean isAllow);
	}

}
