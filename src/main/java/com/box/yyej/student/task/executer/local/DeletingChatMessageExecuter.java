/*
 * Removes one chat message from the local push store. run finds the target for the current user
 * and deletes the message by its id under that target.
 */
package com.box.yyej.student.task.executer.local;

import com.box.base.status.StatusCode;
import com.box.base.task.executer.Executer;
import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.data.Person;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.system.UserManager;

public class DeletingChatMessageExecuter extends Executer{
	
	ChatMessage msg;

	public DeletingChatMessageExecuter(ChatMessage msg, ExecuterListener l){
		super(l);
		this.msg = msg;
	}

	@Override
	public void run() {
		//1.根据本人和消息目标的id，删除msg
		Person p = msg.getTarget(UserManager.getInstance().getUserID());
		// Without a target for the current user the delete fails at once with FAILED.
		if(p == null){
			executerListener.onExecuterFail(StatusCode.FAILED);
			return;
		}
		// The message's own id picks the row, so it must already hold the id it was stored with.
		boolean bool = PushManager.getInstance().deleteChatMessage(p.getID(), msg.getID());
		if(bool){
			executerListener.onExecuterFinish(null);
		}else{
			executerListener.onExecuterFail(StatusCode.FAILED);
		}
	}

}
