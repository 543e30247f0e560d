/*
 * Stand-in for the EaseMob 2.x chat SDK's EMMessage, written for this project: one chat message
 * held in memory (type, direction, state, sender, receiver, time, body, string attributes).
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VOICE, VIDEO
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public Direct direct;
    public Status status;
    boolean unread;
    private String msgId;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private long msgTime;
    private MessageBody body;
    private final Map<String, String> attributes = new HashMap<>();

    EMMessage() {
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** 对方的用户名 */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public MessageBody getBody() {
        return body;
    }

    /** 要发给别人的新消息：发送时由 EMChatManager.sendMessage 填上发送人、编号和时间 */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.type = type;
        message.direct = Direct.SEND;
        message.status = Status.INPROGRESS;
        return message;
    }

    public void setReceipt(String username) {
        this.to = username;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    void markSent(String from, String msgId, long msgTime, Status status) {
        this.from = from;
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.status = status;
    }

    public String getStringAttribute(String name, String defaultValue) {
        // Always gives defaultValue, because this stub has no setAttribute to fill the map, unlike
        // the EaseMob EMMessage, which stores attributes set on it.
        String value = attributes.get(name);
        return value != null ? value : defaultValue;
    }
}
