/*
 * Body of one inbox message, as SMSObserver posts it.
 */
package com.box.base.utils.sms;

/**
 * One received text message.
 */
public class MessageItem {

	private final String body;

	MessageItem(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}
