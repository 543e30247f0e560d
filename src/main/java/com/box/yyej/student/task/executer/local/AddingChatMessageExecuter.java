/*
 * Stores one chat message in the local push store and reports the result to its listener. run
 * finds the message's target for the current user and updates that conversation through
 * PushManager.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.status.StatusCode;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.data.Person;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.system.UserManager;

public class AddingChatMessageExecuter extends Executer{
	
	ChatMessage msg;

	public AddingChatMessageExecuter(ChatMessage msg, ExecuterListener l){
		super(l);
		this.msg = msg;
	}

	@Override
	public void run() {
		//1.根据本人和消息目标的id，创建并加入msg
		Person target = msg.getTarget(UserManager.getInstance().getUserID());
		// A message with no target for the current user fails before the store is touched.
		if(target == null){
			executerListener.onExecuterFail(StatusCode.FAILED);
			return;
		}
		// The conversation is keyed by the target's id, and a false return becomes FAILED.
		boolean bool = PushManager.getInstance().updateChatMessage(target.getID(), msg);
		if(bool){
			executerListener.onExecuterFinish(null);
		}else{
			executerListener.onExecuterFail(StatusCode.FAILED);
		}
	}

}
