/*
 * On every change notification, queries the inbox for messages dated after since, oldest first,
 * and moves since up to the newest date read. A later notification therefore does not post the
 * same message again.
 */
package com.box.base.utils.sms;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

/**
 * Watches the text messages: each message received after the given time is posted once to the
 * handler (what, with a MessageItem as obj), so that a screen can read a verification code from it.
 */
public class SMSObserver extends ContentObserver {

	private final ContentResolver resolver;
	private final Handler handler;
	private final int what;
	private long since;

	public SMSObserver(ContentResolver resolver, Handler handler, int what, long since) {
		// Giving ContentObserver the handler makes onChange run on that handler's thread.
		super(handler);
		this.resolver = resolver;
		this.handler = handler;
		this.what = what;
		this.since = since;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			cursor = resolver.query(SMS.INBOX_URI, new String[] {"body", "date"}, "date > ?",
					new String[] {String.valueOf(since)}, "date asc");
			while (cursor != null && cursor.moveToNext()) {
				// Max keeps since from moving backwards. Because the query uses a strict "date >",
				// a new message with exactly the last posted date is skipped later.
				since = Math.max(since, cursor.getLong(1));
				// Each message is posted as what with a MessageItem holding its body as obj.
				handler.sendMessage(Message.obtain(handler, what, new MessageItem(cursor.getString(0))));
			}
		} catch (Exception e) {
			// no permission to read the messages: nothing to fill in
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
