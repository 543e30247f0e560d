/*
 * One day cell of a week calendar: it shows a day number in a TextView and styles it by whether
 * the date is past, today or future and whether a lesson falls on it. The caller sets position,
 * dayOfWeek, dayOfMonth and date first, then setDay. setDay decides whether the cell is clickable
 * or blanked and picks one of six TYPE_ styles through setDateType. hasLesson and clearLesson
 * later switch between the has-course and no-course variants. Taps on the cell or its content area
 * report the cell, its current type and its position to the OnCalendarItemListener.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.data.Lesson;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.Date;

/**
 * 教师日历一周显示，自定义item
 */
public class CalendarItem extends RelativeLayout implements View.OnClickListener {

	/**
	 * Style codes handled by setDateType and passed to the click listener; each pairs a time band
	 * (past, future or today) with whether a lesson is present.
	 */
	public final static byte TYPE_PAST_NO_COURSE = 0;
	public final static byte TYPE_PAST_HAS_COURSE = 1;
	public final static byte TYPE_FUTURE_NO_COURSE = 2;
	public final static byte TYPE_FUTURE_HAS_COURSE = 3;
	public final static byte TYPE_TODAY_NO_COURSE = 4;
	public final static byte TYPE_TODAY_HAS_COURSE = 5;

	/** 日node */
	public TextView tv_day;

	private RelativeLayout rl_content;

	private Lesson lesson;

	/** 是否有课程 */
	private boolean hasCourse;

	/** 日 */
	private String day;

	private int dayOfWeek; // 本月1号是星期几
	private int dayOfMonth; // 本月有几天
	private int position; // 在一周中的位置

	private Date date;
	private Context context;

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 得到当前位置的课程
	 */
	public Lesson getLesson() {
		return lesson;
	}

	/**
	 * 设置当前位置的课程
	 */
	public void setLesson(Lesson lesson) {
		this.lesson = lesson;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
		// Cells outside the month are blanked. Example: with dayOfWeek 3 and dayOfMonth 30,
		// positions 3 to 32 hold days 1 to 30 and get the click listener, while position 2 or 33
		// has its content made invisible. setOnClickListener makes the view clickable, so the past
		// styles chosen below must run after it to turn clicking back off.
		if (position >= dayOfWeek && position < dayOfWeek + dayOfMonth) {
			setOnClickListener(this);
		} else {
			rl_content.setVisibility(View.INVISIBLE);
		}

		SpannableString sp = new SpannableString(day);

		tv_day.setText(sp);

		// Today is matched on day, month and year separately, so the time of day is ignored.
		if (date != null && date.getDate() == new Date().getDate() && date.getMonth() == new Date().getMonth() && date.getYear() == new Date().getYear()) {
			if (hasCourse) {
				setDateType(TYPE_TODAY_HAS_COURSE);
			} else {
				setDateType(TYPE_TODAY_NO_COURSE);
			}
		} else {
			// Formatting now as yyyy-MM-dd and parsing it back gives midnight today, so any date
			// from the start of today onward counts as future; a null date falls through to a past
			// style.
			if (date != null && date.getTime() >= TimeUtil.parseDate(TimeUtil.formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime()) {
				if (hasCourse) {
					setDateType(TYPE_FUTURE_HAS_COURSE);
				} else {
					setDateType(TYPE_FUTURE_NO_COURSE);
				}
			} else {
				if (hasCourse) {
					setDateType(TYPE_PAST_HAS_COURSE);
				} else {
					setDateType(TYPE_PAST_NO_COURSE);
				}
			}
		}
	}

	/**
	 * 设置为已选中
	 */
	public void setSelected() {
		tv_day.setTextColor(Color.parseColor("#ffffff"));
		tv_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_orange_ff9900));
	}

	/**
	 * 设置该位置有课程
	 */
	public void hasLesson(Lesson lesson) {
		this.lesson = lesson;
		// The cell's date in milliseconds is stored on the lesson as its tag.
		lesson.lessonTag = getDate().getTime();
		// The today test uses the lesson's start time, but the future test below compares the
		// cell's own date with midnight today.
		Date date = lesson.getStartTime();
		if (date != null && date.getDate() == new Date().getDate() && date.getMonth() == new Date().getMonth() && date.getYear() == new Date().getYear()) {
			setDateType(TYPE_TODAY_HAS_COURSE);
		} else {
			if (date != null && this.date.getTime() >= TimeUtil.parseDate(TimeUtil.formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime()) {
				setDateType(TYPE_FUTURE_HAS_COURSE);
			} else {
				setDateType(TYPE_PAST_HAS_COURSE);
			}
		}
	}

	/**
	 * 清除该位置的课程
	 */
	public void clearLesson() {
		this.lesson = null;
		// Uses the same today and midnight tests as setDay to fall back to the matching no-course
		// style.
		if (date != null && date.getDate() == new Date().getDate() && date.getMonth() == new Date().getMonth() && date.getYear() == new Date().getYear()) {
			setDateType(TYPE_TODAY_NO_COURSE);
		} else {
			if (date != null && date.getTime() >= TimeUtil.parseDate(TimeUtil.formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime()) {
				setDateType(TYPE_FUTURE_NO_COURSE);
			} else {
				setDateType(TYPE_PAST_NO_COURSE);
			}
		}
	}

	/** 设置为今日 */
	public void setTOday() {
		tv_day.setTextColor(Color.parseColor("#E21E1A"));
		tv_day.setBackgroundDrawable(null);
	}

	/**
	 * Last style set by setDateType; it is sent to the listener on each tap so past, today and
	 * future cells can be told apart.
	 */
	private byte type;

	public void setDateType(byte type) {
		this.type = type;
		TextPaint tp = tv_day.getPaint();
		switch (type) {
		case TYPE_PAST_NO_COURSE:// 过去的日子 灰色
			// Past cells stop being clickable; the future and today cases leave clickability as it
			// was.
			setClickable(false);
			tv_day.setTextColor(Color.parseColor("#999999"));
			tv_day.setBackgroundDrawable(null);
			break;
		case TYPE_PAST_HAS_COURSE:// 过去的日子 有课 有背景
			setClickable(false);
			tv_day.setTextColor(Color.parseColor("#ffffff"));
			tv_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_circle_blue));
			break;
		case TYPE_FUTURE_NO_COURSE:// 未来没课 黑色
			tv_day.setTextColor(Color.parseColor("#333333"));
			tv_day.setBackgroundDrawable(null);
			break;
		case TYPE_FUTURE_HAS_COURSE:// 未来有课 有背景
			tv_day.setTextColor(Color.parseColor("#ffffff"));
			tv_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_circle_blue));
			break;
		case TYPE_TODAY_NO_COURSE:// 今日没课，今日字体加深
			// Both today styles replace the day number with the today string, so the number only
			// returns when setDay sets the text again.
			tv_day.setText(R.string.text_today);
			tp.setFakeBoldText(true);
			tv_day.setTextColor(Color.parseColor("#E21E1A"));
			tv_day.setBackgroundDrawable(null);
			break;
		case TYPE_TODAY_HAS_COURSE:// 今日有课
			tv_day.setText(R.string.text_today);
			tv_day.setTextColor(Color.parseColor("#ffffff"));
			tv_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_circle_blue));
			break;
		default:
			break;
		}
	}

	/**
	 * 该格子的时间
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * 该格子的日期
	 */
	public Date getDate() {
		return date;
	}

	public CalendarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_gv_one_week, this);
		init();
		day = getDay();
		dayOfMonth = getDayOfMonth();
		dayOfWeek = getDayOfWeek();
		position = getPosition();
	}

	private void init() {
		rl_content = (RelativeLayout)findViewById(R.id.rl_content);
		// The content area also reports to onClick, so a tap on it gives the same callback as a
		// tap on the cell itself.
		rl_content.setOnClickListener(this);
		tv_day = (TextView)findViewById(R.id.tv_day);
		// The day circle is 54 by 54 design units, scaled separately for height and width.
		tv_day.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 54);
		tv_day.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 54);

	}

	private OnCalendarItemListener onCalendarItemListener;

	public OnCalendarItemListener getOnCalendarItemListener() {
		return onCalendarItemListener;
	}

	public void setOnCalendarItemListener(OnCalendarItemListener onCalendarItemListener) {
		this.onCalendarItemListener = onCalendarItemListener;
	}

	@Override
	public void onClick(View v) {
		// type and position are the values held at the moment of the tap.
		onCalendarItemListener.onCalendarItemListener(CalendarItem.this, type, position);
	}

	public interface OnCalendarItemListener {
		public void onCalendarItemListener(CalendarItem calendarItem, byte type, int position);
	}

}
