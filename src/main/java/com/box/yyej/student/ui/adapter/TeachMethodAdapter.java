/*
 * Lists LessonType entries as TeachMethodItem rows of full width and a height of 70 scaled units,
 * built once and reused by the list.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.box.yyej.data.LessonType;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.TeachMethodItem;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

/**
 * 上课方式
 */
public class TeachMethodAdapter extends ArrayAdapter<LessonType> {

    public TeachMethodAdapter(Context context, List<LessonType> data) {
        super(context, R.layout.item_course_checkbox, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeachMethodItem item = (TeachMethodItem) convertView;

        if (null == item) {
            item = new TeachMethodItem(this.getContext(), null);
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 70)));
        }
        // Every row, whatever its index, is given position 0 before its lesson type is set.
        item.setPosition(0);
        item.setLessonType(getItem(position));

        return item;
    }

}
