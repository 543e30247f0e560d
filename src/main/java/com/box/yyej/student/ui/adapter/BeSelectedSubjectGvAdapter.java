/*
 * Fills a grid with Subject entries, each drawn by a BeSelectedSubjectGvItem that is built once
 * and then reused as the grid recycles cells.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.BeSelectedSubjectGvItem;

import java.util.List;

public class BeSelectedSubjectGvAdapter extends ArrayAdapter<Subject> {

    /**
     * Same list reference given to the superclass; getView reads through getItem instead.
     */
    private List<Subject> data;

    public BeSelectedSubjectGvAdapter(Context context, List<Subject> objects) {
        super(context, R.layout.item_be_selected_subject_gv_item, objects);
        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BeSelectedSubjectGvItem item;
        if (convertView == null) {
            item = new BeSelectedSubjectGvItem(getContext());
        } else {
            item = (BeSelectedSubjectGvItem) convertView;
        }
        // Set on every call because a recycled cell still shows the subject it last held.
        item.setSubject(getItem(position));
        return item;
    }
}
