/*
 * Renders one chat message as a row whose inflated layout holds a mirrored left half for received
 * messages and right half for sent ones. setValue stores the message and calls handerUi, which
 * shows one half based on direction and points the "current" view fields at that half's views. It
 * then fills text, image, voice or video content, loads the avatar of me or chatter, and toggles
 * the failure marker. The click listeners read the current fields when clicked, so they act on
 * whichever side the latest bind chose. Avatar clicks go to the listener given to
 * setOnChattingClickListener.
 */
package com.box.yyej.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.base.utils.SmileUtils;
import com.box.yyej.R;
import com.box.yyej.activity.PictureExplorer;
import com.box.yyej.config.CommonConfig;
import com.box.yyej.manager.MediaManager;
import com.box.yyej.sqlite.db.Person;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ChatMessageItem extends LinearLayout
{
	
	/**
	 * Optional time header above the bubble, managed by setTimeValue.
	 */
	private TextView timeTv;
	
	/**对方发送的消息布局**/
	private LinearLayout leftLl;
	/**对方头像**/
	private ImageView leftHeadIv;
	/**对方消息失败**/
	private ImageView leftFailedIv;
	/**对方文本消息**/
	private TextView leftChatTv;
	/**对方图片消息**/
	private ChatImageView leftImageIv;


	/**自己发送的消息布局**/
	private LinearLayout rightLl;
	/**自己头像**/
	private ImageView rightHeadIv;
	/**自己消息失败**/
	private ImageView rightFailedIv;
	/**自己文本消息**/
	private TextView rightChatTv; 
	/**自己图片消息**/
	private ChatImageView rightImageIv;

	/**当前头像**/
	private ImageView headIv;
	/**当前消息失败**/
	private ImageView failedIv;
	/**当前文本消息**/
	private TextView chatTv;
	/**当前图片消息**/
	private ChatImageView imageIv;
		
	/**
	 * Frame animation started by the latest voice click.
	 */
	private AnimationDrawable animation;
	
	/**
	 * Avatar source for sent messages; chatter is the source for received ones.
	 */
	private Person me;
	private Person chatter;
	
	private EMMessage message;
	
	public Person getChatter()
	{
		return chatter;
	}
     
	/**
	 * The two people are stored before init, and init binds every view field, so setValue can run
	 * as soon as the item is constructed.
	 */
	public ChatMessageItem(Context context , Person me , Person chatter)
	{
		super(context);
		this.me = me;
		this.chatter = chatter;
		init();
	}

	private void init()
	{
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's children directly to this
		// LinearLayout, which lets the findViewById calls below find them.
		inflater.inflate(R.layout.item_chat_message, this);

		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(0, ViewTransformUtil.layoutHeigt(getContext(), 14), 0,
				ViewTransformUtil.layoutHeigt(getContext(), 6));// 上下间隔14 6
		
		timeTv = (TextView)findViewById(R.id.tv_time);

		leftLl = (LinearLayout)findViewById(R.id.ll_left_chat);
		rightLl = (LinearLayout)findViewById(R.id.ll_right_chat);
		
		leftHeadIv = (ImageView)findViewById(R.id.iv_left_head);
		rightHeadIv = (ImageView)findViewById(R.id.iv_right_head);
		
		leftChatTv = (TextView)findViewById(R.id.tv_left_chat);
		rightChatTv = (TextView)findViewById(R.id.tv_right_chat);
		leftChatTv.setBackgroundResource(R.drawable.chat_pop_u_bg);
		rightChatTv.setBackgroundResource(R.drawable.chat_pop_me_bg);
		//最大宽度，用于换行
		int chatMaxWidth = ViewTransformUtil.layoutWidth(getContext(), 450);
		leftChatTv.setMaxWidth(chatMaxWidth);
		rightChatTv.setMaxWidth(chatMaxWidth);
		
		leftImageIv = (ChatImageView)findViewById(R.id.civ_left_image);
		rightImageIv = (ChatImageView)findViewById(R.id.civ_right_image);
		
		leftFailedIv = (ImageView)findViewById(R.id.iv_left_chat_failed);
		rightFailedIv = (ImageView)findViewById(R.id.iv_right_chat_failed);

		// Both avatars get the same 90, 90 arguments, keeping the two halves symmetric.
		ViewTransformUtil.layoutParams(leftHeadIv, 90, 90);
		ViewTransformUtil.layoutParams(rightHeadIv, 90, 90);
	}
	
	/**
	 * Each call rebinds the whole row, so one item can be reused for a different message;
	 * getMessage returns the last value passed here.
	 */
	public void setValue(EMMessage value)
	{
		message = value;
		handerUi(value);
	}
	
	/**
	 * A null or empty time uses GONE, so the header takes no space.
	 */
	public void setTimeValue(String time)
	{
		if(!TextUtils.isEmpty(time))
		{
			timeTv.setVisibility(VISIBLE);
			timeTv.setText(time);
		}else
		{
			timeTv.setVisibility(GONE);
		}
	}

	private void handerUi(final EMMessage message)
	{
		// Only SEND counts as sent; any other direction is drawn on the left.
		boolean isSend = message.direct == EMMessage.Direct.SEND;
		leftLl.setVisibility(isSend ? GONE : VISIBLE);
		rightLl.setVisibility(isSend ? VISIBLE : GONE);
		
		headIv = isSend ? rightHeadIv : leftHeadIv;
		chatTv = isSend ? rightChatTv : leftChatTv;
		imageIv = isSend ? rightImageIv : leftImageIv;
		failedIv = isSend ? rightFailedIv : leftFailedIv;
		
		// A type other than these four leaves the content views as the previous bind set them.
		if (message.getType() == EMMessage.Type.TXT)
		{
			chatTv.setVisibility(VISIBLE);
			imageIv.setVisibility(GONE);
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			// The text is trimmed and converted by SmileUtils; the SPANNABLE buffer type keeps its
			// spans.
			Spannable span = SmileUtils.getSmiledText(getContext(), txtBody.getMessage().trim());
            chatTv.setText(span, TextView.BufferType.SPANNABLE);
		} else if (message.getType() == EMMessage.Type.IMAGE)
		{
			chatTv.setVisibility(GONE);
			imageIv.setVisibility(VISIBLE);
			final ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
			// The local copy is used only if its path is non-empty and the file exists; otherwise
			// the remote URL loads, for example for a received image not yet on disk.
			boolean isLocalUrl = !TextUtils.isEmpty(imgBody.getLocalUrl()) && new File(imgBody.getLocalUrl()).exists();
		
			RequestCreator requestCreator = null;
			if (isLocalUrl)// 本地存在则加载本地图片
			{
				requestCreator = Picasso.with(getContext()).load(new File(imgBody.getLocalUrl()));
			} else// 本地不存在则加载远程图片
			{
				// Only the remote load gets placeholder and error drawables.
				requestCreator = Picasso.with(getContext()).load(imgBody.getRemoteUrl())
				.placeholder(R.drawable.default_image).error(R.drawable.default_image);
			}

			// Both sources share the crop and resize; the progress stops on success and on error
			// alike.
			requestCreator
			.centerCrop()
			.resize( ViewTransformUtil.layoutWidth(getContext(), 90),  ViewTransformUtil.layoutHeigt(getContext(), 90))
			.noFade()
			.into(imageIv.getImageView(),new Callback()
			{
				@Override
				public void onSuccess()
				{
					imageIv.stopProgress();
				}
				@Override
				public void onError()
				{
					imageIv.stopProgress();
				}
			});
			
			// A final copy is needed for the anonymous listener; the viewer gets the source chosen
			// at bind time and does not check the file again on click.
			final boolean z = isLocalUrl;
			imageIv.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(getContext(), PictureExplorer.class);
					intent.putExtra("data",z ? imgBody.getLocalUrl() : imgBody.getRemoteUrl());
					intent.putExtra("type", (byte) 0);
					getContext().startActivity(intent);
				}
			});
		} else if (message.getType() == EMMessage.Type.VOICE)
		{
			chatTv.setVisibility(GONE);
			imageIv.setVisibility(View.VISIBLE);		
			// The resting voice icon differs by side.
			imageIv.setImageResource(isSend ?  R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
			final VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
			final boolean z = isSend;
			imageIv.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 收到的语音未下载成功时不能播放
					if (message.direct != EMMessage.Direct.SEND && message.status != EMMessage.Status.SUCCESS)
					{
						// In-progress and failed downloads show the same toast; any other
						// non-success status does nothing.
						if (message.status == EMMessage.Status.INPROGRESS)
						{
							ToastUtil.alert(getContext(), "失败");
						} else if (message.status == EMMessage.Status.FAIL)
						{
							ToastUtil.alert(getContext(), "失败");
						}
					} else
					{
						String filePath = voiceBody.getLocalUrl();
						// The resource is set first and then read back as an AnimationDrawable, so
						// the cast holds only if this resource inflates to a frame animation.
						imageIv.setImageResource(z  ? R.anim.voice_to_icon : R.anim.voice_from_icon);
						animation = (AnimationDrawable) imageIv.getImageView().getDrawable();
						animation.start();
						MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener()
						{
							@Override
							public void onCompletion(MediaPlayer mp)
							{
								// Setting the static icon replaces the animated drawable once
								// playback completes.
								imageIv.setImageResource(z ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing);
							}
						});
					}
				}
			});
		} else if (message.getType() == EMMessage.Type.VIDEO)
		{
			chatTv.setVisibility(GONE);
			imageIv.setVisibility(VISIBLE);		
			// Video shows a fixed download icon and stops the progress at once, since nothing is
			// loaded here.
			imageIv.setImageResource(R.drawable.video_download_btn_nor);
			imageIv.stopProgress();
			final VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
			imageIv.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String localFilePath = videoBody.getLocalUrl();
					// With no local path, one is derived from the remote URL; an existing file
					// plays as video/mp4, otherwise the remote URL is streamed with the same type.
					if(TextUtils.isEmpty(localFilePath))
					{
						localFilePath = getLocalFilePath(videoBody.getRemoteUrl());
					}
					File file = new File(localFilePath);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					if (file.exists())
					{
						intent.setDataAndType(Uri.fromFile(file), "video/mp4");
					}else
					{
						intent.setDataAndType(Uri.parse(videoBody.getRemoteUrl()), "video/mp4");
					}
					getContext().startActivity(intent);
				}
			});
		}
		// The avatar follows the same side rule: me for sent, chatter for received.
		Person person = isSend ? me : chatter;
		
		// Calling equals on the constant means a null chat UUID just picks the default avatar.
		int resId = CommonConfig.CHATTING_KF.equals(person.getChatUUid()) ? R.drawable.chat_avatar_kefu : R.drawable.chat_avatar_default;
		
		RequestCreator requestCreator = null;
		if(!TextUtils.isEmpty(person.getHeadUrl()))
		{
			requestCreator = Picasso.with(getContext()).load(person.getHeadUrl()).placeholder(resId).error(resId);
		}else
		{
			// With no head URL, the fallback drawable is loaded directly.
			requestCreator = Picasso.with(getContext()).load(resId);
		}
		requestCreator.fit().centerCrop().noFade().into(headIv);
		
		headIv.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicks are ignored until a listener is set.
				if(onChattingClickListener != null)
				{
					onChattingClickListener.onChatterHeadClick(ChatMessageItem.this);
				}
			}
		});
		// Progress is stopped here only for SUCCESS; the failure icon is shown only for FAIL.
		if(message.status == EMMessage.Status.SUCCESS)
		{
			imageIv.stopProgress();
		}
		failedIv.setVisibility(message.status == EMMessage.Status.FAIL ? VISIBLE : GONE);
	}
	
	
	/**
	 * Builds the expected local video path from the text after the last slash plus ".mp4":
	 * "a/b/c12" gives videoDir/c12.mp4, and "c12" gives the same. A null remoteUrl throws at
	 * contains.
	 */
	private String getLocalFilePath(String remoteUrl) {
	    String  localPath ;
	    if(remoteUrl.contains("/")){
	    	localPath= PathUtil.getInstance().getVideoPath().getAbsolutePath()+"/"+remoteUrl
	                .substring(remoteUrl.lastIndexOf("/") + 1)+".mp4";
	    }else {
	    	localPath= PathUtil.getInstance().getVideoPath().getAbsolutePath()+"/"+remoteUrl+".mp4";
	    }
	    return localPath;
	}
	
	
	public EMMessage getMessage()
	{
		return message;
	}
	
	/**
	 * Callbacks receive this item, so the host can read getMessage and getChatter.
	 */
	public interface OnChattingClickListener
	{
		void onChattingFailedClick(ChatMessageItem item);
		
		void onChatterHeadClick(ChatMessageItem ChatMessageItem);
	}
	
	/**
	 * Optional and null until set.
	 */
	private OnChattingClickListener onChattingClickListener;
	public void setOnChattingClickListener(OnChattingClickListener onChattingClickListener)
	{
		this.onChattingClickListener = onChattingClickListener;
	}
}
