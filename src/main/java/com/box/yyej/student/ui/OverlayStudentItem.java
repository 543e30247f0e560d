/*
 * Shows one student as a popup card. The constructor inflates and injects the views, then sets the
 * card's own layout params, with a height of 168 scaled by ViewTransformUtil, and its background.
 * setStudent fills the avatar, name, subject chips, level and distance. A null student returns at
 * once and leaves the previous content in place.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.base.utils.ViewShowUtil;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.sqlite.db.StudyNotice;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class OverlayStudentItem extends RelativeLayout {
    @ViewInject(id = R.id.nameTV)
    private TextView nameTV;
    @ViewInject(id = R.id.levelTV)
    private TextView levelTV;
    @ViewInject(id = R.id.tv_distance)
    private TextView distanceTV;
    @ImgViewInject(height = 82, width = 82, src = R.drawable.avatar_default, id = R.id.avatarIV)
    private ImageView avatarIV;
    @ViewInject(id = R.id.ll_subjects)
    private LinearLayout subjectsLl;
    public Student student;

    public OverlayStudentItem(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.item_student_overlay, this);
        ViewUtils.inject(this);
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, ViewTransformUtil
                .layoutHeigt(context, 168)));
        this.setBackgroundResource(R.drawable.find_pop_bg);
    }

    public void setStudent(Student student) {
        if (student == null) return;
        this.student = student;
        RequestCreator requestCreator;
        // Without a head URL, the default avatar loads directly. Otherwise the same drawable
        // stands in while the image loads and if it fails.
        if (student == null || TextUtils.isEmpty(student.getHeadUrl())) {
            requestCreator = Picasso.with(this.getContext())
                    .load(R.drawable.avatar_default);
        } else {
            requestCreator = Picasso.with(this.getContext())
                    .load(this.student.getHeadUrl())
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default);
        }
        requestCreator.into(avatarIV);
        nameTV.setText(student.getName());
        StudyNotice studyNotice = student.studyNotice;
        // The subject container is emptied on every call, so repeated calls do not pile up chips.
        // When studyNotice is null the container stays empty and the level text is left unchanged.
        subjectsLl.removeAllViews();
        if (studyNotice != null) {
            ArrayList<Subject> subjects = studyNotice.getSubjects();
            ViewShowUtil.showMoreSubjectView(subjectsLl, subjects, 2);
            //都是负值的，0为普通，参照teacherType
            if (studyNotice.getSubjectLevel() < -2 || studyNotice.getSubjectLevel() >= 0) {
                //默认普通
                levelTV.setText(getResources().getStringArray(R.array.teacherType)[2]);
            } else {
                levelTV.setText(getResources().getStringArray(R.array.teacherType)[studyNotice
                        .getSubjectLevel() + 2]);
            }
        }

        // The distance is passed through StringHelper.subZeroAndDot, then "米" is appended. The
        // result fills the text_map_distabce pattern in black.
        distanceTV.setText(StringHelper.formatStyle(
                getResources().getColor(android.R.color.black),
                getResources().getString(R.string.text_map_distabce),
                new Object[]{StringHelper.subZeroAndDot(student.getDistance()) + "米"}));
    }

}
