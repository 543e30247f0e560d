/*
 * Deletes a notice by its string key through PushManager's deleteNotice. It calls the listener's
 * finish with null on true, or fail with StatusCode.FAILED on false.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.status.StatusCode;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.student.system.PushManager;

public class DeletingNoticeExecuter extends Executer 
{
	String notice;

	public DeletingNoticeExecuter(String notice, ExecuterListener listener) {
		super(listener);
		this.notice = notice;
	}

	@Override
	public void run() 
	{
		boolean isOK = PushManager.getInstance().deleteNotice(notice);
		// A thrown exception reaches neither callback, since nothing is caught.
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
