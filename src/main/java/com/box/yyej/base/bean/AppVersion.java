/*
 * Gson model of an app release: version strings, download url, release notes and time, a
 * forced-update flag and the nested update rules.
 */
package com.box.yyej.base.bean;

import com.google.gson.annotations.SerializedName;

public class AppVersion {

	public String version;
	public String url;
	@SerializedName("version_code")
	public String versionCode;
	@SerializedName("version_info")
	public String versionInfo;
	@SerializedName("release_time")
	public String releaseTime;
	/**
	 * 是否强制更新
	 */
	@SerializedName("update_required")
	public byte updateRequired;
	/**
	 * 版本更新规则，{@link com.box.yyej.base.bean.UpdateRule}
	 */
	@SerializedName("update_rules")
	public UpdateRule updateRule;
}
