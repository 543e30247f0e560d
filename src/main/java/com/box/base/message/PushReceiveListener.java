/*
 * Callbacks for an incoming push, with its id and Push record, and for incoming chat messages.
 */
package com.box.base.message;

import com.box.yyej.sqlite.db.Push;
import com.easemob.chat.EMMessage;

public interface PushReceiveListener {

	void pushReceive(int messageID, Push push);

	void pushChatReceive(EMMessage message);

}
