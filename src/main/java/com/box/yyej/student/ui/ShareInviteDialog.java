/*
 * An untitled dialog that shows the invite-code sharing panel. The constructor stores the code,
 * creates a MyHandler bound to this dialog, builds the ShareInviteCodeItem and sets it as content,
 * then starts a GettingConfigTask. The task's result comes back through the handler into
 * processMessage, which passes WHAT_GET_CONFIG to responseGettingConfig to fill the invite text
 * and share content. Item callbacks of type 0 dismiss the dialog.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.box.base.activity.BaseActivity;
import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.yyej.data.Config;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingConfigTask;
import com.box.yyej.student.utils.ShareUtil;
import com.box.yyej.ui.ShareInviteCodeItem;
import com.box.yyej.ui.ShareItem;
import com.solderex.library.utils.ToastUtil;

public class ShareInviteDialog extends Dialog implements ShareInviteCodeItem.OnInviteCodeShareListener, MessageProcessor {

    private String inviteCode;
    private MyHandler handler;
    private ShareInviteCodeItem item;

    public ShareInviteDialog(BaseActivity context, String inviteCode) {
        super(context);
        this.inviteCode = inviteCode;
        handler = new MyHandler(this);
        // The no-title feature must be requested before setContentView; Android rejects it
        // afterwards.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        item = new ShareInviteCodeItem(context, null, this);
        // Called after item exists so the code reaches the view; setInviteCode's null check covers
        // calls made before item is built.
        setInviteCode(inviteCode);
        this.setContentView(item);
        initShareItem(item);
    }


    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        if (item != null) {
            item.setInviteCode(inviteCode);
        }
    }


    private void initShareItem(ShareInviteCodeItem item) {
        item.setInviteCodeColor("#f16637");
        // The request runs asynchronously, so share content is only set once processMessage
        // receives WHAT_GET_CONFIG.
        new GettingConfigTask(handler, "invite_share_student", null).execute();
    }


    @Override
    public void onInviteCodeShareListener(int type) {
        // Only type 0 closes the dialog; every other type is ignored here.
        switch (type) {
            case 0:
                ShareInviteDialog.this.dismiss();
                break;
            default:
                break;
        }
    }


    private void responseGettingConfig(Config config, int status, String remark) {
        // A non-zero status shows the remark and stops; config is read only on success.
        if (status != 0) {
            ToastUtil.alert(getContext(), remark);
            return;
        }

        ShareItem shareItem = item.getShareItem();
        item.setInviteContent(config.getInviteIntroduction());
        // Uses the current inviteCode field, so a later setInviteCode call changes what is shared
        // once the config arrives.
        ShareUtil.setInviteCodeShareContent(getContext(), shareItem, inviteCode, config);
    }


    @Override
    public void processMessage(Message msg) {
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // Bundle.getInt returns 0 when "status" is missing, so such a message is treated
                // as success.
                int status = bundle.getInt("status");
                String remark = bundle.getString("remark");
                switch (msg.what) {
                    case MessageWhats.WHAT_GET_CONFIG:
                        Config config = bundle.getParcelable("data");
                        responseGettingConfig(config, status, remark);
                        break;
                    default:
                        break;
                }

            }
        }
    }

}
