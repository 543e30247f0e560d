/*
 * Holds one scheduling entry for a student's order, stored in the yyej_arrange_time_table table,
 * together with how fully its lessons are scheduled. createArrangeTimetableList feeds each JSON
 * element to createArrangeTimetable, and the record can also be passed in a Parcel, with
 * writeToParcel and the Parcel constructor sharing one field order. The id key is never read from
 * JSON, so parsed entries keep 0 there.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_arrange_time_table")
public class ArrangeTimetable implements Parcelable {

    /**
     * Allowed values of arrangeStatus: nothing scheduled, partly scheduled, or fully scheduled.
     */
    public static final byte TYPE_UN_ARRANGED = 0; // 未排课
    public static final byte TYPE_NO_FULL = 1; // 已排部分 但未排满
    public static final byte TYPE_ARRANGED_ALL = 2; // 全部排满
    @Id
    private int id;

    private String orderId; // 排课订单ID
    private String lessonTableId; // 我的课程ID

    private String studentName; // 学生名称
    private String studentHeadPic; // 学生头像

    /**
     * Holds one of the TYPE_ constants; a missing JSON value gives 0, which is TYPE_UN_ARRANGED.
     */
    private byte arrangeStatus; // 排课状态，是否排满了
    private String subjectName;//科目名称

    private String studentId;

    /**
     * Defaults to 1 when built from JSON without a courseType key, but stays 0 on an object made
     * with the no-argument constructor alone.
     */
    protected int courseType; // 课程类型

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.orderId);
        dest.writeString(this.lessonTableId);
        dest.writeString(this.studentName);
        dest.writeString(this.studentHeadPic);
        dest.writeByte(this.arrangeStatus);
        dest.writeString(this.subjectName);
        dest.writeString(this.studentId);
        dest.writeInt(this.courseType);
    }

    public ArrangeTimetable(Parcel parcel) {
        ClassLoader cl = getClass().getClassLoader();
        this.setId(parcel.readInt());
        this.setOrderId(parcel.readString());
        this.setLessonTableId(parcel.readString());
        this.setStudentName(parcel.readString());
        this.setStudentHeadPic(parcel.readString());
        this.setArrangeStatus(parcel.readByte());
        this.setSubjectName(parcel.readString());
        this.setStudentId(parcel.readString());
        this.setCourseType(parcel.readInt());
    }

    public ArrangeTimetable() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentHeadPic() {
        return studentHeadPic;
    }

    public void setStudentHeadPic(String studentHeadPic) {
        this.studentHeadPic = studentHeadPic;
    }

    public byte getArrangeStatus() {
        return arrangeStatus;
    }

    public void setArrangeStatus(byte arrangeStatus) {
        this.arrangeStatus = arrangeStatus;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getLessonTableId() {
        return lessonTableId;
    }

    public void setLessonTableId(String lessonTableId) {
        this.lessonTableId = lessonTableId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public static final Creator<ArrangeTimetable> CREATOR = new Creator<ArrangeTimetable>() {

        @Override
        public ArrangeTimetable createFromParcel(Parcel parcel) {
            return new ArrangeTimetable(parcel);
        }

        @Override
        public ArrangeTimetable[] newArray(int size) {
            return new ArrangeTimetable[size];
        }
    };

    /**
     * Returns null only for a null object. subjectName uses getString, which throws when the key
     * is missing; the catch then logs and returns the partly filled object. Example: JSON lacking
     * subjectName yields orderId, studentName, studentHeadPic and arrangeStatus set, while
     * subjectName, lessonTableId and studentId stay null and courseType stays 0.
     */
    public static ArrangeTimetable createArrangeTimetable(JSONObject jo) {
        ArrangeTimetable object = null;
        if (jo == null) {
            LogUtils.e("The timetable is null！");
        } else {
            try {
                object = new ArrangeTimetable();
                object.setOrderId(jo.optString("orderId"));
                object.setStudentName(jo.optString("studentName"));
                object.setStudentHeadPic(jo.optString("studentHeadPic"));
                // The int is narrowed to a byte, so only values from -128 to 127 survive
                // unchanged; the three status constants lie inside that range.
                object.setArrangeStatus((byte) jo.optInt("arrangeStatus"));
                object.setSubjectName(jo.getString("subjectName"));
                object.setLessonTableId(jo.optString("lessonTableId"));
                object.setStudentId(jo.optString("studentId"));
                object.setCourseType(jo.optInt("courseType", 1));
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return object;
    }

    /**
     * Returns null for a null or empty array or when an element is not a JSON object; otherwise
     * the parsed entries in array order.
     */
    public static ArrayList<ArrangeTimetable> createArrangeTimetableList(JSONArray array) {
        try {
            if (array == null || array.length() == 0)
                return null;
            int len = array.length();
            ArrayList<ArrangeTimetable> list = new ArrayList<ArrangeTimetable>();
            ArrangeTimetable tmpObject;
            JSONObject tmp;
            for (int i = 0; i < len; i++) {
                tmp = array.getJSONObject(i);
                if (tmp == null)
                    continue;
                tmpObject = createArrangeTimetable(tmp);
                if (tmpObject != null)
                    list.add(tmpObject);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
