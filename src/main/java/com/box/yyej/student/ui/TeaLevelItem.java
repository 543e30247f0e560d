/*
 * A checkbox row that shows a subject level label and keeps its own selected flag, drawing the
 * selected or plain checkbox image to match. setLevel picks the label from level_array. Both
 * setPosition and setSelected set the checkbox image, so whichever of them runs last decides what
 * is drawn.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.data.SubjectLevel;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TeaLevelItem extends LinearLayout {

  @ViewInject(id = R.id.ll_checkbox_content, width = 220, height = 70)
  @MarginsInject(left = 30)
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

  private SubjectLevel level;

  public SubjectLevel getLevel() {
    return level;
  }

  public int getPosition() {
    return position;
  }

  /**
   * Position 0 is drawn as selected; this changes only the image, not the isSelected flag.
   */
  public void setPosition(int position) {
    this.position = position;
    if (position == 0) {
      iv_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_dan_selected));
    } else {
      iv_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_dan));
    }
  }

  /**
   * Backs the isSelected and setSelected overrides below. setSelected does not call super, so the
   * framework's own selected state stays unchanged.
   */
  private boolean isSelected;

  private Resources res;

  public TeaLevelItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.item_course_checkbox, this);
    // Injects the fields from this layout after inflating, so the checkbox and label exist before
    // any setter runs.
    ViewUtils.inject(this);
    res = context.getResources();
  }

  /** Shows the level_array entry for the level code (-1 to 4). */
  public void setLevel(int data) {
    // The array index is the code plus one, e.g. code 2 shows entry 3; a code outside -1 to 4
    // leaves the previous text in place.
    switch (data) {
      case -1:
        tv_content.setText(res.getStringArray(R.array.level_array)[0]);
        break;
      case 0:
        tv_content.setText(res.getStringArray(R.array.level_array)[1]);
        break;
      case 1:
        tv_content.setText(res.getStringArray(R.array.level_array)[2]);
        break;
      case 2:
        tv_content.setText(res.getStringArray(R.array.level_array)[3]);
        break;
      case 3:
        tv_content.setText(res.getStringArray(R.array.level_array)[4]);
        break;

      case 4:
        tv_content.setText(res.getStringArray(R.array.level_array)[5]);
        break;
    }
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
    if (isSelected) {
      iv_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_dan_selected));
    } else {
      iv_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_dan));
    }
  }
}
