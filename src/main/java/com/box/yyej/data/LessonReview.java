/*
 * Represents a review of a lesson, extending Push with the lesson it belongs to, the ID of the
 * message it replies to, and its sender. The foreign-key annotations let xUtils store lesson and
 * sender as the lessonId and senderId columns of yyej_lesson_review. Parceling appends parentID
 * and lesson after whatever Push writes, and the JSON factories fill in only the id, content and
 * send time.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Person;
import com.box.yyej.sqlite.db.Push;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点评
 */
@Table(name="yyej_lesson_review")
public class LessonReview extends Push {
	
	@Foreign(column="lessonId", foreign="id")
	protected Lesson			lesson;								//所属课
	
	protected String			parentID;							//父回复消息
	
	@Foreign(column="senderId", foreign="id", isNeedUpdate=false)
	protected Person			sender;								//发送者
	
	public static final Parcelable.Creator<LessonReview> 			CREATOR					= new Parcelable.Creator<LessonReview>() {
																									@Override
																									public LessonReview createFromParcel(Parcel source) {
																										return new LessonReview(source);
																									}
																									@Override
																									public LessonReview[] newArray(int size) {
																										return new LessonReview[size];
																									}
																								};
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Push's data must be written first because the Parcel constructor calls super(in) before
		// reading parentID and lesson. writeValue records a type tag with lesson, so a null lesson
		// reads back as null.
		super.writeToParcel(dest, flags);
		dest.writeString(parentID);
		dest.writeValue(lesson);
	}
	
	public LessonReview(Parcel in) {
		super(in);
		setParentID(in.readString());
		// readValue needs a class loader to recreate the lesson, and this class's own loader is
		// used for that.
		setLesson((Lesson) in.readValue(this.getClass().getClassLoader()));
	}
	
	public LessonReview() {
		super();
	}

	public void setLesson(Lesson tempLesson) {
		lesson						= tempLesson;
	}
	
	public Lesson getLesson() {
		return lesson;
	}
	
	public void setParentID(String tempID) {
		parentID					= tempID;
	}
	
	public String getParentID() {
		return parentID;
	}
	
	@Override
	public Person getSender() {
		return sender;
	}

	public void setSender(Person tempSender) {
		this.sender					= tempSender;
	}

	/**
	 * Reads only id, content and time, leaving lesson, parentID and sender null. The time string
	 * is parsed with the pattern yyyy-MM-dd HH:mm. Any exception, including one from a null jo,
	 * makes the method return null.
	 */
	public static LessonReview createLessonReview(JSONObject jo) {
		LessonReview temp											= null;
		try {
			temp													= new LessonReview();
			temp.setID(jo.optString("id", null));
			temp.setContent(jo.optString("content", null));
			temp.setTimeSend(TimeUtil.parseDate(
					jo.optString("time", null), "yyyy-MM-dd HH:mm"));
		} catch (Exception e) {
			e.printStackTrace();
			temp													= null;
		}
		return temp;
	}
	
	/**
	 * Follows the same rules as the package list parser: null for a null or empty array, null
	 * results skipped, and null for the whole list if any element is not a JSON object.
	 */
	public static ArrayList<LessonReview> createLessonReviewList(JSONArray array) {
		ArrayList<LessonReview> temps						= null;
		LessonReview tempObject								= null;
		int length											= 0;
		JSONObject tmp										= null;
		try {
			if(null != array
				&& 0 != (length									= array.length())) {
				temps										= new ArrayList<LessonReview>();
				for(int i = 0; i < length; ++ i) {
					tmp										= array.getJSONObject(i);
					if(null != tmp){
						if(null != (tempObject					= LessonReview.createLessonReview(tmp))){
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
}
