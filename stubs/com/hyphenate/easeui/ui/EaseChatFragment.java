/*
 * Stand-in for the EaseUI library's EaseChatFragment, written for this project: a plain chat
 * screen built in code (title, the conversation's messages, an input and a send button) for the
 * argument "userId"; sent text messages are kept by the stand-in chat client, no server is reached.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseChatFragment extends Fragment {
    private boolean titleBarHidden;
    private TextView titleView;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String toChatUsername = getArguments() != null ? getArguments().getString("userId") : null;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(getActivity());
        titleView.setText(toChatUsername);
        titleView.setVisibility(titleBarHidden ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages()) {
            adapter.add(lineOf(message));
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
                // Only stores the message, unlike the EaseUI fragment, which hands it to the chat
                // manager to send.
                EMClient.getInstance().chatManager().saveMessage(message);
                adapter.add(lineOf(message));
                input.setText("");
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    private String lineOf(EMMessage message) {
        return message.getFrom() + "：" + ((EMTextMessageBody) message.getBody()).getMessage();
    }

    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    /** 返回 true 时由 Activity 关闭页面 */
    public boolean onBackPressed() {
        return true;
    }
}
