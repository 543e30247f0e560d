/*
 * Splits incoming broadcasts into two paths. An Easemob new-message broadcast is consumed, looked
 * up as an EMMessage, and passed to processChatData and then to the static pushReceiveListener.
 * Any other broadcast is read as a Getui command bundle: message payloads go to processPushData
 * and client ids go to uploadGetuiCId. The three process hooks are empty here, so subclasses
 * supply the real handling, and the last received context is kept in a field for them.
 */
package com.box.yyej.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.box.base.application.BoxApplication;
import com.box.base.message.PushReceiveListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ACache;
import com.lidroid.xutils.util.LogUtils;

public class BasePushReceiver extends BroadcastReceiver {

    protected Context          context;

    /**
     * Static, so one listener registered anywhere is shared by every instance; when it is null,
     * chat messages reach only processChatData.
     */
    public static PushReceiveListener pushReceiveListener;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        if (EMChatManager.getInstance().getNewMessageBroadcastAction().equals(intent.getAction())) {
            // Stops lower-priority receivers from getting this chat broadcast; this takes effect
            // only when the broadcast is sent as an ordered one.
            abortBroadcast();

            String msgId = intent.getStringExtra("msgid");
            String username = intent.getStringExtra("from");
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            EMChatManager.getInstance().getConversation(username);
            String MessageReceive = null;
            // For a group chat the target is the group id from getTo(); otherwise it is the
            // sender's username.
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                MessageReceive = message.getTo();
            } else {
                MessageReceive = username;
            }
            // The cache keeps one integer per sender, keyed by the sender id, and returns -1 when
            // no entry exists. Any stored value other than 2 is logged once and overwritten with
            // 2, so a later message from the same sender skips this branch.
            int isReceive = ACache.get(BoxApplication.getInstance()).getAsInteger(message.getFrom(), -1);
            
            if (BoxApplication.getInstance() != null && (isReceive != -1 && isReceive != 2)) {
                LogUtils.i(message.getFrom() + " no execute sms");

                ACache.get(BoxApplication.getInstance()).put(message.getFrom(), 2);
            }

            this.processChatData(message);
            if (MessageReceive.equals(MessageReceive)) {
                if(pushReceiveListener != null){
                    pushReceiveListener.pushChatReceive(message);
                }
            }
        } else {
            if (bundle != null) {
                switch (bundle.getInt(PushConsts.CMD_ACTION)) {
                case PushConsts.GET_MSG_DATA:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");
                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");
                    // Only taskid and messageid are copied into a fresh bundle for
                    // processPushData.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("taskid", taskid);
                    bundle2.putString("messageid", messageid);

                    if (payload != null) {
                        String data = new String(payload);
                        LogUtils.d("Got Payload:" + data);
                        processPushData(data, bundle2);
                    }
                    LogUtils.d("taskid：" + taskid + "，messageid" + messageid);
                    // Feedback is sent for every message-data command, even when the payload is
                    // null and processPushData is not called.
                    PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid,
                            PushConsts.THIRDPART_FEEDBACK);
                    break;
                case PushConsts.GET_CLIENTID:
                    uploadGetuiCId(bundle.getString("clientid"));
                    break;
                default:
                    break;
                }
            }
        }
    }

    protected void processPushData(String data, Bundle bundle) {

    }

    protected void processChatData(EMMessage message) {

    }

    protected void uploadGetuiCId(String cId) {

    }

}
