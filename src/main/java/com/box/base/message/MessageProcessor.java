/*
 * Callback through which MyHandler passes on each Message it receives.
 */
package com.box.base.message;

import android.os.Message;

public interface MessageProcessor {
	void processMessage(Message msg);
}
