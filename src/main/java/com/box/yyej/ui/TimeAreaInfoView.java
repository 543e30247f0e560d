/*
 * Provides a collapsible list section: tapping the title flips the list and its divider between
 * GONE and VISIBLE, swapping the arrow bitmap and background colour to match. Rows are
 * TimeAreaInfoData items pushed into the adapter by setArray, or a single text-only row by
 * setNoArray, and both resize the list afterwards. Row taps are forwarded by position to an
 * optional OnAreaInfoClickListener. The nested data class holds a start date, an end date and
 * text, and formats the dates as a month range.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.ListViewUtil;
import com.box.yyej.R;
import com.box.yyej.ui.adapter.TimeAreaInfoAdapter;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.Date;

public class TimeAreaInfoView extends RelativeLayout implements AdapterView.OnItemClickListener {
    private TextView titleTv;
    private ListView infosLv;
    private ArrayList<TimeAreaInfoData> strs = new ArrayList<TimeAreaInfoData>();
    private ImageView jtIv;
    private View fgxView;
    private Bitmap showBm;
    private Bitmap hideBm;
    /**
     * Shared by the title click handler and the info_status attribute. It starts as GONE, so
     * without that attribute the first tap expands the list.
     */
    private int infoStatus = View.GONE;
    private TimeAreaInfoAdapter adapter;
    private Resources res;

    public TimeAreaInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.panel_area_view, this);
        res = context.getResources();
        titleTv = (TextView) findViewById(R.id.tv_area_title);
        titleTv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, 80);
        jtIv = (ImageView) findViewById(R.id.iv_jt);
        fgxView = findViewById(R.id.fgx);
        infosLv = (ListView) findViewById(R.id.lv_infos);
        adapter = new TimeAreaInfoAdapter(context, strs);
        infosLv.setAdapter(adapter);
        infosLv.setOnItemClickListener(this);
        hideBm = ViewTransformUtil.getTransformBitmap(context, R.drawable.detail_arrow_down);
        showBm = ViewTransformUtil.getTransformBitmap(context, R.drawable.detail_arrow_up);
        setBackgroundColor(Color.parseColor("#ffffff"));
        titleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoStatus == View.GONE) {//如果之前是隐藏，则展开
                    infoStatus = View.VISIBLE;
                    jtIv.setImageBitmap(showBm);
                    setBackgroundColor(Color.parseColor("#f9f9f9"));
                } else {
                    // Any state other than GONE, including INVISIBLE from the attribute, collapses
                    // to GONE on a tap.
                    setBackgroundColor(Color.parseColor("#ffffff"));
                    infoStatus = View.GONE;
                    jtIv.setImageBitmap(hideBm);
                }
                infosLv.setVisibility(infoStatus);
                fgxView.setVisibility(infoStatus);
            }
        });
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AreaInfoView);
        int attrCount = ta.length();
        for (int i = 0; i < attrCount; i++) {
            if (R.styleable.AreaInfoView_info_title == ta.getIndex(i)) {
                titleTv.setText(ta.getString(R.styleable.AreaInfoView_info_title));
            } else if (R.styleable.AreaInfoView_info_status == ta.getIndex(i)) {
                // This runs only if info_status appears in XML. A value other than GONE shows the
                // up arrow, but only VISIBLE switches to the grey background.
                infoStatus = ta.getInt(R.styleable.AreaInfoView_info_status, View.GONE);
                infosLv.setVisibility(infoStatus);
                fgxView.setVisibility(infoStatus);
                if (infoStatus == View.VISIBLE) {
                    setBackgroundColor(Color.parseColor("#f9f9f9"));
                }
                jtIv.setImageBitmap(infoStatus == View.GONE ? hideBm : showBm);
            }
        }
        if (ta != null) {
            ta.recycle();
        }

    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Replaces every row with the given items and notifies the list, then recomputes the list
     * height once the rows have changed.
     */
    public void setArray(ArrayList<TimeAreaInfoData> array) {
        strs = array;
        adapter.clear();
        adapter.addAll(array);
        adapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBaseOnChildren(infosLv);
    }

    public void setNoArray(String value) {
        adapter.clear();
        // The placeholder row has both dates null, so any code calling toDateStr on it passes null
        // to TimeUtil.formatDate.
        TimeAreaInfoData data = new TimeAreaInfoData(null, null, value);
        adapter.add(data);
        adapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBaseOnChildren(infosLv);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Taps are ignored when no listener is set. The position is the row's index in the
        // adapter, with a setNoArray placeholder counted as row 0.
        if (listener != null) {
            listener.onAreaInfoClick(position);
        }
    }

    private OnAreaInfoClickListener listener;

    public void setOnAreaInfoClickListener(OnAreaInfoClickListener listener) {
        this.listener = listener;
    }

    public static interface OnAreaInfoClickListener {
        public void onAreaInfoClick(int position);
    }

    public static class TimeAreaInfoData {
        private Date startDate;
        private Date endDate;
        private String content;

        public TimeAreaInfoData(Date startDate, Date endDate, String content) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.content = content;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Formats at month precision only, so days and times are dropped. With no end date it
         * returns the start alone; otherwise it returns the start, two spaces, 到, two spaces, then
         * the end, each as year年month月.
         */
        public String toDateStr() {
            String str;
            if (endDate == null) {
                str = TimeUtil.formatDate(startDate, "yyyy年MM月");
            } else {
                String startTime = TimeUtil.formatDate(startDate, "yyyy年MM月");
                String endTime = TimeUtil.formatDate(endDate, "yyyy年MM月");
                str = startTime + "  到  " + endTime;
            }
            return str;
        }
    }
}
