/*
 * A row of four share buttons (WeChat, WeChat friend circle, Weibo, SMS) backed by the Umeng
 * social SDK. The constructor inflates item_share. When both the appId and appSecret XML
 * attributes are non-empty, it registers the Sina SSO handler, the SMS handler and two WeChat
 * handlers. Callers then set the logo and the per-platform content through the setters; each
 * setter builds a media object and hands it to the shared controller. A button tap posts the share
 * for its platform and shows a success or failure toast based on the result code.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享
 */
public class ShareItem extends LinearLayout implements View.OnClickListener{
	
	private TextView friendCircleTv;
	
	private TextView weChatTv;
	
	private TextView weiboTv;
	
	private TextView smsTv;
	
	private String appId;
	
	private String appSecret;
	
	/**
	 * Used by the views, the string lookups and the SDK objects built later.
	 */
	private Context mContext;
	
	/**
	 * Logo attached to every media object built after setShareLogo; it is null until then, so
	 * content set earlier carries no image.
	 */
	private UMImage umImage ;
	
	/**
	 * Created as a field initialiser, so it exists before the constructor body calls
	 * configPlatforms and setShareContent.
	 */
	private UMSocialService mController = UMServiceFactory
	.getUMSocialService("com.umeng.share");
	
	public ShareItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Must be assigned before initViews, which loads the button drawables through mContext.
		mContext = context;
		
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View shareItemRoot = layoutInflater.inflate(R.layout.item_share, this);
		
		initViews(shareItemRoot);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShareItem);
        appId = ta.getString(R.styleable.ShareItem_appId);
        appSecret = ta.getString(R.styleable.ShareItem_appSecret);
        // Without both values, no platform handler is registered here. configPlatforms is public,
        // so a caller can still run it later.
        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)){
        	configPlatforms(appId,appSecret);
        }
        // Sets a fixed default share text on the controller, whether or not the platforms were
        // configured.
        mController.setShareContent("YYEJ");
        
        // Recycled only after both attributes have been read, since a recycled TypedArray must not
        // be used again.
        ta.recycle();
	}
	
	private void initViews(View shareItemRoot){
		friendCircleTv = (TextView)shareItemRoot.findViewById(R.id.tv_friend_circle);
		weChatTv = (TextView)shareItemRoot.findViewById(R.id.tv_we_chat);
		weiboTv = (TextView)shareItemRoot.findViewById(R.id.tv_weibo);
		smsTv = (TextView)shareItemRoot.findViewById(R.id.tv_sms);
		
		// Each icon sits above its button text. setCompoundDrawables, unlike the
		// WithIntrinsicBounds variant, uses the bounds already set on each drawable.
		friendCircleTv.setCompoundDrawables(null,ViewTransformUtil.getTransformDrawable(mContext, R.drawable.share_btn_pyq), null, null);
		weChatTv.setCompoundDrawables(null,ViewTransformUtil.getTransformDrawable(mContext, R.drawable.share_btn_wx), null, null);
		weiboTv.setCompoundDrawables(null,ViewTransformUtil.getTransformDrawable(mContext, R.drawable.share_btn_wb), null, null);
		smsTv.setCompoundDrawables(null,ViewTransformUtil.getTransformDrawable(mContext, R.drawable.share_btn_msg), null, null);
		
		friendCircleTv.setOnClickListener(this);
		weChatTv.setOnClickListener(this);
		weiboTv.setOnClickListener(this);
		smsTv.setOnClickListener(this);
	}
	
	/**
	 * 配置分享信息
	 * @param appId	微信的ID
	 * @param appSecret 微信的密钥
	 */
	public void configPlatforms(String appId,String appSecret) {
		//设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// SMS and Sina setup do not depend on the arguments; only the WeChat handlers receive the
		// id and secret.
		addSMS();
	    // 添加平台
	    addWXPlatform(appId,appSecret);
	}
	/**
	 * @Title: addSMS
	 * @Description: 添加短信平台
	 */
	private void addSMS() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}
	/**
	 * @Title: addWXPlatform 微信设置
	 */
	private void addWXPlatform(String appId,String appSecret) {
	        // 添加微信平台
	        UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
	        wxHandler.addToSocialSDK();

	        // 添加微信朋友圈
	        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
	        // A second handler with the same id and secret is switched to circle mode, so friend
	        // circle is registered apart from one-to-one WeChat.
	        wxCircleHandler.setToCircle(true);
	        wxCircleHandler.addToSocialSDK();
	}
	public void setShareLogo(int logoId){
		// Only media objects built after this call get the new image; media set earlier keep the
		// old one.
		umImage = new UMImage(mContext,logoId);
	}
	/**设置微信分享内容**/
	public void setWeChatShareContent(int titleId,String shareContent,String targetUrl){
		// titleId is resolved to text here; the String overload below uses the title as given.
		String shareTitle = mContext.getString(titleId);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(shareTitle);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(umImage);
		mController.setShareMedia(weixinContent);
	}
	/**设置微信分享内容**/
	public void setWeChatShareContent(String titleStr,String shareContent,String targetUrl){
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(titleStr);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(umImage);
		mController.setShareMedia(weixinContent);
	}
	
	public void setFriendCircleShareContent(int titleId,String shareContent,String targetUrl){
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(mContext.getString(titleId));
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);
	}
	/**
	 * 微信朋友圈分享
	 * @param titleStr
	 * @param shareContent
	 * @param targetUrl
	 */
	public void setFriendCircleShareContent(String titleStr,String shareContent,String targetUrl){
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(titleStr);
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);
	}
	
	public void setWeiBoShareContent(int titleId,String shareContent,String targetUrl){
		SinaShareContent sinaMedia = new SinaShareContent();
		sinaMedia.setShareContent(shareContent);
		sinaMedia.setTitle(mContext.getString(titleId));
		sinaMedia.setTargetUrl(targetUrl);
		sinaMedia.setShareImage(umImage);
		mController.setShareMedia(sinaMedia);
	}
	
	public void setWeiBoShareContent(String title,String shareContent,String targetUrl){
		SinaShareContent sinaMedia = new SinaShareContent();
		sinaMedia.setShareContent(shareContent);
		sinaMedia.setTitle(title);
		sinaMedia.setTargetUrl(targetUrl);
		sinaMedia.setShareImage(umImage);
		mController.setShareMedia(sinaMedia);
	}
	
	public void setSmsShareContent(String shareContent){
		// SMS media carries only text; no title, link or logo is set.
		SmsShareContent smsMedia = new SmsShareContent();
		smsMedia.setShareContent(shareContent);
		mController.setShareMedia(smsMedia);
	}
	
	private void performShare(SHARE_MEDIA platform) {
		// The listener only reports the outcome; onStart does nothing.
		mController.postShare(mContext, platform,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						String showText = "";
						// Only result code 200 counts as success; every other code shows the
						// failure text.
						if (eCode == 200) {
							showText = mContext.getResources().getString(R.string.text_share_succcess);
						} else {
							showText = mContext.getResources().getString(R.string.text_share_failed);
						}
						ToastUtil.alert(mContext, showText);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each button id maps to one SDK platform; taps from any other view are ignored.
		if(v.getId() == R.id.tv_we_chat){
			performShare(SHARE_MEDIA.WEIXIN);
		}else if(v.getId() == R.id.tv_sms){
			performShare(SHARE_MEDIA.SMS);
		}else if(v.getId() == R.id.tv_friend_circle){
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		}else if(v.getId() == R.id.tv_weibo){
			performShare(SHARE_MEDIA.SINA);
		}
	}

}
