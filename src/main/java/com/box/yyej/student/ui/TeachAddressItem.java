/*
 * A checkbox row for choosing where lessons take place, built on the same checkbox layout as the
 * other option items. setServiceType stores the ServiceType and shows a student-visit or
 * teacher-visit label for it. setPosition draws the checkbox as selected for position 0.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.data.ServiceType;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TeachAddressItem extends LinearLayout {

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

  private ServiceType serviceType;

  private List<ServiceType> serviceTypes;

  public ServiceType getServiceType() {
    return serviceType;
  }

  private Resources res;

  public TeachAddressItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.item_course_checkbox, this);
    ViewUtils.inject(this);
    // Cached for the label lookups in setServiceType.
    res = context.getResources();
  }

  public void setServiceType(ServiceType serviceType) {
    this.serviceType = serviceType;
    // Type 0 shows the student-visit label and type 1 the teacher-visit label; any other type is
    // still stored but keeps the previous text.
    switch (serviceType.getType()) {
      case 0:
        tv_content.setText(res.getString(R.string.text_student_visit));
        break;
      case 1:
        tv_content.setText(res.getString(R.string.text_teacher_visit));
        break;
    }
  }

  public List<ServiceType> getServiceTypes() {
    return serviceTypes;
  }

  public void setServiceTypes(List<ServiceType> serviceTypes) {
    this.serviceTypes = serviceTypes;
  }

  public int getPosition() {
    return position;
  }

  /**
   * Only position 0 changes the checkbox background; any other position is stored and leaves the
   * background as it was.
   */
  public void setPosition(int position) {
    this.position = position;
    if (this.position == 0) {
      iv_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_dan_selected));
    }
  }
}
