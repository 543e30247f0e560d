/*
 * Unit suffix strings for age in years, metres and yuan.
 */
package com.box.yyej.base.config;

public class UnitConfig {
	public static final String SUI = "岁";
	public static final String M = "米";
	public static final String YUAN = "元";
}
