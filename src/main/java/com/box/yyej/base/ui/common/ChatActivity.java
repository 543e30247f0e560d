/*
 * Shows a chat screen in the EaseUI chat fragment, logging in to the chat client first if no
 * earlier login is remembered. While login runs, the status view shows loading. On failure it
 * shows the error text, and the retry button starts login again. Once the chat fragment exists,
 * back presses are routed through it. Resuming the screen resets the chat notifier.
 */
package com.box.yyej.base.ui.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.TitleBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;

public class ChatActivity extends BaseActivity {

    private TitleBar titleBar;
    private MultipleStatusView multipleStatusView;
    private EaseChatFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // retry only from the error state
                if (multipleStatusView.getViewStatus() == 3) {
                    loginHx();
                }
            }
        });

        if (EMClient.getInstance().isLoggedInBefore()) {
            initFragment();
        } else {
            loginHx();
        }

    }

    private void loginHx() {
        multipleStatusView.showLoading();
        // The chat client answers on its own thread; the screen changes on the main thread.
        YyejApplication.getInstance().loginHx(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initFragment();
                        multipleStatusView.showContent();
                    }
                });
            }

            @Override
            public void onError(final int i, final String s) {
                Log.i("ChatActivity", i + "///" + s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (i == 200) {
                            initFragment();
                            multipleStatusView.showContent();
                        } else {
                            multipleStatusView.showError(s);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Arguments are filled from the cached user. Client type 0 chooses the first id and label
     * pair, and any other type chooses the second. If no user is cached, the app logs out instead
     * and the fragment is never attached.
     */
    private void initFragment() {
        fragment = new EaseChatFragment();
        boolean stuTag = YyejApplication.getInstance().getCurrentClientType() == 0;
        Person user = YyejApplication.getInstance().getApiMethod().getUser();
        if (user == null) {
            YyejApplication.getInstance().loginOut(this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            bundle.putString("userId", stuTag ? "8001" : "8002");
            bundle.putString("userName", user.name);
            bundle.putString("userPhone", user.phone);
            bundle.putString("userType", stuTag ? "学生" : "老师");
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            // The fragment's own title bar is hidden because the activity already has its own
            // TitleBar.
            fragment.hideTitleBar();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity only closes when the chat fragment agrees. While no fragment exists, for
        // example during loading or after a login error, back presses are consumed without effect.
        if (fragment != null && fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the notifier on resume clears its pending state while the chat is on screen.
        EaseUI.getInstance().getNotifier().reset();
    }
}
