/*
 * Provides the subject filter popup for the base condition panel. The FilterSubjectPanel is built
 * on the first click and reused on later clicks.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.box.yyej.student.system.SubjectManager;
import com.box.yyej.ui.BaseFilterMapConditionPanel;

public class FilterMapConditionPanel extends BaseFilterMapConditionPanel {

	public FilterSubjectPanel filterSubjectPanel;
	
	public FilterMapConditionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onFilterSubjectClick() {
		// The inherited subject and the category list are passed only when the panel is created,
		// so later clicks keep the first values.
		if(filterSubjectPanel == null){
			filterSubjectPanel = new FilterSubjectPanel(getContext(), null);
			//设置数据源列表
			filterSubjectPanel.setValue(SubjectManager.getInstance().getCategorise());
			filterSubjectPanel.setSubject(subject);
			filterSubjectPanel.setOnSubjectItemClickListener(this);
		}
		// The category adapter is refreshed on every click before the popup is shown or hidden.
		filterSubjectPanel.handleCategoryAdapter();
		showOrhidePopupWindow(filterSubjectRb, filterSubjectPanel);
	}
}
