/*
 * A popup window for sharing to WeChat friends, WeChat Moments, Sina Weibo and SMS through the
 * Umeng social service, assembled by the nested Builder. A caller registers the platforms with
 * initPlatformArg and picks the image with shareLogo. It then passes a Config to addSharePlatform,
 * which hands the service one content object for each platform whose text is non-null. create
 * builds the window with a ShareContainerView as its content and the Builder as its click
 * listener. A click arrives as a byte, is mapped to a platform and posted, and the result is shown
 * as a toast. The image is read when the content objects are built, so shareLogo has to be called
 * before addSharePlatform.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.box.yyej.R;
import com.box.yyej.data.Config;
import com.solderex.library.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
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
 * 分享弹出框
 */
public class SharePopwindow extends PopupWindow {
	
	/**
	 * Package-private, so windows are meant to come from Builder.create, which installs the
	 * content view; a bare instance built with only a size has no content view.
	 */
	SharePopwindow(int width,int height) {
		super(width, height);
	}
	
	public static class Builder implements ShareContainerView.OnShareItemClickListener{
		
		private Context context;
		
		private Config config;
		
		/**
		 * Every content setter and every post goes through this one service object, which is
		 * fetched from the factory under this descriptor string when the Builder is constructed.
		 */
		private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		
		private UMImage umImage;
		
		public Builder(Context context) {
			if (context == null) {
				throw new IllegalArgumentException("Context must not be null");
			}
			this.context = context;
		}
		
		/**
		 * 初始化各个分享平台的参数
		 * @param appID  微信APPID
		 * @param appSecret  微信Secret
		 * @return
		 */
		public Builder initPlatformArg(String appID,String appSecret){
			/**
			 * 微博登录，获取用户资料
			 */
			SocializeConfig config = mController.getConfig();
			// Sina Weibo is registered as an SSO handler on the service's config, unlike the other
			// platforms, which add themselves to the SDK.
			config.setSsoHandler(new SinaSsoHandler());
			config.closeToast();
			
			/**
			 * 添加短信平台
			 */
			SmsHandler smsHandler = new SmsHandler();
			smsHandler.addToSocialSDK();
			
			/**
			 * 添加微信平台
			 */
			UMWXHandler wxHandler = new UMWXHandler(context,appID,appSecret);
			wxHandler.addToSocialSDK();

			/**
			 * 支持微信朋友圈
			 */
			UMWXHandler wxCircleHandler = new UMWXHandler(context,appID, appSecret);
			// This is a second WeChat handler with the same app ID and secret; setToCircle(true)
			// makes it serve the WEIXIN_CIRCLE platform, while the first handler serves WEIXIN.
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			return this;
		}
		
		/**
		 * 设置分享的logo
		 * @param id  资源id
		 * @return
		 */
		public Builder shareLogo(int id){
			this.umImage = new UMImage(context, id);
			return this;
		}
		
		/**
		 * 设置分享的logo
		 * @param url  图片链接
		 * @return
		 */
		public Builder shareLogo(String url){
			// A null URL falls back to the launcher_logo drawable, so umImage is set to an image
			// either way; the resource-id overload has no such check.
			if(url == null){
				this.umImage = new UMImage(context,R.drawable.launcher_logo);
			}else {
				this.umImage = new UMImage(context,url);
			}
			return this;
		}
		
		/**
		 * 设置分享的logo
		 * @param bmp  图片的bitmap对象
		 * @return
		 */
		public Builder shareLogo(Bitmap bmp){
			// Uses the same launcher_logo fallback as the URL overload when no bitmap is given.
			if(bmp == null){
				this.umImage = new UMImage(context,R.drawable.launcher_logo);
			}else {
				this.umImage = new UMImage(context,bmp);
			}
			return this;
		}
		
		/**
		 * 添加分享的平台
		 * @param config 里面包含了分享所需的数据
		 * 
		 * @return 
		 */
		public Builder addSharePlatform(Config config){
			// The config is stored for create, which passes it to the container view, and its
			// content is applied to the service at once. A second call overwrites the stored
			// config and sets the content again from the new one.
			if(config == null){
				throw new IllegalArgumentException("Config must not be null");
			}
			this.config = config;
			this.setsharePlatform(config);
			return this;
		}
		
		/**
		 * 创建弹出框
		 * @param width 弹出框的宽度
		 * @param height 弹出框的高度
		 * 
		 */
		@SuppressWarnings("deprecation")
		public SharePopwindow create(int width,int height){
			// The window is created first because the container view takes it in its constructor.
			// The Builder registers itself as the listener, so taps end in
			// onShareItemClickListener. config is still null here if addSharePlatform was never
			// called.
			SharePopwindow sharePopwindow = new SharePopwindow(width,height);
			ShareContainerView scv = new ShareContainerView(sharePopwindow,context);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			scv.setLayoutParams(layoutParams);
			scv.setListener(this);
			sharePopwindow.setContentView(scv);
			scv.setShareConfig(config);
			return sharePopwindow;
		}
		
		/**
		 * 设置分享的平台
		 */
		private void setsharePlatform(Config config){
			// Only platforms with non-null text get a content object. The three link-based
			// platforms share the same title and URL from Config, while SMS carries text alone.
			if(config != null){
				if(config.getWxShareContent() != null){
					// 设置微信的分享内容
					this.setWeChatShareContent(config.getShareTitle(),config.getWxShareContent(), 
							config.getShareUrl());
				}
				if(config.getWxFriendsShareContent() != null){
					// 设置朋友圈的分享内容
					this.setFriendCircleShareContent(config.getShareTitle(), config.getWxFriendsShareContent(),
							config.getShareUrl());
				}
				if(config.getWeiboShareContent() != null){
					// 设置新浪微博的分享内容
					this.setWeiBoShareContent(config.getShareTitle(), config.getWeiboShareContent(),
							config.getShareUrl());
				}
				if(config.getSmsShareContent() != null){
					// 设置短信的分享内容
					this.setSmsShareContent(config.getSmsShareContent());
				}
			}
		}
		
		/**
		 * 设置微信分享的内容
		 * 
		 * @param shareContent 要分享的内容
		 * @param targetUrl 跳转到分享的链接 						
		 * @return
		 */
		public Builder setWeChatShareContent(String title,String shareContent,String targetUrl){
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(shareContent);
			weixinContent.setTitle(title);
			weixinContent.setTargetUrl(targetUrl);
			// umImage is read now, not at share time. A later shareLogo call does not change
			// content that is already set, and without an earlier shareLogo the image is null.
			weixinContent.setShareImage(umImage);
			mController.setShareMedia(weixinContent);
			return this;
		}
		
		/**
		 * 设置朋友圈分享的内容
		 * 
		 * @param shareContent 要分享的内容
		 * @param targetUrl 跳转到分享的链接 						
		 * @return
		 */
		public Builder setFriendCircleShareContent(String title,String shareContent,String targetUrl){
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(shareContent);
			circleMedia.setTitle(title);
			circleMedia.setShareImage(umImage);
			circleMedia.setTargetUrl(targetUrl);
			mController.setShareMedia(circleMedia);
			return this;
		}
		
		/**
		 * 设置新浪微博分享的内容
		 * 
		 * @param shareContent 要分享的内容
		 * @param targetUrl 跳转到分享的链接 						
		 * @return
		 */
		public Builder setWeiBoShareContent (String title,String shareContent,String targetUrl) {
			SinaShareContent sinaMedia = new SinaShareContent();
			sinaMedia.setShareContent(shareContent);
			sinaMedia.setTitle(title);
			sinaMedia.setTargetUrl(targetUrl);
			sinaMedia.setShareImage(umImage);
			mController.setShareMedia(sinaMedia);
			return this;
		}
		
		/**
		 * 设置短信分享的内容
		 * 
		 * @param shareContent 要分享的内容
		 * @return
		 */
		public Builder setSmsShareContent(String shareContent){
			SmsShareContent smsMedia = new SmsShareContent();
			smsMedia.setShareContent(shareContent);
			mController.setShareMedia(smsMedia);
			return this;
		}
		
		/**
		 * 分享到微信朋友
		 */
		public void performShareWeChat(){
			performShare(SHARE_MEDIA.WEIXIN);
		}
		
		/**
		 * 分享到微信朋友圈
		 */
		public void performShareFriendCircle(){
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
		
		/**
		 * 分享到新浪微博
		 */
		public void performShareWeiBo(){
			performShare(SHARE_MEDIA.SINA);
		}
		
		/**
		 * 启动短信
		 */
		public void performShareSms(){
			performShare(SHARE_MEDIA.SMS);
		}
		
		/**
		 * 执行分享的操作
		 * @param platform 社交平台的标记
		 */
		private void performShare(SHARE_MEDIA platform){
			// The listener's onComplete receives a result code. Any code other than 200 shows the
			// failure string, and onStart does nothing.
			mController.postShare(context, platform, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
				}
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					String showText;
					// 200 表示分享成功
					if(eCode == 200){
						showText = context.getResources().getString(R.string.text_share_succcess);
					}else{
						showText = context.getResources().getString(R.string.text_share_failed);
					}
					ToastUtil.alert(context, showText);
				}
			});
		}

		@Override
		public void onShareItemClickListener(byte toTail) {
			// Maps the byte to a platform: 0 is WeChat, 1 Moments, 2 Sina Weibo and 3 SMS. Any
			// other value is ignored. These are the same four platforms as the public performShare
			// methods.
			switch (toTail) {
			case 0:
				performShare(SHARE_MEDIA.WEIXIN);
				break;
			case 1:
				performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case 2:
				performShare(SHARE_MEDIA.SINA);
				break;
			case 3:
				performShare(SHARE_MEDIA.SMS);
				break;
			default :
				break;
			}
		}
	}
}
