/*
 * Gson model of a course-change suggestion tied to one order: the old_ fields describe the current
 * course, the recommend_ fields the proposed one, plus a reason and a status.
 */
package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 调课推荐
 */

public class CourseRecommend {
	public long id;
	@SerializedName("order_id")
	public long orderId;
	@SerializedName("old_subject_id")
	public long oldSubjectId;
	@SerializedName("old_subject_name")
	public String oldSubjectName;
	@SerializedName("old_unit_price")
	public int oldUnitPrice;
	@SerializedName("old_door_way")
	public int oldDoorWay;
	@SerializedName("old_course_description")
	public String oldCourseDescription;

	@SerializedName("recommend_subject_id")
	public long recommendSubjectId;
	@SerializedName("recommend_subject_name")
	public String recommendSubjectName;
	@SerializedName("recommend_unit_price")
	public int recommendUnitPrice;
	@SerializedName("recommend_door_way")
	public int recommendDoorWay;
	@SerializedName("recommend_reason")
	public String recommendReason;
	@SerializedName("recommend_course_description")
	public String recommendCourseDescription;
	public int status;
}
