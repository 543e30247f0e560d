package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 配置项
 */

public class Config {
	/**
	 * 上门服务费
	 */
	@SerializedName("home_service_fee")
	public int homeServiceFee;
	/**
	 * 分页大小
	 */
	@SerializedName("page_size")
	public int pageSize;
}
