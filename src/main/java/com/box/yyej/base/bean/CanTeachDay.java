/*
 * Plain data holder for one weekday's teaching availability: one int flag for each of the three
 * periods, plus a weekday type. It has no logic beyond its getters and setters.
 */
package com.box.yyej.base.bean;

/**
 * 一天中可上课的时段：上午、下午、晚上，1 为可以，0 为不可以
 */
public class CanTeachDay {

    private int morning;
    private int afternoon;
    private int evening;

    /**
     * 星期几，见 CanTeachWeekTable.TYPE_MONDAY ... TYPE_SUNDAY
     */
    private int type;

    /**
     * Leaves all three periods at 0 (not available) and type at 0.
     */
    public CanTeachDay() {
    }

    /**
     * 三个时段都设为 available
     */
    public CanTeachDay(int available) {
        // e.g. new CanTeachDay(1) marks morning, afternoon and evening as available; type stays 0
        // and must be set separately.
        this.morning = available;
        this.afternoon = available;
        this.evening = available;
    }

    public int getMorning() {
        return morning;
    }

    public void setMorning(int morning) {
        this.morning = morning;
    }

    public int getAfternoon() {
        return afternoon;
    }

    public void setAfternoon(int afternoon) {
        this.afternoon = afternoon;
    }

    public int getEvening() {
        return evening;
    }

    public void setEvening(int evening) {
        this.evening = evening;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
