/*
 * Loads subject categories and subjects for the base subject panel. The async tasks report back
 * through a MyHandler to processMessage. That method then reads the cached lists from
 * SubjectManager and pushes them into the base panel's notify methods.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;

import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.SubjectManager;
import com.box.yyej.student.task.GettingSubjectCategoryListTask;
import com.box.yyej.student.task.GettingSubjectListTask;
import com.box.yyej.ui.BaseFilterSubjectPanel;

public class FilterSubjectPanel extends BaseFilterSubjectPanel implements MessageProcessor{
	/**
	 * The handler sends messages to this panel's processMessage, which is how both tasks return
	 * their results.
	 */
	protected MyHandler handler = new MyHandler(this) ;
	public FilterSubjectPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void getSubjectList(){
		// Uses the inherited categoryId current at request time to choose which subjects to load.
		new GettingSubjectListTask(handler, categoryId, this).execute();
	}
	
	@Override
	public void getSubjectCategoryList() {
		new GettingSubjectCategoryListTask(handler, this).execute();
	}

	@Override
	public void processMessage(Message msg) {
		if (msg == null) {
			return;
		}
		Bundle data = msg.getData();
		final int what = msg.what;
		data.getInt("status");
		switch (what) {
		// Whatever the status, the category list is reloaded from SubjectManager's cache.
		case MessageWhats.WHAT_GETTING_SUBJECT_CATEGORY_LIST: // 科目分类加载完成
			notifyDataSetInvalidatedSubjectCategory(SubjectManager.getInstance().getCategorise());
			break;
		case MessageWhats.WHAT_GETTING_SUBJECT_LIST: // 科目加载完成
			// categoryId is read when the message arrives, so a category change during the request
			// shows subjects under the newer id.
			notifyDataSetInvalidatedSubject(categoryId, SubjectManager.getInstance().getSubjects(categoryId));
			break;
		default:
			break;
		}

	}
}
