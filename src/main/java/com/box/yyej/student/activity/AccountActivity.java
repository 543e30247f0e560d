/*
 * Shows the student's balance and reward amounts and leads to the history, withdrawal and transfer
 * screens. initData starts GettingMyBalanceTask, and processMessage reads the reply bundle's
 * status, remark and data, keeps the Student in mStudent and writes the two amount labels. The
 * withdrawal and transfer buttons do nothing until mStudent is set; then both open the same
 * withdrawal screen with request code 1, and a RESULT_OK return fetches the balance again.
 * showAlertDialog either links to the reward help page or runs ToBalanceTask, and a successful
 * reply to that also fetches the balance again.
 */
package com.box.yyej.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.student.R;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingMyBalanceTask;
import com.box.yyej.student.task.ToBalanceTask;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.CustomDialog;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;

/**
 * 账号管理
 */
public class AccountActivity extends BaseActivity {

    /**
     * Both buttons launch with the literal 1, which equals this value, so onActivityResult handles
     * a return from either button through this case.
     */
    public static final int REQUEST_CODE_WITHDRAWWING = 1;

    @ViewInject(id = R.id.setting_titlebar)
    private Titlebar mSettiingTitleBar;

    @ImgViewInject(src = R.drawable.account_icon_balance, id = R.id.iv_icon1)
    @MarginsInject(left = 34, top = 38)
    private ImageView icon1Iv;

    @ImgViewInject(src = R.drawable.account_icon_bonus, id = R.id.iv_icon2)
    @MarginsInject(left = 34, top = 38)
    private ImageView icon2Iv;

    // 我的余额
    @ViewInject(id = R.id.balance)
    @MarginsInject(left = 12, top = 38)
    private TextView mBalance;

    @ViewInject(id = R.id.text_style_balance)
    @MarginsInject(left = 34, top = 70)
    private TextView mTextStyleBalance;

    @ImgViewInject(src = R.drawable.btn_arrow_right, id = R.id.iv_arrow1)
    @MarginsInject(top = 70)
    @PaddingInject(left = 580)
    private ImageView arrow1Iv;

    @ViewInject(id = R.id.account_balance, height = 260)
    private RelativeLayout accountBalance;


    // 我的红包
    @ViewInject(id = R.id.text_my_bonus)
    @MarginsInject(left = 12, top = 38)
    private TextView mTextMyBonus;

    @ViewInject(id = R.id.text_style_bonus)
    @MarginsInject(left = 34, top = 70)
    private TextView mTextStyleBonus;

    @ImgViewInject(src = R.drawable.btn_arrow_right, id = R.id.iv_arrow2)
    @MarginsInject(top = 70)
    @PaddingInject(left = 580)
    private ImageView arrow2Iv;

    @MarginsInject(right = 36, top = 22)
    @ViewInject(id = R.id.withdrawal, width = 180, height = 68)
    private TextView mWithdrawal;

    @ViewInject(id = R.id.bonus, height = 260)
    private RelativeLayout bonus;

    @ViewInject(id = R.id.line_view2, height = 1)
    private View lineView2;

    @MarginsInject(right = 36, top = 22)
    @ViewInject(id = R.id.transfer_amount, width = 180, height = 68)
    private TextView mTransferAmount;

    // 账户信息
    private Student mStudent;

    @Override
    protected int getLayoutId() {
        return R.layout.page_account;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The reply is expected in processMessage under WHAT_GETTING_MY_BALANCE, and that branch
        // is the only place mStudent gets set.
        new GettingMyBalanceTask(handler, this).execute();
    }

    /**
     * 余额文字介绍点击事件
     */
    @OnClick({R.id.balance, R.id.text_style_balance, R.id.iv_arrow1})
    private void textStyleBalanceClick(View view) {
        // The balance text, its label and its arrow all share this handler, so tapping any of the
        // three opens the bill history page in a web view.
        startActivity(IntentControl.toWebView(this,ServerConfig.getBillHistoryUrl()));
    }

    /**
     * 红包文字介绍点击事件
     */
    @OnClick({R.id.text_my_bonus, R.id.text_style_bonus, R.id.iv_arrow2})
    private void bonusClick(View view) {
        startActivity(IntentControl.toWebView(this,ServerConfig.getRewardHistoryUrl()));
    }

    /**
     * 提现按钮点击事件
     */
    @OnClick(R.id.withdrawal)
    private void withdrawalBIIClick(View view) {
        // mStudent stays null until the first successful balance reply, so a tap before then is
        // ignored silently.
        if (mStudent == null) {
            return;
        }
        // Passes the cash amount with mode 0, while the transfer button passes the reward amount
        // with mode 1 to the same screen.
        startActivityForResult(IntentControl.toWithdrawalsCash(this, mStudent
                .getCash(), 0), 1);
    }

    /**
     * 转入余额按钮点击事件
     */
    @OnClick(R.id.transfer_amount)
    private void transferAmountClick(View view) {
		if (mStudent == null) {
			return;
		}
		startActivityForResult(IntentControl.toWithdrawalsCash(this, mStudent
                .getReward(), 1), 1);
    }

    // 操作成功返回后刷新余额
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return skips the refresh, so the shown amounts stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_WITHDRAWWING:
                new GettingMyBalanceTask(handler,
                        AccountActivity.this).execute();
                break;
            default:
                break;
        }
    }


    /**
     * Dereferences mStudent without a null check, so it must only be called after a successful
     * balance reply. The comparison uses the formatted text: a reward that formats to exactly
     * "0.00" gets the instructions label, and any other amount gets the transfer label.
     */
    public void showAlertDialog() {
        String buttonText = "";
        if ("0.00".equals(StringHelper.toMoney(mStudent
                .getReward()))) {
            buttonText = getResources()
                    .getString(R.string.text_instructions);
        } else {
            buttonText = getResources()
                    .getString(R.string.transfer_amount);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(StringHelper.toMoney(mStudent.getReward()));
        builder.setUnit(getResources().getString(R.string.yuan));
        builder.setTitle(getResources().getString(R.string.convertible_amount));
        builder.setPositiveButton(buttonText, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The test runs again at click time because a refresh may have replaced mStudent
                // while the dialog was open.
                if ("0.00".equals(StringHelper.toMoney(mStudent.getReward()))) {
                    // 跳转到说明界面
                    startActivity(IntentControl
                            .toWebView(AccountActivity.this, ServerConfig
                                    .getRewardHelpUrl()));
                } else {
                    // The reply comes back as WHAT_TO_BALANCE, and processMessage answers a
                    // success by fetching the balance again.
                    new ToBalanceTask(handler, 0, AccountActivity.this)
                            .execute();
                }
            }
        });

        CustomDialog dialog = builder.create();
        dialog.show();

    }


    @Override
    public void processMessage(Message msg) {
        super.processMessage(msg);
        // Replies without a message or a data bundle are dropped and no error is shown.
        if (msg == null) {
            return;
        }
        Bundle dataBundle = msg.getData();
        if (dataBundle == null) {
            return;
        }

        // A status of 0 counts as success in both branches below; remark carries the server's
        // message for the error toast.
        int responseStatus = dataBundle.getInt("status");
        String responseRemark = dataBundle.getString("remark");
        switch (msg.what) {
            case MessageWhats.WHAT_GETTING_MY_BALANCE:
                if (responseStatus == 0) {
                    // A success reply with no Student returns early, so the labels keep their
                    // earlier text.
                    mStudent = (Student) dataBundle.get("data");
                    if (mStudent == null) {
                        return;
                    }
                    // Both labels use the "{0}元" pattern with the amount in #ff9900 at sp26 size.
                    // The bonus label shows getHaveReward, while the dialog and the transfer
                    // button use getReward.
                    mTextStyleBalance.setText(StringHelper.formatStyle(Color
                            .parseColor("#ff9900"), getResources()
                            .getDimensionPixelSize(R.dimen.sp26), "{0}元",
                            new Object[]{StringHelper.toMoney1(mStudent.getCash())}));
                    mTextStyleBonus.setText(StringHelper.formatStyle(Color
                            .parseColor("#ff9900"), getResources()
                            .getDimensionPixelSize(R.dimen.sp26), "{0}元",
                            new Object[]{StringHelper.toMoney1(mStudent.getHaveReward())}));
                } else {
                    // When the remark is empty, the generic network error text is shown in its
                    // place.
                    if (TextUtils.isEmpty(responseRemark)) {
                        ToastUtil.alert(this, getResources()
                                .getString(R.string.toast_network_error));
                    } else {
                        ToastUtil.alert(this, responseRemark);
                    }
                }
                break;
            case MessageWhats.WHAT_TO_BALANCE:
                if (responseStatus == 0) {
                    // After a successful transfer the amounts are fetched again from the server,
                    // not changed on the device.
                    new GettingMyBalanceTask(handler, this)
                            .execute();
                } else {
                    if (TextUtils.isEmpty(responseRemark)) {
                        ToastUtil.alert(this, getResources()
                                .getString(R.string.toast_network_error));
                    } else {
                        ToastUtil.alert(this, responseRemark);
                    }
                }
                break;
            default:
                break;
        }

    }
}
