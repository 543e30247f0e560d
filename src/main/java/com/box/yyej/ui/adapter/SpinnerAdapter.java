/*
 * Lists strings in the platform's simple spinner layouts and gives every drop-down row a minimum
 * height of itemHeight passed through ViewTransformUtil.layoutHeigt.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solderex.library.utils.ViewTransformUtil;

/**
 * 下拉框的选项：每行的高度是设计稿上的 itemHeight 换算到屏幕
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    private final int itemHeight;

    public SpinnerAdapter(Context context, String[] array, int itemHeight) {
        super(context, android.R.layout.simple_spinner_item, array);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.itemHeight = itemHeight;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The height is set on every call, so recycled rows get it too. The closed spinner's own
        // view is untouched and keeps its default height.
        view.setMinimumHeight(ViewTransformUtil.layoutHeigt(getContext(), itemHeight));
        return view;
    }
}
