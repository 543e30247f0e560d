/*
 * Builds a month grid for a calendar. The constructor shifts the given year and month by the jump
 * offsets. getCalendar then has getweek fill dayNumber with the last days of the previous month,
 * the month's own days, and the first days of the next month. getCount trims the grid to 28, 35 or
 * 42 cells depending on the month's start cell. getView binds a CalendarItem per cell, with a date
 * built from the cell index minus preMonthDayCount, and keeps each newly created item in
 * calItemSp.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.box.yyej.ui.CalendarItem;
import com.box.yyej.ui.listeners.CalendarTools;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.Date;

public class CalendarViewAdapter extends BaseAdapter {

	private boolean isLeapyear = false; // 是否为闰年
	private int dayCount = 0; // 某月的 总天数
	private int dayOfWeek = 0; // 具体某一天是星期几
	private int lastDaysOfMonth = 0; // 上一个月的总天数
	private Context context;
	/**
	 * Has 49 slots, more than the 42 cells getCount can return. Previous- and current-month
	 * entries end in ".", next-month entries do not.
	 */
	private String[] dayNumber = new String[49]; // 一个gridview中的日期存入此数组中公历
	private CalendarTools sc = null;
	private String currentYear = "";
	private String currentMonth = "";
	private String showYear = "";
	private String showMonth = "";
	private String animalsYear = "";
	private String leapMonth = ""; // 闰哪一个月
	private String cyclical = ""; // 天干地支
	// 系统当期年月日
	private int year,month,day;

	private boolean hasLesson;

	/**
	 * Used only for the leap-year test in getCount; getCalendar uses sc.
	 */
	CalendarTools spe = new CalendarTools();
	public SparseArray<CalendarItem> calItemSp;

	// 获得上下月数值
	public int preMonthDayCount, nextMonthDayCount;

	private Date selectedDate;
	private Date today;
	private CalendarItem.OnCalendarItemListener onCalendarItemListener;

	public CalendarViewAdapter(Context context, Resources rs, int jumpMonth,
			int jumpYear, int year_c, int month_c, int day_c) {
		calItemSp = new SparseArray<CalendarItem>();
		this.context = context;
		this.year = year_c;
		this.month = month_c;
		this.day = day_c;
		sc = new CalendarTools();
		int stepYear = year_c + jumpYear;
		int stepMonth = month_c + jumpMonth;
		// Forward example: month 11 with jump +3 gives 14, which is not a multiple of 12, so
		// year_c + 1 and month 2. Month 11 with jump +1 gives 12, so year_c + 1 - 1 = year_c and
		// month 12.
		if (stepMonth > 0) {
			// 往下一个月滑动
			if (stepMonth % 12 == 0) {
				stepYear = year_c + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = year_c + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			// 往上一个月滑动
			stepYear = year_c - 1 + stepMonth / 12;
			// Backward example, together with the year line above: month 3 with jump -5 gives -2,
			// so year_c - 1 and month 10. Month 1 with jump -1 gives 0, so year_c - 1 and month
			// 12.
			stepMonth = stepMonth % 12 + 12;
			if (stepMonth % 12 == 0) {

			}
		}
		currentYear = String.valueOf(stepYear); // 得到当前的年份
		currentMonth = String.valueOf(stepMonth); // 得到本月 （jumpMonth为滑动的次数，每滑动一次就增加一月或减一月）

		getCalendar(Integer.parseInt(currentYear), Integer
				.parseInt(currentMonth));
	}

	@Override
	public int getCount() {
		// February in a non-leap year that starts at cell 0 fills exactly four weeks, giving 28.
		// Any other month starting at cell 5 or 6 needs six weeks, giving 42. All remaining cases
		// get 35.
		int result = 35;
		if (Integer.parseInt(currentMonth) == 2) {
			if (getStartPositon() == 0 && !spe.isLeapYear(Integer.parseInt(currentYear))) {
				result = 28;
			}
		} else if (getStartPositon() > 4) {
			result = 42;
		}
		return result;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtils.i(position + "");
		CalendarItem calItem = (CalendarItem) convertView;
		if (calItem == null) {
			calItem = new CalendarItem(context, null);
			// Only newly created items are stored, keyed by the position they were built for.
			calItemSp.put(position, calItem);

			calItem.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(
							context, 60)));

			// The listener is attached only at creation, so setting a new one later does not reach
			// existing items.
			calItem.setOnCalendarItemListener(onCalendarItemListener);
		}

		// 加载数字
		String d = dayNumber[position].split("\\.")[0];

		// The day number is the cell index plus one minus preMonthDayCount. With 3 previous-month
		// cells, position 3 gives day 1, and position 0 gives day -2.
		Date date = TimeUtil.parseDate(currentYear + "-" + currentMonth + "-"
				+ (position + 1 - preMonthDayCount), "yyyy-MM-dd");
		calItem.setDate(date);
		calItem.setPosition(position);
		
		calItem.setDayOfMonth(dayCount);
		calItem.setDayOfWeek(dayOfWeek);
		calItem.setDay(d);
		
		return calItem;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public void getCalendar(int year, int month) {
		isLeapyear = sc.isLeapYear(year); // 判断是否为闰年
		dayCount = sc.getDaysOfMonth(isLeapyear, month); // 得到某月 的天数
		this.setDayCount(dayCount);
		// Also serves as the grid index of day 1 and as getStartPositon's result.
		dayOfWeek = sc.getWeekdayOfMonth(year, month); // 具体某一天是星期几
		this.setDayOfWeek(dayOfWeek);
		// The previous month's length uses this year's leap flag.
		lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1); // 上一个月的总天数
		Log.d("DAY", isLeapyear + " ======  " + dayCount + "  ============  "
				+ dayOfWeek + "  =========   " + lastDaysOfMonth);
		getweek(year, month);
	}

	private void getweek(int year, int month) {
		// 从CalendarTools得到的dayOfWeek可以知道得到的该月的第一天是星期几，也就是对应了dayNumber[]数组的下标
		int j = 1; // 下一个月的日期
		for (int i = 0; i < dayNumber.length; i++) {
			if (i < dayOfWeek) { // 前一个月
				// With lastDaysOfMonth 30 and dayOfWeek 3, temp is 28, so cells 0 to 2 get 28, 29
				// and 30.
				int temp = lastDaysOfMonth - dayOfWeek + 1;
				dayNumber[i] = (temp + i) + ".";
				preMonthDayCount++;
			} else if (i < dayCount + dayOfWeek) { // 本月
				String day = String.valueOf(i - dayOfWeek + 1);
				dayNumber[i] = (i - dayOfWeek + 1) + ".";
				// 对于当前月才去标记
				if ((String.valueOf(this.year).equals(String.valueOf(year)))
						&& (String.valueOf(this.month).equals(String
								.valueOf(month)))
						&& (String.valueOf(this.day).equals(day))) {

				}
				// Runs for every current-month cell; the month is zero-padded to two digits, so 3
				// becomes "03".
				this.setShowYear(String.valueOf(year));
				this.setShowMonth(month < 10 ? "0" + month : String
						.valueOf(month));
			} else { // 下一个月
				// The remaining cells count 1, 2, 3 and so on up to the end of the 49 slots.
				// nextMonthDayCount therefore counts all of them, e.g. 15 cells after cell 33, not
				// just those getCount shows.
				dayNumber[i] = j + "";
				j++;
				nextMonthDayCount++;
			}

		}
		String abc = "";
		for (int i = 0; i < dayNumber.length; i++) {
			abc = abc + dayNumber[i] + ":";
		}
		Log.d("DAYNUMBER", abc);
	}

	public int getStartPositon() {
		return dayOfWeek;
	}

	public int getEndPosition() {
		// With dayOfWeek 3 and 31 days, the last day sits at cell 33.
		return (dayOfWeek + dayCount - 1);
	}

	public int getCalendarLastDay() {
		// Gives how many next-month cells complete the last week. With dayOfWeek 3 and 31 days: 30
		// % 7 + 3 = 5, which is at most 6, so 1. With dayOfWeek 5 and 31 days: 2 + 5 = 7, so 13 -
		// 2 - 5 = 6.
		if ((dayCount - 1) % 7 + dayOfWeek <= 6) {
			return 6 - ((dayCount - 1) % 7 + dayOfWeek);
		} else {
			return 13 - (dayCount - 1) % 7 - dayOfWeek;
		}
	}

	public String getShowYear() {
		return showYear;
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}

	public String getShowMonth() {
		return showMonth;
	}

	public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public String getAnimalsYear() {
		return animalsYear;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}

	public String getLeapMonth() {
		return leapMonth;
	}

	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}

	public String getCyclical() {
		return cyclical;
	}

	public void setCyclical(String cyclical) {
		this.cyclical = cyclical;
	}

	public boolean isHasLesson() {
		return hasLesson;
	}

	public void setHasLesson(boolean hasLesson) {
		this.hasLesson = hasLesson;
	}

	public CalendarItem.OnCalendarItemListener getOnCalendarItemListener() {
		return onCalendarItemListener;
	}

	public void setOnCalendarItemListener(CalendarItem.OnCalendarItemListener onCalendarItemListener) {
		this.onCalendarItemListener = onCalendarItemListener;
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	public void setSelectedDate(Date selectedDate) {
		this.selectedDate = selectedDate;
	}
	
	public void setToday(Date today){
		this.today = today;
	}
	
	public Date getToday(){
		return this.today;
	}
}
