/*
 * Collects the current password and a new password typed twice, checks them locally, and sends a
 * change request through ChangingPasswordTask with this activity's handler. The task's reply comes
 * back to processMessage. Status 0 shows success, opens the login screen and closes the other
 * activities. Status 1 shows the server's remark. A toggle switches both new-password fields
 * between masked and plain text.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.student.R;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.ChangingPasswordTask;
import com.box.yyej.student.ui.PageBottomBigButton;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

public class ChangePasswordActivity extends BaseActivity {

    @ViewInject(id = R.id.change_password_titlebar)
    private Titlebar mChangePasswordTitleBar;

    @MarginsInject(top = 40)
    @PaddingInject(left = 20)
    @ViewInject(width = 660, height = 100, id = R.id.current_password_edittext)
    private EditText mCurrentPasswordEditText;

    @MarginsInject(top = 20)
    @ViewInject(width = 660, height = 100, id = R.id.new_password_relativeLayout)
    private RelativeLayout mNewPasswordLinearLayout;

    /**
     * Holds the repeated new password. onSubmitClick reads it as the confirmation, while
     * newPasswordEt holds the first entry.
     */
    @PaddingInject(left = 20)
    @ViewInject(height = 88, id = R.id.new_password_edittext)
    private EditText mNewPasswordEditText;

    /**
     * Its checked state controls the masking of both new-password fields, not the current-password
     * field.
     */
    @MarginsInject(right = 16)
    @ViewInject(width = 158, height = 68, id = R.id.new_password_togglebutton)
    private ToggleButton mNewPasswordToggleButton;

    @ViewInject(id = R.id.change_password_ok_pagebottombigbutton)
    private PageBottomBigButton mChangePasswordOKPageBottomBigButton;

    @MarginsInject(top = 40)
    @PaddingInject(left = 20)
    @ViewInject(width = 660, height = 100, id = R.id.et_new_password)
    private EditText newPasswordEt;

    @Override
    protected int getLayoutId() {
        return R.layout.page_change_password;
    }

    @Override
    public void initView() {
        mNewPasswordToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // When checked, the typed characters are shown; when unchecked, they are masked.
                // The current-password field keeps whatever its layout sets.
                if (isChecked) {
                    newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mNewPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mNewPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }

    /**
     * Nothing is loaded at start; the user is read from UserManager only when the form is
     * submitted.
     */
    @Override
    public void initData() {


    }

    @Override
    public void processMessage(Message msg) {
        super.processMessage(msg);
        switch (msg.what) {
            // Only messages with what 10 are handled here; any other message gets just the base
            // handling.
            case 10:
                Bundle bundle = msg.getData();
                // Status 0 is success, and status 1 is a failure with a "remark" text in the same
                // bundle. Other values show nothing.
                int statu = bundle.getInt("status");
                switch (statu)

                {
                    case 0:
                        ToastUtil.alert(ChangePasswordActivity.this, R.string.alter_changepass_success);
                        Intent intent = new Intent();
                        // The login screen is started first. Then every activity except
                        // LoginActivity is finished, which leaves the login screen as the one in
                        // view.
                        intent.setClass(ChangePasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        MyActivityManager.getAppManager().finishAllActivityExceptOne(LoginActivity.class);
                        break;
                    case 1:
                        ToastUtil.alert(ChangePasswordActivity.this, bundle.getString("remark"));
                        break;
                }

            default:
                break;
        }

    }

    /**
     * Both listed view ids lead to the same submit handler.
     */
    @OnClick({2131493552, 2131493398})
    private void onSubmitClick(View v) {
        Student student= UserManager.getInstance().getUser();
        String strCurPassword = mCurrentPasswordEditText.getText().toString();
        String strNewPassword = newPasswordEt.getText().toString();
        String strConfirmPassword = mNewPasswordEditText.getText().toString();
        // The checks run in order and stop at the first failure, each with its own toast: current
        // password empty, either new entry empty, either new entry shorter than 6 characters,
        // entries differ, new equals current. For example, current "abc123" with new "abc12" twice
        // fails the length rule before the match rule is reached.
        if (TextUtils.isEmpty(strCurPassword)) {
            ToastUtil.alertShort(ChangePasswordActivity.this, R.string.alert_input_current_pass);
        } else if (TextUtils.isEmpty(strNewPassword) || TextUtils.isEmpty(strConfirmPassword)) {
            ToastUtil.alertShort(ChangePasswordActivity.this, R.string.alert_input_new_pass);
        } else if (strNewPassword.length() < 6 || strConfirmPassword.length() < 6) {
            ToastUtil.alertShort(ChangePasswordActivity.this, R.string.tip_err_psw2);
        } else if (!strNewPassword.equals(strConfirmPassword)) {
            ToastUtil.alertShort(ChangePasswordActivity.this, R.string.tip_err_psw4);
        } else if (strCurPassword.equals(strNewPassword)) {
            ToastUtil.alertShort(ChangePasswordActivity.this, R.string.tip_err_psw5);
        } else if (student != null) {
            new ChangingPasswordTask(handler, student.getAccount(), strNewPassword, mCurrentPasswordEditText.getText().toString(), (byte) 1, ChangePasswordActivity.this).execute();
        }
    }

}
