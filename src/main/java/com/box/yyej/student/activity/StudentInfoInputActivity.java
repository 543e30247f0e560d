/*
 * A one-field editor screen that hands the typed text back to whichever screen started it for a
 * result. initData reads the title, input type, initial text and maximum length from the launching
 * intent and applies them to the text field. Both the titlebar back button and the system back key
 * go through onBackPressed. That method sets the result before the activity finishes. If the field
 * is empty, no result is set, so the caller receives Android's default canceled result.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.box.base.activity.BaseActivity;
import com.box.yyej.student.R;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class StudentInfoInputActivity extends BaseActivity {
    /**
     * Maximum character count used when the caller sends no "length" extra.
     */
    private static final int DEFAULT_LENGTH = 500;
    @ViewInject(id = R.id.inputTitlebar)
    private Titlebar titlebar;
    @MarginsInject(top = 30)
    @PaddingInject(left = 20)
    @ViewInject(id = R.id.inputET, width = 658, height = 80)
    private EditText inputET;
    String title;
    int type;
    private String resData;
    int length;

    @Override
    protected int getLayoutId() {
        return R.layout.page_studentinfo_input;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            titlebar.setTitle(title);
            // Missing "type" falls back to plain text; the value goes straight to setInputType, so
            // callers may pass any InputType flag combination.
            type = intent.getIntExtra("type", InputType.TYPE_CLASS_TEXT);
            inputET.setInputType(type);
            resData = intent.getStringExtra("data");
            // A missing "data" extra leaves the field as laid out. An empty string shows the
            // anonymity hint instead. Non-empty text is prefilled with the cursor at its end, e.g.
            // "Tom" puts the selection at 3.
            if (resData != null) {
                if (TextUtils.isEmpty(resData)) {
                    inputET.setHint(R.string.text_student_anonymity);
                } else {
                    inputET.setText(resData);
                    inputET.setSelection(resData.length());
                }
            }
            length = intent.getIntExtra("length", DEFAULT_LENGTH);
            // Replaces any existing filters with a single length cap; typed or pasted text beyond
            // the cap is cut off.
            inputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * Sets RESULT_OK with the text under "data" only when the field is non-empty, so clearing the
     * field and leaving never returns an empty string.
     */
    private void returnResult() {
        String input = inputET.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            Intent intent = new Intent();
            intent.putExtra("data", input);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, otherwise the
        // caller would not receive it.
        returnResult();
        super.onBackPressed();
    }
}
