/*
 * Opens a chat screen for a person picked from the chat-notice list in BaseChatNoticeFragment, and
 * sends the CommonConfig.CHATTING_KF ID to its own screen.
 */
package com.box.yyej.student.activity.fragment.msg;

import com.box.yyej.config.CommonConfig;
import com.box.yyej.fragment.msg.BaseChatNoticeFragment;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.utils.IntentControl;

public class ChatNoticeFragment extends BaseChatNoticeFragment {

	@Override
	public void startActivityByPerson(Person person) {
		// Calling equals on the constant means a null person ID does not throw here; it falls
		// through to the ordinary person chat.
		if (CommonConfig.CHATTING_KF.equals(person.getID())) {
			this.startActivity(IntentControl.toImOnlineService(getActivity()));
		} else {
			this.startActivity(IntentControl.toImPerson(getActivity(), person));
		}
	}
}
