/*
 * Shows LessonPackage entries as fixed-size CoursePackgeItem cells with one checked cell and a
 * shared delete listener. Each built cell is cached by position in sp rather than taken from
 * convertView. setSelection moves the checked index (clickTemp), and getView copies it into
 * position when it draws that cell, so getPosition reports the selection only after the views are
 * rebound.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.box.yyej.data.LessonPackage;
import com.box.yyej.student.ui.CoursePackgeItem;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class CoursePackageAdapter extends ArrayAdapter<LessonPackage> {
    //记录被选中的position
    private int position;
    private CoursePackgeItem.OnDeleteCoursePackageListener listener;
    /**
     * Cache of built cells by position; getView returns the cached cell for a position while sp
     * holds it.
     */
    public SparseArray<CoursePackgeItem> sp = new SparseArray<CoursePackgeItem>();
    private List<LessonPackage> data;

    /**
     * Only stores the index; cells change their checked state the next time getView runs for them.
     */
    public void setSelection(int position) {

        clickTemp = position;

    }

    /**
     * Starts at 0, so the first package is checked before any selection is made.
     */
    private int clickTemp = 0;//记录被选的position

    public CoursePackageAdapter(Context context, List<LessonPackage> data, CoursePackgeItem.OnDeleteCoursePackageListener listener) {
        super(context, 0, data);
        this.listener = listener;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Reads the adapter's own list reference, which is the same list passed to the superclass.
        return this.data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoursePackgeItem coursePackgeItem = sp.get(position);

        if (null == coursePackgeItem) {
            coursePackgeItem = new CoursePackgeItem(getContext(), null);
            // Width and height are 172 units each, scaled to the screen by ViewTransformUtil.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewTransformUtil.layoutWidth(getContext(), 172), ViewTransformUtil.layoutHeigt(getContext(), 172));
            coursePackgeItem.setLayoutParams(params);
            sp.put(position, coursePackgeItem);
        }
        // Shows the promotion name when it is non-null and non-empty, otherwise the plain name.
        coursePackgeItem.setValue(this.data.get(position).getPromotionName() != null && !this.data.get(position).getPromotionName().equals("") ? this.data.get(position).getPromotionName() : this.data.get(position).getName());
        coursePackgeItem.setChecked(clickTemp == position);
        if (clickTemp == position) {
            // Records the checked index as it is drawn; other cells leave position unchanged.
            setPosition(position);
        }
        coursePackgeItem.setListener(listener);
        return coursePackgeItem;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
