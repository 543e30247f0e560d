/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager, written for this project: keeps the
 * messages in memory, by id and by conversation; nothing is sent to a server.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMMessage> messages = new HashMap<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager() {
    }

    public synchronized EMMessage getMessage(String messageId) {
        return messages.get(messageId);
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

    /** 保存一条消息，放进与对方的会话 */
    public synchronized void saveMessage(EMMessage message) {
        // Kept only in memory, unlike Hyphenate, which stores messages in its local database.
        messages.put(message.getMsgId(), message);
        String other = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser())
                ? message.getTo() : message.getFrom();
        getConversation(other).add(message);
    }
}
