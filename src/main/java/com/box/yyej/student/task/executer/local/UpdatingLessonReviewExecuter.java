/*
 * Updates a lesson review through PushManager's updateLessonReview and converts its boolean into
 * listener calls. True gives finish with a null payload, and false gives fail with
 * StatusCode.FAILED.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.status.StatusCode;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.LessonReview;
import com.box.yyej.student.system.PushManager;

public class UpdatingLessonReviewExecuter extends Executer {
	
	LessonReview review;

	public UpdatingLessonReviewExecuter(LessonReview review, ExecuterListener listener) {
		super(listener);
		this.review = review;
	}

	@Override
	public void run() 
	{
		boolean isOK = PushManager.getInstance().updateLessonReview(review);
		// Exceptions from PushManager propagate out of run and trigger no callback.
		if(isOK)
		{
			executerListener.onExecuterFinish(null);
		}
		else
		{
			executerListener.onExecuterFail(StatusCode.FAILED);
		}
	}
}
