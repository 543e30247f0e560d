/*
 * A settings screen: one row opens password change, another opens the version-check web page, and
 * an exit button asks for confirmation before logging out. Views and their heights, margins and
 * images come from the injection annotations, and initView and initData do nothing. processMessage
 * turns task replies with what 24 or 4 into toasts.
 */
package com.box.yyej.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.application.BoxApplication;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;

public class SettingActivity extends BaseActivity {

	@ViewInject(id = R.id.setting_titlebar)
	private Titlebar mSettiingTitleBar;
	@ViewInject(id = R.id.othersetting_linearlayout)
	private LinearLayout mOtherLinearLayout;
	@ViewInject(height = 100, id = R.id.change_password_relativelayout)
	private RelativeLayout mChangePasswordRelativelayout;
	@MarginsInject(top = 1)
	@ViewInject(height = 100, id = R.id.check_version_relativelayout)
	private RelativeLayout mCheckVersionRelativelayout;
	@MarginsInject(left = 34)
	@ViewInject(id = R.id.check_version_textview)
	private TextView mCheckVersionTextView;
	@ImgViewInject(id = R.id.check_version_imgageview, src = R.drawable.btn_arrow)
	@MarginsInject(right = 34)
	private ImageView mCheckVersionImageView;
	@ViewInject(height = 1, id = R.id.line_view2)
	private View lineView2;
	@ImgViewInject(id = R.id.change_password_imgageview, src = R.drawable.btn_arrow)
	@MarginsInject(right = 34)
	private ImageView mChangePasswordImageView;
	@MarginsInject(left = 34)
	@ViewInject(id = R.id.change_password_textview)
	private TextView mChangePasswordTextView;
	@ViewInject(height = 1, id = R.id.line_view3)
	@MarginsInject(left = 22)
	private View lineView3;
	@MarginsInject(top = 40)
	@ViewInject(height = 90, width = 660, id = R.id.exit_button)
	private Button mExitButton;
	private boolean oldStatus;
	@ViewInject(height = 1, id = R.id.line_view5)
	private View lineView5;

	@Override
	protected int getLayoutId() {
		return R.layout.page_setting;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		// For what 24, status 0 shows the success toast, status 1 shows the server remark, and
		// other statuses show nothing. For what 4, only status 1 shows the remark.
		if (msg.what == 24) {
			Bundle b = msg.getData();
			int statu = b.getInt("status");
			switch (statu) {
			case 0:
				ToastUtil.alert(
						SettingActivity.this,
						R.string.alter_setting_success);
				break;
			case 1:
				ToastUtil.alert(SettingActivity.this, b.getString("remark"));
				break;
			default:
				break;
			}
		} else if (msg.what == 4) {
			Bundle b = msg.getData();
			int statu = b.getInt("status");
			switch (statu) {
			case 1:
				ToastUtil.alert(SettingActivity.this, b.getString("remark"));
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 修改密码
	 */
	@OnClick(R.id.change_password_relativelayout)
	private void onChangePasswordRelativelayoutClick(View v) {
		// Starts the password change page with an explicit intent. The settings page stays on the
		// back stack.
		startActivity(new Intent(SettingActivity.this,
				ChangePasswordActivity.class));
	}

	@OnClick(R.id.check_version_relativelayout)
	private void onCheckVersionRelativelayoutClick(View v) {
		// Opens the web view screen on the check-version URL taken from ServerConfig through
		// IntentControl.
		startActivity(IntentControl.toWebView(this, ServerConfig.getCheckVersionUrl()));
	}

	@OnClick(R.id.exit_button)
	private void onExitLoginClick(View v) {
		// The confirm dialog must be accepted before logout. Cancel only dismisses it.
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
		builder.setTitle(R.string.text_login_out);
		builder.setMessage(R.string.tip_login_out);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				((StudentApplication) BoxApplication.getInstance())
						.loginOut(SettingActivity.this); 
			}
		});

		builder.setNegativeButton(new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

}
