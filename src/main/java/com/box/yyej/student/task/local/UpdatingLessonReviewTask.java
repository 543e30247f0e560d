/*
 * Updates one lesson review through an UpdatingLessonReviewExecuter and relays the outcome to a
 * Handler. The Message's what is WHAT_UPDATING_LESSON_REVIEW, and its bundle int "status" is 0 on
 * finish or the failure code on fail. The task is the executer's listener.
 */
package com.box.yyej.student.task.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.task.Task;
import com.box.yyej.data.LessonReview;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.local.UpdatingLessonReviewExecuter;

public class UpdatingLessonReviewTask extends Task {
	
	LessonReview review;

	public UpdatingLessonReviewTask(Handler hanlder, LessonReview review) {
		super(hanlder);
		this.review = review;
	}

	@Override
	protected Object onExecute() 
	{
		// onExecute returns null right after start, and the real outcome comes through the
		// callbacks.
		UpdatingLessonReviewExecuter executer = new UpdatingLessonReviewExecuter(review, this);
		executer.start();
		return null;
	}

	@Override
	protected void onDestroy() {
		
	}

	@Override
	protected void onPause(boolean flag) {
		
	}

	@Override
	protected void onProgress(int progress) {
		
	}

	@Override
	protected void onFinish(Object obj) 
	{
		// A successful update is sent as status 0 without a payload.
		sendMessage(0, null);
	}

	@Override
	protected void onFail(int code) 
	{
		sendMessage(code,null);
	}

	private void sendMessage(int code,Object data)
	{
		// If the handler is null, the outcome is not delivered anywhere.
		if(handler != null)
		{
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", code);
			message.setData(bundle);
			message.what = MessageWhats.WHAT_UPDATING_LESSON_REVIEW;
			handler.sendMessage(message);
		}
	}
}
