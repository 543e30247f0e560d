/*
 * Certificate is a database row for the "yyej_certificate" table that can also be passed in a
 * Parcel and built from server JSON. JSON enters through createCertificate, which fills each field
 * through the setters, so empty ids become UUIDs and out-of-range status or type bytes are
 * dropped. The two list builders run that factory over a JSONArray; the second wraps each result
 * with a teacher id as a TeacherCertificate. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.yyej.data.ImageResource;
import com.box.yyej.sqlite.db.relation.TeacherCertificate;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_certificate")
public class Certificate implements Parcelable, Cloneable{
	//内容文件状态
	public static final byte CERTIFICATE_STATUS_UPLOEADED = 0x00,CERTIFICATE_STATUS_IDLE = 0x00, CERTIFICATE_STATUS_AUTHORISED = 0x01, CERTIFICATE_STATUS_UNAUTHORIZED = 0x02,CERTIFICATE_STATUS_MAX = 0x03;
	/**
	 * Valid types are 0 to 3; MAX (4) is the exclusive bound checked in setType.
	 */
	public static final byte CERTIFICATE_TYPE_ECS=0,CERTIFICATE_TYPE_PCS=1,CERTIFICATE_TYPE_TCS=2,
	CERTIFICATE_TYPE_ACS=3,CERTIFICATE_TYPE_MAX=4;
	/**
	 * The primary key is supplied by the code, not generated by the database, so every row needs
	 * an ID set before it is saved; setID guarantees one.
	 */
	@Id
	@NoAutoIncrement
	@Column(column="id")
	String ID;
	String content;
	byte status;
	boolean picOpen;
	String picUrl;
	String brief;
	byte type;
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(content);
		dest.writeByte(status);
		dest.writeInt(picOpen?1:0);
		dest.writeString(picUrl);
		dest.writeString(brief);
		dest.writeByte(type);
	}
	public static final Creator<Certificate> CREATOR = new Creator<Certificate>() {
		@Override
		public Certificate createFromParcel(Parcel source) {
			return new Certificate(source);
		}

		@Override
		public Certificate[] newArray(int size) {
			return new Certificate[size];
		}
	};
	/**
	 * The values are read back through the setters, so an empty ID becomes a fresh UUID and a bad
	 * status or type byte leaves the default 0.
	 */
	public Certificate(Parcel parcel){
		setID(parcel.readString());
		setContent(parcel.readString());
		setStatus(parcel.readByte());
		setPicOpen(parcel.readInt()==1);
		setPicUrl(parcel.readString());
		setBrief(parcel.readString());
		setType(parcel.readByte());
	}
	public Certificate(){}
	public void setID(String ID) {
		// A null or empty id is replaced by a random UUID, so ID is never null or empty after this
		// call.
		this.ID = TextUtils.isEmpty(ID)?UUID.randomUUID().toString():ID;
	}
	public String getID() {
		return ID;
	}
	
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @return the picOpen
	 */
	public boolean isPicOpen() {
		return picOpen;
	}
	/**
	 * @param picOpen the picOpen to set
	 */
	public void setPicOpen(boolean picOpen) {
		this.picOpen = picOpen;
	}
	/**
	 * @return the pic
	 */
	public String getPicUrl() {
		return picUrl;
	}
	/**
	 * @param url the pic to set
	 */
	public void setPicUrl(String url) {
		this.picUrl = url;
	}
	
	public String getBrief(){
		return brief;
	}
	public void setBrief(String brief){
		this.brief = brief;
	}
	public void setStatus(byte status){
		// Out-of-range values are ignored rather than rejected: setStatus((byte) 5) keeps the
		// previous status.
		if (status >= CERTIFICATE_STATUS_IDLE&&status<CERTIFICATE_STATUS_MAX) {
			this.status = status;
		}
	}
	public byte getStatus() {
		return status;
	}
	
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		// A type of 4 or a negative byte is ignored, and the field keeps its old value.
		if (type>=CERTIFICATE_TYPE_ECS &&type<CERTIFICATE_TYPE_MAX){
			this.type = type;	
		}
	}
	@Override
	public Certificate clone(){
		Certificate object =null;
		try{
			object = (Certificate)super.clone();
		}catch(Exception e){
			e.printStackTrace();
		}
		return object;	
	}
	/**
	 * Only a null jo yields null. If an exception is thrown partway, the partly filled object is
	 * still returned.
	 */
	public static Certificate createCertificate(JSONObject jo,byte type){
		Certificate object = null;
		if (jo == null) {
			LogUtils.i("the json is empty");
		} else {
			object = null;
			try {
				object = new Certificate();
				object.setID(jo.optString("id", null));
				object.setContent(jo.optString("content", null));
				// The int is narrowed to a byte before validation: 258 becomes 2 and passes, while
				// 3 fails the range check.
				object.setStatus((byte) jo.optInt("status", 0));
				// An absent picOpen key counts as open (default 1); any other number, such as 0 or
				// 2, gives false.
				object.setPicOpen(jo.optInt("picOpen", 1)==1?true:false);
				// The type comes from the caller, not from the JSON.
				object.setType(type);
				JSONObject imgJO = jo.optJSONObject("picture");
				// If img is null, the exception is caught and picUrl and brief stay unset.
				ImageResource img = ImageResource.createImageResource(imgJO);
				object.setPicUrl(img.getUrl());
				object.setBrief(img.getBrief());
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		return object;
	}
	
	/**
	 * Returns null for a null or empty array, and also when any element is not a JSON object,
	 * because getJSONObject throws and the whole list is dropped.
	 */
	public static ArrayList<Certificate> createCerficateList(JSONArray array,byte type) {
		try {
			if (array == null || array.length() == 0) {
				return null;
			}
			int length = array.length();
			ArrayList<Certificate> list = new ArrayList<Certificate>();
			Certificate tmpObject;
			JSONObject tmp;
			for (int i = 0; i < length; i++) {
				tmp = array.getJSONObject(i);
				if (tmp == null) {
					continue;
				}
				tmpObject = Certificate.createCertificate(tmp,type);
				if (tmpObject == null) {
					continue;
				}
				list.add(tmpObject);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Follows the same rules as createCerficateList, but pairs each certificate with teacherId.
	 */
	public static ArrayList<TeacherCertificate> createTeacherCertificateList(JSONArray array,String teacherId,byte type) {
		try {
			if (array == null || array.length() == 0) {
				return null;
			}
			int length = array.length();
			ArrayList<TeacherCertificate> list = new ArrayList<TeacherCertificate>();
			Certificate tmpObject;
			JSONObject tmp;
			for (int i = 0; i < length; i++) {
				tmp = array.getJSONObject(i);
				if (tmp == null) {
					continue;
				}
				tmpObject = Certificate.createCertificate(tmp,type);
				if (tmpObject == null) {
					continue;
				}
				TeacherCertificate object = new TeacherCertificate(teacherId,tmpObject);
				list.add(object);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
