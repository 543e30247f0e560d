/*
 * Stacks a progress spinner over an image in a FrameLayout. The spinner turns from construction
 * until stopProgress hides it, and nothing here shows it again.
 */
package com.box.yyej.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 聊天中的图片、语音、视频消息：一张图，加载时上面转着进度圈
 */
public class ChatImageView extends FrameLayout {

    private final ImageView imageView;
    private final ProgressBar progressBar;

    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        // The spinner is added after the image so it is drawn on top, centred in the frame, which
        // is sized by its children.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void stopProgress() {
        progressBar.setVisibility(GONE);
    }
}
