/*
 * Turns the intent's data string into a target screen and then closes itself. When this is the
 * only activity held, the main screen is started first, so it sits beneath any routed screen.
 * Otherwise the routed screen is started on its own, or the main screen if the string matched
 * nothing.
 */
package com.box.yyej.base.ui.common;

import android.content.Intent;
import android.os.Bundle;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.utils.ActivityManager;

public class RouterActivity extends BaseActivity {

    /**
     * Slot 0 holds the main screen intent and slot 1 the routed one, in the stack order given to
     * startActivities.
     */
    Intent[] intents = new Intent[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getDataString();
        Intent intent = YyejApplication.getInstance().getIntentByAction(this, action);
        boolean isStartActivity = false;
        if (ActivityManager.getAppManager().holdActivityCount() <= 1) {
            isStartActivity = true;
            intents[0] = YyejApplication.getInstance().getApiMethod().getMainIntent(this);
        }

        // Slot 0 is only filled in the single-activity case, so every other case takes one of the
        // two branches below.
        if (intents[0] != null) {
            if (intent != null) {
                isStartActivity = true;
                intents[1] = intent;
            }
            if (isStartActivity) {
                // without a routed intent only the main screen is started
                startActivities(intent != null ? intents : new Intent[]{intents[0]});
            }
        } else if (intent != null) {
            startActivity(intent);
        } else {
            startActivity(YyejApplication.getInstance().getApiMethod().getMainIntent(this));
        }
        // The router finishes itself through back handling once the targets have been started.
        onBackPressed();
    }
}
