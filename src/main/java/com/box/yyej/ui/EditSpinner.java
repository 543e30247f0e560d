/*
 * Combines a free-text EditText with a Spinner. Tapping anywhere on the layout opens the spinner's
 * list, and picking an item copies it into the edit field, where the user can still change it.
 * getValue reads the edit field, so the result may be hand-typed text rather than one of the
 * options. setValue supplies the options and an optional starting text.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.box.yyej.R;
import com.box.yyej.ui.adapter.SpinnerAdapter;

/**
 * 可编辑（自定义）的 spinner
 */
public class EditSpinner extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private EditText editText;
    private Spinner spinner;
    private String[] array; //当前可选的下拉列表选项


    public EditSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.panel_edit_spinner, this);

        editText = (EditText) view.findViewById(R.id.et_spinner);
        spinner = (Spinner) view.findViewById(R.id.es_spinner);
        spinner.setOnItemSelectedListener(this);

        setOnClickListener(this);
        setBackgroundResource(R.drawable.bg_spinner);
    }

    /**
     * 设置 下拉列表的 数据
     *
     * @param array 选项
     * @param str   spinner 默认显示的
     */
    public void setValue(String[] array, String str) {
        // An empty or null str leaves whatever text the field already holds.
        if (!TextUtils.isEmpty(str)) {
            editText.setText(str);
            // Puts the cursor after the last character, so further typing appends.
            editText.setSelection(str.length());
        }
        // A null or empty array leaves the current adapter and its items in place.
        if (array != null && array.length > 0) {
            this.array = array;
            SpinnerAdapter adapter = new SpinnerAdapter(getContext(), this.array, 90);
            spinner.setAdapter(adapter);
        }
    }

    /**
     * @return 当前编辑框的文字
     */
    public String getValue() {
        return editText.getText().toString();
    }

    //点击整个布局弹出下拉列表
    @Override
    public void onClick(View v) {
        spinner.performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the array last passed to setValue; position comes from the adapter built from
        // that same array.
        String str = array[position];
        // Replaces whatever the user had typed with the chosen option.
        editText.setText(str);
        editText.setSelection(str.length());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
