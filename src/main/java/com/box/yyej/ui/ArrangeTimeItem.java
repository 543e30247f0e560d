/*
 * Shows one day cell of a teaching timetable as three check boxes for morning, afternoon and
 * evening, inflated from item_arrange_time. setTeachingDate copies each section's availability
 * into its box. A tap on a box writes that box's checked state into a new section of the held
 * TeachingDate and stores the date at position in the shared teachingDates list. The date, the
 * list and the position must all be set before a box can be clicked, since onClick reads all
 * three.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.TeachingDate;
import com.box.yyej.sqlite.db.TeachingDateSection;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

/**
 * 描           述: 安排课表时间格子
 */
public class ArrangeTimeItem extends LinearLayout implements View.OnClickListener {

    /**
     * The block's padding is also set in code in initUI, to one converted unit on each side.
     */
    @PaddingInject(top = 1, left = 1, right = 1, bottom = 1)
    private RelativeLayout rl_block;
    private Resources res;
    private TeachingDate teachingDate;
    private List<TeachingDate> teachingDates;
    private int position;
    private CheckBox morningView, afternoonView, eveningView;
    private boolean clickable;

    /**
     * The layout is inflated into this view before initUI runs, because initUI looks up its
     * children by id.
     */
    public ArrangeTimeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_arrange_time, this);
        initUI();
        res = context.getResources();
    }

    private void initUI() {
        rl_block = (RelativeLayout) findViewById(R.id.rl_block);

        // Left and right padding go through layoutWidth and top and bottom through layoutHeigt,
        // each from a value of 1.
        rl_block.setPadding(ViewTransformUtil.layoutWidth(getContext(), 1), ViewTransformUtil
                .layoutHeigt(getContext(), 1), ViewTransformUtil.layoutWidth(getContext(), 1), ViewTransformUtil
                .layoutHeigt(getContext(), 1));

        morningView = (CheckBox) findViewById(R.id.view_morning);
        // Each box gets width 88 and height 69, both passed through ViewTransformUtil and written
        // into its existing layout params.
        morningView.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 69);
        morningView.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 88);
        afternoonView = (CheckBox) findViewById(R.id.view_afternoon);
        afternoonView.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 69);
        afternoonView.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 88);
        eveningView = (CheckBox) findViewById(R.id.view_evening);
        eveningView.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 69);
        eveningView.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 88);
        // All three boxes share this view as their listener, and onClick tells them apart by id.
        morningView.setOnClickListener(this);
        afternoonView.setOnClickListener(this);
        eveningView.setOnClickListener(this);
    }

    public TeachingDate getTeachingDate() {
        return teachingDate;
    }

    /**
     * A section counts as available only when it is non-null and isAvailable returns true, so a
     * date with no evening section leaves the evening box unchecked.
     */
    public void setTeachingDate(TeachingDate teachingDate) {
        this.teachingDate = teachingDate;

        /**
         * 上午
         */
        if (teachingDate.getMorning() != null && teachingDate.getMorning().isAvailable()) {
            morningView.setChecked(true);
        } else {
            morningView.setChecked(false);
        }

        /**
         * 下午
         */
        if (teachingDate.getAfternoon() != null && teachingDate.getAfternoon().isAvailable()) {
            afternoonView.setChecked(true);
        } else {
            afternoonView.setChecked(false);
        }

        /**
         * 晚上
         */
        if (teachingDate.getEvening() != null && teachingDate.getEvening().isAvailable()) {
            eveningView.setChecked(true);
        } else {
            eveningView.setChecked(false);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<TeachingDate> getTeachingDates() {
        return teachingDates;
    }

    public void setTeachingDates(List<TeachingDate> teachingDates) {
        this.teachingDates = teachingDates;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Stores the flag and passes the same value to all three boxes, so with false the boxes stop
     * responding to taps; isClickable returns this field rather than the layout's own clickable
     * state.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (clickable) {
            morningView.setClickable(clickable);
            eveningView.setClickable(clickable);
            afternoonView.setClickable(clickable);

        } else {
            morningView.setClickable(clickable);
            eveningView.setClickable(clickable);
            afternoonView.setClickable(clickable);

        }
    }

    /**
     * By the time this runs the CheckBox has already toggled, so isChecked gives the new state.
     * For example, tapping an unchecked afternoon box replaces the afternoon section with a new
     * one whose availability is true. Any other data the old section held is dropped, and the date
     * is written back at position in the list.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.view_afternoon) {
            teachingDate.setAfternoon(new TeachingDateSection());
            teachingDate.getAfternoon().setAvailability(afternoonView.isChecked());
            teachingDates.set(position, teachingDate);

        } else if (v.getId() == R.id.view_morning) {
            teachingDate.setMorning(new TeachingDateSection());
            teachingDate.getMorning().setAvailability(morningView.isChecked());
            teachingDates.set(position, teachingDate);

        } else if (v.getId() == R.id.view_evening) {
            teachingDate.setEvening(new TeachingDateSection());
            teachingDate.getEvening().setAvailability(eveningView.isChecked());
            teachingDates.set(position, teachingDate);
        }
    }
}
