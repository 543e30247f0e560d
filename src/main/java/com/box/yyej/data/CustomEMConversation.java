/*
 * Pairs an EaseMob chat conversation with a checked flag, both set through the constructor and
 * changeable afterwards.
 */
package com.box.yyej.data;

import com.easemob.chat.EMConversation;

public class CustomEMConversation {

	private EMConversation conversation;
	/**
	 * Selection state kept beside the conversation rather than inside it.
	 */
	private boolean checked;
	
	public CustomEMConversation(EMConversation conversation, boolean checked) {
		this.conversation = conversation;
		this.checked = checked;
	}
	
	public EMConversation getConversation() {
		return conversation;
	}
	
	public void setConversation(EMConversation conversation) {
		this.conversation = conversation;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
}
