/*
 * List item view that shows one teacher's head photo and name and keeps that Teacher as its value
 * for CommonRecyclerViewAdapter.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;

public class TeacherRecommendItem extends LinearLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<Teacher>{
    private ImageLoaderView head1Iv;
    private TextView name1Tv;
    public Teacher value;

    public TeacherRecommendItem(Context context) {
        this(context, null);
    }

    public TeacherRecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflate with this as the parent attaches the layout to this view and returns this view,
        // so the lookups search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_recommend, this);
        head1Iv = (ImageLoaderView) view.findViewById(R.id.headIv);
        name1Tv = (TextView) view.findViewById(R.id.nameTv);
    }

    @Override
    public void setValue(Teacher teacher) {
        value = teacher;
        // Loads the photo with R.drawable.avatar passed as the second argument.
        head1Iv.loadImage(teacher.headPhoto, R.drawable.avatar);
        name1Tv.setText(teacher.name);
    }

    @Override
    public Teacher getValue() {
        // Returns null until setValue has been called.
        return value;
    }
}
