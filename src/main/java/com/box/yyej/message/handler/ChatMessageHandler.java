/*
 * Main-thread handler that reloads a ListView from a chat conversation and moves the list's
 * selection, with the action chosen by the message's what code. REFRESH_LIST snapshots the
 * conversation into the messages array, marks each message read, refills the list's ArrayAdapter
 * and scrolls to the last row. SELECT_LAST reads that snapshot, which only a refresh fills, so a
 * refresh must be handled first.
 */
package com.box.yyej.message.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

public class ChatMessageHandler extends Handler {
    private EMConversation conversation;
    private ListView listview;

    public static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    public static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    public static final int HANDLER_MESSAGE_SEEK_TO = 2;

    /**
     * A snapshot of the conversation taken at the last refresh; SELECT_LAST uses its length.
     */
    private EMMessage[] messages;

    public ChatMessageHandler(EMConversation conversation, ListView listview) {
        this.conversation = conversation;
        this.listview = listview;
    }

    private void refreshList() {
        messages = conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
        for (int i = 0; i < messages.length; i++) {
            // getMessage will set message as read status
            conversation.getMessage(i);
        }

        // The list's adapter must be an ArrayAdapter of EMMessage, such as ChatMessageAdapter, or
        // this cast fails.
        ArrayAdapter<EMMessage> list = (ArrayAdapter<EMMessage>) listview.getAdapter();
        list.clear();
        list.addAll(messages);
        list.notifyDataSetChanged();
        // With 10 messages this selects index 9, which scrolls to the newest message.
        listview.setSelection(list.getCount() - 1);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case HANDLER_MESSAGE_REFRESH_LIST:
                refreshList();
                break;
            case HANDLER_MESSAGE_SELECT_LAST:
                // The length check skips an empty conversation, where the last index would be -1.
                if (messages.length > 0) {
                    listview.setSelection(messages.length - 1);
                }
                break;
            case HANDLER_MESSAGE_SEEK_TO:
                // The sender must put the target row position in arg1.
                int position = message.arg1;
                listview.setSelection(position);
                break;
            default:
                break;
        }
    }
}
