/*
 * A checkbox row for choosing the lesson format, one-to-one or one-to-two, built on the shared
 * checkbox layout. setLessonType stores the LessonType and shows its label, and setPosition draws
 * the checkbox as selected.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.data.LessonType;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TeachMethodItem extends LinearLayout {

  @ViewInject(id = R.id.ll_checkbox_content, width = 200, height = 70)
  private LinearLayout ll_checkbox_content;

  @ViewInject(id = R.id.tv_content)
  private TextView tv_content;

  @ImgViewInject(
      id = R.id.iv_checkbox,
      src = R.drawable.checkbox_dan,
      width = 32,
      height = 32)
  @MarginsInject(right = 11)
  private ImageView iv_checkbox;

  private int position;

  private LessonType lessonType;

  public LessonType getLessonType() {
    return lessonType;
  }

  public void setLessonType(LessonType type) {
    this.lessonType = type;
    // Type 0 shows the one-to-one label and type 1 the one-to-two label; other types keep the
    // previous text. The res used here is set in the constructor.
    switch (lessonType.getType()) {
      case 0:
        tv_content.setText(res.getString(R.string.label_one_to_one));
        break;
      case 1:
        tv_content.setText(res.getString(R.string.text_one_to_two));
        break;
    }
  }

  private Resources res;

  public TeachMethodItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.item_course_checkbox, this);
    ViewUtils.inject(this);
    res = context.getResources();
  }

  public int getPosition() {
    return position;
  }

  /**
   * The selected background is set for any position, not only 0; the position value is just
   * stored.
   */
  public void setPosition(int position) {
    this.position = position;
    this.iv_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_dan_selected));
  }
}
