/*
 * Shows a text line with a toggle button that decides whether the text is folded: checked lets it
 * wrap over several lines, unchecked forces a single line. Tapping the text flips the toggle, so
 * both controls drive the same state through the checked-change listener.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class TextInfoView extends RelativeLayout {

    private ToggleButton controllerIv;
    private TextView textTv;

    public TextInfoView(Context context) {
        super(context);
        layoutUi();
    }

    public TextInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutUi();
    }

    private void layoutUi() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.panel_text_info, this);

        textTv = (TextView) findViewById(R.id.tv_text);
        controllerIv = (ToggleButton) findViewById(R.id.tb_controller);
        controllerIv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 40);
        controllerIv.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 40);
        textTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerIv.setChecked(!controllerIv.isChecked());
            }
        });
        controllerIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This fires only on an actual change of state, so the line mode before the first
                // toggle is whatever the inflated layout set.
                textTv.setSingleLine(!isChecked);
            }
        });
    }

    public void setValue(CharSequence msg) {
        textTv.setText(msg);
    }

    public void setValue(String msg) {
        textTv.setText(msg);
    }

    public void setValue(int resId) {
        textTv.setText(resId);
    }

    /**
     * Passing true shows the full wrapped text and false folds it to one line, both through the
     * listener in layoutUi. Passing the current state changes nothing.
     */
    public void setContextVisibility(boolean checked) {
        controllerIv.setChecked(checked);
    }
}
