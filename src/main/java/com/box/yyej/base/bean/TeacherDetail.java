/*
 * Gathers the data for one teacher, mapped by Gson from snake_case JSON keys; note that articles
 * is read from last_news and canTeachWeekTable from can_teach_week_table.
 */
package com.box.yyej.base.bean;

import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.Teacher;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherDetail {

	/**
	 * These are the values of favoriteStatus: 1 when the teacher is favorited and 0 when not.
	 */
	public static final int FAVORITED = 1;
	public static final int UNFAVORITED = 0;

	public Teacher teacher;
	public List<Address> addresses;
	@SerializedName("student_impression")
	public StudentImpression studentImpression;
	@SerializedName("last_news")
	public List<Article> articles;
	@SerializedName("adviser_phone")
	public String adviserPhone;
	@SerializedName("can_teach_week_table")
	public CanTeachWeekTable canTeachWeekTable;

	@SerializedName("favorite_status")
	public int favoriteStatus;
	
	public List<Course> courses;
}
