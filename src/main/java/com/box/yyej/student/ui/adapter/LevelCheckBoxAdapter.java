/*
 * Lists SubjectLevel entries as TeaLevelItem rows of full width and a scaled height. A one-shot
 * flag lets the caller mark the next row drawn: after setFirst(true), the first getView call sets
 * that row's position to 0 and clears the flag.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.box.yyej.data.SubjectLevel;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.TeaLevelItem;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class LevelCheckBoxAdapter extends ArrayAdapter<SubjectLevel> {

    /**
     * False by default, so no row is marked until setFirst(true) is called.
     */
    private boolean isFirst;

    public LevelCheckBoxAdapter(Context context, List<SubjectLevel> data) {
        super(context, R.layout.item_course_checkbox, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeaLevelItem item = (TeaLevelItem) convertView;
        if (null == item) {
            item = new TeaLevelItem(this.getContext(), null);
            // Height is 70 units scaled by ViewTransformUtil; set only when the row is first
            // built.
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 70)));
        }

        item.setLevel(getItem(position).getLevel());
        // Applies to whichever row is drawn first after the flag is set, then resets the flag so
        // later rows are not marked.
        if (isFirst()) {
            item.setPosition(0);
            setFirst(false);
        }
        return item;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }
}
