/*
 * Android Handler that forwards every message to the MessageProcessor given at construction, and
 * drops messages when that processor is null.
 */
package com.box.base.message;

import android.os.Handler;
import android.os.Message;

public class MyHandler extends Handler {

	MessageProcessor processor;

	public MyHandler(MessageProcessor proccessor) {
		this.processor = proccessor;
	}

	@Override
	public void handleMessage(Message msg) {
		if (processor != null) {
			processor.processMessage(msg);
		}
	}
}
