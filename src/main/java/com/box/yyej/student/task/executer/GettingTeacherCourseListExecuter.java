/*
 * Builds a ResponseResult from a course-list reply. The state comes from "code" (-1 when absent),
 * the remark from "subMessage", and the data from Course.createCourseList over data.courseList. A
 * null reply, or any exception thrown while parsing, gives back null instead.
 */
package com.box.yyej.student.task.executer;

import com.box.base.task.executer.ExecuterListener;
import com.box.yyej.data.Course;
import com.box.yyej.data.ResponseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettingTeacherCourseListExecuter extends BaseExecuter {

	public GettingTeacherCourseListExecuter(String url, String params,
			ExecuterListener listener) {
		super(url, params, listener);
	}

	@Override
	public ResponseResult getResponse(JSONObject jo) {
		ResponseResult rr = null;
		try {
			rr = new ResponseResult();
			rr.setState(jo.optInt("code", -1));
			rr.setRemark(jo.optString("subMessage", null));
			
			JSONObject data=jo.optJSONObject("data");
			if(data!=null){
				JSONArray courseListJA =data.optJSONArray("courseList");
				ArrayList<Course> courseList = Course
						.createCourseList(courseListJA);
				 // If courseList is missing, createCourseList receives null, and whatever it
				 // returns is stored unchecked.
				 rr.setData(courseList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rr = null;
		}
		return rr;
	}

}
