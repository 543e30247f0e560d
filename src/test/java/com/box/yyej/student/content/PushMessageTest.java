/*
 * Sends pushes through PushManager's test entry and follows each one into three places: the system
 * notification, the stored PushMessage rows and the message list screen. The local database rows,
 * filtered to the signed-in phone, are the record that the list must agree with as messages are
 * opened, deleted and cleared.
 */
package com.box.yyej.student.content;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.yyej.base.db.bean.PushMessage;
import com.box.yyej.base.db.bean.PushMessage_Table;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.CommendDetailActivity;
import com.box.yyej.student.ui.MessageActivity;
import com.box.yyej.student.ui.RechargeActivity;
import com.box.yyej.student.utils.IntentControl;
import com.igexin.sdk.PushManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A push is notified and put in the message list; open, delete, clear. */
public class PushMessageTest extends ContentAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * target_phone ties the push to the signed-in account, which is the account stored() filters
     * on. idle lets the app finish handling the push before the next step.
     */
    private void push(String title, String actionUri) {
        PushManager.getInstance().sendPushForTest(app, "{\"target_phone\":\"" + PHONE + "\",\"title\":\"" + title
                + "\",\"content\":\"请查看\",\"action_uri\":\"" + actionUri + "\"}");
        idle();
    }

    private static List<PushMessage> stored() {
        return SQLite.select().from(PushMessage.class).where(PushMessage_Table.belongAccount.eq(PHONE)).queryList();
    }

    @Test
    public void aPushIsNotifiedAndListedThenOpenedDeletedAndCleared() {
        signIn();
        push("余额提醒", "hy-client-student://recharge");
        push("新课程推荐", "hy-client-student://recommend-course?id=401");
        waitFor(() -> stored().size() == 2);

        // The first notification is expected to be the second push, and its tap intent must carry
        // the id 401 taken from the action_uri query.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("新课程推荐", shadowOf(notification).getContentTitle().toString());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CommendDetailActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(401, tapped.getLongExtra("id", 0));

        MessageActivity list = start(MessageActivity.class, IntentControl.toMessage(app));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Waits for the list to show both stored messages before tapping rows by position.
        waitFor(() -> rows.getChildCount() == 2);
        // 新的在前；打开较早的一条
        rows.getChildAt(1).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Lets the read state be written, then checks that no stored message is still unread after
        // a row was opened.
        idle();
        for (PushMessage m : stored()) {
            assertFalse(m.unread);
        }

        // Row 0 is the newer push, so after the delete is confirmed the older "余额提醒" must be the
        // only stored message.
        rows.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("余额提醒", stored().get(0).title);
        assertEquals(1, stored().size());

        list.findViewById(R.id.clearTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearAllTv).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, stored().size());
        // Once the list is empty the clear action is hidden, so it is never offered on an empty
        // list.
        assertEquals(View.GONE, list.findViewById(R.id.clearTv).getVisibility());
    }
}
