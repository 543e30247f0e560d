/*
 * A course-package tile: a title centred in a 152×152 scaled box, plus a 40×40 delete icon pinned
 * to the top-right corner that starts hidden. Callers supply the text with setValue, the slot
 * index with setPosition and the highlight with setChecked. A tap on the icon reports the last
 * stored position to the registered listener. A null text, the last slot index and hintDeleteIv
 * each hide the icon.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.solderex.library.utils.ViewTransformUtil;

public class CoursePackgeItem extends RelativeLayout implements View.OnClickListener{

	private TextView titleTv;
	private ImageView deleteIv;
	private int position;
	private OnDeleteCoursePackageListener listener;
	
	public CoursePackgeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}
	
	//布局ui 子View
	private void initUI(){
		titleTv = new TextView(getContext());
		titleTv.setMaxLines(2);
		// The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to stop the
		// TextView scaling it a second time.
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setGravity(Gravity.CENTER);
		LayoutParams layoutParams = new LayoutParams(ViewTransformUtil.layoutWidth(getContext(), 152), ViewTransformUtil.layoutHeigt(getContext(), 152));
		layoutParams.addRule(CENTER_IN_PARENT);
		titleTv.setLayoutParams(layoutParams);
		addView(titleTv);
		
		deleteIv = new ImageView(getContext());
		deleteIv.setId(R.id.deleteIv);
		deleteIv.setOnClickListener(this);
		// Left and bottom padding of 30 scaled units inside the 40-unit box push the icon image
		// toward the top-right corner.
		deleteIv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 30), 0, 0, ViewTransformUtil.layoutWidth(getContext(), 30));
		deleteIv.setBackgroundDrawable(ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.course_btn_delete));
		LayoutParams layoutParams2 = new LayoutParams(ViewTransformUtil.layoutWidth(getContext(), 40), ViewTransformUtil.layoutHeigt(getContext(), 40));
		layoutParams2.addRule(ALIGN_PARENT_RIGHT);
		deleteIv.setLayoutParams(layoutParams2);
		deleteIv.setVisibility(View.GONE);
		addView(deleteIv);
	}
	
	public void setValue(String text){
		// A null text marks an empty tile: the icon is hidden, any running animation is cleared
		// and the title shows "".
		if(text == null){
			titleTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_btn_bg_normal));
			deleteIv.setVisibility(View.GONE);
			clearAnimation();
		}else{
			titleTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_btn_bg_normal));
		}
		titleTv.setText(text == null ? "" : text);
	}
	
	public void hintDeleteIv(){
		if(deleteIv != null){
			deleteIv.setVisibility(View.GONE);
		}
	}
	
	//-----------------set&get---------------------
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position, int length) {
		this.position = position;
		// length is the slot count, so this branch hits the last slot. For example, length 4 with
		// position 3 hides the icon and clears the animation; positions 0 to 2 only get the normal
		// background.
		if(position == length - 1){
			titleTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_btn_bg_normal));
			deleteIv.setVisibility(View.GONE);
			clearAnimation();
		}else{
			titleTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_btn_bg_normal));
		}
	}
	
	public void setChecked(boolean checked){
		// Checked tiles get the selected background with white text; unchecked ones return to the
		// normal background and the #333333 colour set in initUI.
		titleTv.setBackgroundDrawable(checked ? getResources().getDrawable(R.drawable.course_btn_bg_selected):getResources().getDrawable(R.drawable.course_btn_bg_normal));
		titleTv.setTextColor(Color.parseColor(checked ? "#ffffff" : "#333333"));
	}
	
	public OnDeleteCoursePackageListener getListener() {
		return listener;
	}

	public void setListener(OnDeleteCoursePackageListener listener) {
		this.listener = listener;
	}



	@Override
	public void onClick(View v) {
		// Only deleteIv registers this listener, so v is always the icon. position is whatever
		// setPosition last stored, or 0 if it was never called.
		if(listener != null){
			listener.onDeleteCoursePackageListener(position);
		}
	}
	
	public interface OnDeleteCoursePackageListener {
		void onDeleteCoursePackageListener(int position);
	}
}
