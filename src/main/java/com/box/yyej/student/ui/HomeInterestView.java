/*
 * Shows two home-screen shortcut tiles and relays taps on them to an OnInterestItemClickListener.
 * Each tile's text is a large title line above a smaller grey info line, built by getText from two
 * parallel string arrays. The constructor inflates the layout, fills both tiles with static text,
 * wires the clicks and then calls requestData. requestData hands this view's handler to
 * GettingRoundTeacherCountTask, and processMessage may replace the first tile's info line with the
 * returned nearby-teacher count.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingRoundTeacherCountTask;
import com.solderex.library.utils.ToastUtil;

public class HomeInterestView extends LinearLayout implements MessageProcessor{
    /**
     * Public type codes for the two tiles; nothing in this class reads them.
     */
    public static final byte TYPE_NEAR_TEACHER = 1;
    public static final byte TYPE_PUBLISHING_STUDY = 2;
    private TextView nearTeacherTv;
    private TextView publishingStudyTv;
    private OnInterestItemClickListener listener;
    /**
     * Built with this view as its MessageProcessor and passed to the count task, so the task's
     * result reaches processMessage.
     */
    MyHandler handler;
    /**
     * Kept as a field because processMessage needs the first title again when it rebuilds the
     * near-teacher text.
     */
    private String[] homeShortcuts;

    public HomeInterestView(Context context) {
        this(context, null);
    }

    public HomeInterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_home_interest, this);

        handler = new MyHandler(this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nearTeacherTv = (TextView) findViewById(R.id.tv_near_teacher);
        publishingStudyTv = (TextView) findViewById(R.id.tv_publishing_study);

        // Both arrays must hold at least two entries: index 0 feeds the near-teacher tile and
        // index 1 the publishing tile.
        homeShortcuts = getResources().getStringArray(R.array.home_shortcut_array);
        String[] homeShortcutInfos = getResources().getStringArray(R.array.home_shortcut_info_array);
        nearTeacherTv.setText(getText(homeShortcuts[0], homeShortcutInfos[0]));
        publishingStudyTv.setText(getText(homeShortcuts[1], homeShortcutInfos[1]));

        // Clicks are ignored until setOnInterestItemListener is called, because the listener is
        // null-checked on each tap.
        findViewById(R.id.ll_near_teacher).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNearTeacher();
                }
            }
        });

        findViewById(R.id.ll_publishing_study).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPublishingStudy();
                }
            }
        });

        // Runs last because its result writes into nearTeacherTv and reads homeShortcuts, which
        // are both set above.
        requestData();
    }

    public void setOnInterestItemListener(OnInterestItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Joins title and info with a newline, then styles the ranges by character offset. For title
     * "AB" and info "xyz" the text is "AB\nxyz", 6 chars long: chars 0–2 get the sp16 size, and
     * chars 2–6 (newline plus info) get the sp12 size and the grey colour.
     */
    private SpannableStringBuilder getText(String title, String info) {
        SpannableStringBuilder style = new SpannableStringBuilder(title + "\n" + info);
        style.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp16)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp12)), title.length(), title.length() + info.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), title.length(), title.length() + info.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public void requestData() {
        // With no current site the count is never requested, and the tile keeps its static info
        // text.
        if (UserManager.getInstance().getCurrentSite() != null) {
            new GettingRoundTeacherCountTask(handler, null).execute();
        }
    }

    public interface OnInterestItemClickListener {
        void onNearTeacher();
        void onPublishingStudy();
    }

    @Override
    public void processMessage(Message msg) {
        if (msg != null) {
            Bundle data = msg.getData();
            int what = msg.what;
            int status = data.getInt("status");
            // A status of 1 shows the server's remark as a toast and skips the result switch.
            if (status == 1) {
                ToastUtil.alert(getContext(), data.getString("remark"));
            } else {
                switch (what) {
                    // result of GettingRoundTeacherCountTask
                    case MessageWhats.WHAT_GET_ROUND_TEACHER_COUNT:
                        // Defaults to 0 when the key is missing. Counts below 10, including that
                        // default, leave the static info text in place, so only a count of 10 or
                        // more is shown.
                        int count = data.getInt("data", 0);
                        if (count >= 10) {
                            nearTeacherTv.setText(getText(homeShortcuts[0], getResources().getString(R.string.text_near_teacher_count, count)));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
