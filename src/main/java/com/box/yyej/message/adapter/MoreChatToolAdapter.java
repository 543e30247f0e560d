/*
 * Supplies three fixed text entries to an adapter view and shows each as a centered TextView. An
 * entry's position in the array is also its item id, so a click handler that receives the position
 * can tell which entry was chosen. getView reuses a recycled view only when it is a TextView.
 */
package com.box.yyej.message.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 聊天“更多”面板：拍照、图片、视频，顺序与 ChatToolBar 的处理一致
 */
public class MoreChatToolAdapter extends BaseAdapter {

    /**
     * The array order sets each entry's position and id, so reordering it changes which action a
     * click handler that switches on position 0, 1 or 2 will run.
     */
    private static final String[] TOOLS = {"拍照", "图片", "视频"};
    private final Context context;

    public MoreChatToolAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TOOLS.length;
    }

    @Override
    public String getItem(int position) {
        return TOOLS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other kind of recycled view is dropped and a new TextView is built from the stored
        // context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(getItem(position));
        return view;
    }
}
