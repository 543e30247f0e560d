/*
 * Pairs a student with a course, can be passed in a Parcel, and is built from JSON whose "student"
 * and "course" objects are handed to the Student and Course factories. writeToParcel writes the
 * student first and then the course, and the Parcel constructor must read them in that same order.
 * createCerficateList turns a JSON array into a list of these pairs and skips entries that fail to
 * parse.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContinuingCourse implements Parcelable {

    Course course;
    Student student;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(student);
        dest.writeValue(course);
    }

    public ContinuingCourse(Parcel parcel) {
        // Both nested values are read with this class's loader so that the Parcel can rebuild the
        // Student and Course objects.
        ClassLoader cl = getClass().getClassLoader();
        setStudent((Student) parcel.readValue(cl));
        setCourse((Course) parcel.readValue(cl));
    }

    public ContinuingCourse() {

    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public Student getStudent() {
        return student;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public Course getCourse() {
        return course;
    }

    public static final Parcelable.Creator<ContinuingCourse> CREATOR = new Parcelable.Creator<ContinuingCourse>() {
        @Override
        public ContinuingCourse createFromParcel(Parcel source) {
            return new ContinuingCourse(source);
        }

        @Override
        public ContinuingCourse[] newArray(int size) {
            return new ContinuingCourse[size];
        }
    };

    public static ContinuingCourse createContinuingCourse(JSONObject jo) {

        ContinuingCourse object = null;
        try {
            object = new ContinuingCourse();
            // A missing "student" or "course" key passes null to the factory, and whatever the
            // factory returns for it is stored as is.
            object.setStudent(Student.createStudent(jo.optJSONObject("student")));
            object.setCourse(Course.createCourse(jo.optJSONObject("course")));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during parsing discards the whole pair.
            object = null;
        }

        return object;
    }

    /**
     * Returns null for a null or empty array, or when an entry is not a JSON object and the loop
     * throws. Pairs that fail to parse are skipped, so the list may be empty.
     */
    public static ArrayList<ContinuingCourse> createCerficateList(JSONArray jos) {
        try {
            if (jos != null) {
                int le = jos.length();
                if (le != 0) {
                    ArrayList<ContinuingCourse> objects = new ArrayList<ContinuingCourse>();
                    JSONObject jo = null;
                    ContinuingCourse object = null;
                    for (int i = 0; i < le; i++) {
                        jo = jos.getJSONObject(i);
                        if (jo != null) {


                            object = ContinuingCourse.createContinuingCourse(jo);

                            if (object != null)
                                objects.add(object);
                        }
                    }

                    return objects;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
