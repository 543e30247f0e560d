/*
 * Describes an action that page JavaScript requests, such as share, pay, login, a live room or
 * page chrome. Gson fills it from a JSON payload, and it moves between Android components as a
 * Parcelable. The no-arg constructor starts with an empty parameters map. writeToParcel and the
 * Parcel constructor move every field in one fixed order, writing the map as a count followed by
 * key and value pairs. The nullable Byte and Integer flags go through writeValue, so an absent
 * value stays null.
 */
package com.box.yyej.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * JS调用分享或其他action
 */
public class JsAction implements Parcelable {

	public String action;//行为
	public String webUrl;//跳转网页地址
	public Map<String, String> parameters;//参数
	@SerializedName("isRoot")
	public Byte rootStatus;//0-非主页面 1-主页面  为空时默认非主页面
	@SerializedName("isHead")
	public Integer headStatus;//0-无标题   1-有标题  为空时默认有标题
	@SerializedName("isDirect")
	public byte direct; //1-直播间可发送消息, 0-不可直接发送消息
	public String prompt;//直播间底部发送消息输入框提示文字

	//登录,直播
	public String phone;
	public String pwd;
	//分享
	public String shareTitle;
	public String shareContent;
	public String shareImage;
	public String shareUrl;
	//支付
	public double payPrice;
	public byte payType;
	//直播间
	public int type;//0-手机号登录, 1-微信登录
	@SerializedName("busi_id")
	public String busiId;
	public int isShow;//0 不可见 1可见
	public int isForever;//0 关播 1 不关播
	public int isRefresh;//0 不刷新 1 刷新
	@SerializedName("busi_type")
	public int busiType;//预留的直播间实际类型

	/**
	 * 右上角图示定义
	 * 1-文字;2-图标
	 */
	public int rightType = -1;
	public String rightTitle;
	public String rightImage;
	public String rightUrl;

	/**
	 * Gson keeps the -1 initializer when the JSON omits this key, the same as for rightType, which
	 * keeps it apart from the defined types 1 and 2.
	 */
	public int rightOtherType = -1;
	public String rightOtherTitle;
	public String rightOtherImage;
	public String rightOtherUrl;

	/**
	 * The empty map lets writeToParcel call size() without a null check when the JSON carries no
	 * parameters.
	 */
	public JsAction() {
		parameters = new HashMap<>();
	}


	protected JsAction(Parcel in) {
		action = in.readString();
		webUrl = in.readString();
		int parametersSize = in.readInt();
		// The count written first sizes the map and bounds the loop; for example, a count of 2
		// reads key, value, key, value.
		parameters = new HashMap<>(parametersSize);
		for (int i = 0; i < parametersSize; i++) {
			String key = in.readString();
			String value = in.readString();
			parameters.put(key, value);
		}
		// readValue pairs with writeValue and returns null when null was written, keeping the
		// empty-means-default rules of isRoot and isHead.
		rootStatus = (Byte) in.readValue(Byte.class.getClassLoader());
		headStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		direct = in.readByte();
		prompt = in.readString();
		// Reads follow the write order exactly, for example shareImage before shareTitle; changing
		// only one side shifts every later field.
		shareImage = in.readString();
		shareTitle = in.readString();
		shareContent = in.readString();
		shareUrl = in.readString();
		type = in.readInt();
		payType = in.readByte();
		payPrice = in.readDouble();
		isRefresh = in.readInt();
		busiType = in.readInt();
		busiId = in.readString();
		rightType = in.readInt();
		rightTitle = in.readString();
		rightImage = in.readString();
		rightUrl = in.readString();
		rightOtherType = in.readInt();
		rightOtherTitle = in.readString();
		rightOtherImage = in.readString();
		rightOtherUrl = in.readString();
		phone = in.readString();
		pwd = in.readString();
		isShow = in.readInt();
		isForever = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(action);
		dest.writeString(webUrl);
		dest.writeInt(parameters.size());
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
		dest.writeValue(rootStatus);
		dest.writeValue(headStatus);
		dest.writeByte(direct);
		dest.writeString(prompt);
		dest.writeString(shareImage);
		dest.writeString(shareTitle);
		dest.writeString(shareContent);
		dest.writeString(shareUrl);
		dest.writeInt(type);
		dest.writeByte(payType);
		dest.writeDouble(payPrice);
		dest.writeInt(isRefresh);
		dest.writeInt(busiType);
		dest.writeString(busiId);
		dest.writeInt(rightType);
		dest.writeString(rightTitle);
		dest.writeString(rightImage);
		dest.writeString(rightUrl);
		dest.writeInt(rightOtherType);
		dest.writeString(rightOtherTitle);
		dest.writeString(rightOtherImage);
		dest.writeString(rightOtherUrl);
		dest.writeString(phone);
		dest.writeString(pwd);
		dest.writeInt(isShow);
		dest.writeInt(isForever);
	}

	public static final Creator<JsAction> CREATOR = new Creator<JsAction>() {
		@Override
		public JsAction createFromParcel(Parcel in) {
			return new JsAction(in);
		}

		@Override
		public JsAction[] newArray(int size) {
			return new JsAction[size];
		}
	};
}
