/*
 * Shows a video message as an image inside a chat bubble, laid out in a row with a progress
 * spinner. The viewDirection value from the ChatView styleable picks the bubble background and the
 * order. With 0, the default that is also used when no attributes are given, the bubble comes
 * first and then the spinner; any other value puts the spinner first. The image setters act on the
 * inner ImageView, and stopProgress hides the spinner.
 */
package com.box.yyej.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * <视频View>
 * 
 */
public class ChatVideoView extends LinearLayout {

    /**
     * Read once during construction; nothing changes it later, so the layout order is fixed per
     * instance.
     */
    private int direction;
    private ProgressBar pb;
    private ImageView imageView;

    public ChatVideoView(Context context) {
        super(context);
        initView(null);
    }

    public ChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ChatVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ChatView);
            direction = array.getInt(R.styleable.ChatView_viewDirection, 0);
            array.recycle();
        }
        // 0 is LinearLayout.HORIZONTAL, placing bubble and spinner side by side.
        setOrientation(0);
        setGravity(Gravity.CENTER_VERTICAL);

        pb = new ProgressBar(getContext());
        ViewTransformUtil.layoutParams(pb, 50, 50);
        // The bubble background goes on this frame, not the ImageView, so setBackgroundResource on
        // this view does not replace it.
        FrameLayout bgLayout = new FrameLayout(getContext());
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bgLayout.addView(imageView);
        // 对方
        if (direction == 0) {
            bgLayout.setBackgroundResource(R.drawable.chat_pop_u_bg);
            addView(bgLayout);
            addView(pb);
            // 自己
        } else {
            bgLayout.setBackgroundResource(R.drawable.chat_pop_me_bg);
            addView(pb);
            addView(bgLayout);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * set image resource
     */
    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * set image bitmap
     */
    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * set background resource
     */
    @Override
    public void setBackgroundResource(int resid) {
        // Forwards to the inner image instead of this layout, leaving the bubble frame's
        // background untouched.
        imageView.setBackgroundResource(resid);
    }

    /**
     * set max height
     */
    public void setMaxHeight(int maxHeight) {
        imageView.setMaxHeight(maxHeight);
    }

    /**
     * set max width
     */
    public void setMaxWidth(int maxWidth) {
        imageView.setMaxWidth(maxWidth);
    }

    /**
     * <停止进度显示>
     */
    public void stopProgress() {
        // No method here shows the spinner again once hidden.
        pb.setVisibility(GONE);
        pb.setProgress(0);
    }

}
