/*
 * Passes the teacher from the fragment arguments to setData without making any request.
 */
package com.box.yyej.student.activity.fragment;

import com.box.yyej.fragment.BaseTeacherDetailFragment;
import com.box.yyej.sqlite.db.Teacher;

public class TeacherDetailFragment extends BaseTeacherDetailFragment  {

	@Override
	public void initData() {
		teacher = (Teacher) getArguments().getParcelable("teacher");
		setData(teacher);
	}

}
