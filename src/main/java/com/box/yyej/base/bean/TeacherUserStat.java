package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

// 教员端 数量信息
public class TeacherUserStat {

	// 已认证数
	@SerializedName("authed_teacher_count")
	public int authedTeacherCount;

	// 已发布课程数
	@SerializedName("published_course_count")
	public int publishedCourseCount;

	// 待处理试讲申请数
	@SerializedName("waiting_process_trial_apply_count")
	public int waitProcessTrialApplyCount;

	// 待确认订单数
	@SerializedName("waiting_confirm_order_count")
	public int waitConfirmOrderCount;

	// 已绑定地址数
	@SerializedName("teacher_address_count")
	public int teacherAddressCount;

	// 教员可授课时间状态
	@SerializedName("can_teach_date_status")
	public int teachDateStatus;
}
