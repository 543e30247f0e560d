/*
 * A horizontal row of four selectable option boxes, each with a top and a bottom label, used to
 * pick one course option by position 0 to 3. The constructor inflates the layout, finds the views,
 * maps each position to its box, then fills labels from XML attributes. setCourseTpe or
 * setSubjectLevel first calls reSetUI to grey out every box, then enables the boxes named in the
 * list by giving each its position as tag and a click listener. A click stores the position,
 * notifies OnItemSelectedListener and repaints the boxes through chageAction, which relies on the
 * tags those setters wrote.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.data.SubjectLevel;
import com.lidroid.xutils.ViewUtils;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class CourseMethodItem extends LinearLayout implements View.OnClickListener {
	private LinearLayout oneLl;
	private TextView oneTopTv;
	private TextView oneBottomTv;

	private LinearLayout twoLl;
	private TextView twoTopTv;
	private TextView twoBottomTv;

	private LinearLayout threeLl;
	private TextView threeTopTv;
	private TextView threeBottomTv;

	private LinearLayout fourLl;
	private TextView fourTopTv;
	private TextView fourBottomTv;

	/**
	 * Position-to-box map filled by initData; chageAction walks it by index, so index, tag value
	 * and box must stay in step (index 2 is threeLl, whose enabled tag is 2).
	 */
	private SparseArray<LinearLayout> sp = new SparseArray<>();
	private boolean isChecked;
	/**
	 * Stays -1 until the first click; reSetUI leaves it alone, so a previous position survives a
	 * new option list.
	 */
	private int checkedPosition = -1;
	private String oneTopText, oneBottomText, twoTopText, twoBottomText, threeTopText, threeBottomText, fourTopText, fourBottomText;
	private OnItemSelectedListener onItemSelectedListener;

	public CourseMethodItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_course_method, this);
		ViewUtils.inject(this);
		setOrientation(HORIZONTAL);
		TypedArray ta = null;
		ta = context.obtainStyledAttributes(attrs, R.styleable.CourseApply);
		// initUI must run before the attribute loop below, which writes into the TextViews it
		// finds, and before initData, which stores the boxes it finds.
		initUI();
		initData();
		int count = ta.length();
		for (int i = 0; i < count; i++) {
			if (ta.getIndex(i) == R.styleable.CourseApply_oneTopText) {
				oneTopText = ta.getString(R.styleable.CourseApply_oneTopText);
				oneTopTv.setText(oneTopText);
			} else if (ta.getIndex(i) == R.styleable.CourseApply_oneBottomText) {
				oneBottomText = ta.getString(R.styleable.CourseApply_oneBottomText);
				// An absent or empty first bottom label hides that TextView, so the first box
				// shows a single line; the other bottom labels never change visibility.
				if (oneBottomText == null || TextUtils.isEmpty(oneBottomText)) {
					oneBottomTv.setVisibility(View.GONE);
				} else {
					oneBottomTv.setVisibility(View.VISIBLE);
					oneBottomTv.setText(oneBottomText);
				}
			} else if (ta.getIndex(i) == R.styleable.CourseApply_twoTopText) {
				twoTopText = ta.getString(R.styleable.CourseApply_twoTopText);
				twoTopTv.setText(twoTopText);
			} else if (ta.getIndex(i) == R.styleable.CourseApply_twoBottomText) {
				twoBottomText = ta.getString(R.styleable.CourseApply_twoBottomText);
				twoBottomTv.setText(twoBottomText);
			} else if (ta.getIndex(i) == R.styleable.CourseApply_threeTopText) {
				threeTopText = ta.getString(R.styleable.CourseApply_threeTopText);
				threeTopTv.setText(threeTopText);
			} else if (ta.getIndex(i) == R.styleable.CourseApply_threeBottomText) {
				threeBottomText = ta.getString(R.styleable.CourseApply_threeBottomText);
				threeBottomTv.setText(threeBottomText);
			} else if (ta.getIndex(i) == R.styleable.CourseApply_fourTopText) {
				fourTopText = ta.getString(R.styleable.CourseApply_fourTopText);
				fourTopTv.setText(fourTopText);
			} else if (ta.getIndex(i) == R.styleable.CourseApply_fourBottomText) {
				fourBottomText = ta.getString(R.styleable.CourseApply_fourBottomText);
				fourBottomTv.setText(fourBottomText);
			}
		}
		// The TypedArray is recycled once all attributes are copied.
		if (ta != null) {
			ta.recycle();
		}
	}

	/**
	 * Finds the four boxes and their labels, then sets margins scaled by ViewTransformUtil: every
	 * box gets 10 on the right and 10 on the left, except the first, which gets 20 on the left, so
	 * neighbours sit 20 apart and the row starts 20 in.
	 */
	private void initUI() {
		oneLl = (LinearLayout) findViewById(R.id.ll_one);
		oneTopTv = (TextView) findViewById(R.id.tv_one_top);
		oneBottomTv = (TextView) findViewById(R.id.tv_one_bottom);

		twoLl = (LinearLayout) findViewById(R.id.ll_two);
		twoTopTv = (TextView) findViewById(R.id.tv_two_top);
		twoBottomTv = (TextView) findViewById(R.id.tv_two_bottom);

		threeLl = (LinearLayout) findViewById(R.id.ll_three);
		threeTopTv = (TextView) findViewById(R.id.tv_three_top);
		threeBottomTv = (TextView) findViewById(R.id.tv_three_bottom);

		fourLl = (LinearLayout) findViewById(R.id.ll_four);
		fourTopTv = (TextView) findViewById(R.id.tv_four_top);
		fourBottomTv = (TextView) findViewById(R.id.tv_four_bottom);
		((LinearLayout.LayoutParams) oneLl.getLayoutParams()).rightMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
		((LinearLayout.LayoutParams) oneLl.getLayoutParams()).leftMargin = ViewTransformUtil.layoutWidth(getContext(), 20);
		((LinearLayout.LayoutParams) twoLl.getLayoutParams()).rightMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
		((LinearLayout.LayoutParams) twoLl.getLayoutParams()).leftMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
		((LinearLayout.LayoutParams) threeLl.getLayoutParams()).rightMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
		((LinearLayout.LayoutParams) threeLl.getLayoutParams()).leftMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
		((LinearLayout.LayoutParams) fourLl.getLayoutParams()).rightMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
		((LinearLayout.LayoutParams) fourLl.getLayoutParams()).leftMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
	}

	private void initData() {
		sp.put(0, oneLl);
		sp.put(1, twoLl);
		sp.put(2, threeLl);
		sp.put(3, fourLl);
	}

	/**
	 * Returns every box to the unavailable state: no listener, tag -1, grey text and the unused
	 * background; visibility is left as it was.
	 */
	public void reSetUI() {
		isChecked = false;
		oneLl.setOnClickListener(null);
		twoLl.setOnClickListener(null);
		threeLl.setOnClickListener(null);
		fourLl.setOnClickListener(null);
		// a tag of -1 marks an option as unavailable
		oneLl.setTag(-1);
		twoLl.setTag(-1);
		threeLl.setTag(-1);
		fourLl.setTag(-1);
		oneTopTv.setTextColor(Color.parseColor("#666666"));
		oneBottomTv.setTextColor(Color.parseColor("#666666"));
		twoTopTv.setTextColor(Color.parseColor("#666666"));
		twoBottomTv.setTextColor(Color.parseColor("#666666"));
		threeTopTv.setTextColor(Color.parseColor("#666666"));
		threeBottomTv.setTextColor(Color.parseColor("#666666"));
		fourTopTv.setTextColor(Color.parseColor("#666666"));
		fourBottomTv.setTextColor(Color.parseColor("#666666"));
		oneLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_unused));
		twoLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_unused));
		threeLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_unused));
		fourLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_unused));
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Values 1 to 4 enable positions 0 to 3; other values are ignored, and duplicates just repeat
	 * the same setup. Example: [2, 4] gives twoLl tag 1 and fourLl tag 3, both clickable and
	 * visible, while oneLl and threeLl are hidden. A null list only resets, without touching
	 * visibility.
	 */
	public void setCourseTpe(List<Integer> data) {
		reSetUI();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				switch (data.get(i)) {
				case 1:
					oneLl.setTag(0);
					oneLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
					oneLl.setOnClickListener(this);
					break;

				case 2:
					twoLl.setTag(1);
					twoLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
					twoLl.setOnClickListener(this);
					break;
				case 3:
					threeLl.setTag(2);
					threeLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
					threeLl.setOnClickListener(this);
					break;
				case 4:
					fourLl.setTag(3);
					fourLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
					fourLl.setOnClickListener(this);
					break;
				default:
					break;
				}
			}
			// Tags still at -1 after the loop mark boxes the list did not name; these are removed
			// from the row and the rest are shown.
			if (Integer.parseInt(oneLl.getTag().toString()) == -1) {
				oneLl.setVisibility(View.GONE);
			} else {
				oneLl.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(twoLl.getTag().toString()) == -1) {
				twoLl.setVisibility(View.GONE);
			} else {
				twoLl.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(threeLl.getTag().toString()) == -1) {
				threeLl.setVisibility(View.GONE);
			} else {
				threeLl.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(fourLl.getTag().toString()) == -1) {
				fourLl.setVisibility(View.GONE);
			} else {
				fourLl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same enabling pattern as setCourseTpe, but keyed on SubjectLevel.getLevel(): -1, 0, 1 and 2
	 * enable positions 0, 1, 2 and 3. Visibility is not changed here, so unnamed boxes stay in
	 * place in their greyed-out state.
	 */
	public void setSubjectLevel(List<SubjectLevel> data) {
		reSetUI();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				switch (data.get(i).getLevel()) {
				case -1:
					oneLl.setTag(0);
					oneLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
					oneLl.setOnClickListener(this);
					break;

				case 0:
					twoLl.setTag(1);
					twoLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
					twoLl.setOnClickListener(this);
					break;
				case 1:
					threeLl.setTag(2);
					threeLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
					threeLl.setOnClickListener(this);
					break;
				case 2:
					fourLl.setTag(3);
					fourLl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_apply_course_normal));
					fourLl.setOnClickListener(this);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Paints the box at the given position with the selected background and white text, and
	 * repaints every other enabled box (tag not -1) with the normal background and grey text;
	 * disabled boxes keep their unused look. isChecked becomes true only if the selected box has
	 * children.
	 */
	private void chageAction(int tag) {
		for (int i = 0; i < sp.size(); i++) {

			if (i == tag) {
				sp.get(i).setBackgroundResource(R.drawable.shape_apply_course_selected);
				int count = sp.get(i).getChildCount();
				for (int j = 0; j < count; j++) {
					isChecked = true;
					// Every child of a box is cast to TextView, so the box layout must hold only
					// TextViews.
					TextView tv = (TextView) sp.get(i).getChildAt(j);
					tv.setTextColor(Color.parseColor("#ffffff"));
				}
			} else if (Integer.parseInt(sp.get(i).getTag().toString()) != -1) {
				sp.get(i).setBackgroundResource(R.drawable.shape_apply_course_normal);
				int count = sp.get(i).getChildCount();
				for (int j = 0; j < count; j++) {
					TextView tv = (TextView) sp.get(i).getChildAt(j);
					tv.setTextColor(Color.parseColor("#666666"));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only enabled boxes have this listener, and their tags were set to 0 to 3, so the tag is
		// the clicked position.
		int tag = Integer.parseInt(v.getTag().toString());
		setCheckedPosition(tag);
		if (onItemSelectedListener != null) {
			// The listener runs after checkedPosition is updated but before the boxes are
			// repainted.
			onItemSelectedListener.onItemSelectedListener(tag, this);
		}
		chageAction(tag);
	}

	/**
	 * Receives the clicked position and the row that raised it, so one listener can serve several
	 * rows.
	 */
	public interface OnItemSelectedListener {
		void onItemSelectedListener(int position, CourseMethodItem item);
	}

	public int getCheckedPosition() {
		return checkedPosition;
	}

	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
	}

	public OnItemSelectedListener getOnItemSelectedListener() {
		return onItemSelectedListener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

}
