/*
 * Holds one promotion (title, time interval, arithmetic type, owner type, discount and remark) and
 * converts it between a Java object, an Android Parcel and JSON. Parcel data is read back by
 * position, so writeToParcel and the Parcel constructor must keep the same field order.
 * createJSONObject writes the same keys that createPromotion reads. createPromotionList calls
 * createPromotion once per array element and drops elements that come back null.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *	优惠活动数据结构
 */
public class Promotion implements Parcelable {
	// 算术逻辑：按乘法和减法计算
	public static final int ARITHMETICTYPE_MULTIPLY	= 	0 ;	
	/**
	 * Both the ARITHMETICTYPE_ and BELONGTYPE_ constants start at 0, so a Promotion built with the
	 * no-argument constructor reads as multiply and all-members until these fields are set.
	 */
	public static final int ARITHMETICTYPE_SUBTRACT	=	1;		

	// 所属对象：全员有效和指定对象有效
	public static final int BELONGTYPE_ALL			= 	0;	
	public static final int BELONGTYPE_OTHER		=	1;		// 设置时指定包含的师生
	
	String 				ID;				// 优惠活动的ID 
	protected String 		title;			// 优惠活动的描述	
	// 优惠活动时间间隔
	protected TimeInterval timeInterval;	
	// 算术逻辑类型：按乘法和减法计算
	protected int			arithmeticType; 
	// 所属对象
	protected int		belongType;
	// 优惠折扣
	protected float 			discount;	
	// 描述
	protected String 		remark;			
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Seven values are written here and read back in the same order by the Parcel constructor,
		// so adding or reordering a field needs the same change in both places.
		dest.writeString(ID);
		dest.writeString(title);
		dest.writeValue(timeInterval);
		dest.writeInt(arithmeticType);
		dest.writeInt(belongType);
		dest.writeFloat(discount);
		dest.writeString(remark);
	}
	
	public Promotion(Parcel parcel) {
		// readValue needs this class loader to resolve the TimeInterval class when it is
		// unmarshalled.
		ClassLoader cl = getClass().getClassLoader();
		setID(parcel.readString());
		setTitle(parcel.readString());
		setTimeInterval((TimeInterval)parcel.readValue(cl));
		setArithmeticType(parcel.readInt());
		setBelongType(parcel.readInt());
		setDiscount(parcel.readFloat());
		setRemark(parcel.readString());
	}
	
	public Promotion(){
		
	}
	
	public void setID(String id){
		ID=id;
	}
	public String getID(){
		return ID;
	}
	public void setTitle(String title){
		this.title=title;
	}
	public String getTitle(){
		return title;
	}
	public void setTimeInterval(TimeInterval timeInterval){
		this.timeInterval=timeInterval;
	}
	public TimeInterval getTimeInterval(){
		return timeInterval;
	}
	public int getArithmeticType() {
		return arithmeticType;
	}
	public void setArithmeticType(int arithmeticType) {
		this.arithmeticType = arithmeticType;
	}
	public int getBelongType() {
		return belongType;
	}
	public void setBelongType(int belongType) {
		this.belongType = belongType;
	}
	public void setDiscount(float discount){
		this.discount=discount;
	}
	public float getDiscount(){
		return discount;
	}
	public void setRemark(String remark){
		this.remark=remark;
	}
	public String getRemark(){
		return remark;
	}
	
	
	// parse
	public static JSONObject createJSONObject(Promotion promotion){
		JSONObject jo=null;		
		try{
			// putOpt skips entries whose value is null, so unset strings, or a null result from
			// TimeInterval.createJSONObject, leave their keys out instead of writing JSON null.
			jo=new JSONObject();
			jo.putOpt("id", promotion.getID());
			jo.putOpt("title", promotion.getTitle());
			jo.putOpt("timeInterval", TimeInterval.createJSONObject(promotion.getTimeInterval()));
			jo.putOpt("arithmeticType", promotion.getArithmeticType());
			jo.putOpt("belongType", promotion.getBelongType());
			jo.putOpt("discount", promotion.getDiscount());
			jo.putOpt("remark", promotion.getRemark());
			return jo;
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when an exception was caught, for example the NullPointerException from a
		// null promotion.
		return null;
	}
	
	public static Promotion createPromotion(JSONObject jo){
		Promotion promotion=null;
		try{
			promotion=new Promotion();
			// The null fallback makes missing string keys come back as null rather than as an
			// empty string.
			promotion.setID(jo.optString("id", null));
			promotion.setTitle(jo.optString("title", null));
			promotion.setTimeInterval(TimeInterval.createTimeInterval(jo.optJSONObject("timeInterval")));
			// A missing key yields -1, which matches none of the ARITHMETICTYPE_ or BELONGTYPE_
			// constants.
			promotion.setArithmeticType(jo.optInt("arithmeticType", -1));
			promotion.setBelongType(jo.optInt("belongType", -1));
			// The JSON number is read as a double and narrowed to float, and a missing discount
			// becomes 0.
			promotion.setDiscount((float)jo.optDouble("discount",0));
			promotion.setRemark(jo.optString("remark", null));
		}catch (Exception e) {
			e.printStackTrace();
			promotion=null;
		}
		return promotion;
	}
	
	public static ArrayList<Promotion> createPromotionList(JSONArray ja){
		// A null or empty array returns null, not an empty list, so callers must check for null.
		if(ja==null||(ja.length()==0)){
			return null;
		}
		int length=ja.length();
		ArrayList<Promotion> list=null;
		try{
			list=new ArrayList<Promotion>();
			for(int i=0;i<length;i++){
				// getJSONObject throws when an element is not an object, and the catch below then
				// discards every promotion already parsed and returns null.
				JSONObject tmp=ja.getJSONObject(i);
				if(tmp==null)
					continue;
				Promotion tmpObject=createPromotion(tmp);
				if(tmpObject!=null)
					list.add(tmpObject);	
			}
		}catch (Exception e) {
			e.printStackTrace();
			list=null;
		}
		return list;
	}

	public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
		@Override
		public Promotion createFromParcel(Parcel parcel) {
			return new Promotion(parcel);
		}
		
		@Override
		public Promotion[] newArray(int size){
			return new Promotion[size];
		}
	};
	
}
