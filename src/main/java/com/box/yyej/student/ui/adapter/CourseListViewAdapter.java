/*
 * Shows RichLesson entries in a list, each as a MyCourseListItem that receives the lesson and,
 * when one is set, the teacher-image click listener. The listener is held on the adapter and
 * handed to rows as they are bound, so setOnTeaOnClick takes effect on rows drawn after the call.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.data.RichLesson;
import com.box.yyej.student.ui.MyCourseListItem;

import java.util.List;

public class CourseListViewAdapter extends ArrayAdapter<RichLesson> {
    private Context context;
    /**
     * Optional; stays null until setOnTeaOnClick is called.
     */
    private MyCourseListItem.OnTeaImgClickListener onTeaOnClick;

    public MyCourseListItem.OnTeaImgClickListener getOnTeaOnClick() {
        return onTeaOnClick;
    }

    public void setOnTeaOnClick(MyCourseListItem.OnTeaImgClickListener onTeaOnClick) {
        this.onTeaOnClick = onTeaOnClick;
    }

    public CourseListViewAdapter(Context context, List<RichLesson> data) {
        super(context, 0, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCourseListItem myCourseListItem = (MyCourseListItem) convertView;

        if (null == myCourseListItem) {
            myCourseListItem = new MyCourseListItem(context, null);
        }

        // Skipped when no listener is set, so a recycled row then keeps whatever listener it was
        // given earlier.
        if (onTeaOnClick != null) {
            myCourseListItem.setOnTeaImgClickListener(onTeaOnClick);
        }
        myCourseListItem.setRichLesson(getItem(position));


        return myCourseListItem;
    }
}
