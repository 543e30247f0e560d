/*
 * Renders one lesson as a row of a timeline list: a date label and dot on the left, and a card
 * with the teacher avatar, lesson title, weekday and time range, lesson count, address, a finished
 * tag and an optional confirm-attendance strip. setData stores the lesson and the current time. It
 * then calls reSetUiSize, which decides the left-column visibility, the row height and whether the
 * confirm strip shows, and after that it fills the text fields. A tap on the whole row opens
 * CourseDetailsActivity for the stored lesson, while a tap on the confirm button goes to an
 * OnSignClickListener set by the caller. That caller can then collapse the strip through
 * hideSignButton.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.ViewAnimationUtil;
import com.box.yyej.data.RichLesson;
import com.box.yyej.student.R;
import com.box.yyej.student.activity.CourseDetailsActivity;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.Date;

public class TargetTreeItem extends RelativeLayout implements View.OnClickListener {

  @ViewInject(id = R.id.ll_line, width = 21)
  public LinearLayout lineLl;

  @ViewInject(id = R.id.tv_left_date, width = 80)
  @MarginsInject(top = 82)
  public TextView dateTv;

  @ViewInject(id = R.id.dot, width = 21, height = 21)
  public View dot;

  @ViewInject(id = R.id.line_dot, width = 1)
  public View lineDot;

  @ViewInject(id = R.id.view_top, height = 20)
  public View topView;

  @ViewInject(id = R.id.rl_content, height = 205)
  @MarginsInject(left = 10, right = 10)
  public RelativeLayout contentRl;

  @ViewInject(id = R.id.iv_tag)
  private ImageView statusIv;

  @ViewInject(id = R.id.iv_avatar, width = 158, height = 158)
  @MarginsInject(left = 20, right = 20)
  public SelectableRoundedImageView avatarIV;

  @ViewInject(id = R.id.tv_name, width = 158)
  @PaddingInject(left = 5)
  @MarginsInject(left = 20)
  public TextView nameTv;

  @ViewInject(id = R.id.tv_subject)
  public TextView subjectTv;

  @ViewInject(id = R.id.tv_subject_title)
  @MarginsInject(left = 20, right = 10)
  public TextView titleTv;

  @ViewInject(id = R.id.tv_date_detail)
  @MarginsInject(left = 20, right = 10)
  public TextView dateDetailTv;

  @ViewInject(id = R.id.tv_subject_number)
  public TextView numberTv;

  @ViewInject(id = R.id.tv_subject_address)
  @MarginsInject(right = 10)
  public TextView addressTv;

  @ViewInject(id = R.id.bt_sign, height = 68)
  @MarginsInject(right = 60)
  public TextView signBT;

  @ViewInject(id = R.id.ll_sign, height = 88)
  @MarginsInject(left = 10, right = 10)
  public LinearLayout signLl;

  @ViewInject(id = R.id.tv_sign, width = 158)
  @MarginsInject(left = 22, right = 22)
  public TextView signTv;

  @ImgViewInject(id = R.id.iv_arrow, src = R.drawable.btn_arrow)
  @PaddingInject(right = 34)
  public ImageView arrowIv;

  @ImgViewInject(id = R.id.iv_msg, src = R.drawable.course_btn_chat)
  @PaddingInject(right = 5)
  public ImageView ivMsg;

  /**
   * Set anew on each setData call, so every day comparison made during one bind uses the same
   * instant.
   */
  private Date currDate;

  /**
   * Kept so onClick can read the lesson ids and hand the lesson to the listener.
   */
  private RichLesson richLesson;
  private OnSignClickListener listener;

  public TargetTreeItem(Context context) {
    this(context, null);
  }

  public TargetTreeItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.item_target_tree, this);
    setPadding(0, 1, 0, 0);
    // The annotated fields are looked up in the inflated view, so this has to follow inflate.
    ViewUtils.inject(view, this);
    // The row gets the id R.id.container so onClick can tell row taps from taps on bt_sign.
    setId(R.id.container);
    setOnClickListener(this);
    setBackgroundColor(Color.parseColor("#dddddd"));
    signBT.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_common_blue_button_6));
    signBT.setOnClickListener(this);
    nameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bottom_corner_6_b0000000));

    // Fixed labels for the confirm strip; setData never changes them.
    signTv.setText(R.string.text_unconfirm_take_course);
    signBT.setText(R.string.text_confirm_take_course);
  }

  /**
   * showLessonOrder set to true hides the left date label, dot and top spacer, and it changes the
   * row height chosen in getViewHeight.
   */
  public void setData(RichLesson target, boolean showLessonOrder) {
    this.richLesson = target;
    currDate = new Date();
    reSetUiSize(target, showLessonOrder);
    // Status 3 shows the finished tag; any other status clears the image, so a view bound earlier
    // to a finished lesson does not keep the tag.
    if (target.getStatus() == 3) {
      statusIv.setImageResource(R.drawable.course_right_top_icon_finish);
    } else {
      statusIv.setImageBitmap(null);
    }

    avatarIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
    Picasso.with(getContext())
        .load(target.getTarget().getHeadUrl())
        .placeholder(R.drawable.default_avatar_teacher)
        .into(avatarIV);


    nameTv.setText(target.getTarget().getName());

    String startTime = TimeUtil.getTime(target.getStartTime());
    String endTime = TimeUtil.getTime(target.getEndTime());
    titleTv.setText(
        MessageFormat.format(
            getResources().getString(R.string.message_format_lesson_title),
            target.getSubject().getName(),
            target.getNumber()));

    subjectTv.setText(target.getSubject().getName());

    // The weekday name is week_array_long at getWeekNum minus one, so getWeekNum must return a
    // value from 1 up to the array length. The times use characters 8-9 and 10-11 of each
    // TimeUtil.getTime string joined by a colon, so those strings need at least 12 characters.
    dateDetailTv.setText(String.format(
        getResources().getString(R.string.format_detail_time),
        getResources().getStringArray(R.array.week_array_long)[TimeUtil.getWeekNum(
            target.getStartTime()) - 1],
        startTime.substring(8, 10) + ":" + startTime.substring(10, 12), endTime.substring(8, 10)
            + ":" + endTime.substring(10, 12)
    ));

    // Shows progress as lesson number over total, e.g. 3 and 10 give "3/10".
    numberTv.setText(target.getNumber() + "/" + target.getLessonCount());

    addressTv.setText(target.getAddress().getAddress());
    addressTv.setCompoundDrawables(
        ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.teacher_list_icon_location),
        null, null, null);

  }

  /**
   * The height here depends on the same day test and status that are used below. The visibility
   * set below overrides the one getViewHeight set, and both show the strip only when the lesson
   * day is today or earlier and the status is 2.
   */
  private void reSetUiSize(RichLesson target, boolean showLessonOrder) {
    isSameDay(showLessonOrder);
    setLayoutParams(
        new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            ViewTransformUtil.layoutHeigt(getContext(), getViewHeight(showLessonOrder, target))
        )
    );
    // Formatting to yyyy-MM-dd and parsing back drops the time of day, so a lesson at 18:00 today
    // compares equal to now at 09:00 and still counts as due.
    if (TimeUtil.parseDate(TimeUtil.formatDate(target.getStartTime(), "yyyy-MM-dd"), "yyyy-MM-dd")
        .getTime() <= TimeUtil
        .parseDate(TimeUtil.formatDate(currDate, "yyyy-MM-dd"), "yyyy-MM-dd")
        .getTime()
        && target.getStatus() == 2) {
      signLl.setVisibility(View.VISIBLE);
    } else {
      signLl.setVisibility(View.GONE);
    }

    // Compares the calendar day through the Date getters. getMonth is zero-based, which is why the
    // other branch adds 1: getMonth 2 and getDate 5 show "3/5".
    if (target.getStartTime().getYear() == currDate.getYear()
        && target.getStartTime().getMonth() == currDate.getMonth()
        && target.getStartTime().getDate() == currDate.getDate()) {
      dateTv.setText(getResources().getString(R.string.text_today));
      dateTv.setTextColor(Color.parseColor("#e7524e"));
      dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_e7524e));
    } else {
      dateTv.setText((target.getStartTime().getMonth() + 1) + "/" + target.getStartTime().getDate());
      dateTv.setTextColor(Color.parseColor("#999999"));
      dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_cccccc));
    }

  }

  /**
   * Returns the row height before ViewTransformUtil.layoutHeigt is applied. It is 316 when the
   * strip shows and showLessonOrder is true, 306 when the strip shows without it, 228 when
   * showLessonOrder is true and status is not 2, and 208 otherwise. For example, a status 2 lesson
   * tomorrow with showLessonOrder true gets 208. The local named width holds this height.
   */
  private int getViewHeight(boolean showLessonOrder, RichLesson target) {
    boolean needShowSign = TimeUtil
        .parseDate(TimeUtil.formatDate(target.getStartTime(), "yyyy-MM-dd"), "yyyy-MM-dd")
        .getTime() <= TimeUtil
        .parseDate(TimeUtil.formatDate(currDate, "yyyy-MM-dd"), "yyyy-MM-dd")
        .getTime();
    int width = 208;
    if (needShowSign && showLessonOrder && target.getStatus() == 2) {
      signLl.setVisibility(View.VISIBLE);
      width = 316;
    } else if (needShowSign && !showLessonOrder
        && target.getStatus() == 2) {
      signLl.setVisibility(View.VISIBLE);
      width = 306;
    } else if (showLessonOrder && target.getStatus() != 2) {
      signLl.setVisibility(View.GONE);
      width = 228;
    } else {
      signLl.setVisibility(View.GONE);
    }
    return width;
  }


  /**
   * INVISIBLE keeps the space taken by the date label and dot, whereas GONE removes the top spacer
   * from the layout entirely.
   */
  public void isSameDay(boolean showLessonOrder) {
    if (showLessonOrder) {
      dateTv.setVisibility(View.INVISIBLE);
      topView.setVisibility(View.GONE);
      dot.setVisibility(View.INVISIBLE);
    } else {
      dateTv.setVisibility(View.VISIBLE);
      topView.setVisibility(View.VISIBLE);
      dot.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    // Reads the lesson stored by setData, so the row must be bound before it is tapped.
    case R.id.container:
      Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
      intent.putExtra("lessonTableId", richLesson.getLessonTable());
      intent.putExtra("lessonId", richLesson.getID());
      getContext().startActivity(intent);
      break;
    case R.id.bt_sign:
      // With no listener set, the confirm button does nothing.
      if (null != listener) {
        listener.onSignClickListener(richLesson, this);
      }
      break;

    default:
      break;
    }
  }

  /**
   * Animates the strip away only when it is visible, so rows without the strip are left alone.
   */
  public void hideSignButton() {
    if (signLl.getVisibility() == View.VISIBLE) {
      ViewAnimationUtil.collapse(signLl);
    }
  }

  public OnSignClickListener getListener() {
    return listener;
  }

  public void setListener(OnSignClickListener listener) {
    this.listener = listener;
  }

  /**
   * Callback for the confirm button; it receives the bound lesson and this row, so the receiver
   * can call hideSignButton on that row.
   */
  public interface OnSignClickListener {
    public void onSignClickListener(RichLesson target, TargetTreeItem item);
  }


}
