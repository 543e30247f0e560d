/*
 * Shows rows of text with one layout. A single flag greys out every row and disables clicks when
 * the list holds only a placeholder.
 */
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

    /**
     * The flag defaults to true, so rows look normal until told otherwise, and it applies to all
     * rows at once.
     */
    private boolean hasContent = true;

    public AreaInfoAdapter(Context context, ArrayList<CharSequence> strs) {
        super(context, R.layout.item_area_view, strs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, and text and colour are set on every call, so a reused row never
            // keeps its old state.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_area_view, parent, false);
        }
        TextView contentTv = (TextView) convertView.findViewById(R.id.tv_content);
        contentTv.setText(getItem(position));
        // Opaque dark grey is used for real content and a lighter grey for placeholders.
        contentTv.setTextColor(hasContent ? 0xff333333 : 0xff999999);
        return convertView;
    }

    /** false 时各行是“暂无内容”一类的占位，灰色显示、不能点 */
    public void setHasContent(boolean hasContent) {
        // The adapter is not notified here; call notifyDataSetChanged afterwards so visible rows
        // change.
        this.hasContent = hasContent;
    }

    @Override
    public boolean isEnabled(int position) {
        // When hasContent is false, clicks on every row are ignored.
        return hasContent;
    }
}
