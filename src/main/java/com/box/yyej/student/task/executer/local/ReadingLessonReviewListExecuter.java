/*
 * Reads lesson reviews for the start and end bounds from PushManager and hands the list to the
 * listener's finish callback. It signals fail with StatusCode.FAILED when nothing is returned.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.status.StatusCode;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.LessonReview;
import com.box.yyej.student.system.PushManager;

import java.util.ArrayList;

public class ReadingLessonReviewListExecuter extends Executer {
	
	int start;
	int end;

	public ReadingLessonReviewListExecuter(int start,int end, ExecuterListener listener) {
		super(listener);
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() 
	{
		// The start and end bounds are passed through unchanged, without any range checking here.
		ArrayList<LessonReview> msgs = PushManager.getInstance().getLessonReviews(start, end);
		// A null list and an empty list are both treated as failure. For example, bounds with no
		// stored reviews report FAILED, not an empty success.
		if(msgs!= null && msgs.size() != 0)
		{
			executerListener.onExecuterFinish(msgs);
		}
		else
		{
			executerListener.onExecuterFail(StatusCode.FAILED);
		}
	}
}
