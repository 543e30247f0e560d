/*
 * Represents a notice stored in yyej_notice on top of Push, adding its own copy of the content and
 * an unpersisted checked flag; createNotice and createNoticeList build instances from JSON.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name="yyej_notice")
public class Notice extends Push{
	
	/**
	 * Kept alongside the value passed to the parent's setContent; getContent prefers this copy and
	 * falls back to the parent's when it is empty, as after Parcel construction, which does not
	 * restore this field.
	 */
	private String content; 
	@Transient
	private boolean checked;

	public Notice(Parcel parcel) {
		super(parcel);
	}
	
	public Notice() {
		super();
	}

	public void setContent(String data){
		content=data;
		super.setContent(data);
	}
	
	@Override
	public String getContent(){
		return TextUtils.isEmpty(content)?(String)super.getContent():content;
	}
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public static Notice createNotice(JSONObject j){
		if(j==null){
			LogUtils.i("the json is empty");
			return null;
		}
		Notice object=null;
		try {
			object=new Notice();
			object.setID(j.optString("id",null));
			object.setTitle(j.optString("title", null));
			object.setContent(j.optString("content", null));
			object.setTimeSend(TimeUtil.parseDate(j.optString("sendTime", null),"yyyy-MM-dd HH:mm:ss"));
			object.setActionString(j.optString("action",null));
			// The type number is narrowed to a byte, so values outside -128 to 127 wrap; a missing
			// type gives 0.
			object.setContentType((byte)j.optInt("type", 0));
        } catch (Exception e) {
        	// Failures are logged and the partly built notice is still returned.
        	LogUtils.e(e.getMessage(), e);
        }
        return object;
    }
    
    public static ArrayList<Notice> createNoticeList(JSONArray j){
    	try {
	    	if(j!=null){
	    		int le=j.length();
	    		// Empty and null arrays both return null; an element that is not an object throws
	    		// and makes the whole result null.
	    		if(le==0)return null;
	    		ArrayList<Notice> list=new ArrayList<Notice>();
	    		for(int i=0;i<le;i++){
	    			JSONObject tmp=j.getJSONObject(i);
	    			if(tmp!=null){
	    				Notice tmpObject=com.box.yyej.sqlite.db.Notice.createNotice(tmp);
	    				if(tmpObject!=null){
	    					list.add(tmpObject);
	    				}
	    			}
	    		}
	    		return list;
	    	}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }

}
