/*
 * Trial application record mapped by Gson, holding the student, the teacher, the subject and the
 * requested class time, plus two status codes. toOrder turns it into an Order with a single class
 * time and an order status derived from the recommend status.
 */
package com.box.yyej.base.bean;

import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.Teacher;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrialApply {

    /**
     * Values of the status field.
     */
    public static final int STATUS_UN_HANDLE = 1;
    public static final int STATUS_HANDLED = 2;

    /**
     * Values of recommendStatus; toOrder maps them to an order status.
     */
    public static final int RECOMMEND_STATUS_UN_HANDLE = 1;
    public static final int RECOMMEND_STATUS_HANDLE = 2;
    public static final int RECOMMEND_STATUS_AGREE = 3;
    public static final int RECOMMEND_STATUS_REFUSE = 4;

    // 申请编号
    public long id;

    public Student student;
    public Teacher teacher;

    @SerializedName("subject_id")
    public long subjectId;

    @SerializedName("subject_name")
    public String subjectName;

    @SerializedName("class_time")
    public String classTime;
    public int week;

    /**
     * The JSON key memo fills this field.
     */
    @SerializedName("memo")
    public String mssage;

    @SerializedName("create_time")
    public String createTime;
    // 1:  未处理 2：已处理
    public int status; // 申请处理状态

    // 1：未处理 2：已处理 3：推荐已同意 4：推荐被拒绝
    @SerializedName("recommend_status")
    public int recommendStatus; // 推荐状态

    // 教员Id
    @SerializedName("teacher_id")
    public long teacherId;

    // 学生Id
    @SerializedName("student_id")
    public long studentId;

    // to order
    public Order toOrder() {
        Order order = new Order();
        order.classTimes = new ArrayList<ClassTime>();
        // A single ClassTime is built from week and classTime, and its third argument is an empty
        // string.
        order.classTimes.add(new ClassTime(week, classTime, ""));
        // The Order refers to the same Teacher and Student objects as this record; they are not
        // copied.
        order.teacher = this.teacher;
        order.student = this.student;
        order.subjectId = this.subjectId;
        order.subjectName = this.subjectName;
        // A value of 3 gives order status 2 and 4 gives 3; any other value, including 1, 2 or an
        // unset 0, gives 1.
        if (recommendStatus == RECOMMEND_STATUS_AGREE) {
            order.status = 2;
        } else if (recommendStatus == RECOMMEND_STATUS_REFUSE) {
            order.status = 3;
        } else {
            order.status = 1;
        }
        return order;
    }
}
