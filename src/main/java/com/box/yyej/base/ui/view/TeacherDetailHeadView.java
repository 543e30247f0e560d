/*
 * Header for a teacher detail page that shows the teacher's name and subjects and offers a share
 * action. setData stores the TeacherDetail and fills the two text views. A click on the share icon
 * builds a share dialog from that stored detail and shows it. Inflating the layout, looking up the
 * views, wiring the click and reading the client type all happen in the attribute constructor
 * only.
 */
package com.box.yyej.base.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.TeacherDetail;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/** 老师详情顶部用户信息 */

public class TeacherDetailHeadView extends AutoFrameLayout {
    private TextView nameTv;
    private TextView subjectTv;
    private TeacherDetail teacherDetail;
    private int clientType;
    private IYyejApiMethod apiMethod;

    private Dialog mShareDialog;

    public TeacherDetailHeadView(Context context) {
        super(context);
    }

    public TeacherDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_teacher_detail_head, this, true);
        nameTv = (TextView) findViewById(R.id.tvName);
        subjectTv = (TextView) findViewById(R.id.tvSubject);
        apiMethod = YyejApplication.getInstance().getApiMethod();

        // throttleFirst keeps only the first click in each 200 ms window, so a quick double tap
        // opens the dialog once.
        RxView.clicks(findViewById(R.id.ivShare)).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                createShareDialog();
            }
        });
        clientType = YyejApplication.getInstance().getCurrentClientType();
    }

    private void createShareDialog() {
        // Does nothing until setData has stored a detail whose teacher is set.
        if (teacherDetail != null && teacherDetail.teacher !=null) {
            // The dialog is built once and reused. Its title, photo and link therefore come from
            // the teacher stored at the first share click.
            if (mShareDialog == null) {
                // clientType 0 picks format_share_teacher_title_from_stu and any other value picks
                // format_share_teacher_title_from_tea. Each is filled with the teacher's name.
                String title = getResources().getString(clientType==0 ? R.string.format_share_teacher_title_from_stu : R.string.format_share_teacher_title_from_tea, teacherDetail.teacher.name);
                // The context is cast to Activity, so this view must be hosted by an Activity. The
                // last argument is what apiMethod.getTeacherDetail returns for the teacher's id.
                mShareDialog = DialogHelp.createShareDialog((Activity)getContext(), teacherDetail.teacher.headPhoto, title, getResources().getString(R.string.text_share_teacher_content), apiMethod.getTeacherDetail(teacherDetail.teacher.id));
            }
            mShareDialog.show();
        }
    }

    public void setData(TeacherDetail teacherDetail) {
        this.teacherDetail = teacherDetail;
        // Both teacherDetail and its teacher are dereferenced without a check, so neither may be
        // null here.
        nameTv.setText(teacherDetail.teacher.name);
        subjectTv.setText(teacherDetail.teacher.getCourseSubjects());
    }
}
