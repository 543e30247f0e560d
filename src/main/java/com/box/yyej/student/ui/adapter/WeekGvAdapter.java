/*
 * Shows a grid of String entries, each passed to a WeekGvItem that is reused as the grid recycles
 * cells.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.student.R;
import com.box.yyej.student.ui.WeekGvItem;

import java.util.List;

public class WeekGvAdapter extends ArrayAdapter<String>{

    public WeekGvAdapter(Context context, List<String> objects) {
        super(context, R.layout.item_gv_day, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekGvItem item = (WeekGvItem)convertView;

        if( null == item ) {
            item = new WeekGvItem(getContext(), null);
        }

        // Set on every call so a reused cell shows only its current entry.
        item.setWeekDate(getItem(position));

        return item;
    }
}
