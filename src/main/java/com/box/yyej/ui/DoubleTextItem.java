/*
 * A two-line tile: a top and a bottom TextView, stacked and centred, that show either a level or a
 * teaching method picked by an integer code. setLevelData and setMethodData map the code to string
 * resources. setChecked switches the text colour and background between a selected and a normal
 * look. initUI builds the views in code, so with either constructor both text views exist before
 * any setter runs.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;

public class DoubleTextItem extends LinearLayout {

    private TextView topTv;
    private TextView bottomTv;

    public DoubleTextItem(Context context) {
        this(context, null);
    }

    public DoubleTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    private void initUI() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));

        topTv = new TextView(getContext());
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        topTv.setGravity(Gravity.CENTER);
        topTv.setLayoutParams(topParams);
        addView(topTv);

        bottomTv = new TextView(getContext());
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        bottomTv.setGravity(Gravity.CENTER);
        bottomTv.setLayoutParams(bottomParams);
        addView(bottomTv);
    }

    public void setLevelData(int levelType){
        setLevelType(levelType);
    }

    /**
     * Codes 0, 1 and 2 fill both lines, and -1 shows only the top line by hiding the bottom one.
     * Any other code matches no case and leaves both lines as they were.
     */
    private void setLevelType(int levelType) {
        switch (levelType){
            case 0:
                topTv.setText(R.string.label_level_text_junior);
                bottomTv.setText(R.string.label_level_num_junior);
                // Restored explicitly because an earlier -1 call may have set it to GONE.
                bottomTv.setVisibility(VISIBLE);
                break;
            case 1:
                topTv.setText(R.string.label_level_text_middle);
                bottomTv.setText(R.string.label_level_num_middle);
                bottomTv.setVisibility(VISIBLE);
                break;
            case 2:
                topTv.setText(R.string.label_level_text_height);
                bottomTv.setText(R.string.label_level_num_height);
                bottomTv.setVisibility(VISIBLE);
                break;
            case -1:
                topTv.setText(R.string.label_level_text_none);
                bottomTv.setVisibility(GONE);
                break;
        }
    }

    public void setMethodData(int methodType){
        setMethodType(methodType);
    }

    /**
     * The top line picks student visit only for 1, 3, 5 or 7 and teacher visit for every other
     * value; the bottom line is chosen separately. For example, 6 gives teacher visit with
     * one-to-two, 3 gives student visit with one-to-more, and 0 gives teacher visit with
     * one-to-more.
     */
    private void setMethodType(int methodType) {
        // odd types are student visits, even ones teacher visits
        if (methodType == 1
                ||methodType == 3
                ||methodType == 5
                ||methodType == 7){
            topTv.setText(R.string.label_stu_visit);
        }
        else{
            topTv.setText(R.string.label_tea_visit);
        }

        if (methodType == 1
                ||methodType == 2){
            bottomTv.setText(R.string.label_one_to_one);
        }
        else if (methodType == 5
                ||methodType == 6){
            bottomTv.setText(R.string.label_one_to_two);
        }
        else if (methodType == 7
                ||methodType == 8){
            bottomTv.setText(R.string.label_one_to_three);
        }
        else {
            // Reached for 3, 4 and any value outside 1 to 8.
            bottomTv.setText(R.string.label_one_to_more);
        }
    }

    /**
     * Checked gives white text on the selected background. Unchecked gives #666666 text on the
     * same normal background that initUI sets. The state is not stored, so the caller tracks which
     * tile is checked.
     */
    public void setChecked(boolean check){
        if (check) {
            topTv.setTextColor(Color.parseColor("#ffffff"));
            bottomTv.setTextColor(Color.parseColor("#ffffff"));
            setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_selected));
        } else {
            topTv.setTextColor(Color.parseColor("#666666"));
            bottomTv.setTextColor(Color.parseColor("#666666"));
            setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
        }
    }

}
