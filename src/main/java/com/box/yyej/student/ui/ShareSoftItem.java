/*
 * A sharing panel for the app download that wraps a ShareItem and a tap area used to close it. The
 * three-argument constructor inflates page_share, injects the views and starts a
 * GettingConfigTask. The result comes back through MyHandler into processMessage, which passes the
 * config to ShareUtil to fill the share content. The four-argument constructor sets the launcher
 * logo instead and sends no config request. Per-channel setters let callers set share content
 * directly, and a tap on empty_view calls the close listener.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.yyej.data.Config;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingConfigTask;
import com.box.yyej.student.utils.ShareUtil;
import com.box.yyej.ui.ShareItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;

public class ShareSoftItem extends RelativeLayout implements
        MessageProcessor {



    /**
     * Created at field initialization, which runs before any constructor body, so the handler
     * exists when the constructor starts the task.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Public so callers can reach the share channels directly; it is set only by ViewUtils.inject.
     */
    @ViewInject(id = R.id.share_item)
    @PaddingInject(top = 34, bottom = 34)
    public ShareItem shareItem;


    @ViewInject(id = R.id.share_title_textview, width = 676, height = 98)
    private TextView titleTv;

    @ViewInject(id = R.id.empty_view)
    private View emptyView;

    private OnCloseWindowListener listener;

    /**
     * Passes null attrs, so this path also requests the student download config.
     */
    public ShareSoftItem(Context context, OnCloseWindowListener onCloseWindowListener) {
        this(context, null, onCloseWindowListener);
    }

    /**
     * These setters pass content straight to shareItem; a config response arriving later still
     * runs setAppShareContent on the same item.
     */
    public void setFriedCircleContent(String title, String Content, String url) {
        shareItem.setFriendCircleShareContent(title, Content, url);
    }

    public void setWeChatContent(String title, String Content, String url) {
        shareItem.setWeChatShareContent(title, Content, url);
    }

    public void setWeiboContent(String title, String Content, String url) {
        shareItem.setWeiBoShareContent(title, Content, url);
    }

    public void setSmsContent(String Content) {
        shareItem.setSmsShareContent(Content);
    }

    public ShareSoftItem(Context context, AttributeSet attrs,
                         OnCloseWindowListener listener) {
        super(context, attrs);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.page_share, this);
        ViewUtils.inject(this);
        new GettingConfigTask(handler, "app_download_share_student", null).execute();

    }

    public ShareSoftItem(Context context, AttributeSet attrs,
                         OnCloseWindowListener listener, boolean isTeacherApp) {
        super(context, attrs);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.page_share, this);
        ViewUtils.inject(this);

        shareItem.setShareLogo(R.drawable.launcher_logo);
    }

    /**
     * Bound by ViewUtils.inject through the annotation; when no listener is set, the tap does
     * nothing.
     */
    @OnClick(R.id.empty_view)
    private void onEmptyViewClick(View v) {
        if (listener != null) {
            listener.onCloseWindowListener();
        }
    }

    public OnCloseWindowListener getListener() {
        return listener;
    }


    public void setListener(OnCloseWindowListener listener) {
        this.listener = listener;
    }

    @Override
    public void processMessage(Message msg) {
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                int status = bundle.getInt("status");
                String remark = bundle.getString("remark");
                switch (msg.what) {
                    case MessageWhats.WHAT_GET_CONFIG:
                        // A non-zero status shows the remark but does not stop: setAppShareContent
                        // still runs with whatever config the bundle holds, which may be null.
                        if (status != 0) {
                            ToastUtil.alert(getContext(), remark);
                        }
                        Config config = bundle.getParcelable("data");
                        ShareUtil.setAppShareContent(getContext(), shareItem, config);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Implemented by the owner of the panel; it is called when empty_view is tapped.
     */
    public interface OnCloseWindowListener {
        public void onCloseWindowListener();
    }

}
