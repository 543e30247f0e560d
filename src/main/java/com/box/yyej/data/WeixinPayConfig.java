/*
 * Carries seven string fields for a WeChat Pay request and builds them from a JSON object keyed
 * "appid", "partnerid", "package", "timestamp", "sign", "prepayid" and "noncestr". The same seven
 * strings go through an Android Parcel, written and read in one fixed order.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class WeixinPayConfig implements Parcelable{
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		// The order is appId, partnerId, wxPackage, timestamp, sign, noncestr, prepayid. The
		// parcel constructor reads in exactly this order, so adding or moving a field means
		// changing both places.
		dest.writeString(appId);
		dest.writeString(partnerId);
		dest.writeString(wxPackage);
		dest.writeString(timestamp);
		dest.writeString(sign);
		dest.writeString(noncestr);
		dest.writeString(prepayid);
	}
	
	public static final Parcelable.Creator<WeixinPayConfig> CREATOR = 
			new Parcelable.Creator<WeixinPayConfig>() {

				@Override
				public WeixinPayConfig[] newArray(int size) {
					return new WeixinPayConfig[size];
				}

				@Override
				public WeixinPayConfig createFromParcel(Parcel source) {
					return new WeixinPayConfig(source);
				}
		
	};
	
	public WeixinPayConfig(Parcel source){
		setAppId(source.readString());
		setPartnerId(source.readString());
		setWxPackage(source.readString());
		setTimestamp(source.readString());
		setSign(source.readString());
		setNoncestr(source.readString());
		setPrepayid(source.readString());
	}
	
	public WeixinPayConfig(){
		
	}

	private String appId;
	private String partnerId; 
	private String wxPackage;
	private String timestamp; 
	private String sign; 
	private String noncestr;
	private String prepayid;
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getPartnerId() {
		return partnerId;
	}
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	public String getWxPackage() {
		return wxPackage;
	}
	public void setWxPackage(String wxPackage) {
		this.wxPackage = wxPackage;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}
	public String getPrepayid() {
		return prepayid;
	}
	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public static WeixinPayConfig createWeixinPayConfig(JSONObject jo){
		WeixinPayConfig ret = null;
		try{
			ret = new WeixinPayConfig();
			// When "appid" or "partnerid" is missing, the given default strings are stored. The
			// other five fields fall back to null.
			ret.setAppId(jo.optString("appid", "YOUR_WX_APP_ID"));
			ret.setPartnerId(jo.optString("partnerid", "YOUR_WX_PARTNER_ID"));
			ret.setWxPackage(jo.optString("package", null));
			ret.setTimestamp(jo.optString("timestamp", null));
			ret.setSign(jo.optString("sign", null));
			// The order of these reads does not matter, unlike the parcel, because each value is
			// looked up by key.
			ret.setPrepayid(jo.optString("prepayid", null));
			ret.setNoncestr(jo.optString("noncestr", null));
		}catch(Exception e){
			// A null jo throws on the first lookup, so the method returns null.
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}
}
