/*
 * Reads the recent chat messages for the range start to end from the local push store. It passes
 * the list to the listener, or fails.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.status.StatusCode;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.student.system.PushManager;

import java.util.ArrayList;

public class ReadingRecentChatMessageListExecuter extends Executer{
	
	int start, end;
	
	public ReadingRecentChatMessageListExecuter(int start, int end, ExecuterListener l){
		super(l);
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		ArrayList<ChatMessage> list = PushManager.getInstance().getRecentChatMessages(start, end);
		// An empty or null list is reported as FAILED, not as an empty success.
		if(list == null || list.size() == 0){
			executerListener.onExecuterFail(StatusCode.FAILED);
		}else{
			executerListener.onExecuterFinish(list);
		}
	}

}
