/*
 * Lays out a key TextView and a value TextView side by side from item_map_textview. Each one takes
 * its text, color, size, background and layout weight from MapTextView XML attributes. The
 * textHead attribute decorates the key through setRequiredKeyTextView, either with a red "* "
 * prefix or with a three-space indent. After construction, setKey and setValue replace the texts,
 * and the two getters expose the inner TextViews for further styling.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;

/**
 * 文字分两边显示的TextView
 *
 */
public class MapTextView extends LinearLayout {

	private TextView keyTv;
	private TextView valueTv;

	private int textHead;
	private int maxLine;

	public MapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_map_textview, this);
		
		setOrientation(LinearLayout.HORIZONTAL);

		keyTv = (TextView) findViewById(R.id.tv_key);
		valueTv = (TextView) findViewById(R.id.tv_value);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapTextView);

		int count = a.length();

		for (int i = 0; i < count; i++) {

			// key text
			if (R.styleable.MapTextView_keyText == a.getIndex(i)) {

				this.keyTv.setText(a.getString(R.styleable.MapTextView_keyText));
				// Called from here and from the textHead branch because attributes arrive in no
				// fixed order, and the decoration needs both the key text and textHead; whichever
				// of the two is read second applies it.
				setRequiredKeyTextView();

			} else if (R.styleable.MapTextView_keyTextColor == a.getIndex(i)) {

				this.keyTv.setTextColor(a.getColor(R.styleable.MapTextView_keyTextColor, android.R.color.black));

			} else if (R.styleable.MapTextView_keyTextSize == a.getIndex(i)) {

				int ts = a.getDimensionPixelSize(R.styleable.MapTextView_keyTextSize, 0);

				// A size of 0 or less, including the 0 default, leaves the layout's own text size
				// in place.
				if (ts > 0) {
					this.keyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
				}

			} else if (R.styleable.MapTextView_keyBackground == a.getIndex(i)) {

				this.keyTv.setBackgroundColor(a.getColor(R.styleable.MapTextView_keyBackground, android.R.color.white));

			} else if (R.styleable.MapTextView_keyWeight == a.getIndex(i)) {

				// The weight is written into the existing params in place during construction,
				// before the first layout pass.
				LayoutParams params = (LayoutParams) keyTv.getLayoutParams();
				params.weight = a.getFloat(R.styleable.MapTextView_keyWeight, 0.25f);

			}

			// value text
			else if (R.styleable.MapTextView_valueText == a.getIndex(i)) {

				this.valueTv.setText(a.getString(R.styleable.MapTextView_valueText));

			} else if (R.styleable.MapTextView_valueTextColor == a.getIndex(i)) {

				this.valueTv.setTextColor(a.getColor(R.styleable.MapTextView_valueTextColor, android.R.color.black));

			} else if (R.styleable.MapTextView_valueTextSize == a.getIndex(i)) {

				int ts = a.getDimensionPixelSize(R.styleable.MapTextView_valueTextSize, 0);

				if (ts > 0) {
					this.valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
				}

			} else if (R.styleable.MapTextView_valueBackground == a.getIndex(i)) {

				this.valueTv.setBackgroundColor(a.getColor(R.styleable.MapTextView_valueBackground, android.R.color.white));

			} else if (R.styleable.MapTextView_valueWeight == a.getIndex(i)) {

				LayoutParams params = (LayoutParams) valueTv.getLayoutParams();
				params.weight = a.getFloat(R.styleable.MapTextView_valueWeight, 0.75f);

			}

			// 标题前面是否有*
			else if (R.styleable.MapTextView_textHead == a.getIndex(i)) {

				textHead = a.getInt(R.styleable.MapTextView_textHead, 0);
				setRequiredKeyTextView();

			} else if (R.styleable.MapTextView_valueMaxLine == a.getIndex(i)) {

				// Longer values are cut off at maxLine lines and end with an ellipsis.
				maxLine = a.getInt(R.styleable.MapTextView_valueMaxLine, 5);

				valueTv.setMaxLines(maxLine);
				valueTv.setEllipsize(TextUtils.TruncateAt.END);

			}
		}

		if (a != null) {
			a.recycle();
		}
	}

	private void setRequiredKeyTextView() {

		// The key is trimmed first, so leading spaces already in it do not end up in front of the
		// prefix.
		String key = keyTv.getText().toString().trim();

		StringBuffer sb = new StringBuffer();

		if (textHead == 1 && !TextUtils.isEmpty(key)) {
			sb.append("* " + "" + key + "");
			SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
			// Only index 0, the asterisk, is red: a key "Name" becomes "* Name" with the rest in
			// the key's normal color.
			style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			keyTv.setText(style);

		} else if (textHead == 2 && !TextUtils.isEmpty(key)) {
			sb.append("   " + key);
			keyTv.setText(sb.toString());
		}
	}

	public void setKey(String key) {

		// Null or empty input is ignored, so these setters cannot clear a field; setKey also does
		// not reapply the textHead decoration.
		if (!TextUtils.isEmpty(key)) {
			keyTv.setText(key);
		}
	}

	public void setValue(String value) {

		if (!TextUtils.isEmpty(value)) {
			valueTv.setText(value);
		}
	}

	public TextView getKeyTextView() {
		return keyTv;
	}

	public TextView getValueTextView() {
		return valueTv;
	}
}
