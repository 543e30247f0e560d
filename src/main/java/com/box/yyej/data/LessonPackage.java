/*
 * Models a package of lessons and moves it between three forms: a database row mapped by xUtils
 * annotations, an Android Parcel, and the server's JSON. createLessonPackage and createJSONObject
 * translate between JSON keys and fields, and the list and array helpers apply them element by
 * element. Both the Parcel constructor and the JSON parser pass the ID through setID, so a package
 * built either way gets a non-empty ID. The four JSON helpers catch any exception, print it and
 * return null instead of throwing.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows are stored in the yyej_lesson_package table, and the ID field is the primary key held in
 * its id column.
 */
@Table(name="yyej_lesson_package")
public class LessonPackage implements Parcelable {
	
	/**
	 * Byte codes for packageType and type. createLessonPackage uses PACKAGE_TYPE_SYS when
	 * packageType is missing and PACKAGE_TYPE_CUSTOM when type is missing.
	 */
	public static final byte			PACKAGE_TYPE_SYS				= 0;
	public static final byte			PACKAGE_TYPE_CUSTOM				= 1;
	public static final String			LP_SYS_0						= "LP_SYS_0";
	public static final String			LP_SYS_1						= "LP_SYS_1";
	
	@Id
	@Column(column="id")
	private String						ID;									//主键ID
	private String						name;
	private int							lessonCount;
	private int							lessonLength;
	private float						price;
	private String						promotionName;
	private String						expireTime;
	private String						remark;
	private float						deltaPrice;
	private byte						packageType;
	private byte						type;
	private String						code;
	
	private String						nameMix;							//组合类型，包额形成的名称组合
	
	private String						courseId;							//所属的课程id
	
	public LessonPackage() {
		super();
	}
	
	/**
	 * Rebuilds a package from a parcel written by writeToParcel. Each read must mirror that write
	 * order, including type before packageType, or fields get each other's values. The ID goes
	 * through setID, so an empty parcelled ID is replaced by a fresh UUID.
	 */
	public LessonPackage(Parcel in) {
		this();
		setID(in.readString());
		setName(in.readString());
		setLessonCount(in.readInt());
		setLessonLength(in.readInt());
		setPrice(in.readFloat());
		setPromotionName(in.readString());
		setExpireTime(in.readString());
		setRemark(in.readString());
		setDeltaPrice(in.readFloat());
		setType(in.readByte());
		setPackageType(in.readByte());
		setCode(in.readString());
		setNameMix(in.readString());
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ID);
		dest.writeString(name);
		dest.writeInt(lessonCount);
		dest.writeInt(lessonLength);
		dest.writeFloat(price);
		dest.writeString(promotionName);
		dest.writeString(expireTime);
		dest.writeString(remark);
		dest.writeFloat(deltaPrice);
		dest.writeByte(type);
		dest.writeByte(packageType);
		dest.writeString(code);
		dest.writeString(nameMix);
	}

	/**
	 * @return the ID
	 */
	public String getID() {
		return ID;
	}

	/**
	 * @param ID the ID to set; a random UUID is used when empty
	 */
	public void setID(String ID) {
		// TextUtils.isEmpty treats both null and an empty string as empty, so each of them
		// produces a new random UUID; any other string is kept as given.
		this.ID = TextUtils.isEmpty(ID)? UUID.randomUUID().toString(): ID;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the lessonCount
	 */
	public int getLessonCount() {
		return lessonCount;
	}

	/**
	 * @param lessonCount the lessonCount to set
	 */
	public void setLessonCount(int lessonCount) {
		this.lessonCount = lessonCount;
	}

	/**
	 * @return the lessonLength
	 */
	public int getLessonLength() {
		return lessonLength;
	}

	/**
	 * @param lessonLength the lessonLength to set
	 */
	public void setLessonLength(int lessonLength) {
		this.lessonLength = lessonLength;
	}

	/**
	 * @return the price
	 */
	public float getPrice() {
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(float price) {
		this.price = price;
	}

	/**
	 * @return the promotionName
	 */
	public String getPromotionName() {
		return promotionName;
	}

	/**
	 * @param promotionName the promotionName to set
	 */
	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	/**
	 * @return the expireTime
	 */
	public String getExpireTime() {
		return expireTime;
	}

	/**
	 * @param expireTime the expireTime to set
	 */
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the deltaPrice
	 */
	public float getDeltaPrice() {
		return deltaPrice;
	}

	/**
	 * @param deltaPrice the deltaPrice to set
	 */
	public void setDeltaPrice(float deltaPrice) {
		this.deltaPrice = deltaPrice;
	}
	
	/**
	 * @return the packageType
	 */
	public byte getPackageType() {
		return packageType;
	}

	/**
	 * @param packageType the packageType to set
	 */
	public void setPackageType(byte packageType) {
		this.packageType = packageType;
	}

	/**
	 * @return the type
	 */
	public byte getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the courseId
	 */
	public String getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId the courseId to set
	 */
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	/**
	 * @param nameMix the nameMix to set
	 */
	public void setNameMix(String nameMix) {
		this.nameMix		= nameMix;
	}
	
	public String getNameMix() {
		return nameMix;
	}

	public static final Creator<LessonPackage>			CREATOR							= new Creator<LessonPackage>() {
																								@Override
																								public LessonPackage[] newArray(int size) {
																									return new LessonPackage[size];
																								}
																								@Override
																								public LessonPackage createFromParcel(Parcel source) {
																									return new LessonPackage(source);
																								}
																							};
	
	/**
	 * Maps server keys onto fields. The key lessonCnt feeds lessonCount and unitPrice feeds price.
	 * A null jo throws a NullPointerException inside the try, so the method returns null.
	 */
	public static LessonPackage createLessonPackage(JSONObject jo) {
		LessonPackage temp									= null;
		try {
			temp											= new LessonPackage();
			// A missing id falls back to null, which setID turns into a random UUID, so every
			// parsed package has an ID.
			temp.setID(jo.optString("id", null));										//ID
			temp.setName(jo.optString("name", null));
			// optInt yields 0 for a missing or non-numeric count or length.
			temp.setLessonCount(jo.optInt("lessonCnt"));
			temp.setLessonLength(jo.optInt("lessonLength"));
			// optDouble yields NaN when unitPrice is absent, and unlike deltaPrice below, that NaN
			// is stored as is.
			temp.setPrice((float) jo.optDouble("unitPrice"));
			temp.setPromotionName(jo.optString("promotionName", null));
			temp.setExpireTime(jo.optString("expireTime", null));
			temp.setRemark(jo.optString("remark", null));
			// a missing deltaPrice yields NaN, stored as 0
			temp.setDeltaPrice(new Float((float) jo.optDouble("deltaPrice")).isNaN()? 0: (float) jo.optDouble("deltaPrice"));
			// The int is narrowed to a byte, so only values from -128 to 127 survive intact. For
			// example, a type of 300 is stored as 44.
			temp.setType((byte) jo.optInt("type", PACKAGE_TYPE_CUSTOM));
			temp.setPackageType((byte) jo.optInt("packageType", PACKAGE_TYPE_SYS));
			temp.setCode(jo.optString("code", null));
			// Without a fallback argument, optString returns an empty string, so a missing nameMix
			// becomes empty rather than null.
			temp.setNameMix(jo.optString("nameMix"));
		} catch (Exception e) {
			e.printStackTrace();
			temp											= null;
		}
		return temp;
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty array. Null results from
	 * createLessonPackage are skipped. An element that is not a JSON object makes getJSONObject
	 * throw, which discards the whole list and returns null.
	 */
	public static ArrayList<LessonPackage> createLessonPackageList(JSONArray array) {
		ArrayList<LessonPackage> temps						= null;
		LessonPackage tempObject							= null;
		int length											= 0;
		JSONObject temp										= null;
		try {
			if(null != array
				&& 0 != (length									= array.length())) {
				temps										= new ArrayList<LessonPackage>();
				for(int i = 0; i < length; ++ i) {
					temp									= array.getJSONObject(i);
					if(null != temp){
						if(null != (tempObject					= LessonPackage.createLessonPackage(temp))){
							temps.add(tempObject);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			temps												= null;
		}
		return temps;
	}
	
	/**
	 * Writes the same keys that createLessonPackage reads, so its output can be parsed back.
	 * putOpt leaves out keys whose value is null, so unset string fields are simply absent. A null
	 * argument throws inside the try and yields null.
	 */
	public static JSONObject createJSONObject(LessonPackage lessonPackage) {
		JSONObject temp										= null;
		try {
			temp											= new JSONObject();
			temp.putOpt("id", lessonPackage.getID());
			temp.putOpt("name", lessonPackage.getName());
			temp.putOpt("lessonCnt", lessonPackage.getLessonCount());
			temp.putOpt("lessonLength", lessonPackage.getLessonLength());
			// org.json rejects NaN and infinite numbers. A NaN price, as createLessonPackage
			// stores for a missing unitPrice, makes this call throw and the method return null.
			temp.putOpt("unitPrice", lessonPackage.getPrice());
			temp.putOpt("promotionName", lessonPackage.getPromotionName());
			temp.putOpt("expireTime", lessonPackage.getExpireTime());
			temp.putOpt("remark", lessonPackage.getRemark());
			temp.putOpt("deltaPrice", lessonPackage.getDeltaPrice());
			temp.putOpt("type", lessonPackage.getType());
			temp.putOpt("packageType", lessonPackage.getPackageType());
			temp.putOpt("code", lessonPackage.getCode());
			temp.putOpt("nameMix", lessonPackage.getNameMix());
		} catch (Exception e) {
			e.printStackTrace();
			temp											= null;
		}
		return temp;
	}
	
	/**
	 * An empty list gives an empty array, while a null list throws inside the try and returns
	 * null. Null elements are skipped, but a package whose createJSONObject call returns null is
	 * still appended, as a null entry.
	 */
	public static JSONArray createJSONArray(ArrayList<LessonPackage> lessonPackages) {
		JSONArray array										= null;
		try {
			array											= new JSONArray();
			for(LessonPackage tempObject: lessonPackages) {
				if(null != tempObject){
					array.put(LessonPackage.createJSONObject(tempObject));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			array											= null;
		}
		return array;
	}
}
