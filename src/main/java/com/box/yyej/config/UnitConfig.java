/*
 * Declares four String constants, each a single Chinese unit word for distance, money, score or
 * age.
 */
package com.box.yyej.config;

/**
 * -- 一些单位的词汇配置
 */
public class UnitConfig {

    public static final String FORMAT_DISTANCE_M = "米";
    public static final String FORMAT_MONEY_YUAN = "元";
    public static final String FORMAT_SCORE_F = "分";
    public static final String FORMAT_AGE = "岁";

}
