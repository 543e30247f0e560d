/*
 * Holds one push message. Gson fills belongAccount, actionUri and sendTime from the target_phone,
 * action_uri and send_time keys, and the remaining fields from keys of their own names.
 */
package com.box.yyej.base.db.bean;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PushMessage extends BaseModel {
	public long id;
	@SerializedName("target_phone")
	public String belongAccount;
	public int type; //消息类型
	public String title;
	public String content;
	@SerializedName("action_uri")
	public String actionUri;
	@SerializedName("send_time")
	public String sendTime;
	public boolean unread;
}
