/*
 * Holds one account bill entry for the Bill table, with Gson reading createTime from the
 * create_time JSON key.
 */
package com.box.yyej.base.db.bean;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Bill extends BaseModel {
	public Long id;
	public double amount;//变化金额
	public double balance;//至此时餘额

	public String summary;
	@SerializedName("create_time")
	public String createTime;

}
