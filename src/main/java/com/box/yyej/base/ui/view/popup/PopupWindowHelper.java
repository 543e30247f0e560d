/*
 * Wraps one PopupWindow, created in the constructor with a width chosen by the layout type, and
 * adds content setup, show helpers with preset animations and dismiss forwarding. setContentView
 * reads maskType, so setMaskType must be called first for the mask to apply; on API levels below
 * 23 the content is then wrapped in a full-height dark frame that dismisses the popup on click.
 * Every show and dismiss method uses the same mPopupWindow, and its dismiss listener forwards to
 * whatever listener is set at that moment.
 */
package com.box.yyej.base.ui.view.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.IntDef;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.box.yyej.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PopupWindowHelper {
    private static final String TAG = "PopupWindowHelper";

    /**
     * Layout types: WRAP_CONTENT makes the popup wrap both dimensions, MATCH_PARENT matches the
     * parent width and wraps the height.
     */
    public static final int TYPE_WRAP_CONTENT = 0;
    public static final int TYPE_MATCH_PARENT = 1;
    public static final int MASK_TYPE_NONE = 0;
    public static final int MASK_TYPE_PART = 2;
    private PopupWindow mPopupWindow;

    @IntDef( {TYPE_WRAP_CONTENT,TYPE_MATCH_PARENT})
    @Retention(RetentionPolicy.SOURCE)
    @interface LayoutParamType {}

    private View popupView;

    @IntDef( {MASK_TYPE_NONE,MASK_TYPE_PART})
    @Retention(RetentionPolicy.SOURCE)
    @interface MaskType {}

    /**
     * Read only by setContentView, so changing it later does not affect content that is already
     * set.
     */
    private int maskType = MASK_TYPE_NONE;

    public PopupWindowHelper(Context context) {
        this(context,TYPE_MATCH_PARENT);
    }

    public PopupWindowHelper(Context context,@LayoutParamType int type) {
        this.context = context;
        initPopupWindow(type);
    }

    /**
     * 设置contentview
     *
     * @param view
     */
    public void setContentView(View view) {
        popupView = view;
        if (mPopupWindow != null) {
            // The mask frame is used only when a partial mask is requested and the device runs
            // below API 23.
            if (maskType == MASK_TYPE_PART && Build.VERSION.SDK_INT < 23) {
                if (fl == null) {
                    // The frame is created once and reused by later setContentView calls.
                    fl = new FrameLayout(popupView.getContext());
                    fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Translucent black, drawn behind the content so the area outside it is
                    // dimmed.
                    fl.setBackgroundColor(Color.parseColor("#b0000000"));
                    fl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                // Clears the previous content so the reused frame holds only the new view.
                fl.removeAllViews();
                fl.addView(view);
                popupView = fl;
                // Makes the window full height so the mask covers the area below the content.
                mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // popupView is either the given view or the mask frame that wraps it, and
            // getContentView returns that same value.
            mPopupWindow.setContentView(popupView);
        }
    }

    public View getContentView() {
        return popupView;
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private FrameLayout fl;
    private Context context;

    /**
     * Sets popup_anim before showing; the offset overload below sets no style, so it keeps
     * whatever style was set last.
     */
    public void showAsDropDown(View anchor) {
        mPopupWindow.setAnimationStyle(R.style.popup_anim);
        mPopupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsPopUp(View anchor) {
        showAsPopUp(anchor, 0, 0);
    }

    /**
     * 以popup的形式弹出popupview
     *
     * @param anchor
     * @param xoff   x轴偏移
     * @param yoff   y轴偏移
     */
    public void showAsPopUp(View anchor, int xoff, int yoff) {
        if (mPopupWindow == null) {
            Log.e("TAG", "please initPopupWindow");
        }
        mPopupWindow.setAnimationStyle(R.style.AnimationUpPopup);
        popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is placed above the anchor: with the anchor top at y = 800, a measured height
        // of 300 and yoff 0, the popup top lands at 500.
        int height = popupView.getMeasuredHeight();
        //anchor的左上角坐标 以window的左上角为坐标原点
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0] + xoff, location[1] - height + yoff);
    }

    public void showFromBottom(View anchor) {
        if (mPopupWindow == null) {
            Log.e("TAG", "please initPopupWindow");
        }
        mPopupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void showFromTop(View anchor) {
        if (mPopupWindow == null) {
            Log.e("TAG", "please initPopupWindow");
        }
        mPopupWindow.setAnimationStyle(R.style.AnimationFromTop);
        // Offsets by the estimated status bar height so the popup starts below the status bar.
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, getStatusBarHeight());
    }

    /**
     * Outside touch and focus are switched together, so a cancelable popup closes when the user
     * touches outside it or presses back.
     */
    public void setCancelable(boolean isCancelable) {
        if (isCancelable) {
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
        } else {
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(false);
        }
    }

    /**
     * type must be TYPE_WRAP_CONTENT or TYPE_MATCH_PARENT; any other value leaves mPopupWindow
     * null, and the next line then throws.
     */
    private void initPopupWindow(int type) {
        if (type == TYPE_WRAP_CONTENT) {
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (type == TYPE_MATCH_PARENT) {
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A non-null background drawable is set so that outside-touch dismissal takes effect.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener field is read at dismiss time, so setOnPopupWindowListener can be called
        // before or after the popup is shown.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        setCancelable(true);
    }

    public void setMaskType(@MaskType int type) {
        maskType = type;
    }

    private OnPopupWindowListener listener;

    public interface OnPopupWindowListener {
        void onDismiss();
    }

    public void setOnPopupWindowListener(OnPopupWindowListener listener) {
        this.listener = listener;
    }

    private int getStatusBarHeight() {
        // Assumes a 25dp status bar and converts it with the system display density; for example,
        // a density of 2.0 gives 50 px and 3.0 gives 75 px.
        return Math.round(25.0F * Resources.getSystem().getDisplayMetrics().density);
    }
}
