/*
 * Lets a user sign in with a phone number and password. loginOnClick checks the input locally and
 * only then runs LoginTask with this activity's handler. The result comes back through
 * processMessage to responseLogin, which either opens MainActivity or shows the server's remark.
 * initData prefills the stored user's account, and the toggle button switches the password field
 * between masked and plain text; separate text links open the forgotten-password and registration
 * screens.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.box.base.activity.BaseActivity;
import com.box.base.application.BoxApplication;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.R;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.task.LoginTask;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

/**
 * Registers itself as the toggle's listener in initView, so onCheckedChanged drives password
 * visibility.
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewInject(id = R.id.et_input_user, height = 90)
    @MarginsInject(left = 46, right = 46, top = 90)
    @PaddingInject(left = 20, right = 20)
    private EditText userEt;
    @ViewInject(id = R.id.et_input_psw, height = 90)
    @MarginsInject(left = 46, right = 46, top = 12, bottom = 20)
    @PaddingInject(left = 20, right = 20)
    private EditText pswEt;
    @ViewInject(id = R.id.tb_psw, height = 68, width = 150)
    private ToggleButton togglePswTb;
    @ViewInject(id = R.id.rl_login)
    private RelativeLayout loginRl;
    @ViewInject(id = R.id.tv_forget_psw, height = 46)
    @MarginsInject(left = 12, right = 46)
    private TextView forgetTv;
    @ImgViewInject(id = R.id.iv_forget_psw, src = R.drawable.login_icon_help, height = 46)
    private ImageView forgetImg;
    @ViewInject(id = R.id.btn_login, height = 92)
    @MarginsInject(left = 46, right = 46, top = 46)
    private Button loginBtn;
    @ViewInject(id = R.id.tv_register)
    @MarginsInject(bottom = 78)
    private TextView registerTv;
    /**
     * Holds the most recent login task; each valid submit replaces it with a new one.
     */
    private LoginTask loginTask;

    @Override
    protected int getLayoutId() {
        return R.layout.page_login;
    }

    @Override
    public void initView() {
        togglePswTb.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // Only the account is restored; the password field is left for the user to type.
        Person user = SharedPreferencesUtil.getInstance().getCurrentUser();

        if (user != null) {
            userEt.setText(user.getAccount());
        }

        BoxApplication.getInstance().loginOutHx();
    }

    @OnClick(R.id.btn_login)
    protected void loginOnClick(View v) {
        String phone = userEt.getText().toString();
        String psw = pswEt.getText().toString();

        // Checks run in order and stop at the first failure, each with its own toast: empty phone,
        // then a phone that does not start with "1" or is not exactly 11 characters, then empty
        // password, then a password shorter than 6. For example "1380013800" has 10 characters and
        // gets tip_err_user2, while "13800138000" with password "abc12" fails only the last rule.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.alert(this, R.string.tip_err_user1);
        } else if (!(phone.startsWith("1") && phone.length() == 11)) {
            ToastUtil.alert(this, R.string.tip_err_user2);
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtil.alert(this, R.string.tip_err_psw1);
        } else if (psw.length() < 6) {
            ToastUtil.alert(this, R.string.tip_err_psw2);
        } else {
            // This activity is passed as the last argument, unlike the background login on the
            // splash screen, which passes null.
            loginTask = new LoginTask(handler, phone, psw, this);
            loginTask.execute();
            System.out.println();
        }
    }

    @OnClick(R.id.tv_forget_psw)
    protected void forgetPswOnClick(View v) {
        Intent i = new Intent(this, ForgettingPasswordActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.tv_register)
    protected void registerOnClick(View v) {
        Intent i = new Intent(this, RegisterActivity.class);
        startActivity(i);
    }

    /**
     * Status 0 opens MainActivity and asks MyActivityManager to finish all activities except
     * MainActivity; statuses 1 and 3 show the remark text; any other status is ignored silently.
     */
    private void responseLogin(int status, String remark) {
        switch (status) {
            case 0:
                Intent i = new Intent(LoginActivity.this, com.box.yyej.student.ui.MainActivity.class);
                startActivity(i);
                // 销毁所有Activity
                MyActivityManager.getAppManager().finishAllActivityExceptOne(com.box.yyej.student.ui.MainActivity.class);
                break;
            case 1:
            case 3:
                ToastUtil.alert(this, remark);
                break;
            default:
                break;
        }
    }

    @Override
    public void processMessage(Message msg) {
        if (msg != null) {
            int what = msg.what;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                int status = bundle.getInt("status");
                switch (what) {
                    // Only messages whose what is 9 are handled; their status and remark go to
                    // responseLogin.
                    case 9:
                        responseLogin(status, bundle.getString("remark"));
                        break;
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 选择状态 显示明文--设置为可见的密码
            this.pswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 默认状态显示密码
            this.pswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = pswEt.getText().toString();
        pswEt.setSelection(charSequence.length());
    }

}
