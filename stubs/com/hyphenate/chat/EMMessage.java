/*
 * Stand-in for the Hyphenate chat SDK's EMMessage, written for this project: one chat message
 * held in memory (sender, receiver, time, body).
 */
package com.hyphenate.chat;

import java.util.UUID;

public class EMMessage {
    private final String msgId = UUID.randomUUID().toString();
    private final String from;
    private final String to;
    private final long msgTime = System.currentTimeMillis();
    private final EMMessageBody body;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** 当前用户发给 username 的文字消息 */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
