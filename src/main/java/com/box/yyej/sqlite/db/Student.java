package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.yyej.data.ImageResource;
import com.box.yyej.sqlite.db.relation.StudentSubject;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Persisted in the yyej_student table. Adds the student's subjects, birthday, a single address and
 * a single study notice to the Person fields.
 */
@Table(name = "yyej_student")
public class Student extends Person {
    /**
     * Filled with the StudentSubject rows whose student_id equals this student's id.
     */
    @Finder(targetColumn = "student_id", valueColumn = "id")
    public ArrayList<StudentSubject> studentSubjects = new ArrayList<StudentSubject>();

    protected String birthday;

    @Foreign(column = "addressId", foreign = "id")
    public Site address;

    @Foreign(column = "study_id", foreign = "id")
    public StudyNotice studyNotice;

    public Student() {
    }

    /**
     * The read order must mirror writeToParcel exactly: Person fields, subject list, study notice,
     * address, birthday. Reordering either side shifts every later field.
     */
    public Student(Parcel src) {
        super(src);
        ClassLoader cloader = getClass().getClassLoader();

        studentSubjects = src.readArrayList(cloader);
        studyNotice = (StudyNotice) src.readValue(cloader);
        address = (Site) src.readValue(cloader);
        setBirthday(src.readString());

    }

    public Student(String name, String headUrl) {
        this.name = name;
        this.headUrl = headUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Person's fields go first so the Parcel constructor can hand the same parcel to
        // super(src) before reading this class's fields.
        super.writeToParcel(dest, flags);

        dest.writeList(studentSubjects);
        dest.writeValue(studyNotice);
        dest.writeValue(address);
        dest.writeString(getBirthday());
    }

    public static final Parcelable.Creator<Student> CREATOR = new Parcelable.Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel source) {
            return new Student(source);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String mBirthday) {
        this.birthday = mBirthday;
    }


    /**
     * A student counts as valid only with a non-empty name, at least one subject and an address.
     */
    public boolean judgeValidity() {
        if (TextUtils.isEmpty(getName())
                || (studentSubjects == null || studentSubjects.size() == 0)
                || address == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Always returns a new list, which is empty when studentSubjects is null.
     */
    public ArrayList<Subject> getSubjects() {
        ArrayList<Subject> array = new ArrayList<Subject>();
        if (studentSubjects != null) {
            for (StudentSubject object : studentSubjects) {
                array.add(object.subject);
            }
        }
        return array;
    }

    /**
     * Each relation row takes the current getID(), so set the ID before calling this. The old list
     * is cleared before it is replaced, so any other holder of that list sees it emptied.
     */
    public void setSubjects(List<Subject> subjects) {
        ArrayList<StudentSubject> array = new ArrayList<StudentSubject>();
        for (Subject subject : subjects) {
            array.add(new StudentSubject(this.getID(), subject));
        }
        if (studentSubjects != null) {
            studentSubjects.clear();
        }
        this.studentSubjects = array;
    }

    @Override
    public Student clone() {
        Student object = null;
        try {
            object = (Student) super.clone();

            if (this.address != null) {
                object.address = this.address.clone();
            }

            if (this.studyNotice != null) {
                object.studyNotice = this.studyNotice.clone();
            }
            if (this.studentSubjects != null && this.studentSubjects.size() > 0) {
                object.studentSubjects = new ArrayList<StudentSubject>(this.studentSubjects.size());
                for (StudentSubject studentSubject : this.studentSubjects) {
                    if (studentSubject != null) {
                        object.studentSubjects.add(new StudentSubject(this.getID(), studentSubject.subject));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns null only for a null input.
     */
    public static Student createStudent(JSONObject jo) {
        Student object = null;
        try {
            if (jo == null) {
                LogUtils.e("The student is null！");
            } else {
                object = new Student();
                // The ID must be set before the subject list below, because each relation row is
                // built with object.getID().
                object.setID(jo.optString("id", null));
                object.setBirthday(jo.optString("birthday", null));
                object.setName(jo.optString("name", null));
                object.setStatus((byte) jo.optInt("status", 0));
                object.setAccount(jo.optString("account", null));
                object.setPhone(jo.optString("phone", null));

                JSONObject headPhoto = jo.optJSONObject("headPhoto");
                if (headPhoto != null) {
                    object.setHeadUrl(headPhoto.optString("url", null));
                }
                JSONArray array = jo.optJSONArray("subjectList");
                object.studentSubjects = Subject.createStudentSubjectList(object.getID(), array);

                object.setAge(jo.optInt("age", 0));
                object.setSex((byte) jo.optInt("gender", -1));

                // Address fallback order: first entry of addressList; otherwise a Site built from
                // the adLongitude, adLatitude and adLongContent fields, used only when its text is
                // non-empty; otherwise a Site with zero coordinates built from "address".
                ArrayList<Site> sites = Site.createSiteList(jo.optJSONArray("addressList"));
                if (sites != null && sites.size() > 0) {
                    object.address = sites.get(0);
                }

                if (object.address == null) {
                    Site site = new Site();
                    // Only positive coordinates are applied, so 0 or a missing value leaves the
                    // Site's own default.
                    if (jo.optDouble("adLongitude", 0) > 0) {
                        site.setLogitude(jo.optDouble("adLongitude", 0));
                    }
                    if (jo.optDouble("adLatitude", 0) > 0) {
                        site.setLatitude(jo.optDouble("adLatitude", 0));
                    }
                    site.setAddress(jo.optString("adLongContent", null));
                    if (!TextUtils.isEmpty(site.getAddress())) {
                        object.address = site;
                    }
                }
                if (object.address == null) {
                    object.address = new Site(0, 0,
                            jo.optString("address", null),
                            jo.optString("address", null));
                }
                object.setCash((float) jo.optDouble("balance", 0.0));
                // Only the first study notice is kept.
                ArrayList<StudyNotice> studyNotices = StudyNotice.createStudyNoticeList(jo.optJSONArray("studyInfoList"));
                if (studyNotices != null && studyNotices.size() > 0) {
                    object.studyNotice = studyNotices.get(0);
                }
                // optString without a default yields "" rather than null when the key is missing.
                object.setInviteCode(jo.optString("inviteCode"));
                object.setReward((float) jo.optDouble("reward", 0.0));
                object.setHaveReward((float) jo.optDouble("totalReward", 0.0));
                object.setDistance((float) jo.optDouble("distance", 0.0));
                object.setInviteCodeRemark(jo.optString("inviteCodeRemark"));
                object.setHxUsername(jo.optString("hxUsername"));
                object.setHxPassword(jo.optString("hxPassword"));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return object;
    }

    /**
     * Returns null for a null or empty array. It also returns null when any element fails, because
     * getJSONObject throws for a non-object entry and the whole list is discarded.
     */
    public static ArrayList<Student> createStudentList(JSONArray array) {
        ArrayList<Student> list = null;
        try {
            if (array != null) {
                int size = array.length();
                if (size != 0) {
                    list = new ArrayList<Student>();
                    JSONObject jo;
                    for (int i = 0; i < size; i++) {
                        jo = array.getJSONObject(i);
                        if (jo != null) {
                            Student tmpObject = Student.createStudent(jo);
                            if (tmpObject != null)
                                list.add(tmpObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * 根据默认解析JSONArray集合
     *
     * @param site 学生没有地址时使用的默认地址
     */
    public static ArrayList<Student> createStudentList(JSONArray array, Site site) {
        ArrayList<Student> list = null;
        try {
            if (array != null) {
                int size = array.length();
                if (size != 0) {
                    list = new ArrayList<Student>();
                    JSONObject jo;
                    for (int i = 0; i < size; i++) {
                        jo = array.getJSONObject(i);
                        if (jo != null) {
                            Student tmpObject = Student.createStudent(jo);
                            if (tmpObject.address == null
                                    || ((jo.optJSONArray("addressList") == null || jo.optJSONArray("addressList").length() == 0)
                                    && TextUtils.isEmpty(jo.optString("adLongContent", null))
                                    && TextUtils.isEmpty(jo.optString("address", null)))) {
                                tmpObject.address = site;
                            }
                            if (tmpObject != null)
                                list.add(tmpObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * A null list throws inside the try, so the method returns null. Null entries are skipped.
     */
    public static JSONArray createJSONArray(ArrayList<Student> list) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (Student object : list) {
                if (object != null) {
                    array.put(Student.createJSONObject(object));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }

        return array;
    }

    /**
     * putOpt skips null values, so absent fields are left out of the JSON rather than written as
     * null. The address and the study notice are each wrapped in a one-element array to match the
     * list shape read by createStudent. seq is always 0.
     */
    public static JSONObject createJSONObject(Student object) {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.putOpt("id", object.getID());
            jo.putOpt("birthday", object.getBirthday());
            jo.putOpt("account", object.getAccount());
            jo.putOpt("name", object.getName());
            jo.putOpt("status", object.getStatus());
            jo.putOpt("headPhoto", ImageResource.createJSONObject(new ImageResource(object.getHeadUrl())));
            jo.putOpt("gender", object.getSex());
            jo.putOpt("age", object.getAge());
            jo.putOpt("phone", object.getPhone());
            jo.putOpt("subjectList", Subject.createJSONArray(object.getSubjects()));

            ArrayList<Site> sites = new ArrayList<Site>();
            sites.add(object.address);
            jo.putOpt("addressList", Site.createJSONArray(sites));

            ArrayList<StudyNotice> studyNotices = new ArrayList<StudyNotice>();
            studyNotices.add(object.studyNotice);
            jo.putOpt("studyInfoList", StudyNotice.createJSONArray(studyNotices));
            jo.putOpt("seq", 0);

            jo.putOpt("reward", object.getReward());
            jo.putOpt("totalReward", object.getHaveReward());
        } catch (Exception e) {
            e.printStackTrace();
            jo = null;
        }

        return jo;
    }
}
