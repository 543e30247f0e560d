/*
 * Plain tag record holding an id, a name and an integer type.
 */
package com.box.yyej.base.bean;

/**
 * Tag 基本信息
 */
public class Tag {

	public long id;
	public String name;
	public int type;
}
