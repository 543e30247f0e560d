/*
 * Gson model of one subscriber's appointment for an article; articleType takes the TYPE_ constants
 * below, from 1 to 3.
 */
package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 预约
 *
 */
public class ArticleAppointment {
	public static final int TYPE_MUSIC_CLASSROOM = 1;
	public static final int TYPE_TEACHER_SAY = 2;
	public static final int TYPE_GROW_DINARY = 3;

	public long id;
	@SerializedName("subscriber_id")
	public long subscriberId;
	@SerializedName("subscriber_type")
	public int subscriberType;
	@SerializedName("article_type")
	public int articleType;
	@SerializedName("create_time")
	public String createTime;
	public String memo;
}
