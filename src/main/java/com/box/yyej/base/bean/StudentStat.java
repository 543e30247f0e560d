package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

// 学生端 数量信息
public class StudentStat {

	// 待付款课程数量
	@SerializedName("waiting_pay_lesson_count")
	public int waitPayLessonCount;

	// 待确认订单数量
	@SerializedName("waiting_confirm_order_count")
	public int waitConfirmOrderCount;
}
