// Stand-in for the WheelPicker library's WheelStraightPicker, written for this project: a vertical
// text wheel drawn on a Canvas. itemCount rows are visible, each unit px high; the item at
// itemIndex sits in the middle row, moved by the drag offset unitDeltaTotal (px, down is
// positive); when the finger lifts the wheel stops on the nearest row inside the data.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelStraightPicker extends View {
    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected int unitDeltaTotal;
    protected int unit;
    protected int itemCount = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downDelta;

    public WheelStraightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        unit = (int) (paint.getTextSize() * 2);
    }

    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    public void setData(List<String> data) {
        this.data = data != null ? data : new ArrayList<String>();
        setItemIndex(itemIndex);
        requestLayout();
    }

    public void setItemIndex(int index) {
        itemIndex = Math.max(0, Math.min(data.size() - 1, index));
        unitDeltaTotal = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (String item : data) {
            textWidth = Math.max(textWidth, (int) paint.measureText(item));
        }
        int width = resolveSize(textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(unit * itemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int rows = height - getPaddingTop() - getPaddingBottom();
        if (itemCount > 0 && rows / itemCount > 0) {
            unit = rows / itemCount;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - itemIndex) * unit + unitDeltaTotal;
            if (y < -unit || y > getHeight() + unit) {
                continue;
            }
            // 中间一行深色，其余按离中间的距离变浅
            float distance = Math.min(1f, Math.abs(y - centerY) / (unit * (itemCount / 2f + 0.5f)));
            paint.setColor(Color.argb((int) (255 * (1f - 0.7f * distance)), 0x33, 0x33, 0x33));
            canvas.drawText(data.get(i), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downDelta = unitDeltaTotal;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                unitDeltaTotal = downDelta + (int) (event.getY() - downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting settles at once on the nearest row, clamped to the data, unlike the
                // library, which lets a fling carry on and animates the settle.
                int rows = Math.round(unitDeltaTotal / (float) unit);
                rows = Math.max(itemIndex - (data.size() - 1), Math.min(itemIndex, rows));
                // 停下的一行成为新的 itemIndex
                itemIndex -= rows;
                unitDeltaTotal = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
