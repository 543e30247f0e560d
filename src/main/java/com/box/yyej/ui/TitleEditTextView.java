/*
 * Builds a single-line labelled input row in code: an optional marker text, a title text, a
 * borderless EditText and a clear icon, placed side by side in a RelativeLayout. Styled attributes
 * read in the constructor set the title, text size, colours and whether the marker shows, and
 * initUI copies those values into the child views. The view listens to its own EditText and shows
 * the clear icon only while text is present. Clicking the icon empties the text, which hides the
 * icon again, and editAble switches input and the icon together.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewOperateUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class TitleEditTextView extends RelativeLayout implements View.OnClickListener, TextWatcher{

	private EditText editText;
	private String title;
	private int editColor;
	private int titleColor;
	private float textSize;
	private ImageView deleteIv;
	private boolean showPoint;
	public TitleEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        // Attributes missing from the XML fall back to the defaults given here: a text size of 0
        // px, the same parsed colour for title and field, and the marker shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TitleEditTextView);
        title = typedArray.getString(R.styleable.TitleEditTextView_left_title);
        textSize = typedArray.getDimensionPixelSize(R.styleable.TitleEditTextView_textSize, 0);
        titleColor = typedArray.getColor(R.styleable.TitleEditTextView_titleColor, Color.parseColor("#ffffff"));
        editColor = typedArray.getColor(R.styleable.TitleEditTextView_etColor, Color.parseColor("#ffffff"));
        showPoint = typedArray.getBoolean(R.styleable.TitleEditTextView_showPoint, true);
       
        // Must come after the attribute reads above, because initUI uses title, textSize, both
        // colours and showPoint when it builds the children.
        initUI();
        if(typedArray!=null){
        	typedArray.recycle();
        }
	}
	
	private void initUI(){
		TextView tv = new TextView(getContext());
		// The id lets the title below be placed RIGHT_OF this marker.
		tv.setId(R.id.tv);
		LayoutParams params  = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#ff9900"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp16));
		tv.setText("* ");
		tv.setLayoutParams(params);
		tv.setVisibility(showPoint?VISIBLE:GONE); 
		addView(tv);
		
		TextView titleTv = new TextView(getContext());
		LayoutParams params1  = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.addRule(RelativeLayout.RIGHT_OF,R.id.tv);
		titleTv.setLayoutParams(params1);
		titleTv.setId(R.id.tv_title);
		titleTv.setTextColor(titleColor);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleTv.setText(title);
		addView(titleTv);
		
		editText = new EditText(getContext());
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.addRule(RelativeLayout.RIGHT_OF,R.id.tv_title);
	    // The extra left margin and the length filter further down both depend on showPoint, so
	    // rows without the marker get neither.
	    if(showPoint){
	    	params2.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 34);
	    }
		editText.setLayoutParams(params2);
		editText.setId(R.id.content);
		editText.setSingleLine(true);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		editText.setTextColor(editColor);
		// Clearing the background leaves the field without the platform's default EditText frame,
		// so only the text shows.
		editText.setBackgroundDrawable(null);
		addView(editText);
		// Registered before any text is set, so every later setContent call or keystroke passes
		// through afterTextChanged.
		editText.addTextChangedListener(this);
		if(showPoint){
		ViewOperateUtil.editTextLengthFilter(getContext(), editText, 3, null);
		}
		
		deleteIv = new ImageView(getContext());
		deleteIv.setOnClickListener(this);
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteIv.setLayoutParams(params3);
		deleteIv.setVisibility(View.GONE);
		deleteIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_delete_circle));
		addView(deleteIv);
	}

	/**
	 * Disabling also removes focusability, so the field cannot take focus or touch input. Enabling
	 * shows the clear icon even when the field is empty, until the next text change hides it.
	 */
	public void editAble(boolean flag){
		if(flag){
			editText.setEnabled(true);
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			deleteIv.setVisibility(View.VISIBLE);
		}else{
			editText.setEnabled(false);
			editText.setFocusable(false);
			editText.setFocusableInTouchMode(false);
			deleteIv.setVisibility(View.GONE);
		}
	}
	public void setContent(String content){
			editText.setText(content);
	}
	public String getContent(){
		return editText.getText().toString();
	}
	@Override
	public void onClick(View v) {
		// Emptying the text triggers afterTextChanged, which hides this icon.
		editText.setText("");
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Icon visibility follows the content length: typing one character shows it, and deleting
		// back to length 0 hides it.
		if(s.toString().length()>0){
			deleteIv.setVisibility(View.VISIBLE);
		}else{
			deleteIv.setVisibility(View.GONE);
		}
	}
}
