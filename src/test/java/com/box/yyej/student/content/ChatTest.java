/*
 * Signs in, opens MainActivity on tab index 2, taps the online-service entry and checks that
 * ChatActivity's fragment gets the student's card (id, type, phone) as arguments. It then types
 * into the fragment's input bar, sends, and reads the message back from EMClient's conversation to
 * check text, sender and that the list shows every message.
 */
package com.box.yyej.student.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.box.yyej.base.ui.common.ChatActivity;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.utils.IntentControl;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Customer-service chat from the "me" tab: the student's card and sending a message. */
public class ChatTest extends ContentAppTest {

    @Test
    public void opensTheChatAsTheStudentAndSends() {
        signIn();
        MainActivity main = start(MainActivity.class, IntentControl.toMain(RuntimeEnvironment.getApplication(), 2));
        main.findViewById(R.id.tv_online_service).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        Fragment fragment = chat.getSupportFragmentManager().findFragmentById(com.box.yyej.base.R.id.container);
        Bundle card = fragment.getArguments();
        assertEquals("8001", card.getString("userId"));
        assertEquals("学生", card.getString("userType"));
        assertEquals(PHONE, card.getString("userPhone"));

        // Children are found by position: index 2 is the input bar with the text field at 0 and
        // the send button at 1, and index 1 is the message list, so a layout change breaks these
        // lookups.
        ViewGroup inputBar = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(2);
        ((EditText) inputBar.getChildAt(0)).setText("你好，想约试听课");
        ((Button) inputBar.getChildAt(1)).performClick();
        // The conversation id is the same as the card's userId.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("8001").getAllMessages();
        EMMessage last = sent.get(sent.size() - 1);
        assertEquals("你好，想约试听课", ((EMTextMessageBody) last.getBody()).getMessage());
        // 以学生的环信账号发出
        assertEquals("yyej_s_1", last.getFrom());
        ListView shown = (ListView) ((ViewGroup) fragment.getView()).getChildAt(1);
        assertEquals(sent.size(), shown.getAdapter().getCount());
    }
}
