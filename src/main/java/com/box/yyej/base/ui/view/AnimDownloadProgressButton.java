/*
 * Custom View drawn entirely in onDraw as a pill-shaped button. setState picks between the plain
 * look and the downloading look, setCurrentText and setProgressText set the centered label, and
 * setProgress animates drawProgress towards a clamped target. Each animation frame stores the
 * value and calls invalidate, and onDraw paints the light track, clips the filled part to
 * drawProgress percent of the width, then draws the text. Any state other than 1, including the
 * installing state 2, draws like the normal button.
 */
package com.box.yyej.base.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载按钮:平时是一个写着文字的圆角按钮,下载时按钮本身就是进度条,进度变化时平滑地走过去。
 * 状态 0 普通,1 下载中(显示“文字 + 百分比”),2 安装中。
 */
public class AnimDownloadProgressButton extends View {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_DOWNLOADING = 1;

    /**
     * Button color and the light track color behind unfinished progress.
     */
    private static final int COLOR_BACKGROUND = Color.parseColor("#ff8c28");
    private static final int COLOR_TRACK = Color.parseColor("#ffd9b8");

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = STATE_NORMAL;
    private CharSequence currentText = "";
    /** 画出来的进度,0-100 */
    private float drawProgress;
    /**
     * Kept so a new setProgress call can cancel the running animation.
     */
    private ValueAnimator progressAnimator;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled pixels, so the default label size follows the user's font-size setting.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        // Null becomes empty because onDraw calls toString on this field.
        this.currentText = text == null ? "" : text;
        invalidate();
    }

    /**
     * @param size 字号,像素
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /**
     * 显示“text + 进度%”
     */
    public void setProgressText(String text, int progress) {
        // For example, text "Downloading " with 45 shows "Downloading 45%"; the progress bar
        // itself is only changed by setProgress.
        setCurrentText(text + progress + "%");
    }

    /**
     * @param progress 0-100,从当前画出的进度平滑过渡过去
     */
    public void setProgress(int progress) {
        // Cancelling first stops two animators from writing drawProgress at the same time. The new
        // one starts from wherever the bar is drawn now, so the bar never jumps back.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // The target is clamped to 0..100: 130 animates to 100 and -5 to 0.
        progressAnimator = ValueAnimator.ofFloat(drawProgress, Math.max(0, Math.min(100, progress)));
        progressAnimator.setDuration(300);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        if (state == STATE_DOWNLOADING) {
            // 底色是浅色的轨道,已下载的部分用按钮色盖上
            backgroundPaint.setColor(COLOR_TRACK);
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
            // Saving the canvas and restoring to that count removes the clip before the text is
            // drawn, so the label is not cut off at the progress edge.
            int save = canvas.save();
            // For example, width 200 with drawProgress 45 clips at 90 px, so the second round rect
            // is drawn only over the left 45 percent.
            canvas.clipRect(0, 0, getWidth() * drawProgress / 100f, getHeight());
            backgroundPaint.setColor(COLOR_BACKGROUND);
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
            canvas.restoreToCount(save);
        } else {
            backgroundPaint.setColor(COLOR_BACKGROUND);
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        }
        // 下载中的浅色轨道上用深色字,其余用白字
        textPaint.setColor(state == STATE_DOWNLOADING ? Color.parseColor("#333333") : Color.WHITE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average centers the
        // glyphs. With height 100, ascent -40 and descent 10, the baseline is 50 + 15 = 65.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(currentText.toString(), getWidth() / 2f, baseline, textPaint);
    }
}
