/*
 * Builds one list row for a recommended teacher: photo, a video badge, name, the subjects joined
 * into one line and a short profile text. The constructor inflates the layout, injects the fields
 * and fixes the row height. setData then fills everything from one Teacher.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class TeaRecommendItem extends RelativeLayout {

  @ViewInject(id = R.id.rl_tea, width = 228, height = 148)
  @MarginsInject(left = 20, right = 20)
  private RelativeLayout teaRl;

  @ViewInject(id = R.id.iv_tea, width = 228, height = 148)
  private SelectableRoundedImageView teaIv;

  @ImgViewInject(id = R.id.iv_video, src = R.drawable.icon_video_s)
  @PaddingInject(bottom = 10, left = 10)
  private ImageView videoIv;

  @ViewInject(id = R.id.tv_tea_name)
  private TextView nameTv;

  @ViewInject(id = R.id.tv_subjects)
  private TextView subjectsTv;

  @ViewInject(id = R.id.tv_resume)
  private TextView resumeTv;

  private Teacher teacher;

  public TeaRecommendItem(Context context) {
    this(context, null);
  }

  public TeaRecommendItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.item_teacher_recommend, this);
    ViewUtils.inject(this);
    initSize();
  }

  /**
   * Gives the row full width and a height of 180 passed through ViewTransformUtil.layoutHeigt, as
   * AbsListView layout params, so the row is sized for use inside a list or grid view.
   */
  private void initSize() {
    setLayoutParams(
        new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            ViewTransformUtil.layoutHeigt(getContext(), 180)));
  }

  public void setData(Teacher teacher) {
    this.teacher = teacher;
    // With a head URL, the photo loads from that URL and shows avatar_default while loading or on
    // failure. With a null teacher or an empty URL, avatar_default is loaded directly.
    RequestCreator teaIvRequest = null;
    if (null != teacher && !TextUtils.isEmpty(this.teacher.getHeadUrl())) {

      teaIvRequest =
          Picasso.with(getContext())
              .load(this.teacher.getHeadUrl())
              .placeholder(R.drawable.avatar_default)
              .error(R.drawable.avatar_default);
    } else {
      teaIvRequest = Picasso.with(getContext()).load(R.drawable.avatar_default);
    }
    teaIvRequest.into(teaIv);
    // The video badge shows only when the teacher has at least one video resource.
    if (teacher.teacherVideoResources != null && !teacher.teacherVideoResources.isEmpty()) {
      videoIv.setVisibility(View.VISIBLE);
    } else {
      videoIv.setVisibility(View.GONE);
    }
    nameTv.setText(teacher.getName());
    subjectsTv.setText(getSubjects(teacher.getSubjects()));
    resumeTv.setText(teacher.getQuickfacts());
  }

  /**
   * Joins the names of non-null subjects with a space, backslash and space. For example, Piano, a
   * subject with no name, and Violin give "Piano \ Violin"; a null or empty list gives an empty
   * string.
   */
  private String getSubjects(List<Subject> subjects) {
    if (null == subjects || subjects.isEmpty()) {
      return "";
    }
    StringBuilder buider = new StringBuilder();
    for (Subject subject : subjects) {
      if (null != subject && null != subject.getName()) {
        // Testing the builder rather than the loop position means skipped leading entries produce
        // no leading separator.
        if (TextUtils.isEmpty(buider)) {
          buider.append(subject.getName());
        } else {
          buider.append(" \\ " + subject.getName());
        }
      }

    }
    return buider.toString();
  }
}
