/*
 * Updates a stored notice through PushManager's updateNotice and reports to the listener. True
 * gives finish with no payload, and false gives fail with StatusCode.FAILED.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.status.StatusCode;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.student.system.PushManager;

public class UpdatingNoticeExecuter extends Executer
{
	Notice notice;

	public UpdatingNoticeExecuter(Notice notice, ExecuterListener listener) {
		super(listener);
		this.notice = notice;
	}

	@Override
	public void run() 
	{
		boolean isOK = PushManager.getInstance().updateNotice(notice);
		// Only the boolean drives the outcome, and a thrown exception calls neither callback.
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
