/*
 * Turns incoming push payloads into system notifications and keeps the client id from the push
 * service up to date on the server. processPushData parses the JSON into a Push and branches on
 * its content type. A system message (type 0) or notice (type 1) is shown through showNo and
 * reported to pushReceiveListener. A notice also bumps the unread notice count in PushManager.
 * uploadGetuiCId starts an UploadGetuiCIdTask, and processMessage receives that task's result
 * through MyHandler and may start one more upload.
 */
package com.box.yyej.student.getuiext.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.yyej.data.receiver.BasePushReceiver;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.sqlite.db.Push;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.system.ClientManager;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.LogoutTask;
import com.box.yyej.student.task.UploadGetuiCIdTask;
import com.box.yyej.student.utils.CommonTools;
import com.box.yyej.student.utils.IntentControl;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.MyActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推
 */
public class GetuiPushReceiver extends BasePushReceiver implements MessageProcessor {
    /**
     * Used both as the notification id and as the PendingIntent request code, so each new push
     * replaces the previous notification. Its intent extras are overwritten under
     * FLAG_UPDATE_CURRENT.
     */
    public static final int notifiId = 0;
    private UploadGetuiCIdTask uploadGetuiCIdTask;

    /**
     * With no stored current user id, any push that is not a system message starts a logout and
     * shows nothing. When a user is stored, only types 0 and 1 are handled and other types are
     * dropped without a notification.
     */
    @Override
    protected void processPushData(String sdata, Bundle gtBundle) {
        try {
            JSONObject data = new JSONObject(sdata);
            // The Push is created with UserManager's user id, while the login check below reads
            // the stored id from SharedPreferencesUtil instead.
            Push push = Push.createPush(data, UserManager.getInstance().getUserID());
            //没有登录用户，而且收到的不是系统消息，这个时候发退出登录
            if (TextUtils
                    .isEmpty(SharedPreferencesUtil.getInstance().getCurrentUserId()) && push
                    .getContentType() != 0) {
                (new LogoutTask(null, null)).execute();
            } else if (push.getContentType() == 0) {//系统消息
                // The tap target comes from CommonTools.getIntentByAction for this push. showNo
                // then adds the push service's bundle to that intent as extras.
                showNo(push.getTitle(), push.getContent().toString(),
                        CommonTools.getIntentByAction(context, push), gtBundle);
                if (pushReceiveListener != null) {
                    pushReceiveListener.pushReceive(0, push);
                }
            } else if (push.getContentType() == 1) {//公告消息。
                // For type 1 the content is cast to Notice, so the notice's own title and text are
                // shown, not the Push title.
                Notice notice = (Notice) push.getContent();
                showNo(notice.getTitle(), notice.getContent().toString(), IntentControl.toNoticeDetails(context, notice), gtBundle);
                // Both the unread counter and the stored notice are updated before listeners are
                // told, so a listener that reads PushManager already sees the new notice.
                PushManager.getInstance().addNoticeUnreadCount();
                PushManager.getInstance().updateNotice(notice);
                if (pushReceiveListener != null) {
                    pushReceiveListener.pushReceive(1, push);
                }
            }
        } catch (JSONException e) {
            // A payload that is not valid JSON is only logged; no notification or listener call
            // follows.
            LogUtils.e(e.getMessage(), e);
        }
    }

    @Override
    protected void processChatData(EMMessage message) {
        super.processChatData(message);

        // The chat unread count is reset only after the base class has handled the message.
        PushManager.getInstance().resetChatUnreadCount();
    }

    @Override
    protected void uploadGetuiCId(String clientId) {
        // An empty client id is ignored. A non-empty one is always saved to ClientManager, but it
        // is uploaded only when a user id exists and MainActivity is in the activity stack.
        if (!TextUtils.isEmpty(clientId)) {
            ClientManager.getInstance().setClientId(clientId);
            if (!TextUtils
                    .isEmpty(UserManager.getInstance().getUserID()) && MyActivityManager.getAppManager().isExist(MainActivity.class)) {
                // This receiver, as a MessageProcessor, is handed to MyHandler, and the task keeps
                // a reference to it.
                uploadGetuiCIdTask = new UploadGetuiCIdTask(new MyHandler(this), clientId, null);
                uploadGetuiCIdTask.execute();
                // The client id is kept as the task's custom tag so that processMessage can read
                // it back for the retry.
                uploadGetuiCIdTask.setCustomTag(clientId);
            }
        }
    }

    /**
     * Builds one notification with sound, and tapping it opens the given intent and then dismisses
     * the notification.
     */
    private void showNo(String title, CharSequence contentText, Intent action, Bundle gtBundle) {
        action.putExtras(gtBundle);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null or empty title becomes "", so the ticker and content title are always set to a
        // non-null string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        Notification notification = new Notification.Builder(context).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.launcher_logo).setTicker(title)
                .setContentTitle(title).setContentText(contentText)
                .setContentIntent(PendingIntent.getActivity(context, notifiId, action, PendingIntent.FLAG_UPDATE_CURRENT)).getNotification();
        // The flags field is assigned, not OR-ed, so FLAG_AUTO_CANCEL replaces any flags the
        // builder set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        notificationManager.notify(notifiId, notification);
    }

    @Override
    public void processMessage(Message msg) {

        if (null != msg) {
            switch (msg.what) {

                case MessageWhats.WHAT_UPLOAD_GETUI_CID: {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        int status = bundle.getInt("status");
                        switch (status) {
                            // Status 1 makes one new upload with the tag of the finished task. The
                            // new task gets no setCustomTag here. Status 0 and any other value end
                            // handling, and a null bundle is ignored.
                            case 1:
                                if (!TextUtils.isEmpty((String) uploadGetuiCIdTask.getCustomTag())) {
                                    //重试一次
                                    uploadGetuiCIdTask = new UploadGetuiCIdTask(new MyHandler(this),
                                            (String) uploadGetuiCIdTask.getCustomTag(), null);
                                    uploadGetuiCIdTask.execute();
                                }
                                break;
                            case 0:
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }

                default:
                    break;

            }
        }
    }

}
