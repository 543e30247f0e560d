/*
 * Plain mutable holder with no validation: state starts at 0 and the other fields at null until a
 * setter or same-package code fills them, so an unfilled result reads as success.
 */
package com.box.yyej.data;

/**
 * What an executer makes of one router reply: the reply's code (0 = success), its message and the
 * parsed data; a task hands it to its listener.
 */
public class ResponseResult {

	int state;
	String remark;
	/**
	 * data is untyped; its runtime type depends on what the executer parsed, so readers must cast
	 * it.
	 */
	Object data;
	String originalData;
	String timeStamp;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** The reply's JSON text as received. */
	public void setOriginalData(String originalData) {
		this.originalData = originalData;
	}

	/** The server time of the reply ("ts"). */
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
