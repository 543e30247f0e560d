/*
 * Adapts a list of chat conversations to ChatAllHistoryItem rows. getView reuses a recycled row
 * when the list offers one. Otherwise it builds a full-width row with a scaled fixed height. In
 * both cases it then fills the row from the conversation at that position.
 */
package com.box.yyej.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.box.yyej.ui.ChatAllHistoryItem;
import com.easemob.chat.EMConversation;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

    /**
     * Handed only to newly built rows; a recycled row keeps the listener it was given when it was
     * created.
     */
    private ChatAllHistoryItem.OnChatListener listener;

    public ChatAllHistoryAdapter(Context context, List<EMConversation> emConversations,
                                 ChatAllHistoryItem.OnChatListener listener) {
        super(context, 0, emConversations);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view came from this adapter and so is a
        // ChatAllHistoryItem.
        ChatAllHistoryItem item = (ChatAllHistoryItem) convertView;
        if (item == null) {
            item = new ChatAllHistoryItem(getContext());
            // The height of 134 goes through ViewTransformUtil.layoutHeigt, which converts it for
            // the device before it is used.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    ViewTransformUtil.layoutHeigt(getContext(), 134)
            );
            item.setLayoutParams(lp);
            item.setOnChatListener(listener);
        }
        item.setValue(getItem(position));
        return item;
    }
}
