/*
 * Shows one CanTeachDay as a row of three checkboxes for morning, afternoon and evening, and
 * serves as an item view for CommonRecyclerViewAdapter through setValue and getValue. In clickable
 * mode, each tap toggles a box and writes 1 or 0 into the matching slot of the bound day. An
 * optional listener can veto unchecking, in which case a toast appears and nothing changes. In
 * read-only mode the boxes get a framed background and a different check drawable, and they ignore
 * taps. A day must be bound with setValue before taps update it; without one, only the checkbox
 * state changes.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.CanTeachDay;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class DateAvaliableItem extends LinearLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<CanTeachDay> {
    /**
     * The same object that getValue returns. Taps edit it in place, so whoever holds the day sees
     * the new slot values without copying them back.
     */
    public CanTeachDay canTeachDay;
    private OnDateCanChangeListener listener;
    /**
     * Set only by the constructor, so a view cannot switch between editable and read-only later.
     * setValue also reads it to pick the evening background.
     */
    private boolean clickable = true;
    private CenterCheckbox morning, afternoon, evening;

    /**
     * The clickable flag fixes, for the life of the view, whether taps edit the day or the row is
     * display only.
     */
    public DateAvaliableItem(Context context, boolean clickable) {
        this(context, null, clickable);
    }

    public DateAvaliableItem(Context context, AttributeSet attrs, boolean clickable) {
        super(context, attrs);
        this.clickable = clickable;
        // Inflating with attachToRoot true adds the layout's children to this LinearLayout, which
        // is why the findViewById calls below can find the three boxes.
        LayoutInflater.from(context).inflate(R.layout.item_date_available, this, true);
        setOrientation(VERTICAL);
        morning = (CenterCheckbox) findViewById(R.id.checkbox_forenoon);
        afternoon = (CenterCheckbox) findViewById(R.id.checkbox_afternoon);
        evening = (CenterCheckbox) findViewById(R.id.checkbox_night);
        if (clickable) {
            // throttleFirst keeps the first tap and drops any others within 200 ms, so a quick
            // double tap toggles once. The codes 1, 2 and 3 tell setCheckedStatus which slot to
            // write: morning, afternoon or evening.
            RxView.clicks(morning).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    setCheckedStatus(morning, 1);
                }
            });
            RxView.clicks(afternoon).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    setCheckedStatus(afternoon, 2);
                }
            });
            RxView.clicks(evening).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    setCheckedStatus(evening, 3);
                }
            });
        } else {
            // Read-only look: all three boxes share the top-frame shape and the ele_check image,
            // and setClickable(false) stops them reacting to touch.
            morning.setBackgroundResource(R.drawable.shape_top_frame);
            afternoon.setBackgroundResource(R.drawable.shape_top_frame);
            evening.setBackgroundResource(R.drawable.shape_top_frame);
            morning.setClickable(false);
            afternoon.setClickable(false);
            evening.setClickable(false);
            morning.setResId(R.drawable.ele_check);
            afternoon.setResId(R.drawable.ele_check);
            evening.setResId(R.drawable.ele_check);
        }
    }

    /**
     * Toggles the box, then copies its new state into the slot chosen by type. When a listener is
     * set, checking an unchecked box always goes through, while unchecking goes through only if
     * the listener returns true. For example, a checked morning box with a listener that returns
     * false stays checked, the day is untouched, and the toast shows.
     */
    private void setCheckedStatus(CenterCheckbox centerCheckbox, int type) {
        if (listener != null) {
            if (listener.onDateCanChangeListener() || !centerCheckbox.isChecked()) {
                centerCheckbox.setChecked(!centerCheckbox.isChecked());
                if (canTeachDay != null) {
                    switch (type) {
                        case 1:
                            // isChecked is read after the toggle, so the stored value is the new
                            // state: checked gives 1, unchecked gives 0.
                            canTeachDay.setMorning(!centerCheckbox.isChecked() ? 0 : 1);
                            break;
                        case 2:
                            canTeachDay.setAfternoon(!centerCheckbox.isChecked() ? 0 : 1);
                            break;
                        case 3:
                            canTeachDay.setEvening(!centerCheckbox.isChecked() ? 0 : 1);
                            break;
                    }
                }
            } else {
                ToastUtil.alert(getContext(), R.string.toast_teach_date_least);
            }
        } else {
            // With no listener there is no veto, and every tap toggles the box and updates the
            // slot.
            centerCheckbox.setChecked(!centerCheckbox.isChecked());
            if (canTeachDay != null) {
                switch (type) {
                    case 1:
                        canTeachDay.setMorning(!centerCheckbox.isChecked() ? 0 : 1);
                        break;
                    case 2:
                        canTeachDay.setAfternoon(!centerCheckbox.isChecked() ? 0 : 1);
                        break;
                    case 3:
                        canTeachDay.setEvening(!centerCheckbox.isChecked() ? 0 : 1);
                        break;
                }
            }
        }
    }

    /**
     * Binding a null day clears canTeachDay but leaves the boxes showing their previous states.
     * Only the evening box's background changes here; the other two keep the ones set in the
     * constructor.
     */
    @Override
    public void setValue(CanTeachDay canTeachDay) {
        this.canTeachDay = canTeachDay;
        if (canTeachDay != null) {
            int type;
            // When getType() returns 7, clickable rows get the variant with a right radius, and
            // other types get the plain left-line shape. Read-only rows get the top frame either
            // way.
            if (canTeachDay.getType() == 7) {
                type = clickable ? R.drawable.shape_top_left_line_right_radius : R.drawable.shape_top_frame;
            } else {
                type = clickable ? R.drawable.shape_top_left_line : R.drawable.shape_top_frame;
            }
            evening.setBackgroundResource(type);
            // Only the value 1 counts as checked; 0 or any other number shows the box unchecked.
            morning.setChecked(canTeachDay.getMorning() == 1);
            afternoon.setChecked(canTeachDay.getAfternoon() == 1);
            evening.setChecked(canTeachDay.getEvening() == 1);
        }
    }

    @Override
    public CanTeachDay getValue() {
        return this.canTeachDay;
    }

    public OnDateCanChangeListener getListener() {
        return listener;
    }

    public void setListener(OnDateCanChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Consulted only when a tap would uncheck a box. Returning false blocks the uncheck and shows
     * the toast_teach_date_least message.
     */
    public interface OnDateCanChangeListener {
        /**
         * @return true 当前可有多个被选中
         */
        boolean onDateCanChangeListener();
    }
}
