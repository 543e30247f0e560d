/*
 * Shows a vertical panel of share options and sends a title, text, target URL and image to WeChat
 * chat or WeChat Moments through ShareAction. setContent fills the shared fields before the user
 * taps, and onClick reads them when it builds the share. umShareListener reports the outcome of
 * both platform shares. The cancel button and a successful share both call the host's
 * onPanelCancel, so the host closes the panel in either case, while a failed share only shows a
 * toast.
 */
package com.box.yyej.base.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.box.yyej.base.R;
import com.box.yyej.base.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SharePanel extends LinearLayout implements View.OnClickListener {
    /**
     * Image attached to both platform shares; it is only assigned in setContent, so the share
     * buttons use whatever setContent last stored.
     */
    private UMImage umImage;
    private Context mContext;
    
    /**
     * Defaults used until setContent runs; setContent always replaces title and text, but it keeps
     * this url when the passed url is empty.
     */
    private String title = "专业的音乐教学服务平台";
    private String text = "让所有孩子都能快乐的学习音乐";
    private String url = "http://www.music-share.example/";

    private OnSharePanelListener listener;
    public SharePanel(Context context){
        this(context, null);
        mContext = context;
    }

    public SharePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_app_background_1));
        setOrientation(LinearLayout.VERTICAL);
        // Inflates the option layout into this panel; the three findViewById calls below depend on
        // the ids it contains.
        LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_share, this);
        findViewById(R.id.wechatTV).setOnClickListener(this);
        findViewById(R.id.wechatPyqTV).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
        
    }


    /**
     * Call this before the user taps a platform. An empty coverUrl falls back to the launcher
     * icon, so umImage is set after any call. An empty url keeps the previous one: for example,
     * setContent(null, "a", "b", "") uses the icon, title "a", text "b" and the default url.
     */
    public void setContent(String coverUrl, String title, String text, String url){
        if (!TextUtils.isEmpty(coverUrl)){
            umImage = new UMImage(mContext, coverUrl);//网络图片
        }else {
            umImage = new UMImage(mContext, R.mipmap.ic_launcher);
        }
        this.title = title;
        this.text = text;
        if (!TextUtils.isEmpty(url)){
            this.url = url;
        }
    }

    @Override
    public void onClick(View v) {
        // Both share branches cast mContext to Activity, so the panel must be built with an
        // Activity context; the two branches differ only in the SHARE_MEDIA platform.
        if (v.getId() == R.id.wechatTV){
            new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                    .withTitle(title)//分享标题
                    .withText(text)//分享内容
                    .withTargetUrl(url)//分享跳转url
                    .withMedia(umImage)
                    .share();
        } else if (v.getId() == R.id.wechatPyqTV){
            new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                    .withTitle(title)//分享标题
                    .withText(text)//分享内容
                    .withTargetUrl(url)//分享跳转url
                    .withMedia(umImage)
                    .share();
        } else if (v.getId() == R.id.cancelTv){
            if (listener != null){
                listener.onPanelCancel();
            }
        }
        
    }

    /**
     * Outcome callback used by both platform buttons; the cancel branch in onClick never reaches
     * it.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // On success it reuses onPanelCancel, so the host dismisses the panel the same way it
            // does for the cancel button.
            if (listener != null){
                listener.onPanelCancel();
            }
            ToastUtil.alert(mContext, " 分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable  错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.alert(mContext, " 分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
    
    public interface OnSharePanelListener{
        void onPanelCancel();
    }

    public void setOnSharePanelListener(OnSharePanelListener listener) {
        this.listener = listener;
    }
}
