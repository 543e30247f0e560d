/*
 * Binds chat messages to ChatMessageItem rows for a list, building a row only when there is no
 * recycled one to reuse. Each row also gets a time header, but only if it is the first row or its
 * message is not close in time to the message before it.
 */
package com.box.yyej.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.base.utils.EasemobUtils;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.widget.ChatMessageItem;
import com.easemob.chat.EMMessage;

import java.util.Date;

public class ChatMessageAdapter extends ArrayAdapter<EMMessage> {
    private Person me;
    private Person chatter;
    private ChatMessageItem.OnChattingClickListener onChattingClickListener;

    public ChatMessageAdapter(Context mContext, int resource, Person me, Person chatter, ChatMessageItem.OnChattingClickListener onChattingClickListener) {
        super(mContext, R.layout.item_chat_message);
        this.me = me;
        this.chatter = chatter;
        this.onChattingClickListener = onChattingClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is cast directly, so any view passed back here must be a
        // ChatMessageItem made by this adapter.
        ChatMessageItem item = (ChatMessageItem) convertView;
        if (item == null) {
            item = new ChatMessageItem(getContext(),me,chatter);
            // The listener is set only when a row is created; a reused row keeps the same
            // adapter-wide listener from before.
            item.setOnChattingClickListener(onChattingClickListener);
        }
        final EMMessage value = getItem(position);
        item.setValue(value);
        // The first row always shows its time, because there is no earlier message to compare it
        // with.
        if (position == 0) {
            item.setTimeValue(EasemobUtils.getTimestampString(new Date(value.getMsgTime())));
        } else {
            // 两条消息时间离得如果稍长，显示时间
            EMMessage prevMessage = getItem(position-1);
            if(prevMessage == null || !EasemobUtils.isCloseEnough(value.getMsgTime(), prevMessage.getMsgTime())){
                item.setTimeValue(EasemobUtils.getTimestampString(new Date(value.getMsgTime())));
            }else{
                // Passing null clears any header left from the row's earlier use with another
                // message.
                item.setTimeValue(null);
            }
        }
        return item;
    }
}
