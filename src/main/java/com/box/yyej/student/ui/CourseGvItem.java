/*
 * One tab in a course grid: a course name with an underline that shows when this tab is the
 * selected one. The caller sets the position and then calls setCourseList with the whole list and
 * the selected index. The item shows the entry at its own position and styles itself to match. A
 * tap reports that course and position to the OnCourseClickListener, and a pre-draw listener keeps
 * the underline as wide as the measured text.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class CourseGvItem extends RelativeLayout {

	@ViewInject(height = 40 * 2, id = R.id.tv_course)
	@PaddingInject(left = 10 * 2, right = 10 * 2)
	private TextView courseTv;

	@OnClick(R.id.tv_course)
	protected void onCourseClick(View v) {
		// Both a listener and a course list must be set before the first tap, because both are
		// used here without checks.
		onCourseClickListener.onCourseClickListener(courseList.get(position),
				position);
	}

	/**
	 * setSelected below does not call super, so the View's own selected state is left as it was;
	 * this flag holds the tab's state.
	 */
	private boolean isSelected;
	@ViewInject(id = R.id.item_course_line, height = 1)
	private View lineBottom;
	private int position;
	private List<String> courseList;
	private Context context;

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	public List<String> getCourseList() {
		return courseList;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public CourseGvItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_gv_course, this);
		ViewUtils.inject(this);

		ViewTreeObserver vto = courseTv.getViewTreeObserver();
		// This one params object is reused by every pre-draw pass and aligns the line to the
		// parent's bottom.
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// match the bottom line's width to the measured text width
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Runs before every frame. For example, text measured at 120 px gives a 120 px
				// line that is 3*2 design units high. Returning true lets the draw go ahead.
				final int width = courseTv.getMeasuredWidth();
				lp.height = ViewTransformUtil.layoutHeigt(getContext(), 3 * 2);
				lp.width = width;
				lineBottom.setLayoutParams(lp);
				return true;
			}
		});
	}

	/**
	 * A selected tab shows the underline and the bold textStyle16spCf16637Blod style; an
	 * unselected tab hides the line and uses textStyle16spC333.
	 */
	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if (isSelected) {
			lineBottom.setVisibility(View.VISIBLE);
			courseTv.setTextAppearance(context,
					R.style.textStyle16spCf16637Blod);
		} else {
			lineBottom.setVisibility(View.GONE);
			courseTv.setTextAppearance(context, R.style.textStyle16spC333);
		}
	}

	/**
	 * The position must be set first, because it indexes courseList. For example, position 2 with
	 * selCoursePos 2 shows the underline and the bold style. This path styles the view but leaves
	 * the isSelected flag unchanged.
	 */
	public void setCourseList(List<String> courseList, int selCoursePos) {
		this.courseList = courseList;
		courseTv.setText(courseList.get(position));
		if (getPosition() == selCoursePos) {
			lineBottom.setVisibility(View.VISIBLE);
			courseTv.setTextAppearance(context,
					R.style.textStyle16spCf16637Blod);
		} else {
			lineBottom.setVisibility(View.GONE);
			courseTv.setTextAppearance(context, R.style.textStyle16spC333);
		}
	}

	private OnCourseClickListener onCourseClickListener;

	public OnCourseClickListener getOnCourseClickListener() {
		return onCourseClickListener;
	}

	public void setOnCourseClickListener(
			OnCourseClickListener onCourseClickListener) {
		this.onCourseClickListener = onCourseClickListener;
	}

	/**
	 * Callback that gets the tapped course's name together with its position in the list.
	 */
	public interface OnCourseClickListener {

		public void onCourseClickListener(String course, int position);

	}

}
