/*
 * Stepper control for picking an integer in [min, max], either by tapping plus and minus icons or
 * by typing into an EditText. State is kept as position, an offset from min into array, and
 * setValue builds that array. setValue must run before any tap or edit, because showAddAndSubIcon
 * reads array. Taps and typed text both change position and then call showAddAndSubIcon. That
 * method picks gray icons at the ends, clamps position into range and writes the value back to the
 * field.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.box.yyej.R;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class AddAndSubView extends RelativeLayout implements View.OnClickListener {

    private int min;
    private int max;
    /**
     * Holds min..max in order, so array[position] is the shown value; for example, min 1 and max
     * 10 give ten entries, 1 to 10.
     */
    private int[] array;
    private Bitmap addBm0, subtractBm0;
    /**
     * The 1 variants are the gray icons, shown when a step in that direction would leave the
     * range.
     */
    private Bitmap addBm1, subtractBm1;
    private ImageView addIv, subtractIv;
    private EditText valueTv;
    private int position;
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // showAddAndSubIcon calls setText, which re-enters this watcher. When the text already
            // equals the current value nothing more is done, which stops that loop.
            boolean b = (s.toString().equals(String.valueOf(getNum())));
            try {
                if (!b) {
                    // Non-numeric text, including an empty field, throws here and goes to the
                    // catch, which clears the field and logs. With min 1 and max 10, typing 15
                    // sets position 9 and shows 10, and typing 0 sets position 0 and shows 1.
                    Integer showAge = Integer.valueOf(s.toString());
                    if (showAge != null && Integer.valueOf(s.toString()) > max) {
                        position = max - min;
                        ToastUtil.alert(getContext(), String.format(getResources().getString(R.string.tip_no_more_max), max));
                    } else if (showAge != null && showAge < min) {
                        position = 0;
                        ToastUtil.alert(getContext(), String.format(getResources().getString(R.string.tip_no_more_min), min));
                    } else if (showAge != null) {
                        position = showAge - min;
                    }
                    showAddAndSubIcon();
                }
            } catch (Exception e) {
                if (!TextUtils.isEmpty(valueTv.getText().toString())) {
                    valueTv.setText("");
                }
                LogUtils.e(e.getMessage(), e);
            }
        }
    };

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_add_sub, this);
        setGravity(Gravity.CENTER_VERTICAL);
        addIv = (ImageView) findViewById(R.id.iv_add);
        subtractIv = (ImageView) findViewById(R.id.iv_subtract);
        addIv.setOnClickListener(this);
        subtractIv.setOnClickListener(this);
        valueTv = (EditText) findViewById(R.id.tv_value);
        valueTv.addTextChangedListener(watcher);
        addBm0 = ViewTransformUtil.getTransformBitmap(context, R.drawable.publish_btn_add);
        addBm1 = ViewTransformUtil.getTransformBitmap(context, R.drawable.publish_btn_add_gray);
        subtractBm0 = ViewTransformUtil.getTransformBitmap(context, R.drawable.publish_btn_minus);
        subtractBm1 = ViewTransformUtil.getTransformBitmap(context, R.drawable.publish_btn_minus_gray);
        valueTv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, 68);
    }

    public void setValue(int min, int max, int position) {
        this.min = min;
        this.max = max;
        array = new int[max - min + 1];
        for (int i = min; i <= max; i++) {
            array[i - min] = i;
        }
        this.position = position;
        showAddAndSubIcon();
    }

    /**
     * Returns min plus position, or null when the field is blank.
     */
    public Integer getNum() {
        if (!TextUtils.isEmpty(valueTv.getText().toString().trim())) {
            return min + position;
        }
        return null;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            // position may pass either end here; showAddAndSubIcon clamps it back.
            position++;
        } else if (v.getId() == R.id.iv_subtract) {
            position--;
        }
        if (!valueTv.isFocused()) {
            valueTv.setFocusable(true);
            valueTv.requestFocus();
        }

        showAddAndSubIcon();
    }

    private void showAddAndSubIcon() {
        // Icons are chosen before clamping, so a tap past either end still leaves that direction's
        // icon gray. For example, minus at position 0 gives -1, which shows a gray minus and then
        // clamps position back to 0.
        if (position <= 0) {
            subtractIv.setImageBitmap(subtractBm1);
            addIv.setImageBitmap(addBm0);
        } else if (position >= array.length - 1) {
            subtractIv.setImageBitmap(subtractBm0);
            addIv.setImageBitmap(addBm1);
        } else {
            subtractIv.setImageBitmap(subtractBm0);
            addIv.setImageBitmap(addBm0);
        }
        if (position < 0) {
            position = 0;

        } else if (position > array.length - 1) {

            position = array.length - 1;
        }

        String text = String.valueOf(array[position]);
        valueTv.setText(text);
        // Keeps the cursor after the last digit, so typing continues at the end.
        valueTv.setSelection(text.length());

    }

}
