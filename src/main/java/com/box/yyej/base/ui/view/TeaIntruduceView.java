/*
 * Fills a teacher's introduction section with system tag chips, learned-student and trial-student
 * counts, an introduction text and the student-impression block. setData fills every part and
 * collapses the text to six lines after a short delay, showing an expand control only when the
 * text is longer. Clicking that control puts the full stored text back and hides the control.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.TeacherDetail;
import com.box.yyej.base.utils.StringHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TeaIntruduceView extends RelativeLayout  {
    private GlideTextView learnedTv;
    private GlideTextView tryCourseTv;
    private FlowLayout flowLayout;
    private GlideTextView expandTv;
    private TextView contentTv;
    private StudentImpressItem studentImpressItem;
    /**
     * Full introduction text, kept so the expand click can restore it after setMoreTexView
     * shortens the displayed copy.
     */
    private String content;
    public TeaIntruduceView(Context context) {
        this(context,null);
    }

    public TeaIntruduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_teacher_introduce,this,true);
        initUI();
    }

    private void initUI(){
        flowLayout=(FlowLayout)findViewById(R.id.tagGrop);
        contentTv=(TextView)findViewById(R.id.tv_breif);
        expandTv=(GlideTextView)findViewById(R.id.tv_more_brief);
        learnedTv=(GlideTextView)findViewById(R.id.tv_learned_count);
        tryCourseTv=(GlideTextView)findViewById(R.id.tv_try_course_count);
        studentImpressItem=(StudentImpressItem)findViewById(R.id.studentImpressItem);
        RxView.clicks(expandTv).throttleFirst(200,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Restores the untruncated text and adds bottom padding in place of the hidden
                // control.
                contentTv.setText(content);
                expandTv.setPadding(0,0,0,0);
                expandTv.setVisibility(GONE);
                contentTv.setPadding(0,getResources().getDimensionPixelSize(R.dimen.dp12),0,getResources().getDimensionPixelSize(R.dimen.dp30));
            }
        });
    }
    public void setData(TeacherDetail teacherDetail){
        // Resets the bottom padding to zero, since an earlier expand click may have set it.
        contentTv.setPadding(0,getResources().getDimensionPixelSize(R.dimen.dp12),0,0);
        content=teacherDetail.teacher.introduction;
        setTeacherTag(teacherDetail.teacher.systemTags);
        // Both counts go through StringHelper.formatStyle with a fixed colour and a format-string
        // resource.
        learnedTv.setText(StringHelper.formatStyle(Color.parseColor("#ff8c28"),getResources().getString(R.string.format_learned_count),teacherDetail.teacher.teachedStudentCount));
        tryCourseTv.setText(StringHelper.formatStyle(Color.parseColor("#ff8c28"),getResources().getString(R.string.format_try_course_count),teacherDetail.teacher.trialStudentCount));
        // INVISIBLE, unlike GONE, still lays the text out, so the delayed check can read its line
        // count; the expand control stays hidden until that check decides it is needed.
        contentTv.setVisibility(INVISIBLE);
        expandTv.setVisibility(GONE);
        setMoreTexView(contentTv,6,content);
        // The impression block is hidden when there are no tags, even if students are present; the
        // expand control then gets no bottom padding.
        if(teacherDetail.studentImpression==null||teacherDetail.studentImpression.tags==null||teacherDetail.studentImpression.tags.isEmpty()){
            studentImpressItem.setVisibility(GONE);
            expandTv.setPadding(0,getResources().getDimensionPixelSize(R.dimen.dp16),0,0);
        }else{
            studentImpressItem.setData(teacherDetail.studentImpression);
            expandTv.setPadding(0,getResources().getDimensionPixelSize(R.dimen.dp16),0,getResources().getDimensionPixelSize(R.dimen.dp30));
        }

    }
    /**
     * Tags are separated by single spaces. An empty string clears any earlier chips.
     */
    private void setTeacherTag(String tage){
        flowLayout.removeAllViews();
        if(!TextUtils.isEmpty(tage)){
            // Two spaces in a row yield an empty string, which still becomes a chip.
            String[] tages=tage.split(" ");
            for(String item:tages){
                flowLayout.addView(createHotTagView(item),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        }
    }
    /**
     * Sets the full text, then waits 300 ms so the TextView has a layout. If it needs more than
     * maxLine lines, the text of the first maxLine lines is joined using each line's end offset.
     * For example, with six lines ending at 20, 40 up to 120, the 120 characters lose their last
     * three and gain "...". The text view is made visible at the end whether or not it was
     * shortened.
     */
    private void setMoreTexView(final TextView textView, final int maxLine, final String text){
        textView.setText(text);
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String sendText = null;

                if (!TextUtils.isEmpty(textView.getText())) {
                    /** 获取实际的行数 */
                    int lineCaount = textView.getLineCount();

                    // 根据行数，设定值
                    if (lineCaount > maxLine) {
                        Layout layout = textView.getLayout();
                        StringBuilder sb = new StringBuilder();
                        String temp = textView.getText().toString();
                        int start = 0;
                        int end;
                        for (int i = 0; i < maxLine; i++) {
                            end = layout.getLineEnd(i);
                            sb.append(temp.substring(start, end));
                            start = end;
                        }
                        // When the joined text is three characters or fewer, it is left unchanged,
                        // but the expand control is still shown.
                        if (sb.length() > 3) {
                            sendText = sb.substring(0, sb.length() - 3);
                            textView.setText(sendText + "...");
                        }
                        // 显示
                        expandTv.setVisibility(VISIBLE);
                    }
                }
                contentTv.setVisibility(VISIBLE);
            }

        },300);

    }
    /**
     * Builds a gray, outlined, body-size chip; as in setTeacherTag, the params passed to addView
     * replace the MATCH_PARENT ones set here.
     */
    private View createHotTagView(String keyword){
        TextView textView=new TextView(getContext());
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.body));
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setBackgroundResource(R.drawable.shape_stroke_gray_4);
        textView.setPadding(AutoUtils.getPercentHeightSize(14),AutoUtils.getPercentHeightSize(6),AutoUtils.getPercentHeightSize(14),AutoUtils.getPercentHeightSize(6));
        textView.setText(keyword);
        return textView;
    }
}
