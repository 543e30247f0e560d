/*
 * Holds one teaching-availability entry per weekday, each a CanTeachDay. The entries are filled by
 * the setters, by Gson from the seven named fields, or from a seven-item list in Monday-first
 * order. getDatesModel turns the non-null days into an ordered list and stamps each one with its
 * weekday number from 1 to 7. getAvaiableCount totals the morning, afternoon and evening slots
 * marked 1. The list is a transient field that is reused between calls, so Gson skips it and each
 * call rebuilds it in place.
 */
package com.box.yyej.base.bean;

import java.util.ArrayList;

/**
 * 一周时间表
 */

public class CanTeachWeekTable {
	/**
	 * Weekday numbers that getDatesModel writes into each day, from Monday as 1 through Sunday as
	 * 7.
	 */
	public static final byte TYPE_MONDAY = 1;
	public static final byte TYPE_TUESDAY = 2;
	public static final byte TYPE_WEDNESDAY = 3;
	public static final byte TYPE_THURSDAY = 4;
	public static final byte TYPE_FRIDAY = 5;
	public static final byte TYPE_SATURDAY = 6;
	public static final byte TYPE_SUNDAY = 7;

	/**
	 * Rebuilt on every getDatesModel call, so a caller holding the returned list sees it cleared
	 * and refilled by the next call.
	 */
	private transient ArrayList<CanTeachDay> datesModel = new ArrayList<>();

	private CanTeachDay monday;
	private CanTeachDay tuesday;
	private CanTeachDay wednesday;
	private CanTeachDay thursday;
	private CanTeachDay friday;
	private CanTeachDay saturday;
	private CanTeachDay sunday;


	public CanTeachWeekTable() {
	}

	/**
	 * Index 0 must be Monday and index 6 Sunday; a list shorter than seven entries throws
	 * IndexOutOfBoundsException, and items past index 6 are ignored.
	 */
	public CanTeachWeekTable(ArrayList<CanTeachDay> weekTimes) {
		setMonday(weekTimes.get(0));
		setTuesday(weekTimes.get(1));
		setWednesday(weekTimes.get(2));
		setThursday(weekTimes.get(3));
		setFriday(weekTimes.get(4));
		setSaturday(weekTimes.get(5));
		setSunday(weekTimes.get(6));
	}

	public CanTeachDay getMonday() {
		return monday;
	}

	public void setMonday(CanTeachDay monday) {
		this.monday = monday;
	}

	public CanTeachDay getTuesday() {
		return tuesday;
	}

	public void setTuesday(CanTeachDay tuesday) {
		this.tuesday = tuesday;
	}

	public CanTeachDay getWednesday() {
		return wednesday;
	}

	public void setWednesday(CanTeachDay wednesday) {
		this.wednesday = wednesday;
	}

	public CanTeachDay getThursday() {
		return thursday;
	}

	public void setThursday(CanTeachDay thursday) {
		this.thursday = thursday;
	}

	public CanTeachDay getFriday() {
		return friday;
	}

	public void setFriday(CanTeachDay friday) {
		this.friday = friday;
	}

	public CanTeachDay getSaturday() {
		return saturday;
	}

	public void setSaturday(CanTeachDay saturday) {
		this.saturday = saturday;
	}

	public CanTeachDay getSunday() {
		return sunday;
	}

	public void setSunday(CanTeachDay sunday) {
		this.sunday = sunday;
	}

	public ArrayList<CanTeachDay> getDatesModel() {
		// Clearing first keeps repeated calls from appending duplicates; null days are skipped, so
		// the list can hold fewer than seven entries and positions then no longer match weekdays.
		datesModel.clear();
		if (monday != null) {
			// Setting the type mutates the stored day object itself, so the weekday number travels
			// with the day in the returned list.
			monday.setType(TYPE_MONDAY);
			datesModel.add(monday);
		}
		if (tuesday != null) {
			tuesday.setType(TYPE_TUESDAY);
			datesModel.add(tuesday);
		}
		if (wednesday != null) {
			wednesday.setType(TYPE_WEDNESDAY);
			datesModel.add(wednesday);
		}
		if (thursday != null) {
			thursday.setType(TYPE_THURSDAY);
			datesModel.add(thursday);
		}
		if (friday != null) {
			friday.setType(TYPE_FRIDAY);
			datesModel.add(friday);
		}
		if (saturday != null) {
			saturday.setType(TYPE_SATURDAY);
			datesModel.add(saturday);
		}
		if (sunday != null) {
			sunday.setType(TYPE_SUNDAY);
			datesModel.add(sunday);
		}
		return datesModel;
	}

	/**
	 * Counts slots whose value is exactly 1, at most 21; for example, Monday morning and evening
	 * plus Friday afternoon set to 1 gives 3, and null days add nothing.
	 */
	public int getAvaiableCount() {
		int count = 0;
		if (monday != null) {
			if (monday.getMorning() == 1) {
				count++;
			}
			if (monday.getAfternoon() == 1) {
				count++;
			}
			if (monday.getEvening() == 1) {
				count++;
			}
		}
		if (tuesday != null) {
			if (tuesday.getMorning() == 1) {
				count++;
			}
			if (tuesday.getAfternoon() == 1) {
				count++;
			}
			if (tuesday.getEvening() == 1) {
				count++;
			}
		}
		if (wednesday != null) {
			if (wednesday.getMorning() == 1) {
				count++;
			}
			if (wednesday.getAfternoon() == 1) {
				count++;
			}
			if (wednesday.getEvening() == 1) {
				count++;
			}
		}

		if (thursday != null) {
			if (thursday.getMorning() == 1) {
				count++;
			}
			if (thursday.getAfternoon() == 1) {
				count++;
			}
			if (thursday.getEvening() == 1) {
				count++;
			}
		}

		if (friday != null) {
			if (friday.getMorning() == 1) {
				count++;
			}
			if (friday.getAfternoon() == 1) {
				count++;
			}
			if (friday.getEvening() == 1) {
				count++;
			}
		}

		if (saturday != null) {
			if (saturday.getMorning() == 1) {
				count++;
			}
			if (saturday.getAfternoon() == 1) {
				count++;
			}
			if (saturday.getEvening() == 1) {
				count++;
			}
		}
		if (sunday != null) {
			if (sunday.getMorning() == 1) {
				count++;
			}
			if (sunday.getAfternoon() == 1) {
				count++;
			}
			if (sunday.getEvening() == 1) {
				count++;
			}
		}

		return count;
	}

	/**
	 * The list given here is the one the next getDatesModel call clears and refills.
	 */
	public void setDatesModel(ArrayList<CanTeachDay> datesModel) {
		this.datesModel = datesModel;
	}
}
