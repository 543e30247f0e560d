/*
 * Message provider URIs; the inbox one is package-private, for SMSObserver's query.
 */
package com.box.base.utils.sms;

import android.net.Uri;

/**
 * The device's text messages (the SMS content provider).
 */
public class SMS {

	public static final Uri CONTENT_URI = Uri.parse("content://sms");

	static final Uri INBOX_URI = Uri.parse("content://sms/inbox");
}
