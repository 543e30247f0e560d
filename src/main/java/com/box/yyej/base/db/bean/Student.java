/*
 * Student model built from server JSON, with subject links cached from the local database, and
 * passed between components as a Parcelable. createStudent reads the base fields through the
 * parent constructor. It then reads the rest from a nested "student" object when present and turns
 * interest subjects into StudentSubject rows held in memory. getSubjects returns those rows or,
 * when none were set, loads them from the StudentSubject table by id. Parcel writing and reading
 * must keep the same field order after the parent's fields.
 */
package com.box.yyej.base.db.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.box.yyej.base.bean.Person;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class Student extends Person implements Parcelable {

    //显示的昵称 多数情况下就是name
    public String nickname;
    //地址信息
    public Address address;
    //学生科目
    List<StudentSubject> studentSubjects;

    public Student() {
    }

    public Student(JsonObject jo) {
        super(jo);
    }

    /**
     * Loads subjects lazily by this student's id, once; the result is never null.
     */
    public List<StudentSubject> getSubjects() {
        if (studentSubjects == null) {
            // Runs only while the field is null. A list set by createStudent or read from a Parcel
            // is returned without a query, and an empty result is cached as an empty list and not
            // queried again.
            studentSubjects = SQLite.select().from(StudentSubject.class).where(StudentSubject_Table.studentId.eq(id)).queryList();
            if (studentSubjects == null || studentSubjects.isEmpty()) {
                studentSubjects = new ArrayList<>();
            }
        }
        return studentSubjects;
    }

    public static Student createStudent(JsonObject jo) {
        // Returns null when jo is null or when the parent constructor throws; an exception after
        // that is logged and the partly filled student is still returned.
        Student n = null;
        if (jo == null) {
            Log.w(Student.class.getSimpleName(), "The student is null！");
        } else {
            try {
                n = new Student(jo);//基类中解析
                n.nickname = jo.get("nickname") != null ? jo.get("nickname").getAsString() : null;
                // 有 "student" 子对象时从子对象中读取其余信息
                if (jo.getAsJsonObject("student") != null) {
                    // The nickname read above from the outer object is overwritten below from this
                    // nested object, and becomes null if the nested object lacks it.
                    jo = jo.getAsJsonObject("student");
                }
                if (jo != null) {
                    n.id = jo.get("id") != null ? jo.get("id").getAsLong() : null;
                    n.name = jo.get("name") != null ? jo.get("name").getAsString() : null;
                    //显示的昵称 多数情况下就是name
                    n.nickname = jo.get("nickname") != null ? jo.get("nickname").getAsString() : null;
                    n.headPhoto = jo.get("head_pic_url") != null ? jo.get("head_pic_url").getAsString() : null;
                    n.phone = jo.get("phone") != null ? jo.get("phone").getAsString() : null;//手机号码
                    // A missing age or gender falls back to -1.
                    n.age = jo.get("age") != null ? jo.get("age").getAsInt() : -1;//年龄，如果没有则为-1
                    n.gender = jo.get("gender") != null ? jo.get("gender").getAsByte() : -1;//性别
                    Gson gson = new Gson();
                    n.address = gson.fromJson(jo.getAsJsonObject("address"), Address.class);//地址信息
                    // Each subject's id and name become a StudentSubject tied to this student's
                    // id. An absent or empty list leaves studentSubjects null, so getSubjects
                    // queries the database later.
                    List<Subject> subjects = gson.fromJson(jo.get("interest_subjects"), new TypeToken<List<Subject>>() {
                    }.getType());
                    if (subjects != null && !subjects.isEmpty()) {
                        List<StudentSubject> ss = new ArrayList<>();
                        for (Subject s : subjects) {
                            StudentSubject sss = new StudentSubject();
                            sss.studentId = n.id;
                            sss.subjectId = s.id;
                            sss.subjectName = s.name;
                            ss.add(sss);
                        }
                        n.studentSubjects = ss;
                    }
                }
            } catch (Exception e) {
                Log.e(Student.class.getSimpleName(), e.getMessage(), e);
            }
        }
        return n;
    }

    /**
     * Returns null for a null or empty array, and also when any element throws. For example, a
     * JsonNull or non-object element fails in getAsJsonObject, so one bad element drops the whole
     * list. Elements that yield a null student are skipped.
     */
    public static ArrayList<Student> createStudentList(JsonArray jsonArray) {
        try {
            if (jsonArray != null) {
                int len = jsonArray.size();
                if (len != 0) {
                    ArrayList<Student> objects = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        JsonElement tmp = jsonArray.get(i);
                        if (tmp != null) {
                            Student tmpObject = createStudent(tmp.getAsJsonObject());
                            if (tmpObject != null) {
                                objects.add(tmpObject);
                            }
                        }
                    }
                    return objects;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return null;
            } catch (Exception eee) {
                eee.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, and the order here must match the Parcel constructor, or values
        // are read into the wrong fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nickname);
        dest.writeParcelable(this.address, flags);
        dest.writeList(this.studentSubjects);
    }

    protected Student(Parcel in) {
        // Reads in the same order that writeToParcel wrote.
        super(in);
        this.nickname = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        // readArrayList gives null back when the list was written as null, so it stays unset.
        this.studentSubjects = in.readArrayList(StudentSubject.class.getClassLoader());
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel source) {
            return new Student(source);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
