/*
 * Every lookup funnels into getIntentByUrl. An Action is turned into its toString text and a Push
 * into its action string, and empty text returns null without asking the application. Only the
 * Push variant falls back to MainActivity, so it never returns null. The remaining methods
 * classify links and pushes and build the sign-in prompt.
 */
package com.box.yyej.student.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.data.Action;
import com.box.yyej.sqlite.db.Push;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.MainActivity;

/**
 * Helpers of the older screens: where an action, a push or a link leads (through the app's own
 * link handling, YyejApplication.getIntentByAction) and the sign-in prompt.
 */
public class CommonTools {

	/**
	 * The screen a link opens, or null when the app knows no screen for it.
	 */
	public static Intent getIntentByUrl(Context context, String url) {
		return TextUtils.isEmpty(url) ? null : YyejApplication.getInstance().getIntentByAction(context, url);
	}

	public static Intent getIntentByAction(Context context, Action action) {
		// Relies on Action.toString giving the link text that getIntentByAction understands.
		return action == null ? null : getIntentByUrl(context, action.toString());
	}

	/**
	 * The screen a push leads to; the main screen when its action names none.
	 */
	public static Intent getIntentByAction(Context context, Push push) {
		Intent intent = push == null ? null : getIntentByUrl(context, push.getActionString());
		return intent != null ? intent : new Intent(context, MainActivity.class);
	}

	/**
	 * Whether a link is a call to the app (not a web page).
	 */
	public static boolean isPlatformapi(String url) {
		// Any text starting with "http" counts as a web page, "https" included; null and empty
		// text give false.
		return !TextUtils.isEmpty(url) && !url.startsWith("http");
	}

	/**
	 * Whether a push is a system message (content type 0), which leads nowhere further.
	 */
	public static boolean isSysNotice(Push push) {
		// A null push throws here, because unlike getIntentByAction there is no null check.
		return push.getContentType() == 0;
	}

	/**
	 * Asks the user to sign in; the button opens the sign-in screen.
	 */
	public static Dialog createLoginDialog(final Context context) {
		// The dialog has no message, and the cancel button has no listener, so it only closes the
		// dialog.
		return new AlertDialog.Builder(context)
				.setTitle(R.string.login)
				.setPositiveButton(R.string.text_register_login, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// AlertDialog buttons dismiss the dialog after this runs, so no explicit
						// dismiss is needed.
						context.startActivity(IntentControl.toLogin(context));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
