/*
 * Filter panel with two radio groups, one for sort order and one for sex, plus a confirm button.
 * Pressing confirm turns the checked radio ids into byte codes and stores them in the public sort
 * and sex fields. It then hands both codes to the registered listener, if there is one.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;

public class AdvancedFilterPanel extends RelativeLayout {
    /**
     * Both codes start at -1 and afterwards hold the values from the last confirm press.
     */
    public byte sort = -1;
    public byte sex = -1;
    private RadioGroup sortRg;
    private RadioGroup sexRg;
    private TextView sureTv;
    private OnAdvancedFilterClickListener listener;


    public AdvancedFilterPanel(Context context) {
        this(context,null);
    }

    public AdvancedFilterPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.panel_advance_filter, this);
        sortRg = (RadioGroup) view.findViewById(R.id.sortRg);
        sexRg = (RadioGroup) view.findViewById(R.id.sexRg);
        sureTv = (TextView) view.findViewById(R.id.btn_sure);
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = sortRg.getCheckedRadioButtonId();
                // Sort codes: teachingAgeRb gives 0, reviewRb 1 and priceRb 2; any other state,
                // including no selection, gives -1.
                if( id== R.id.teachingAgeRb){
                    sort = 0;
                }else if(id == R.id.reviewRb){
                    sort = 1;
                }else if(id == R.id.priceRb){
                    sort = 2;
                }else{
                    sort = -1;
                }
                id  = sexRg.getCheckedRadioButtonId();
                // Sex codes: manRb gives 1 and womanRb 0; noLimitRb and no selection both give -1.
                if( id== R.id.noLimitRb){
                    sex = -1;
                }else if(id == R.id.manRb){
                    sex = 1;
                }else if(id == R.id.womanRb){
                    sex = 0;
                }else{
                    sex = -1;
                }
                // Without a listener the fields are still updated.
                if( listener != null){
                    listener.onAdvancedFilterClick(sort, sex);
                }
            }
        });
    }
    /**
     * Replaces any previous listener; passing null stops the callbacks.
     */
    public void setOnAdvancedFilterClickListener(OnAdvancedFilterClickListener listener){
        this.listener = listener;
    }

    public interface OnAdvancedFilterClickListener{
         public void onAdvancedFilterClick(byte sort, byte sex);
    }
}
