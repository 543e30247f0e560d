/*
 * Shows LessonReview entries, each drawn by a LessonReviewItem that is created once and refilled
 * when the list recycles it.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.data.LessonReview;
import com.box.yyej.student.ui.LessonReviewItem;

import java.util.List;

public class LessonReviewAdapter extends ArrayAdapter<LessonReview>{

    public LessonReviewAdapter(Context context, List<LessonReview> data) {
        super(context, 0, data );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LessonReviewItem item = (LessonReviewItem)convertView;

        if( null == item ) {
            item = new LessonReviewItem(getContext(), null );
        }

        // Refilled on every call so a reused row never shows the previous review.
        item.setValue(getItem(position));

        return item;
    }
}
