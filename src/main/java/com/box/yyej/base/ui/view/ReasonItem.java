/*
 * A horizontal row with a check icon followed by a text label. getValue returns the label text.
 * setChecked switches the icon between its checked and unchecked drawables; the state itself is
 * not stored, and the icon stays empty until setChecked is first called.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;

public class ReasonItem extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public ReasonItem(Context context) {
        this(context,null);
    }

    public ReasonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0,getResources().getDimensionPixelSize(R.dimen.dp12)
                ,0,getResources().getDimensionPixelSize(R.dimen.dp12));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        imageView = new ImageView(getContext());
        addView(imageView,params);

        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        textView = new TextView(context);
        // A color state list lets the text color follow the view's state, such as pressed or
        // selected, through the selector resource.
        textView.setTextColor(getResources().getColorStateList(R.color.selector_app_theme_gray));
        // getDimensionPixelSize already returns pixels, so the size is set with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.body));
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp4),0,0,0);
        addView(textView,params1);
    }

    public String getValue(){
        return textView.getText().toString();
    }

    public void setValue(String value){
        textView.setText(value);
    }



    public void setChecked(boolean checked) {
        imageView.setImageResource(checked?R.drawable.ele_check_fill_checked:R.drawable.ele_check_fill_normal);
    }
}
