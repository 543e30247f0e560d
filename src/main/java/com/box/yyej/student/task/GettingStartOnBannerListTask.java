/*
 * Fetches the start-up banner list, caches the URL and action of each banner whose show type is 2
 * for a limited time, then tells a handler whether the request succeeded. The banner objects
 * themselves are not forwarded; the ACache entries are where their data ends up. As in the other
 * tasks, the server state picks between a status message and onFail, and taskListener hears of
 * completion except on the onFail(9) path.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.application.BoxApplication;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Banner;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingBannerListExecuter;
import com.box.yyej.ui.dialog.DialogControl;
import com.lidroid.xutils.ACache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *banner list
 * 
 */
public class GettingStartOnBannerListTask  extends BaseTask {
	
	public GettingStartOnBannerListTask(Handler hanlder, DialogControl iDialog) {
		super(hanlder, iDialog);
		
	}
	
	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig.getMehtodName(ServerConfig.METHOD_GET_STARTON_BANNER_LIST);
		String methodVersion = ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_STARTON_BANNER_LIST);
		return new String[] { methodName, methodVersion };
	}
	
	@Override
	protected JSONObject createArguments() {
		JSONObject data = null;
		try {
			data = new JSONObject();
			// osType is fixed at 0 for every request from this task.
			data.put("osType", 0);
		}catch (Exception e) {
			data = null;
		}

		return data;
	}
	

	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		// The executer gets 600 as an extra argument, the same value the subject and category list
		// tasks pass.
		return new GettingBannerListExecuter(method, args,600, this);
	}
	
	@Override
	protected void onFinish(Object result) {
		super.onFinish(result);

		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			Object data = res.getData();
			
			if (state == 0) {
				ArrayList<Banner> datas = (ArrayList<Banner>) data;
				if(datas != null && !datas.isEmpty()){
					for(Banner b : datas){
						// Only show type 2 banners feed the cache; all others are skipped.
						if(b.getShowType() == 2){
							// cache lifetime in seconds, one week by default
							int time = 7 * 24 * 3600;
							if(b.getExpiredTime() != null){
								// The lifetime becomes the seconds left until expiry: an expiry
								// two hours ahead gives diff 7,200,000 ms and time 7200, while an
								// expiry already past gives a negative value.
								long diff = b.getExpiredTime().getTime()
								- System.currentTimeMillis();
								time = (int) (diff / 1000);
							}
							Picasso.with(BoxApplication.getInstance()).load(b.getUrl());
							// Both entries share one lifetime, and every matching banner writes
							// the same two keys, so the last show-type-2 banner in the list is the
							// one left in the cache.
							ACache.get(BoxApplication.getInstance()).put("cacha_loading_pic", b.getUrl(), time);
							ACache.get(BoxApplication.getInstance()).put("cacha_action_str", b.getAction().toString(), time);
						}
					}
				}
				// Success is reported with status 0 and no data, whatever the list contained.
				sendMessage(0, remark, null);
			} else if (state == 3
					|| state == 21
					|| state == 20) {
				// States 3, 20 and 21 return early, so taskListener is not notified on this path.
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}
		} else {
			onFail(1);
		}
		if( taskListener != null){
			taskListener.onTaskFinish(this, null);
		}

	}
	
	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			msg.setData(bundle);
			// Only status and remark are sent; the data argument is ignored.
			msg.what = MessageWhats.WHAT_GETTING_BANNER_LIST;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected void onPause(boolean flag) {
	}

	@Override
	protected void onProgress(int progress) {
	}
}
