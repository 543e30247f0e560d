/*
 * Shows a frame animation in a dialog with no title and a transparent window. The factory builds
 * the dialog with the animation resource as the image. onStart and onStop start and stop the
 * animation, so it runs only while the dialog is showing.
 */
package com.box.yyej.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * 等待对话框:透明背景上播放一个帧动画(animation-list)
 */
public class CustomProgressDialog extends Dialog {
    private final ImageView imageView;

    /**
     * Private, so dialogs are made only through createDialog.
     */
    private CustomProgressDialog(Activity activity, int animResId) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(activity);
        imageView.setImageResource(animResId);
        setContentView(imageView);
        if (getWindow() != null) {
            // A transparent window background leaves only the animation frames visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * @param animResId 帧动画资源(animation-list)
     */
    public static CustomProgressDialog createDialog(Activity activity, int animResId) {
        return new CustomProgressDialog(activity, animResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Drawable drawable = imageView.getDrawable();
        // Only an animation-list resource gives an AnimationDrawable; any other drawable is shown
        // still and not started.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
