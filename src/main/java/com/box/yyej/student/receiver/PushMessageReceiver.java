/*
 * Handles push broadcasts by switching on the integer "action" in the intent extras. A payload
 * message is parsed from JSON into a PushMessage. When the message names no account or names the
 * stored user, and it has both a title and content, a notification is posted and its action URI is
 * sent over the current activity's rxBus. Every parsed message is saved as unread, including
 * messages for another account. A client-id broadcast uploads the id when a user with an access
 * token has a different stored id, and saves the id to the user after the upload succeeds. Any
 * exception is caught and logged.
 */
package com.box.yyej.student.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.box.yyej.base.bean.Person;
import com.box.yyej.base.bean.Protocolion;
import com.box.yyej.base.db.bean.PushMessage;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.rx.rxbus.ProtocolionEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.Gson;

import rx.schedulers.Schedulers;

public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * A single fixed id is used, so each new notification replaces the one already shown.
     */
    private final int notifyID=1; // 通知的id

    Gson gson=new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extras bundle or malformed JSON throws inside this block. The exception is
        // caught at the end and logged, and nothing is saved.
        try {
            Bundle bundle=intent.getExtras();
            switch (bundle.getInt(
                    "action"
            )) {
                case 10001:
                    // 获取透传数据
                    bundle.getString("taskid");
                    bundle.getString("messageid");
                    byte[] payload=bundle.getByteArray("payload");
                    if (payload != null) {
                        // Decodes the payload bytes with the platform default charset.
                        String data=new String(payload);
                        PushMessage message=gson.fromJson(data, PushMessage.class);
                        if (message != null) {
                            Person person=StudentDbHelper.getInstance()
                                    .getUser();
                            // The message is accepted when its account is empty or equals the
                            // stored username. If it names an account and no user is stored, it is
                            // not notified but is still saved below.
                            if (TextUtils.isEmpty(message.belongAccount) ||
                                    (person != null &&
                                            message.belongAccount.equals(person.username))) {
                                // A message missing its title or its content shows no
                                // notification; the raw payload is logged instead.
                                if (!TextUtils.isEmpty(message.title) &&
                                        !TextUtils.isEmpty(message.content)) {
                                    Notification.Builder builder=new Notification.Builder(context);
                                    NotificationManager mNotificationManager=(NotificationManager) context
                                            .getSystemService(
                                                    Context.NOTIFICATION_SERVICE
                                            );
                                    // The tap target comes from the message's action URI. When no
                                    // intent matches it, the tap target falls back to the message
                                    // screen.
                                    Intent intent1=StudentApplication.getInstance()
                                            .getIntentByAction(context, message.actionUri);
                                    if (intent1 == null) {
                                        intent1=IntentControl.toMessage(context);
                                    }
                                    Activity activity=ActivityManager.getAppManager()
                                            .currentActivity();
                                    // The event is sent only when the activity ActivityManager
                                    // reports as current is a BaseActivity. It is sent before the
                                    // notification is built.
                                    if (activity != null && activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).rxBus.send(new ProtocolionEvent(new Protocolion(message.actionUri)));
                                    }
                                    // The PendingIntent uses request code 0 with
                                    // FLAG_UPDATE_CURRENT. A matching PendingIntent is therefore
                                    // reused, and its extras are replaced by those of the latest
                                    // intent.
                                    builder.setContentTitle(message.title)
                                            .setContentText(message.content)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentIntent(PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT));
                                    Notification notification;
                                    // Builder.build() exists from API 16. Older devices fall back
                                    // to getNotification().
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        notification=builder.build();
                                    } else {
                                        notification=builder.getNotification();
                                    }
                                    // Auto-cancel removes the notification when the user taps it.
                                    notification.flags|=Notification.FLAG_AUTO_CANCEL;
                                    mNotificationManager.notify(notifyID, notification);
                                } else {
                                    Log.e("PushMessageReceiver", data);
                                }
                            }
                            // Saving happens whether or not a notification was posted.
                            message.unread=true;
                            StudentDbHelper.getInstance()
                                    .savePushMessage(message);
                        }
                    }
                    break;
                case 10002:
                    // 获取ClientID(CID)
                    // 将CID上传到服务器，与当前用户帐号关联
                    String cid=bundle.getString("clientid");
                    // Uploads only when all four conditions hold: the cid is non-empty, a user is
                    // stored, that user has an access token, and the cid differs from the saved
                    // gtCid. For example, receiving the cid that is already saved sends nothing.
                    if (!TextUtils.isEmpty(cid) &&
                            StudentDbHelper.getInstance()
                                    .getUser() != null &&
                            !TextUtils.isEmpty(StudentDbHelper.getInstance()
                                    .getUser().accessToken) &&
                            !cid.equals(StudentDbHelper.getInstance()
                                    .getUser().gtCid)) {
                        // Both subscribe and observe run on IO, so the database write in onNext
                        // also stays off the main thread.
                        StudentService.getInstance()
                                .createNoConverService()
                                .sendGtCid(cid)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new BaseSubscriber<Void>() {
                                    @Override
                                    public void onNext(Void aVoid) {
                                        super.onNext(aVoid);
                                        Student user=StudentDbHelper.getInstance()
                                                .getUser();
                                        // The cid is saved only after the server call succeeds. A
                                        // failed upload leaves the old value, so the next
                                        // broadcast carrying the same cid tries the upload again.
                                        user.gtCid=cid;
                                        StudentDbHelper.getInstance()
                                                .saveUser(user);
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("PushMessageReceiver", e.getMessage());
        }
    }
}
