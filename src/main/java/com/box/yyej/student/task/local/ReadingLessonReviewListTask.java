/*
 * Loads lesson reviews for a start and end bound through a ReadingLessonReviewListExecuter and
 * posts the outcome to a Handler with what WHAT_READING_LESSON_REVIEW_LIST. On finish the bundle
 * holds "status" 0 and the list under "data". On fail it holds only the failure code.
 */
package com.box.yyej.student.task.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.task.Task;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.local.ReadingLessonReviewListExecuter;

import java.util.ArrayList;

public class ReadingLessonReviewListTask extends Task {
	
	int start;
	int end;

	public ReadingLessonReviewListTask(Handler hanlder, int start,int end) {
		super(hanlder);
		this.start = start;
		this.end = end;
	}

	@Override
	protected Object onExecute() 
	{
		// The task is the executer's listener, and the list reaches onFinish rather than this
		// return value.
		ReadingLessonReviewListExecuter executer = new ReadingLessonReviewListExecuter(start,end, this);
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
		// obj is the ArrayList the executer produced, forwarded as the message data.
		sendMessage(0, obj);
	}

	@Override
	protected void onFail(int code) 
	{
		sendMessage(code,null);
	}

	private void sendMessage(int code,Object data)
	{
		// A null handler drops both the status and any list.
		if(handler != null)
		{
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", code);
			// Fail passes null, so a failure bundle has no "data" key, and receivers must check
			// for it.
			if(data !=null)
				bundle.putSerializable("data", (ArrayList)data);
			message.setData(bundle);
			message.what = MessageWhats.WHAT_READING_LESSON_REVIEW_LIST;
			handler.sendMessage(message);
		}
	}
}
