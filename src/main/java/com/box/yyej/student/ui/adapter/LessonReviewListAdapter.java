/*
 * Shows LessonReview entries as LessonReviewListItem rows that share one reply listener. A failure
 * while filling a row is logged and the row is still returned.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.data.LessonReview;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.LessonReviewListItem;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class LessonReviewListAdapter extends ArrayAdapter<LessonReview> {
    private LessonReviewListItem.OnReplyListener listener;

    public LessonReviewListAdapter(Context context,
                                   List<LessonReview> objects,
                                   LessonReviewListItem.OnReplyListener l) {
        // Layout id is given to the superclass, but rows here are built by getView.
        super(context, R.layout.item_lesson_review, objects);
        this.listener = l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LessonReviewListItem item = (LessonReviewListItem)convertView;
        if(null == convertView) {
            item = new LessonReviewListItem(getContext());
            // Attached only when the row is first built; recycled rows keep the listener they were
            // created with, which is the same single listener.
            item.setOnReplyListener(listener);
        }

        // Any exception from setValue is logged, so a bad entry leaves a partly filled row instead
        // of stopping the list.
        try {
            item.setValue(getItem(position));
        } catch (Exception e){
            LogUtils.e(e.getMessage(), e);
        }

        return item;
    }
}
