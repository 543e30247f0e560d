/*
 * Backs a grid with a String array and draws each cell as a CourseGvItem, reusing recycled cells.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.student.R;
import com.box.yyej.student.ui.CourseGvItem;

public class CourseGvAdapter extends ArrayAdapter<String> {

    public CourseGvAdapter(Context context, String[] dafaultValue) {
        super(context, R.layout.item_gv_course, dafaultValue);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseGvItem item = (CourseGvItem) convertView;

        if (null == item) {
            item = new CourseGvItem(getContext(), null);
        }

        // Only the index reaches the cell; the string at that index is not passed to it here.
        item.setPosition(position);

        return item;
    }
}
