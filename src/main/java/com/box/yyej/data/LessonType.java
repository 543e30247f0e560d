/*
 * Describes a lesson arrangement type, either one-to-one or one-to-two, with a price discount,
 * stored in the yyej_lesson_type table through xUtils annotations. Values are parcelled, converted
 * to and from JSON, and cloned. The Parcel and JSON forms carry only type, name and discount, or
 * in JSON only type and discount, so id and courseId are lost there. setType and setDiscount
 * silently ignore out-of-range values, and the Parcel constructor and createLessonType go through
 * them.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排课类型 0:一对一，1：一对二
 */
@Table(name="yyej_lesson_type")
public class LessonType implements Parcelable, Cloneable{
    /**
     * Valid types run from TYPE_UNKNOWN (-1) up to, but not including, TYPE_MAX (2).
     */
    public static final byte TYPE_UNKNOWN      = -1;
    public static final byte TYPE_ONE_TO_ONE   = 0;
    public static final byte TYPE_ONE_TO_TWO   = 1;
    public static final byte TYPE_MAX = 2;

    @Id
    private long id;
    @Column(column = "courseId")
    private String courseId;
    /**
     * Starts at 0, which is TYPE_ONE_TO_ONE, until setType accepts another value.
     */
    protected byte type;
    protected String name;
    /**
     * The 1.0 default holds for constructors without a discount. createLessonType also uses 1.0
     * when "discount" is absent.
     */
    protected float discount = 1.0f;
    
    public long getId() {
		return id;
	}
    
    public void setId(long id) {
		this.id = id;
	}
    
    public String getCourseId() {
		return courseId;
	}
    
    public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public LessonType() {
    	
    }
    
    public LessonType(byte type) {
    	setType(type);
    }
    
    public LessonType(byte type, float discount) {
    	setType(type);
    	setDiscount(discount);
    }
    
    public LessonType(String name) {
    	setName(name);
    }
    
    /**
     * Reads in writeToParcel's order: type, name, discount. Values pass through the setters, so
     * out-of-range ones leave the defaults.
     */
    public LessonType(Parcel in) {
    	setType(in.readByte());
        setName(in.readString());
        setDiscount(in.readFloat());
    }
    
    @Override
	public int describeContents() {
		return 0;
	}
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeByte(type);
        dest.writeString(name);
        dest.writeFloat(discount);
    }
    
    /**
     * Accepts only -1, 0 or 1. Anything else, e.g. 2, leaves the current type unchanged.
     */
    public void setType(byte type) {
    	if(type >= TYPE_UNKNOWN && type < TYPE_MAX) {
    		this.type = type;
    	}
    }
    
    public byte getType() {
    	return type;
    }
    
    public void setName(String name) {
    	this.name = name;
    }
    
    public String getName() {
    	return name;
    }
    
    /**
     * The negated test rejects only negative values. Zero, positive values and NaN are stored,
     * since NaN < 0 is false.
     */
    public void setDiscount(float discount) {
    	if(!(discount < 0.0f)) {
    		this.discount = discount;
    	}
    }
    
    public float getDiscount() {
    	return discount;
    }
    
    /**
     * A shallow copy is enough because every field is a primitive or a String. Returns null if
     * cloning fails.
     */
    @Override
	public LessonType clone() {
    	LessonType object = null;
		try {
			object = (LessonType)super.clone();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return object;
	}
    
    /**
     * The name is written under "typeName". id and courseId are not written.
     */
    public static JSONObject createJSONObject(LessonType object) {
    	JSONObject json = null;
		try {
			json = new JSONObject();
			json.putOpt("type", object.getType());
			json.putOpt("typeName", object.getName());
			json.putOpt("discount", object.getDiscount());
		} catch(Exception e) {
			e.printStackTrace();
			json = null;
		}
		
		return json;
	}
	
	public static JSONArray createJSONArray(ArrayList<LessonType> list) {
		JSONArray array = null;
		try {
			array = new JSONArray();
			for(LessonType object : list) {
				if(object != null) {
					array.put(createJSONObject(object));
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			array = null;
		}
		
		return array;
	}

	/**
	 * Reads only type, defaulting to 0, and discount, defaulting to 1.0. The int is narrowed to a
	 * byte before validation, so e.g. 257 becomes 1 and is accepted. The name stays null.
	 */
	public static LessonType createLessonType(JSONObject jo) {
    	LessonType object = null;
    	try {
    		object = new LessonType();
    		object.setType((byte)jo.optInt("type", 0));
    		object.setDiscount((float)jo.optDouble("discount", 1.0));
    	} catch(Exception e) {
    		e.printStackTrace();
    		object = null;
    	}
    	
    	return object;
    }
	
	/**
	 * Returns null for a null or empty array or on any exception. Entries that fail to convert are
	 * skipped.
	 */
	public static ArrayList<LessonType> createLessonType(JSONArray array) {
		ArrayList<LessonType> list = null;
		try {
			if(array != null) {
				int size = array.length();
				if(size != 0) {
					LessonType tmpObject = null;
					JSONObject tmp = null;
					list = new ArrayList<LessonType>();
					
					for(int i = 0; i < size; i++) {
						tmp = array.getJSONObject(i);
						if(tmp != null) {
							tmpObject = createLessonType(tmp);
							if(tmpObject != null) {
								list.add(tmpObject);
							}
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
