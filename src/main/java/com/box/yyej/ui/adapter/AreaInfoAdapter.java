package com.box.yyej.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.box.yyej.R;

import java.util.ArrayList;

/**
 * 可展开区块中的一行文字
 */
public class AreaInfoAdapter extends ArrayAdapter<CharSequence> {

    public AreaInfoAdapter(Context context, ArrayList<CharSequence> strs) {
        super(context, R.layout.item_area_view, strs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_area_view, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(getItem(position));
        return convertView;
    }
}
