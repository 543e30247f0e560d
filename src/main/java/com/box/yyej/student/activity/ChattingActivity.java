/*
 * Provides the student side of the chat screen on top of BaseChattingActivity: it supplies the
 * current student and the actions for taps and banners. A partner's profile opens only when the
 * partner id differs from CommonConfig.CHATTING_KF. A login button retries the chat-server login.
 * imEventTrigger starts ImEventTriggerTask for a partner only while that partner's cached value is
 * 0, and sets it to 1 first.
 */
package com.box.yyej.student.activity;

import android.app.Application;
import android.view.View;

import com.box.base.application.BoxApplication;
import com.box.yyej.activity.BaseChattingActivity;
import com.box.yyej.config.CommonConfig;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.R;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.ImEventTriggerTask;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.widget.ChatMessageItem;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.ACache;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.IntentUtil;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

public class ChattingActivity extends BaseChattingActivity {

    @Override
    public Person getCurrentUser() {
        // The login and event methods below read the student's id and account through this method.
        return UserManager.getInstance().getStudent();
    }

    @Override
    public void toInform() {
        // person is the chat partner held by the base class, and its id selects whom the inform
        // screen is about.
        startActivity(IntentControl.toInform(this,person.getID()));
    }

    @Override
    public void toLookPerson() {
        // For the CHATTING_KF id this does nothing, so no teacher detail screen opens for it.
        if (!CommonConfig.CHATTING_KF.equals(person.getID())) {
            startActivity(IntentControl.toTeacherDetail(this, person.getID()));
        }
    }

    @Override
    public void onChatterHeadClick(ChatMessageItem item) {
        // Only heads on received messages, that is the partner's own, open the profile. Taps on
        // the student's own messages do nothing.
        if (item.getMessage().direct == EMMessage.Direct.RECEIVE && !CommonConfig.CHATTING_KF.equals(person.getID())) {
            startActivity(IntentControl.toTeacherDetail(this, person.getID()));
        }
    }

    @OnClick(R.id.im_kf_banner)
    private void onContactKfClick(View v) {
        IntentUtil.toPhoneApp(this, "400-000-0000");
    }

    @OnClick(R.id.im_kf_banner_kf)
    private void onChattingKfClick(View v) {
        // This chat is finished before the online service screen starts, so going back from there
        // does not return to this chat.
        MyActivityManager.getAppManager().finishActivity(ChattingActivity.this);
        startActivity(IntentControl.toImOnlineService(this));
    }

    @OnClick(R.id.btn_login)
    private void onLoginClick(View v) {
        showWaitDialog();
        // Both success and failure refresh the login state through isHxLogin and close the wait
        // dialog, on the main thread, as the chat service answers on its own.
        BoxApplication.getInstance().loginHx(this, getCurrentUser().getID(), getCurrentUser().getAccount(), new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isHxLogin();
                        ToastUtil.alert(ChattingActivity.this, "聊天服务器登录成功");
                        hideWaitDialog();
                    }
                });
            }

            // Progress updates are ignored; only the final outcome changes the screen.
            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isHxLogin();
                        ToastUtil.alert(ChattingActivity.this, "聊天服务器登录失败：" + msg);
                        hideWaitDialog();
                    }
                });
            }
        });

    }

    @Override
    public void imEventTrigger() {
        super.imEventTrigger();
        // If the application instance is null, no cache check or task happens.
        Application application = BoxApplication.getInstance();
        if (application != null) {
            // The cache default of -1 stands for no entry for this partner. Only a stored 0 fires
            // the task, and 1 is written right before it, so later calls for the same partner only
            // log. The task gets the student id, the partner id and the values 0 and 1 as passed.
            if (ACache.get(application).getAsInteger(person.getID(), -1) == 0) {
                LogUtils.i(person.getID() + " execute sms");
                ACache.get(application).put(person.getID(), 1);
                ImEventTriggerTask task = new ImEventTriggerTask(handler, getCurrentUser().getID(), person.getID(), 0, 1, null);
                task.execute();
            } else {
                LogUtils.i(person.getID() + " executing sms");
            }
        }
    }
}
