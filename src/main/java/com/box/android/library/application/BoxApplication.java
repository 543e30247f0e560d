/*
 * Holds the running application in a static field set in onCreate, together with one activity
 * stack, a foreground flag that callers set, the fixed design-canvas size and two chat helpers.
 * getInstance returns null until onCreate has run. getBitmapUtils passes that field to the loader,
 * so it must only be called after the application exists. The canvas size (720 by 1280) and
 * isFullScreen are what view-size conversion reads.
 */
package com.box.android.library.application;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.box.common.util.MyActivityManager;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lidroid.xutils.BitmapUtils;

/**
 * 旧版应用基类（YyejApplication 继承它）：Activity 栈、应用是否在前台、带默认图的图片加载器。
 */
public abstract class BoxApplication extends Application {
    /**
     * Assigned only in onCreate; getInstance and getBitmapUtils both read it.
     */
    private static BoxApplication instance;
    private final MyActivityManager activityManager = new MyActivityManager();
    /**
     * Starts false and changes only through setResumed; nothing in this class sets it on its own.
     */
    private boolean resumed;

    public static BoxApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public MyActivityManager getActivityManager() {
        return activityManager;
    }

    /** 有 Activity 在前台时为 true */
    public boolean isResumed() {
        return resumed;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    /** 设计稿的宽（像素），控件尺寸按它换算到屏幕 */
    public int getOriginalWidth() {
        return 720;
    }

    /** 设计稿的高（像素） */
    public int getOriginalHeight() {
        return 1280;
    }

    /** 应用不是全屏的：换算时扣除状态栏 */
    public boolean isFullScreen() {
        return false;
    }

    /** 用户号登录旧版聊天服务器，账号作密码 */
    public void loginHx(Context context, String userId, String account, EMCallBack callBack) {
        EMChatManager.getInstance().login(userId, account, callBack);
    }

    /** 未读聊天消息数（桌面图标的角标） */
    public int getUnReadMsg() {
        // Adds up the unread counts of every conversation the chat manager holds; with no
        // conversations the result is 0.
        int count = 0;
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** 先显示 defaultRes，地址加载成功后换成它的图片 */
    public static BitmapUtils getBitmapUtils(final int defaultRes) {
        // Each call builds a new loader. The override puts defaultRes on the view before the
        // superclass load starts, so the view shows it instead of its previous image while the
        // load runs.
        return new BitmapUtils(instance) {
            @Override
            public <T extends View> void display(T container, String uri) {
                // An ImageView gets the placeholder as its image content; any other view gets it
                // as its background.
                if (container instanceof ImageView) {
                    ((ImageView) container).setImageResource(defaultRes);
                } else {
                    container.setBackgroundResource(defaultRes);
                }
                super.display(container, uri);
            }
        };
    }
}
