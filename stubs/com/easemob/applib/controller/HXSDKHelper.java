/*
 * Stand-in for the EaseMob 2.x demo library's HXSDKHelper, written for this project: lists the
 * conversations that hold messages, latest first, and turns a message into a one-line digest.
 */
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HXSDKHelper {
    private static final HXSDKHelper INSTANCE = new HXSDKHelper();

    private HXSDKHelper() {
    }

    public static HXSDKHelper getInstance() {
        return INSTANCE;
    }

    /** 有消息的会话，按最后一条消息的时间倒序 */
    public List<EMConversation> loadConversationsWithRecentChat() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    /** 消息摘要：文字消息取其文字，其它类型显示类型名 */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((TextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            default:
                return "";
        }
    }
}
