/*
 * A grid cell for the subject list in the study-notice form: a normal cell shows the subject name
 * on a blue selector background, while the last cell has no text and shows the add image. Only the
 * one-argument constructor inflates the layout and injects textTV. setSubject therefore needs an
 * instance built that way. categoryId is only stored and returned for callers.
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

public class PublishingStudyNoticeSubjectGvItem extends LinearLayout {

	
	@PaddingInject(top=8,bottom=8,left=16,right=16)	
	@ViewInject(id=R.id.textTV,width=136,height=68)
	private AutoFitTextView textTV;
	
	/**
	 * Marks the trailing add cell; callers read it through isLastIndex to tell it apart from real
	 * subjects.
	 */
	private boolean lastIndex;
	private Subject subject;
	
	private String categoryId ;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public boolean isLastIndex() {
		return lastIndex;
	}

	public Subject getSubject() {
		return subject;
	}

	/**
	 * A null subject returns at once, so even the add cell needs a non-null subject to change
	 * state.
	 */
	public void setSubject(Subject subject,boolean lastIndex) {
		if(subject == null){
			return ;
		}
		this.subject = subject;
		this.lastIndex =  lastIndex;
		if(lastIndex){
			// The text is cleared because the add cell shows only its background image.
			textTV.setText("");
			textTV.setBackgroundResource(R.drawable.btn_add_kemu);
		}else{
			textTV.setBackgroundResource(R.drawable.selector_common_blue_button);
			textTV.setText(subject.getName());
		}	
	}

	public PublishingStudyNoticeSubjectGvItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PublishingStudyNoticeSubjectGvItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PublishingStudyNoticeSubjectGvItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_publishing_studynotice_subject_gv_item, this);
		ViewUtils.inject(this);
	}

}
