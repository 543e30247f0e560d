/*
 * Grid cell that shows the name of one chosen subject in an auto-fitting text view with a gray
 * button background. It also holds a category id that callers set and read back; the cell itself
 * does not use that id.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.ui.AutoFitTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 已选择科目的gridview的Item项
 */
public class BeSelectedSubjectGvItem extends LinearLayout {

	@ViewInject(id = R.id.textView, width = 75 * 2, height = 33 * 2)
	@PaddingInject(top = 4 * 2, left = 8 * 2, bottom = 4 * 2, right = 8 * 2)
	private AutoFitTextView textView;
	private Subject subject;
	private String categoryId;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Subject getSubject() {
		return subject;
	}

	/**
	 * A null subject is ignored, so the previous subject and text stay.
	 */
	public void setSubject(Subject subject) {
		if (subject != null) {
			this.subject = subject;
			textView.setText(subject.getName());
			textView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_common_gray_button));
		}
	}

	/**
	 * Only the Context-only constructor inflates item_be_selected_subject_gv_item and injects
	 * textView. setSubject with a non-null subject needs an instance built that way.
	 */
	public BeSelectedSubjectGvItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BeSelectedSubjectGvItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BeSelectedSubjectGvItem(Context context) {
		super(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.item_be_selected_subject_gv_item, this);
		ViewUtils.inject(this);
	}

}
