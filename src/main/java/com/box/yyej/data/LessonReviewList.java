/*
 * Keeps reviews in the list field inherited from DataList and adds lookups and edits keyed by
 * review ID, plus an unread count. The typed accessors cast that untyped list to LessonReview, so
 * it must hold only LessonReview objects or null. The unread count is parcelled after DataList's
 * own data and read back in the same order.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * 点评列表
 */
public class LessonReviewList extends DataList {
	
	public static final Parcelable.Creator<LessonReviewList> 			CREATOR					= new Parcelable.Creator<LessonReviewList>() { 
																								    @Override
																								    public LessonReviewList createFromParcel(Parcel source) { 
																								        return new LessonReviewList(source); 
																								    } 
																								    @Override 
																								    public LessonReviewList[] newArray(int size) { 
																								        return new LessonReviewList[size]; 
																								    } 
																								};
	
	int countUnread;										//新点评数
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(countUnread);
	}
	
	public LessonReviewList(Parcel in) {
		super(in);
		setCountUnread(in.readInt());
	}
	
	public LessonReviewList() {
		super();
	}

	public ArrayList<LessonReview> setLessonReviews(int version, ArrayList<LessonReview> lessonReviews) {
		return (ArrayList<LessonReview>) super.setList(version, lessonReviews);
	}
	public ArrayList<LessonReview> setNotices(ArrayList<LessonReview> lessonReviews) {
		return (ArrayList<LessonReview>) super.setList(lessonReviews);
	}
	
	public ArrayList<LessonReview> getLessonReviews() {
		return (ArrayList<LessonReview>) super.getList();
	}
	
	/**
	 * Copies the sublist from index l inclusive to h exclusive, so with ten reviews, (2, 5) gives
	 * reviews 2, 3 and 4. Later edits to the copy leave the stored list alone. Out-of-range bounds
	 * throw IndexOutOfBoundsException.
	 */
	public ArrayList<LessonReview> getLessonReviews(int l, int h) {
		return new ArrayList<LessonReview>(getLessonReviews().subList(l, h));
	}
	
	/**
	 * Linear search that returns the first review whose ID equals the argument. Null entries are
	 * skipped, and a null ID or no match gives null.
	 */
	public LessonReview getLessonReview(String lessonReviewID) {
		LessonReview lessonReview			= null;
		if(null != lessonReviewID){
			for(Object lessonReviewT: this.list) {
				if(null !=  lessonReviewT){
					lessonReview			= (LessonReview) lessonReviewT; 
					if(lessonReview.getID().equals(lessonReviewID)){
						return lessonReview;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Upserts by ID: a match is replaced in place, and an unknown review is inserted at the front.
	 * With [A, B], updating B gives [A, B'] and adding C gives [C, A, B]. Returns false only for a
	 * null review or a null ID.
	 */
	public boolean updateLessonReview(LessonReview lessonReview) {
		boolean isOK										= false;
		int index											= -1;
		LessonReview tempLessonReview						= null;
		if(null != lessonReview
			&& null != lessonReview.getID()) {
			for(int i = 0; i < this.list.size(); ++ i) {
				tempLessonReview			= (LessonReview) this.list.get(i); 
				if(null != tempLessonReview
					&& tempLessonReview.getID().equals(lessonReview.getID())){
					index					= i;
					break;
				}
			}
			if(0 > index) {
				this.list.add(0, lessonReview);
			}else {
				this.list.set(index, lessonReview);
			}
			isOK							= true;
		}else{
			LogUtils.d("The lessonReview is illegal!");
		}
		return isOK;
	}
	
	/**
	 * Looks the review up first and then removes that found object. Returns false for a null ID or
	 * when no review has that ID.
	 */
	public boolean deleteLessonReview(String lessonReviewID) {
		boolean isOK					= false;
		LessonReview lessonReview		= null;
		if(null != lessonReviewID) {
			if(null != (lessonReview	= getLessonReview(lessonReviewID))){
				isOK					= this.list.remove(lessonReview);
			}
		}else{
			LogUtils.d("The lessonReview is illagal!");
		}
		return isOK;
	}
	
	public void setCountUnread(int countUnread) {
		this.countUnread		= countUnread;
	}
	
	public int getCountUnread() {
		return countUnread;
	}

}
