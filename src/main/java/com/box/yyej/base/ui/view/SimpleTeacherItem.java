/*
 * Displays one teacher as a horizontal row on a light grey background, showing a photo, a line of
 * name and course subjects, and the system tags. The constructor looks up the views once, setValue
 * fills them, and a null teacher leaves the previous content in place.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Teacher;

public class SimpleTeacherItem extends LinearLayout {
    private ImageLoaderView coverIv;
    private TextView teaInfoTv;
    private TextView labelTv;

    public SimpleTeacherItem(Context context){
        this(context, null);
    }

    public SimpleTeacherItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#f0f0f0"));
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.item_simple_teacher, this);
        coverIv = (ImageLoaderView) findViewById(R.id.coverIv);
        teaInfoTv = (TextView) findViewById(R.id.teaInfoTv);
        labelTv = (TextView) findViewById(R.id.labelTv);
    }

    /**
     * 设置值
     */
    public void setValue(Teacher teacher){
        if (teacher != null) {
            coverIv.loadImage(teacher.headPhoto);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(teacher.name).append(" | ").append(teacher.getCourseSubjects("・"));
            teaInfoTv.setText(stringBuilder);
            labelTv.setText(teacher.systemTags);
        }
    }
}
