/*
 * Dialog base for guide pop-ups that keeps its owning activity and takes over dismiss handling.
 * The constructor registers the dialog itself as the framework's dismiss listener. The overridden
 * setOnDismissListener only stores the caller's listener, and onDismiss forwards to it.
 * showAtBottom shows the dialog before it reads and changes the window attributes.
 */
package com.box.yyej.base.utils.guide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.box.yyej.base.R;
import com.box.yyej.base.utils.ScreenInfo;

/**
 * 提示对话框引导
 *
 */
class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    private Activity activity;

    private OnDismissListener onDismissListener;

    public BaseDialog(Activity context) {
        this(context, R.style.MaterialDialogSheet_GuideDialog);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public BaseDialog(Activity context, int theme) {
        super(context, theme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // On KitKat and later, the translucent status bar flag is added to the window's
            // existing flags rather than replacing them.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        this.activity = context;
        // Calls super because the override below would only store the listener, not register it.
        super.setOnDismissListener(this);
    }


    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * 显示在屏幕的最底端，高度为原实际高度
     */
    public void showAtBottom(){
        show();
        int screenHeight = ScreenInfo.getInstance().screenHeight;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.x = 0;
        // The window is placed by subtracting its height attribute from the screen height; for
        // example, a screen of 1920 and a height of 600 give y = 1320.
        attributes.y = screenHeight - attributes.height;
        getWindow().setAttributes(attributes);
    }

}
