/*
 * Wheel picker subclass that adds a way to read the selected index while the wheel is still
 * offset, clamped to the data range.
 */
package com.box.yyej.base.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelStraightPicker;

public class WheelPicker extends WheelStraightPicker {
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public WheelPicker(Context context) {
        this(context, null);
    }

    public int getItemIndex() {
        // Subtracts the whole units scrolled from itemIndex using integer division, which
        // truncates toward zero; for example itemIndex 3, unitDeltaTotal 100 and unit 40 give 3 -
        // 2 = 1, and the result is then clamped to 0 through data.size() - 1, which gives -1 when
        // data is empty.
        int curIndex=itemIndex - unitDeltaTotal / unit;
        curIndex=Math.max(0, curIndex);
        return Math.min(data.size() - 1,curIndex);
    }
}
