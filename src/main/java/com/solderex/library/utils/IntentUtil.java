/*
 * Both methods only open the app with fields filled in. ACTION_DIAL and ACTION_SENDTO leave the
 * calling or sending to the user.
 */
package com.solderex.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone's own apps: the dialler with a number, the messages app with a number and text.
 */
public class IntentUtil {

	public static void toPhoneApp(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static void toSMSApp(Context context, String phone, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		// sms_body is the extra that messaging apps read as prefilled text.
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}
}
