/*
 * Feeds homework titles to a list, one HomeworkItem per row. Each row is told its position and its
 * title, and a recycled row is reused only when it already is a HomeworkItem.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.student.ui.HomeworkItem;

import java.util.List;

/**
 * 课程详情中的作业列表：第 n 行是第 n 项作业（标题取自 homework_array）
 */
public class HomeworkAdapter extends ArrayAdapter<String> {

    public HomeworkAdapter(Context context, List<String> homeworks) {
        // Resource id 0 is harmless because getView builds its own rows and never uses the default
        // layout inflation.
        super(context, 0, homeworks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkItem item = convertView instanceof HomeworkItem ? (HomeworkItem) convertView
                : new HomeworkItem(getContext());
        item.setData(position, getItem(position));
        return item;
    }
}
