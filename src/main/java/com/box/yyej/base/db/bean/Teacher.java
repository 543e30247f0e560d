/*
 * Models a teacher record that is built from Gson JSON objects and passed between Android
 * components as a Parcelable. createTeacher fills the inherited Person fields plus the
 * teacher-specific ones, reading from a nested "teacher" object when one is present, and
 * createTeacherList applies it to each array element. The course-subject string is stored raw with
 * pipe separators and only reformatted for display by its getters. writeToParcel and the Parcel
 * constructor share one field order, because a parcel carries values without names.
 */
package com.box.yyej.base.db.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.box.yyej.base.bean.Person;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 老师
 *
 */
public class Teacher extends Person implements Parcelable {

    public Teacher() {
    }

    /**
     * Lets Person read its own fields from the JSON first; createTeacher then overwrites the
     * shared fields it also parses.
     */
    public Teacher(JsonObject JsonObject) {
        super(JsonObject);
    }

    /** 介绍 */
    public String introduction;

    /** 教学经验 */
    @SerializedName("teaching_age")
    public int teachingAge;

    /**
     * Values stored in authStatus; createTeacher falls back to 1 (the unpassed value) when
     * "auth_status" is absent.
     */
    public static final byte AUTH_STATUS_PASS = 2;
    public static final byte AUTH_STATUS_UNPASS = 1;
    public static final byte AUTH_STATUS_WAITING = 3;
    public static final byte STATUS_INCOMPLETE_DATA = 8;

    /** 审核是否通过的字段 */
    @SerializedName("auth_status")
    public byte authStatus;

    /** 科目-竖线分隔 */
    @SerializedName("course_subjects")
    private String courseSubjects;

    /** 标签1-逗号分隔 */
    @SerializedName("system_tags")
    public String systemTags;

    /** 试听人数 */
    @SerializedName("trial_student_count")
    public int trialStudentCount;

    /** 已上课学生数 */
    @SerializedName("teached_student_count")
    public int teachedStudentCount;

    /** 最低报名价格 */
    @SerializedName("lowest_price")
    public int lowestPrice;

    /** 老师离你的距离 */
    public int distance;

    /**
     * createTeacher sets this to 1 when the JSON has no "status" key.
     */
    public int status;

    /** 是否是推荐老师，1， |2,就不是推荐老师 */
    public int recommend;

    /** 教学状态：1表示目前教学，2表示近三个月无课。 */
    public static final byte TEACHING_STATUS_CURRENT = 1;//目前教学

    public static final byte TEACHING_STATUS_HISTORY = 2;//近三个月无课

    /** 教学状态 */
    @SerializedName("teaching_status")
    public int teachingStatus;

    /** 老师封面图片 */
    @SerializedName("cover_pic_url")
    public String coverPicUrl;

    /**
     * Pads each pipe with spaces for display, so "math|piano" becomes "math | piano"; a null or
     * empty value is returned unchanged.
     */
    public String getCourseSubjects() {
        if (!TextUtils.isEmpty(courseSubjects)) {
            return courseSubjects.replaceAll("\\|", " \\| ");
        }
        return courseSubjects;
    }

    /**
     * The backslash before divide escapes it in the regex replacement, so a "$" or "\" separator
     * is taken literally; with "/" the text "math|piano" becomes "math / piano". Unlike the
     * no-argument getter, null or empty subjects yield "" rather than null.
     */
    public String getCourseSubjects(String divide) {
        String returnTags = "";
        if (!TextUtils.isEmpty(courseSubjects)) {
            returnTags = courseSubjects.replaceAll("\\|", " \\" + divide + " ");
        }
        return returnTags;
    }

    public void setCourseSubjects(String courseSubjects) {
        this.courseSubjects = courseSubjects;
    }

    /**
     * Returns null for null input; a missing key leaves a fixed default rather than failing, e.g.
     * age -1, gender 3, counts 0 and coverPicUrl "". teachingStatus is not read here, so it stays
     * 0.
     */
    public static Teacher createTeacher(JsonObject JsonObject) {
        if (JsonObject == null) {
            Log.w(Teacher.class.getSimpleName(), "The teacher is null！");
            return null;
        }

        Teacher teacher = null;
        try {
            teacher = new Teacher(JsonObject);
            // 如果作为学生的属性，需要从teacher这个json中取得
            if (null != JsonObject.getAsJsonObject("teacher")) {
                JsonObject = JsonObject.getAsJsonObject("teacher");
            }

            if (null != JsonObject) {
                teacher.id = JsonObject.get("id") != null?JsonObject.get("id").getAsLong():null;

                teacher.name = JsonObject.get("name") != null?JsonObject.get("name").getAsString():null;

                teacher.headPhoto = JsonObject.get("head_pic_url") != null?JsonObject.get("head_pic_url").getAsString():null;

                teacher.phone = JsonObject.get("phone") != null?JsonObject.get("phone").getAsString():null;

                teacher.age = JsonObject.get("age")!= null?JsonObject.get("age").getAsInt():-1;

                teacher.gender = JsonObject.get("gender") != null?JsonObject.get("gender").getAsByte():3;

                teacher.introduction = JsonObject.get("introduction") != null?JsonObject.get("introduction").getAsString():null;

                teacher.teachingAge = JsonObject.get("teaching_age") != null?JsonObject.get("teaching_age").getAsInt():0;

                teacher.authStatus = JsonObject.get("auth_status") != null?JsonObject.get("auth_status").getAsByte():1;

                teacher.courseSubjects = JsonObject.get("course_subjects") != null?JsonObject.get("course_subjects").getAsString():null;

                teacher.systemTags = JsonObject.get("system_tags") != null?JsonObject.get("system_tags").getAsString():null;

                teacher.trialStudentCount = JsonObject.get("trial_student_count") != null?JsonObject.get("trial_student_count").getAsInt():0;

                teacher.teachedStudentCount = JsonObject.get("teached_student_count") != null?JsonObject.get("teached_student_count").getAsInt():0;

                teacher.lowestPrice = JsonObject.get("lowest_price") != null?JsonObject.get("lowest_price").getAsInt():0;

                teacher.distance = JsonObject.get("distance") != null?JsonObject.get("distance").getAsInt():0;

                teacher.status = JsonObject.get("status") != null?JsonObject.get("status").getAsInt():1;

                // The JSON key is "recommended", not the field name; a missing key means 2, which
                // the field comment treats as not recommended.
                teacher.recommend = JsonObject.get("recommended") != null?JsonObject.get("recommended").getAsInt():2;

                teacher.coverPicUrl = JsonObject.get("cover_pic_url") != null?JsonObject.get("cover_pic_url").getAsString():"";
            }
        } catch (Exception e) {
            Log.e(Teacher.class.getSimpleName(), e.getMessage(), e);
        }
        return teacher;
    }

    /**
     * 创建老师集合
     */
    public static ArrayList<Teacher> createTeacherList(JsonArray teachers) {
        try {
            if (teachers == null) {
                return null;
            }
            final int size = teachers.size();
            if (size == 0) {
                return null;
            }
            ArrayList<Teacher> teacherList = new ArrayList<Teacher>();
            for (int i = 0; i < size; i++) {
                JsonElement jsonElement = teachers.get(i);
                if (jsonElement != null) {
                    Teacher teacher = createTeacher(jsonElement.getAsJsonObject());
                    if (teacher != null) {
                        teacherList.add(teacher);
                    }
                }
            }
            return teacherList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be written in exactly the order Teacher(Parcel) reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.introduction);
        dest.writeInt(this.teachingAge);
        dest.writeByte(this.authStatus);
        dest.writeString(this.courseSubjects);
        dest.writeString(this.systemTags);
        dest.writeInt(this.trialStudentCount);
        dest.writeInt(this.teachedStudentCount);
        dest.writeInt(this.lowestPrice);
        dest.writeInt(this.distance);
        dest.writeInt(this.recommend);
        dest.writeInt(this.status);
        dest.writeInt(this.teachingStatus);
        dest.writeString(this.coverPicUrl);
    }

    protected Teacher(Parcel in) {
        // Person's fields come first because Person.writeToParcel writes them first.
        super(in);
        this.introduction = in.readString();
        this.teachingAge = in.readInt();
        this.authStatus = in.readByte();
        this.courseSubjects = in.readString();
        this.systemTags = in.readString();
        this.trialStudentCount = in.readInt();
        this.teachedStudentCount = in.readInt();
        this.lowestPrice = in.readInt();
        this.distance = in.readInt();
        this.recommend = in.readInt();
        this.status = in.readInt();
        this.teachingStatus = in.readInt();
        this.coverPicUrl = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild Teacher objects from a parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
}
