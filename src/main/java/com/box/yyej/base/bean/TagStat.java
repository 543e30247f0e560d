/*
 * Tag count record whose id and name are mapped by Gson from the JSON keys tag_id and tag_name.
 */
package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 教员标签情况
 */
public class TagStat {

	@SerializedName("tag_id")
	public int id;

	@SerializedName("tag_name")
	public String tagName;

	public int count;
}
