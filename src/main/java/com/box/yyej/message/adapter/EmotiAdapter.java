package com.box.yyej.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.box.base.utils.SmileUtils;

/**
 * 表情面板：按 {@link SmileUtils#smiles} 的顺序每格一个表情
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
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setImageDrawable(SmileUtils.getSmileDrawable(context, position));
        view.setContentDescription(getItem(position));
        return view;
    }
}
