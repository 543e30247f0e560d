/*
 * Shows the student's invite code with share options. initData requests the "invite_share_student"
 * config. When the WHAT_GET_CONFIG reply arrives, the activity builds one ShareInviteCodeItem from
 * the current student's code and the config's introduction, wires its share content through
 * ShareUtil and adds it to the container.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;

import com.box.yyej.data.Config;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingConfigTask;
import com.box.yyej.student.utils.ShareUtil;
import com.box.yyej.ui.ShareInviteCodeItem;
import com.box.yyej.ui.ShareItem;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ToastUtil;

/**
 * 我的邀请码
 */
public class MyInviteCodeActivity extends BaseLayoutActivity implements ShareInviteCodeItem.OnInviteCodeShareListener {

    @ViewInject(id = R.id.ll_container)
    private LinearLayout containerLl;
    private String inviteCode;

    @Override
    public void initView() {
        inflateLayout(0, 0, R.layout.page_my_invite_code);
        titlebar.setBackBtnState(true);
        titlebar.setTitle(R.string.text_title_my_invite_code);
    }

    @Override
    public void initData() {
        new GettingConfigTask(handler, "invite_share_student", this).execute();
    }

    /**
     * A failed request only adds a toast; the share item is still built, and if config is null the
     * introduction text becomes empty.
     */
    private void responseGettingConfig(Config config, int status, String remark) {
        if (status != 0) {
            ToastUtil.alert(this, remark);
        }
        initShareItem(config);
    }

    @Override
    public void processMessage(Message msg) {
        super.processMessage(msg);
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                int status = bundle.getInt("status");
                String remark = bundle.getString("remark");
                switch (msg.what) {
                    case MessageWhats.WHAT_GET_CONFIG:
                        responseGettingConfig((Config) bundle.getParcelable("data"), status, remark);
                        break;
                }
            }
        }
    }

    private void initShareItem(Config config) {
        ShareInviteCodeItem item = new ShareInviteCodeItem(this, null, this);
        item.hintTitle();
        item.setInviteCodeSize(45);
        // inviteCode stays null when there is no current student or the student has no code, and
        // that null is passed on to ShareUtil.
        if (UserManager.getInstance().getStudent() != null && UserManager.getInstance().getStudent().getInviteCode() != null) {
            inviteCode = UserManager.getInstance().getStudent().getInviteCode();
            item.setInviteCode(inviteCode);
        }
        item.setInviteContent(config == null ? "" : config.getInviteIntroduction());
        item.setInviteCodeColor("#f16637");
        ShareItem shareItem = item.getShareItem();
        ShareUtil.setInviteCodeShareContent(this, shareItem, inviteCode, config);
        // Each config reply adds another item, so the container holds one item per reply received.
        containerLl.addView(item);
    }

    @Override
    public void refreshUi() {
    }

    @Override
    public void onInviteCodeShareListener(int type) {

    }
}
