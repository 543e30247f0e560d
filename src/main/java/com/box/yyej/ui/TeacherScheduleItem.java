/*
 * Shows one week as a custom layout: a header grid of seven weekday names above a grid of teaching
 * slots split into forenoon, afternoon and night. The constructor inflates the layout and scales
 * its views through ViewTransformUtil. It then captures today's date and fills the header starting
 * from the Sunday of the current week. Last, it reads the clickable and bottom-legend attributes.
 * Slot data arrives later through setTeachingDates, which either shows the given list or builds
 * seven all-unavailable days. The calendar field is shared and moved in place: getCurrDateCal
 * rewinds it to the week start and getWeekList walks it forward day by day.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.ListViewUtil;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.TeachingDate;
import com.box.yyej.sqlite.db.TeachingDateSection;
import com.box.yyej.ui.adapter.ArrangeTimeGvAdapter;
import com.box.yyej.ui.adapter.OneWeekGvAdapter;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeacherScheduleItem extends RelativeLayout {


    private GridView gv_week;
    private GridView gv_arrange_time;
    private TextView txt_date;
    private TextView txt_forenoon;
    private TextView txt_afternoon;
    private TextView txt_night;
    private List<String> dateList;
    private RelativeLayout rl_arrange_time;
    private RelativeLayout rl_order;
    private View block_ordered;
    private TextView txt_ordered;
    private View block_can_order;
    private TextView txt_can_ordered;
    private OneWeekGvAdapter weekAdapter;
    private ArrangeTimeGvAdapter arrangeAdapter;
    private List<TeachingDate> teachingDates;


    /**
     * Created once and reused. Both getCurrDateCal and getWeekList change it in place, so after
     * construction it holds the last header day (Saturday), not today.
     */
    private Calendar calCurrent = Calendar.getInstance();
    /**
     * Today's fields, read once in the constructor. getCurrDateCal rebuilds the week start from
     * these rather than from calCurrent, so repeated calls land on the same Sunday even after
     * getWeekList has moved the calendar.
     */
    private int currYear;
    private int currMonth;
    private int currDayOfMonth;
    private int currDayOfWeek;

    /**
     * Read from the clickable attribute and handed to every new slot adapter, so it only affects
     * grids built by setTeachingDates after construction.
     */
    private boolean clickable;

    public TeacherScheduleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_teach_schedule, this);
        // initUI must run first, because the lines below write into the label views and grids it
        // looks up.
        initUI();
        //获取当前星期
        currYear = calCurrent.get(Calendar.YEAR);
        currMonth = calCurrent.get(Calendar.MONTH);
        currDayOfMonth = calCurrent.get(Calendar.DAY_OF_MONTH);
        currDayOfWeek = calCurrent.get(Calendar.DAY_OF_WEEK);

        // time_duration must hold at least three entries; indexes 0, 1 and 2 label forenoon,
        // afternoon and night.
        txt_forenoon.setText(context.getResources().getStringArray(R.array.time_duration)[0]);
        txt_afternoon.setText(context.getResources().getStringArray(R.array.time_duration)[1]);
        txt_night.setText(context.getResources().getStringArray(R.array.time_duration)[2]);

        // dateList has to exist before initGvWeek, because getWeekList clears and refills this
        // same list instance.
        dateList = new ArrayList<String>();
        initGvWeek();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TeacherScheduleItem);
        clickable = ta.getBoolean(R.styleable.TeacherScheduleItem_clickable, false);
        // The raw integer goes straight to setVisibility, so the attribute must hold a View
        // visibility constant (0, 4 or 8). The default 0 equals View.VISIBLE, so the legend row
        // shows unless the XML says otherwise.
        int visibility = ta.getInt(R.styleable.TeacherScheduleItem_bottomTextVisibility, 0);
        rl_order.setVisibility(visibility);
        ta.recycle();
    }

    private void initUI() {
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_date.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 138);
        txt_date.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 69);

        txt_forenoon = (TextView) findViewById(R.id.txt_forenoon);
        txt_forenoon.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 136);
        txt_forenoon.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 70);

        txt_afternoon = (TextView) findViewById(R.id.txt_afternoon);
        txt_afternoon.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 136);
        txt_afternoon.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 70);

        txt_night = (TextView) findViewById(R.id.txt_night);
        txt_night.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 136);
        txt_night.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 70);

        gv_week = (GridView) findViewById(R.id.gv_week);
        // Returning true only for ACTION_MOVE consumes drag events so dragging does not scroll the
        // grid, while taps and other events still pass through. The slot grid below uses the same
        // listener.
        gv_week.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        rl_arrange_time = (RelativeLayout) findViewById(R.id.rl_arrange_time);
        rl_arrange_time.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 208);


        gv_arrange_time = (GridView) findViewById(R.id.gv_arrange_time);
        gv_arrange_time.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 210);
        gv_arrange_time.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        rl_order = (RelativeLayout) findViewById(R.id.rl_order);
        rl_order.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 68);


        block_ordered = findViewById(R.id.block_ordered);
        block_ordered.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 20);
        block_ordered.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 20);

        txt_ordered = (TextView) findViewById(R.id.txt_ordered);
        txt_ordered.setPadding(ViewTransformUtil.layoutWidth(getContext(), 8), 0, ViewTransformUtil.layoutWidth(getContext(), 40), 0);


        block_can_order = findViewById(R.id.block_can_order);
        block_can_order.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 20);
        block_can_order.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 20);

        txt_can_ordered = (TextView) findViewById(R.id.txt_ordered);
        txt_can_ordered.setPadding(ViewTransformUtil.layoutWidth(getContext(), 8), 0, ViewTransformUtil.layoutWidth(getContext(), 36), 0);
    }


    private void initGvWeek() {
        // A ColorDrawable of 0 is fully transparent, so pressing a weekday cell shows no
        // highlight.
        gv_week.setSelector(new ColorDrawable(0));
        dateList = getWeekList(getCurrDateCal());
        weekAdapter = new OneWeekGvAdapter(getContext(),
                dateList);
        gv_week.setAdapter(weekAdapter);
    }


    /**
     * Sets the shared calendar to the Sunday of the current week and returns that same object, not
     * a copy. DAY_OF_WEEK counts Sunday as 1, so on a Wednesday the 10th the day becomes 10 + 1 -
     * 4 = 7. A result below 1, such as a Saturday the 2nd giving -4, rolls back into the previous
     * month because the default calendar is lenient.
     */
    public Calendar getCurrDateCal() {
        Calendar cal = calCurrent;
        cal.set(currYear, currMonth, currDayOfMonth + 1 - currDayOfWeek);
        return cal;
    }


    /**
     * Walks seven consecutive days from cal and maps each one to a weekday name. The first pass
     * keeps the start day and each later pass adds one, so a Sunday start yields Sunday through
     * Saturday, and month ends roll over through the lenient calendar. The same dateList is
     * cleared, refilled and returned, and cal is left on the seventh day.
     */
    private List<String> getWeekList(Calendar cal) {
        dateList.clear();
        for (int i = 0; i < 7; i++) {
            int sDay = cal.get(Calendar.DAY_OF_MONTH);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    sDay + (i == 0 ? 0 : 1));
            // week_array is indexed by TimeUtil.getWeekNum minus one, so that helper's result must
            // stay between 1 and the array's length.
            String weekDate = getResources().getStringArray(R.array.week_array)[TimeUtil.getWeekNum(new Date(cal.getTimeInMillis())) - 1];
            dateList.add(weekDate);
        }
        return dateList;
    }


    /**
     * Builds a fresh adapter on every call, so the clickable flag and the given list take effect
     * only here. A transparent selector again hides the pressed highlight.
     */
    private void initGvArrangeTime(List<TeachingDate> data) {
        gv_arrange_time.setSelector(new ColorDrawable(0));
        arrangeAdapter = new ArrangeTimeGvAdapter(getContext(),
                data);
        arrangeAdapter.setClickable(clickable);
        gv_arrange_time.setAdapter(arrangeAdapter);
        // The height is recomputed after the adapter is attached, so it reflects the new items.
        ListViewUtil.setGridViewHeightBasedOnChildren(gv_arrange_time);
    }

    /**
     * Default week used when no data is given: seven days numbered 0 to 6, each with morning,
     * afternoon and evening sections marked unavailable. The list is kept in teachingDates, so
     * getTeachingDates returns it afterwards.
     */
    private void initArrangeData() {
        teachingDates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            TeachingDate teachingDate = new TeachingDate();
            TeachingDateSection morning = new TeachingDateSection();
            TeachingDateSection afternoon = new TeachingDateSection();
            TeachingDateSection evening = new TeachingDateSection();


            teachingDate.setNumber(i);
            morning.setAvailability(false);
            afternoon.setAvailability(false);
            evening.setAvailability(false);

            teachingDate.setMorning(morning);
            teachingDate.setAfternoon(afternoon);
            teachingDate.setEvening(evening);

            teachingDates.add(teachingDate);
        }
        initGvArrangeTime(teachingDates);
    }

    /**
     * Returns null until setTeachingDates has been called. After that it is either the list that
     * was passed in or the generated default week.
     */
    public List<TeachingDate> getTeachingDates() {
        return teachingDates;
    }

    /**
     * A non-null list is stored as given and handed to the adapter. Passing null replaces it with
     * the default week, so the field is non-null after this call.
     */
    public void setTeachingDates(List<TeachingDate> teachingDates) {
        this.teachingDates = teachingDates;
        if (teachingDates == null) {
            initArrangeData();
        } else {
            initGvArrangeTime(teachingDates);
        }
    }
}
