/*
 * Shows a month grid of CalendarItem cells through CalendarViewAdapter and reports cell taps to an
 * OnCalendarItemSelectedListener. Month navigation changes the static JUMP_MONTH offset from
 * today's month, and initCalendar then builds a new adapter, so every move replaces all cells. A
 * tap arrives from the adapter through onCalendarItemListener, which restores the previously
 * selected cell's date type before marking the new one. setLesson marks the cell of a lesson's
 * start date when the shown month matches it.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.box.yyej.R;
import com.box.yyej.data.Lesson;
import com.box.yyej.ui.adapter.CalendarViewAdapter;
import com.solderex.library.utils.TimeUtil;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历控件
 * 
 */
public class CourseCalendarWidget extends RelativeLayout implements CalendarItem.OnCalendarItemListener {

	/**
	 * 控件变量
	 */
	private CalendarViewAdapter adapter;
	private GridViewInScrollView calendarGv;

	private View topLine;

	/**
	 * 状态变量
	 */
	private int topLineVisibility;

	private int currYear;// 当前年份
	private int currMonth;// 当前月份
	private int currDay;// 当前天数

	private Calendar currCalendar = Calendar.getInstance();
	/**
	 * Static, so all instances share one offset, and each constructor resets it to 0.
	 */
	private static int JUMP_MONTH = 0; // 相对当前月份跳转的月数

	/**
	 * tempItem is the selected cell and tempType the date type it had when chosen, restored on the
	 * next selection unless tempTypeChanged is true.
	 */
	public CalendarItem tempItem;
	private byte tempType;
	public boolean tempTypeChanged;

	private OnCalendarItemSelectedListener listener;

	public CalendarItem itemHasCourse;

	public CourseCalendarWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layoutInflater.inflate(R.layout.widget_course_calendar, this);

		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CourseCalendarWidget);

		// When the attribute is absent the top line defaults to VISIBLE.
		topLineVisibility = t.getInt(R.styleable.CourseCalendarWidget_visibility, View.VISIBLE);

		// 获取当前的年月日期
		currMonth = currCalendar.get(Calendar.MONTH);// 获取当前月份
		currYear = currCalendar.get(Calendar.YEAR);// 获取当前年份
		currDay = currCalendar.get(Calendar.DAY_OF_MONTH);// 获取当前天数
		JUMP_MONTH = 0;
		init();
	}

	private void init() {
		calendarGv = (GridViewInScrollView) findViewById(R.id.gv_calendar);

		topLine = findViewById(R.id.line_top);
		topLine.setVisibility(topLineVisibility);

		initCalendar();

		// 屏蔽GridView的滑动事件
		calendarGv.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_MOVE is consumed, so the grid cannot scroll while taps still reach
				// the cells.
				return (MotionEvent.ACTION_MOVE == event.getAction()) ? true : false;
			}
		});
	}

	private void initCalendar() {
		// The transparent selector hides the grid's own press highlight, leaving the selected look
		// to CalendarItem.setSelected.
		calendarGv.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// 初始化CalendarAdapter,传入参数.
		adapter = new CalendarViewAdapter(getContext(), getResources(), JUMP_MONTH, 0, currYear,
				currMonth + 1, currDay);
		calendarGv.setAdapter(adapter);
		calendarGv.setNumColumns(7);
		calendarGv.setGravity(Gravity.CENTER_VERTICAL);
		adapter.setOnCalendarItemListener(this);
	}

	public String getDate() {
		// Returns null until the adapter reports both a year and a month.
		if (adapter == null || adapter.getShowYear() == null || adapter.getShowMonth() == null) {
			return null;
		} else {
			return String.format(getResources().getString(R.string.text_head_time), adapter.getShowYear(), adapter.getShowMonth());
		}
	}

	public String goNextMonth() {
		JUMP_MONTH++;
		initCalendar();
		return MessageFormat.format(getResources().getString(R.string.time_style1), adapter.getShowYear(),
				adapter.getShowMonth());
	}

	public String goSelectedMonth(int jumpMonth) {
		// jumpMonth is added to the current offset rather than replacing it. For example, an
		// offset of 2 with jumpMonth -3 shows the month before today's.
		JUMP_MONTH += jumpMonth;
		initCalendar();
		return MessageFormat.format(getResources().getString(R.string.time_style1), adapter.getShowYear(),
				adapter.getShowMonth());
	}

	public String goPreMonth() {
		JUMP_MONTH--;
		initCalendar();
		return MessageFormat.format(getResources().getString(R.string.time_style1), adapter.getShowYear(),
				adapter.getShowMonth());
	}

	public void goBackToday() {
		// An offset of 0 shows today's month, and the selection fields are left unchanged.
		JUMP_MONTH = 0;
		initCalendar();
	}

	public void refresh() {
		initCalendar();
	}

	/**
	 * 对比输入的月份与日历的月份
	 * 
	 * @param date
	 * @return
	 */
	public boolean compareWithCalDate(Date date) {
		if (date == null)
			return false;
		String calDate = getDate();

		// The match depends on getDate's text_head_time output having the same yyyy年MM月 form, so a
		// date matches only when the grid shows its year and month.
		String inputDate = TimeUtil.formatDate(date, "yyyy年MM月");
		return calDate.equals(inputDate);
	}

	/**
	 * 判断输入日期是否在今日之前
	 * 
	 * @param date
	 * @return
	 */
	public boolean earlyThanToday(Date date) {
		// Formatting to yyyy年MM月dd日 and parsing back drops the time of day, so the comparison is
		// by calendar day. A later time today is not earlier, but any time yesterday is.
		String today = TimeUtil.formatDate(new Date(), "yyyy年MM月dd日");
		long tt = TimeUtil.parseDate(TimeUtil.formatDate(date, "yyyy年MM月dd日"), "yyyy年MM月dd日").getTime();
		long t = TimeUtil.parseDate(today, "yyyy年MM月dd日").getTime();
		if (tt < t)
			return true;
		else
			return false;
	}

	/**
	 * 判断输入日期是否是今天
	 * 
	 * @param date
	 * @return
	 */
	public boolean isSameDay(Date date) {
		String today = TimeUtil.formatDate(new Date(), "yyyy年MM月dd日");
		// With the same day-level truncation, any time on today's date returns true.
		long tt = TimeUtil.parseDate(TimeUtil.formatDate(date, "yyyy年MM月dd日"), "yyyy年MM月dd日").getTime();
		long t = TimeUtil.parseDate(today, "yyyy年MM月dd日").getTime();
		if (tt == t)
			return true;
		else
			return false;
	}

	public int getDatePosition(Date date) {
		// Cells before day 1 hold the previous month's tail. With preMonthDayCount 3, day 1 sits
		// at position 3 and day 15 at position 17.
		return (adapter.preMonthDayCount + date.getDate() - 1);
	}

	/**
	 * 提供外调
	 * 
	 * @param lesson
	 */
	public void setLesson(final Lesson lesson) {
		if (lesson == null || lesson.getStartTime() == null)
			return;

		// The lookup runs 300 ms later on the UI thread. If the shown month differs from the
		// lesson's, or no cell is stored at that position, nothing is marked.
		calendarGv.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!compareWithCalDate(lesson.getStartTime()))
					return;
				CalendarItem item = adapter.calItemSp.get(getDatePosition(lesson.getStartTime()));
				if (item == null)
					return;
				// itemHasCourse keeps the most recently marked cell.
				itemHasCourse = item;
				itemHasCourse.hasLesson(lesson);
			}
		}, 300);
	}

	/**
	 * 设置选中日历item
	 * 
	 * @param item
	 */
	private void setCalendarSelected(CalendarItem item, byte dateType) {
		// The restore must happen before tempItem is overwritten, otherwise the old cell keeps the
		// look setSelected gave it.
		if (tempItem != null) {
			if (!tempTypeChanged)
				tempItem.setDateType(tempType);
		}
		tempItem = item;
		tempType = dateType;
		item.setSelected();
		if (listener != null)
			listener.onCalendarItemSelectedListener(item);
		// The flag is cleared after the listener returns, so a value the listener sets does not
		// carry into the next selection.
		tempTypeChanged = false;
	}

	/**
	 * 设置日历某一格的监听器
	 * 
	 * @param listener
	 */
	public void setListener(OnCalendarItemSelectedListener listener) {
		this.listener = listener;
	}

	public OnCalendarItemSelectedListener getListener() {
		return listener;
	}

	/**
	 * 日历某一格回调接口
	 * 
	 */
	public interface OnCalendarItemSelectedListener {
		public void onCalendarItemSelectedListener(CalendarItem item);
	}

	@Override
	public void onCalendarItemListener(CalendarItem item, byte dateType, int position) {
		setCalendarSelected(item, dateType);
	}
}
