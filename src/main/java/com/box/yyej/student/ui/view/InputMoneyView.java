/*
 * Recharge amount cell in a selectable list. setValue binds either a fixed amount in yuan or -1,
 * which marks the "other amount" cell. setChecked restyles the cell. For -1 it shows and focuses
 * the edit field and opens the keyboard 100 ms later; for a fixed amount it hides the field and
 * closes the keyboard. getMoney reads the typed amount for the custom cell.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ViewUtils;
import com.box.yyej.student.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 *  充值金额选择控件
 */
public class InputMoneyView extends LinearLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<Integer>{
    private TextView unitTt;
    public EditText moneyEt;
    /**
     * Amount in yuan, or -1 for the custom cell; null until setValue runs, and setChecked unboxes
     * it when comparing with -1, so setValue must come first.
     */
    private Integer value;
    public InputMoneyView(Context context) {
        this(context,null);
    }

    public InputMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // 30 design units converted by AutoUtils to pixels from screen height, applied as equal
        // top and bottom padding.
        int vPadding = AutoUtils.getPercentHeightSize(30);
        setPadding(0,vPadding,0,vPadding);
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_money,this);
        moneyEt = (EditText) findViewById(R.id.moneyEt);
        unitTt = (TextView) findViewById(R.id.unitTv);

    }

    @Override
    public void setValue(Integer value) {
        this.value = value;
        // Example: setValue(50) puts "50" in the field and "50元" on the label; for -1 nothing is
        // written here and setChecked supplies the label.
        if (value != -1){
            moneyEt.setText(value+"");
            unitTt.setText(value + "元");
        }
    }

    public void setChecked(boolean isChecked){
        // Checked cells get orange text and the recharge background; unchecked cells get dark gray
        // text and a gray outline.
        unitTt.setTextColor(Color.parseColor(isChecked ? "#FF8C28" : "#333333"));
        setBackgroundResource(isChecked ? R.drawable.recharge_cell: R.drawable.shape_oval_stroke_gray);
        if (value == -1){
            // Visibility and focusability are toggled together, so an unchecked custom cell's
            // hidden field cannot hold focus.
            moneyEt.setVisibility(isChecked ? VISIBLE : GONE);
            unitTt.setText(isChecked ? R.string.txt_yuan : R.string.txt_other_money);
            moneyEt.setFocusable(isChecked);
            moneyEt.setFocusableInTouchMode(isChecked);
            if (isChecked){
                moneyEt.requestFocus();
                moneyEt.requestFocusFromTouch();
                // Observable.timer emits on a background scheduler, so observeOn moves the
                // keyboard call onto the main thread where views may be touched.
                Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                ViewUtils.showInputMethod(moneyEt);
                            }
                        });
            }
        }else{
            // Fixed cells never show the field; checking one closes any keyboard the custom cell
            // opened, after the same 100 ms delay.
            moneyEt.setVisibility(GONE);
            if (isChecked){
                Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                ViewUtils.hideSoftKeyboard(moneyEt);
                            }
                        });
            }
        }
    }

    // 如果是其它金额 获取输入的值
    public Integer getMoney(){
        // -1 is passed as the fallback for text that cannot be converted, e.g. an empty field;
        // "120" gives 120.
        return StringHelper.toInt(moneyEt.getText().toString(), -1);
    }

    @Override
    public Integer getValue() {
        return value;
    }
}
