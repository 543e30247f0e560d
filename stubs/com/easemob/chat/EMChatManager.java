/*
 * Stand-in for the EaseMob 2.x chat SDK's EMChatManager, written for this project: no chat
 * server is reached. Accounts and conversations live in this process's memory (a sent message joins
 * the conversation with its receiver), and login and sending answer through EMCallBack on the main
 * thread, as the SDK answers asynchronously.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    /** 用户名 -> 密码，账号第一次登录时建立 */
    private final Map<String, String> accounts = new HashMap<>();
    /** 对方用户名 -> 会话 */
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** 新消息广播的 action */
    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    /**
     * Creates the account on its first login, unlike the EaseMob SDK, whose login fails for a name
     * not registered on its chat server.
     */
    public synchronized void login(String username, String password, final EMCallBack callBack) {
        final int code;
        final String message;
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            code = 101;
            message = "用户名或密码为空";
        } else if (accounts.containsKey(username) && !accounts.get(username).equals(password)) {
            code = 202;
            message = "用户名或密码错误";
        } else {
            accounts.put(username, password);
            currentUser = username;
            code = 0;
            message = null;
        }
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(code, message);
                    }
                }
            });
        }
    }

    public synchronized void logout() {
        currentUser = null;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    /** 发出消息：记进与收件人的会话；未登录时发送失败 */
    public void sendMessage(EMMessage message, final EMCallBack callBack) {
        final boolean sent;
        synchronized (this) {
            // Counts as sent whenever someone is logged in, with nothing sent anywhere, unlike the
            // EaseMob SDK, which delivers the message through its server.
            sent = currentUser != null;
            message.markSent(currentUser, java.util.UUID.randomUUID().toString(), System.currentTimeMillis(),
                    sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
            if (!getConversation(message.getTo()).getAllMessages().contains(message)) {
                getConversation(message.getTo()).addMessage(message);
            }
        }
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (sent) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(201, "未登录");
                    }
                }
            });
        }
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(msgId)) {
                    return message;
                }
            }
        }
        return null;
    }

    /** 会话不存在时新建 */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    /** 删除与某人的会话及其消息 */
    public synchronized boolean clearConversation(String username) {
        return conversations.remove(username) != null;
    }
}
