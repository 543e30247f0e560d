/*
 * Builds a payment-option row from an inflated layout that holds an icon, a title, a description
 * and a radio button, and fills it from XML attributes. Tapping anywhere on the row toggles the
 * radio button. Each change of the radio button's checked state is passed on to the registered
 * OnPayWayCheckBoxListener. setChecked and isChecked go straight to the radio button, so it is the
 * only holder of the checked state.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.ImageLoader;
import com.box.yyej.student.R;

public class PayWayCheckBox extends RelativeLayout {

    private ImageLoaderView iconIv;
    private TextView titleTv;
    private TextView descriptionTv;
    private RadioButton checkTb;
    private OnPayWayCheckBoxListener listener;

    public PayWayCheckBox(Context context) {
        this(context, null);
    }

    public PayWayCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext())
                .inflate(R.layout.checkbox_pay_way, this);

        iconIv = (ImageLoaderView) findViewById(R.id.iconIv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        descriptionTv = (TextView) findViewById(R.id.descriptionTv);
        checkTb = (RadioButton) findViewById(R.id.checkTb);

        // In the layout editor no attributes, image loading or listeners are applied, so the
        // inflated defaults stay.
        if (!isInEditMode()) {

            TypedArray ta = context.obtainStyledAttributes(attrs
                    , R.styleable.PayWayCheckBox);

            // Styleable indices: 0 description, 1 title, 2 icon, 3 checked
            String title = ta.getString(1);
            String description = ta.getString(0);
            // -1 marks a missing icon attribute, and the image load below is then skipped.
            int iconResId = ta.getResourceId(2, -1);
            boolean checked = ta.getBoolean(3, false);
            ta.recycle();

            // Empty or absent text attributes keep whatever text the layout defines.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            if (!TextUtils.isEmpty(description)) {
                descriptionTv.setText(description);
            }
            if (iconResId != -1) {
                ImageLoader.getInstance(getContext()).load(iconIv, iconResId);
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkTb.setChecked(!checkTb.isChecked());
                }
            });
            checkTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onPayWayCheckBox(isChecked);
                    }
                }
            });
            // This runs after the change listener is attached. The outer listener is still null
            // inside the constructor, so the initial state from XML is never reported.
            checkTb.setChecked(checked);
        }
    }

    /**
     * This passes through the radio button's change listener, so a real state change also reaches
     * OnPayWayCheckBoxListener.
     */
    public void setChecked(boolean checked) {
        checkTb.setChecked(checked);
    }

    public boolean isChecked() {
        return checkTb.isChecked();
    }

    public void setOnPayWayCheckBoxListener(OnPayWayCheckBoxListener l) {
        this.listener = l;
    }

    public interface OnPayWayCheckBoxListener {
        void onPayWayCheckBox(boolean isChecked);
    }
}
