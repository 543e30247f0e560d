/*
 * Collects pages with addPage; show then posts the dialog setup to the decor view's queue so it
 * runs after the pending layout pass, when target views have a size and a screen position. Each
 * page snapshots its target views into bitmaps placed at the same screen coordinates over the
 * mask, then places the tip image relative to the union of their bounds. The click listener and
 * showPage share the current index: every tap advances it, and the tap after the last page
 * dismisses the dialog. The dismiss listener reaches the dialog only when the posted task runs, so
 * set it before then.
 */
package com.box.yyej.base.utils.guide;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.box.yyej.base.utils.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作引导：在半透明的全屏对话框上，把要提示的控件按原位置画出来，并在旁边显示提示图。
 * 每个 TipData 是一页，点击屏幕进入下一页，最后一页点击后关闭。
 */
public class GuideHelper {
    /** 遮罩颜色 */
    private static final int MASK_COLOR = Color.parseColor("#b3000000");

    private final Activity activity;
    private final List<TipData> pages = new ArrayList<TipData>();
    private DialogInterface.OnDismissListener onDismissListener;
    private BaseDialog dialog;
    private FrameLayout layout;
    /**
     * Index of the page on screen; reset to 0 each time the posted task builds the dialog.
     */
    private int current;

    public GuideHelper(Activity activity) {
        this.activity = activity;
    }

    public GuideHelper addPage(TipData tipData) {
        pages.add(tipData);
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * 等界面完成布局（控件有了位置和大小）后显示第一页
     */
    public void show() {
        if (pages.isEmpty()) {
            return;
        }
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // If the activity is already finishing when the task runs, no dialog is built.
                if (activity.isFinishing()) {
                    return;
                }
                dialog = new BaseDialog(activity);
                layout = new FrameLayout(activity);
                layout.setBackgroundColor(MASK_COLOR);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current++;
                        if (current < pages.size()) {
                            showPage(pages.get(current));
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Stretches the dialog window itself to full size as well, so the mask and its tap
                // area cover the whole screen.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setOnDismissListener(onDismissListener);
                current = 0;
                showPage(pages.get(0));
                dialog.show();
            }
        });
    }

    private void showPage(TipData tipData) {
        // Clears the previous page's snapshots and tip before drawing this one.
        layout.removeAllViews();
        // 对话框窗口从屏幕左上角开始（透明状态栏），屏幕坐标即为布局坐标
        Rect union = null;
        for (View view : tipData.views) {
            // Views with zero width or height are skipped, because a zero-sized bitmap cannot be
            // created; they also add nothing to the union.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                continue;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // draw paints the view's current contents into the bitmap, so the copy shows what was
            // on screen when the page opened.
            view.draw(new Canvas(bitmap));
            ImageView copy = new ImageView(activity);
            copy.setImageBitmap(bitmap);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
            lp.leftMargin = location[0];
            lp.topMargin = location[1];
            layout.addView(copy, lp);
            Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            // union grows to the bounding box of all drawn views: views at (0,0,100,50) and
            // (200,0,300,50) give (0,0,300,50), centred at x 150.
            if (union == null) {
                union = rect;
            } else {
                union.union(rect);
            }
        }

        Drawable drawable = ContextCompat.getDrawable(activity, tipData.tipRes);
        ImageView tip = new ImageView(activity);
        tip.setImageDrawable(drawable);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no drawable views, the tip is centred on screen and the offsets are ignored.
        if (union == null) {
            lp.gravity = Gravity.CENTER;
        } else {
            int x;
            int y;
            // For a union of (100,200,300,260) and an 80x40 tip, LEFT | BOTTOM gives x = 100 - 80
            // = 20 and y = 260. The default CENTER gives x = 200 - 40 = 160 and y = 230 - 20 =
            // 210.
            int horizontal = tipData.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = tipData.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // 水平方向：LEFT 在控件左侧，RIGHT 在控件右侧，其它与控件水平居中
            if (horizontal == Gravity.LEFT) {
                x = union.left - w;
            } else if (horizontal == Gravity.RIGHT) {
                x = union.right;
            } else {
                x = union.centerX() - w / 2;
            }
            // 竖直方向：TOP 在控件上方，BOTTOM 在控件下方，其它与控件竖直居中
            if (vertical == Gravity.TOP) {
                y = union.top - h;
            } else if (vertical == Gravity.BOTTOM) {
                y = union.bottom;
            } else {
                y = union.centerY() - h / 2;
            }
            // The dp offsets are converted to px and added, then each margin is clamped at 0, so
            // the tip never starts left of or above the screen.
            lp.leftMargin = Math.max(0, x + ScreenInfo.dip2px(tipData.offsetX));
            lp.topMargin = Math.max(0, y + ScreenInfo.dip2px(tipData.offsetY));
        }
        layout.addView(tip, lp);
    }

    /**
     * 一页引导：提示图 tipRes 和它所指的控件
     */
    public static class TipData {
        private final int tipRes;
        private final View[] views;
        private int gravity = Gravity.CENTER;
        private int offsetX;
        private int offsetY;

        /**
         * views may be empty, in which case the page shows only the centred tip.
         */
        public TipData(int tipRes, View... views) {
            this.tipRes = tipRes;
            this.views = views;
        }

        /**
         * 提示图相对控件的位置
         *
         * @param gravity 如 Gravity.LEFT | Gravity.BOTTOM：在控件的左下方
         * @param offsetX 再水平偏移（dp）
         * @param offsetY 再竖直偏移（dp）
         */
        public void setLocation(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }
}
