/*
 * Builds a horizontal control bar in code: a play/pause icon, elapsed/total time text, a 0-100
 * seek bar and a page-type button. Clicks and seek-bar releases go to the single MediaControlImpl
 * set through setMediaControl; until one is set they are ignored. The owner pushes state back
 * through setPlayState, setPageType and setPlayProgress, which only change what is shown and never
 * call the listener.
 */
package com.box.yyej.base.ui.view.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 视频播放器底部的控制条:播放/暂停、已播放/总时长、进度条、全屏/缩小。
 * 操作通过 MediaControlImpl 交给 SuperVideoPlayer 处理。
 */
public class MediaController extends LinearLayout {

    /** EXPAND 全屏(横屏),SHRINK 缩小(竖屏) */
    public enum PageType {
        EXPAND, SHRINK
    }

    private final ImageView playIv;
    private final TextView timeTv;
    private final SeekBar seekBar;
    private final TextView pageTypeTv;
    /**
     * Null until setMediaControl is called; every listener checks it before use.
     */
    private MediaControlImpl mediaControl;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#b0000000"));
        float density = getResources().getDisplayMetrics().density;
        // 8dp converted to pixels; also reused as the page-type button's padding.
        int padding = (int) (8 * density);
        setPadding(padding, 0, padding, 0);

        playIv = new ImageView(context);
        playIv.setImageResource(android.R.drawable.ic_media_play);
        addView(playIv, new LayoutParams((int) (40 * density), (int) (40 * density)));

        timeTv = new TextView(context);
        timeTv.setTextColor(Color.WHITE);
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Starts as 00:00/00:00.
        timeTv.setText(formatTime(0) + "/" + formatTime(0));
        addView(timeTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // Width 0 with weight 1 makes the seek bar fill whatever width the other three children
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        pageTypeTv = new TextView(context);
        pageTypeTv.setTextColor(Color.WHITE);
        pageTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        pageTypeTv.setGravity(Gravity.CENTER);
        pageTypeTv.setPadding(padding, padding, 0, padding);
        addView(pageTypeTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The default label is the SHRINK one, which offers going full screen.
        setPageType(PageType.SHRINK);

        playIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPlayTurn();
                }
            }
        });
        pageTypeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaControl != null) {
                    mediaControl.onPageTurn();
                }
            }
        });
        // Only the end of a drag is reported, so one seek happens per drag rather than one per
        // progress step. Calls to setProgress from setPlayProgress reach only the empty
        // onProgressChanged.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaControl != null) {
                    mediaControl.onProgressTurn(seekBar.getProgress());
                }
            }
        });
    }

    void setMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    /**
     * true shows the pause icon (video playing), false shows the play icon.
     */
    void setPlayState(boolean playing) {
        playIv.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    void setPageType(PageType pageType) {
        // The label names the action the button offers: shrinking when in EXPAND, full screen
        // otherwise.
        pageTypeTv.setText(pageType == PageType.EXPAND ? "缩小" : "全屏");
    }

    /**
     * @param currentMs 已播放的毫秒数
     * @param totalMs   总毫秒数
     */
    void setPlayProgress(int currentMs, int totalMs) {
        timeTv.setText(formatTime(currentMs) + "/" + formatTime(totalMs));
        // Multiplies as long before dividing so large millisecond values cannot overflow int;
        // 30000 of 120000 ms gives 25. A total of 0 or less (unknown duration, or the 0,0 sent on
        // reset) puts the bar at 0 instead of dividing by zero.
        seekBar.setProgress(totalMs > 0 ? (int) (100L * currentMs / totalMs) : 0);
    }

    /**
     * Drops the leftover milliseconds and shows minutes:seconds, so 125500 ms gives 02:05. Minutes
     * never roll over into hours: 3725000 ms gives 62:05.
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Implemented by SuperVideoPlayer. Because it is package-private, only classes in this package
     * can supply one.
     */
    interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        /**
         * @param progress 拖到的位置,0-100
         */
        void onProgressTurn(int progress);
    }
}
