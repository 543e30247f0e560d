/*
 * Wraps an EditText inflated from item_edittext_limit together with a counter TextView that shows
 * how many characters are left before a maximum. The constructor applies the LimitEditText XML
 * attributes. The class listens to its own EditText, so afterTextChanged refreshes the counter on
 * every edit, and setMaxNumber installs the length filter and refreshes the counter the same way.
 * Clicks on the whole view or on the counter go to onClick, which focuses the EditText and toggles
 * the soft keyboard.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewOperateUtil;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * 可以限制输入长度的EditText
 *
 */
public class LimitEditTextView extends LinearLayout implements TextWatcher, View.OnClickListener {

	/**
	 * Public, so callers can read or change the text directly; edits made that way still reach
	 * afterTextChanged through the listener added in the constructor.
	 */
	public EditText editText;
	private TextView textView;
	/**
	 * The limit used by the counter; it stays 0 until the maxNumber attribute or setMaxNumber sets
	 * it.
	 */
	private int maxNumber;
	private int mixHeight;

	private InputMethodManager manager;

	public LimitEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.item_edittext_limit, this);

		setOrientation(LinearLayout.VERTICAL);

		// Making the container focusable and clickable lets a tap anywhere on it be forwarded to
		// the EditText by onClick.
		setOnClickListener(this);
		setFocusable(true);
		setFocusableInTouchMode(true);

		editText = (EditText) view.findViewById(R.id.editText);
		manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		editText.setSelectAllOnFocus(true);
		editText.addTextChangedListener(this);
		ViewOperateUtil.hintFocusChangeByEditText(editText);

		textView = (TextView) view.findViewById(R.id.textView);
		textView.setOnClickListener(this);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitEditText);

		int count = a.length();

		// getIndex walks only the attributes actually present in the XML, so each branch runs only
		// for a set attribute and unset ones keep the layout defaults.
		for (int i = 0; i < count; i++) {
			if (R.styleable.LimitEditText_background1 == a.getIndex(i)) {
				// The drawable goes on the whole container and the EditText's own background is
				// cleared, so one frame covers both the field and the counter.
				this.setBackgroundDrawable(a.getDrawable(R.styleable.LimitEditText_background1));
				this.editText.setBackgroundDrawable(null);
			} else if (R.styleable.LimitEditText_hintText == a.getIndex(i)) {
				this.editText.setHint(a.getString(R.styleable.LimitEditText_hintText));
			} else if (R.styleable.LimitEditText_maxNumber == a.getIndex(i)) {
				// This only sets the initial counter text; the length filter itself is installed
				// only by setMaxNumber.
				maxNumber = a.getInt(R.styleable.LimitEditText_maxNumber, -1);
				textView.setText(maxNumber + "");

			} else if (R.styleable.LimitEditText_editMinHeight == a.getIndex(i)) {
				editText.setMinHeight(ViewTransformUtil.layoutHeigt(getContext(), a.getInt(R.styleable.LimitEditText_editMinHeight, 80)));
			} else if (R.styleable.LimitEditText_editHeight == a.getIndex(i)) {
				int height = a.getInt(R.styleable.LimitEditText_editHeight, -1);

				if (height != -1) {
					// Changes the existing params object in place; this runs in the constructor
					// before the first layout pass, so the new height is picked up then.
					LinearLayout.LayoutParams params = (LayoutParams) editText.getLayoutParams();
					params.height = ViewTransformUtil.layoutHeigt(getContext(), a.getInt(R.styleable.LimitEditText_editHeight, -1));
				}
			} else if (R.styleable.LimitEditText_editMinHeight == a.getIndex(i)) {
				int minHeight = a.getInt(R.styleable.LimitEditText_editMinHeight, -1);

				if (minHeight != -1) {
					editText.setMinimumHeight(ViewTransformUtil.layoutHeigt(getContext(), a.getInt(R.styleable.LimitEditText_editMinHeight, -1)));
				}
			}
		}

		// Recycling hands the array back to the framework, so it must not be read after this
		// point.
		if (a != null) {
			a.recycle();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		if (s != null) {
			// Shows the remaining count: with maxNumber 50 and 12 characters it shows 38 in gray,
			// and at 50 characters it shows 0 in red.
			textView.setText(String.valueOf(maxNumber - s.length()));
			if (s.length() >= maxNumber) {
				textView.setTextColor(Color.parseColor("#cc0000"));
			} else {
				textView.setTextColor(Color.parseColor("#999999"));
			}
		} else {
			textView.setText("" + maxNumber);
		}

	}

	public int getMaxNumber() {
		return maxNumber;
	}

	public void setMaxNumber(int maxNumber) {

		this.maxNumber = maxNumber;

		// The limit and a message formatted from text_format_edit_length with that limit are
		// handed to ViewOperateUtil to restrict the EditText's length.
		ViewOperateUtil.editTextLengthFilter(this.getContext(), editText, maxNumber,
				String.format(getResources().getString(R.string.text_format_edit_length), maxNumber));

		// Repeats the afterTextChanged logic so the counter matches the new limit at once, without
		// waiting for the next edit.
		if (TextUtils.isEmpty(editText.getText())) {
			textView.setText("" + maxNumber);
			textView.setTextColor(Color.parseColor("#999999"));
		} else {
			textView.setText(String.valueOf(maxNumber - editText.getText().length()));
			if (editText.getText().length() >= maxNumber) {
				textView.setTextColor(Color.parseColor("#cc0000"));
			} else {
				textView.setTextColor(Color.parseColor("#999999"));
			}
		}

	}

	@Override
	public void onClick(View v) {

		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();

		// toggleSoftInput flips the keyboard's current state, so a click while the keyboard is
		// already showing can hide it.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
