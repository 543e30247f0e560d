/*
 * Shows a teacher's weekly availability as a seven-column grid of DateAvaliableItem cells under a
 * header row of weekday names. setData loads a CanTeachWeekTable into the adapter and substitutes
 * a default week when nothing is available. getCanTeachWeekTable builds a table back from the
 * adapter's cells. Each cell gets this view as its listener, and onDateCanChangeListener answers
 * whether a change is allowed.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.CanTeachDay;
import com.box.yyej.base.bean.CanTeachWeekTable;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;

import java.util.ArrayList;

public class TeachDateCalendarView extends RelativeLayout implements DateAvaliableItem.OnDateCanChangeListener {
    private RecyclerView recyclerView;
    private LinearLayout llDate;

    private TextView morningTv;
    private TextView afternoonTv;
    private TextView dateTv;
    private TextView nightTv;
    private Context mContext;

    private CommonRecyclerViewAdapter adapter;

    public TeachDateCalendarView(Context context) {
        this(context, null);
    }

    public TeachDateCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_teach_date_calendar, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        llDate = (LinearLayout) findViewById(R.id.ll_date);
        dateTv = (TextView) findViewById(R.id.txt_date);
        morningTv = (TextView) findViewById(R.id.txt_forenoon);
        afternoonTv = (TextView) findViewById(R.id.txt_afternoon);
        nightTv = (TextView) findViewById(R.id.txt_night);
        // The grid has seven columns so each day's cell lines up under its weekday header.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        initWeekDate();
        // clickAble defaults to true; false restyles the header labels and creates every cell in
        // non-clickable mode.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TeachDateCalendarView);
        final boolean clickAble = typedArray.getBoolean(R.styleable.TeachDateCalendarView_clickAble, true);
        typedArray.recycle();
        if(!clickAble) {
            unClickAbleMode();
        }
        // The adapter starts with an empty list, so cells appear only after setData.
        adapter = new CommonRecyclerViewAdapter(recyclerView.getContext(), new ArrayList<CanTeachDay>()) {
            @Override
            public View instantingGenerics(int viewType) {
                DateAvaliableItem item = new DateAvaliableItem(recyclerView.getContext(), clickAble);
                item.setListener(TeachDateCalendarView.this);
                return item;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void unClickAbleMode() {
        nightTv.setBackgroundResource(R.drawable.shape_top_frame);
        morningTv.setBackgroundResource(R.drawable.shape_top_frame);
        afternoonTv.setBackgroundResource(R.drawable.shape_top_frame);
        dateTv.setBackgroundResource(0);
        morningTv.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        afternoonTv.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        nightTv.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        dateTv.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp12), 0);
    }
    private void initWeekDate() {
        String[] array1 = getResources().getStringArray(R.array.week_array);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first seven entries of week_array are used, one equally weighted label per
        // column; the same params object is reused for every label.
        for(int i = 0; i < 7; i++) {
            TextView textView = new TextView(mContext);
            textView.setTextAppearance(mContext, R.style.Font_Body_Gray1);
            textView.setText(array1[i]);
            textView.setGravity(Gravity.CENTER);
            params.gravity = Gravity.CENTER;
            params.weight = 1;
            llDate.addView(textView, params);
        }
    }

    public void setData(CanTeachWeekTable model) {
        // A null table, or one with no available time, is replaced by a default week: Monday to
        // Friday use the no-argument CanTeachDay and Saturday and Sunday use CanTeachDay(1).
        if (model == null || model.getAvaiableCount() == 0) {
            model = new CanTeachWeekTable();
            model.setMonday(new CanTeachDay());
            model.setTuesday(new CanTeachDay());
            model.setWednesday(new CanTeachDay());
            model.setThursday(new CanTeachDay());
            model.setFriday(new CanTeachDay());
            model.setSaturday(new CanTeachDay(1));
            model.setSunday(new CanTeachDay(1));
        }
        // The adapter is cleared first, so the new week replaces the previous one instead of being
        // appended.
        adapter.notifyClear();
        adapter.notifyAddAll(model.getDatesModel());
    }

    public CanTeachWeekTable getCanTeachWeekTable() {
        CanTeachWeekTable table = null;
        if(adapter != null) {
            ArrayList<CanTeachDay> list = adapter.getData();
            // Returns null unless the adapter holds exactly seven days, for example before setData
            // has run.
            if(list != null && !list.isEmpty() && list.size() == 7) {
                table = new CanTeachWeekTable(list);
            }
        }
        return table;
    }

    @Override
    public boolean onDateCanChangeListener() {
        //如果星期只有一天可用时间，不能改动
        CanTeachWeekTable table = getCanTeachWeekTable();
        // Returns false only when a full week exists and its available count is exactly 1; with 0,
        // 2 or more available, or with no table, the change is allowed.
        return table == null || table.getAvaiableCount() != 1;
    }
}
