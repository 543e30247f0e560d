/*
 * Renders one system notice as a selectable row in a bulk-delete list. setValue fills in the
 * title, the formatted send time and a read-state colour, and copies the notice's checked flag
 * into the checkbox. The adapter binds through the three-argument setValue, which stores the row
 * position first. That way the check listener, registered once through
 * setOnDeleteCheckedItemListener, reports changes against whichever row is currently bound. The
 * row's height is fixed in onMeasure, whatever the content.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class DeleteSysNoticeItem extends RelativeLayout implements RecyclerAdapter.ViewValueControl<Notice> {
    private TextView titleTv;
    private TextView timeTv;
    private CheckBox deleteItemCb;

    /**
     * Public so callers can read the notice currently bound; each setValue call replaces it.
     */
    public Notice value;
    /**
     * Only the three-argument setValue sets this; rows bound through the one-argument form keep
     * whatever was stored before, initially 0.
     */
    private int position;

    public DeleteSysNoticeItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_delete_sys_notice, this);
        setBackgroundResource(R.drawable.selector_white);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleTv = (TextView) findViewById(R.id.tv_title);
        timeTv = (TextView) findViewById(R.id.tv_time);
        deleteItemCb = (CheckBox) findViewById(R.id.cb_delete_item);
        deleteItemCb.setButtonDrawable(ViewTransformUtil.getStateImg(context, R.drawable.msg_icon_unselected, R.drawable.msg_icon_selected, R.drawable.msg_icon_selected));

        titleTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setValue(Notice notice) {
        this.value = notice;

        titleTv.setText(notice.getTitle());
        timeTv.setText(TimeUtil.formatDate(notice.getTimeSend(), getResources().getString(R.string.time_format2)));
        // Read notices get the lighter grey #999999 and unread ones the darker #333333.
        titleTv.setTextColor(Color.parseColor(notice.isRead() ? "#999999" : "#333333"));
        // If a check listener is already attached and the state flips, the listener fires here,
        // during binding.
        setChecked(notice.isChecked());
    }

    /**
     * Binds the notice shown at position in a list, with the given check state.
     */
    public void setValue(Notice notice, int position, boolean isChecked) {
        // Assigned before delegating, so a listener fired by setChecked during the bind already
        // sees the new position.
        this.position = position;
        // Writes the requested state into the notice, which the one-argument setValue then reads
        // back.
        notice.setChecked(isChecked);
        setValue(notice);
    }

    public void setChecked(boolean flag) {
        deleteItemCb.setChecked(flag);
    }

    public boolean isChecked() {
        return deleteItemCb.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        deleteItemCb.setOnCheckedChangeListener(listener);
    }

    /**
     * Reports each check change with the position last bound through setValue.
     */
    public void setOnDeleteCheckedItemListener(final OnDeleteCheckedItemListener listener) {
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onDeleteChecked(position, isChecked);
            }
        });
    }

    public interface OnDeleteCheckedItemListener {
        void onDeleteChecked(int position, boolean isChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and forces an exact height of 134 units, scaled by
        // ViewTransformUtil.layoutHeigt; the width is measured normally.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ViewTransformUtil.layoutHeigt(getContext(), 134), MeasureSpec.EXACTLY));
    }
}
