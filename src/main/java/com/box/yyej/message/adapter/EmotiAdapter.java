/*
 * Feeds a grid with one cell per entry of SmileUtils.smiles; each item is the code string and its
 * id is the position.
 */
package com.box.yyej.message.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.box.base.utils.SmileUtils;

/**
 * 表情面板：按 {@link SmileUtils#smiles} 的顺序每格一个表情（有表情图时显示图，没有时显示代码）
 */
public class EmotiAdapter extends BaseAdapter {

    private final Context context;

    public EmotiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return SmileUtils.smiles.length;
    }

    @Override
    public String getItem(int position) {
        return SmileUtils.smiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when it is a TextView and otherwise makes a new one. Text and
        // gravity are reset on every call, so a reused cell shows only this position's smiley.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(SmileUtils.getSmiledText(context, getItem(position)));
        return view;
    }
}
