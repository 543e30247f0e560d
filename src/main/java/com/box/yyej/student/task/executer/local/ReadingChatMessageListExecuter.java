/*
 * Reads one person's chat messages for the range start to end from the local push store. It hands
 * the list to the listener, or fails.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.status.StatusCode;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.student.system.PushManager;

import java.util.ArrayList;

public class ReadingChatMessageListExecuter extends Executer{
	
	int start, end;
	String personID;
	
	public ReadingChatMessageListExecuter(String personID, int start, int end, ExecuterListener l){
		super(l);
		this.personID = personID;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		ArrayList<ChatMessage> list = PushManager.getInstance().getChatMessages(personID, start, end);
		// A null list and an empty list both become FAILED, so an empty range and a read error
		// look the same to the caller.
		if(list == null || list.size() == 0){
			executerListener.onExecuterFail(StatusCode.FAILED);
		}else{
			executerListener.onExecuterFinish(list);
		}
	}

}
