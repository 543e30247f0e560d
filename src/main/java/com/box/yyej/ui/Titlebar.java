/*
 * Extends BaseTitlebar with a banner for users who are not logged in, created only when
 * verifyPermissionLayout is called with backType 1.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class Titlebar extends BaseTitlebar {

	protected TextView permissionView;
	
	public Titlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void removePermissionView() {
		// Does nothing when no banner was ever created, so callers may call it unconditionally.
		if(null != permissionView) {
			removeView(permissionView);
		}
	}

	@Override
	public void verifyPermissionLayout(int backType) {
	   if(!SharedPreferencesUtil.getInstance().isLogined() && backType == 1) {//没有登录
		   // Each qualifying call builds a new TextView, and the field keeps only the latest one
		   // for removePermissionView to remove.
		   permissionView = new TextView(getContext());
		   permissionView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 56)));
		   permissionView.setBackgroundColor(Color.parseColor("#ffeccb"));
		   permissionView.setGravity(Gravity.CENTER);
		   permissionView.setText(R.string.app_name);
		   addViewToBottom(permissionView);
	   }
	}
}
