/*
 * Models one course timetable: its order, subject, teacher, student, dates, lesson counts and the
 * lessons themselves, which live in the list inherited from DataList. xUtils annotations map it to
 * the yyej_lesson_table database table, and @Foreign fields link to the subject, site, teacher and
 * student tables. createLessonTable builds an instance from server JSON, and createJSONObject
 * writes one back with a different set of keys. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order. Lessons are found by ID or number, upserted,
 * re-statused and removed on the inherited list, and clone gives a copy whose dates, linked
 * entities and lessons are separate objects.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.yyej.sqlite.db.Order;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 整张课表
 *
 */
@Table(name = "yyej_lesson_table")
public class LessonTable extends DataList implements Cloneable {
    @Column(column = "id")
    @NoAutoIncrement
    @Id
    protected String ID;// 课表ID

    /**
     * Filled from JSON "courseId" and may stay null when that key is absent.
     */
    protected String course;

    // 课表对应的订单
    protected Order order;

    @Foreign(column = "subjectId", foreign = "id")
    protected Subject subject;// 科目

    /**
     * Parsed from "startDate" text in yyyy-MM-dd form.
     */
    protected Date startDate;// 起始日期
    protected Date endDate;// 结束日期

    /**
     * createLessonTable fills this from "orderAddress" with 0.0 coordinates. createJSONObject
     * writes it back under the key "address".
     */
    @Foreign(column = "siteId", foreign = "id")
    protected Site address;// 地址

    @Foreign(column = "teacherId", foreign = "id")
    protected Teacher teacher;// 老师

    /**
     * Upper bound for getLessonByNumber; lesson numbers from 1 to this value are looked up.
     */
    protected int lessonCount;// 共几课
    protected int lessonCountFinished;// 已上几课
    protected int lessonCountDropped;// 退了几课
    private int courseType;

    /**
     * Built in createLessonTable from flat keys such as studentName, studentHeadPic,
     * studentAddress and studentPhone rather than from a nested object.
     */
    @Foreign(column = "studentId", foreign = "id")
    Student student;// 学生信息
    @Transient
    ListInfo listInfo;// 列表信息
    private String subjectName;
    private String studentId;
    private String orderAddress;// 上课地点
    private int lessonDuration;
    /**
     * Number of lessons not yet signed in; 0 when "unSignInCnt" is missing from the JSON.
     */
    protected int unSignInCnt;// 未签到的课程数量

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the parent state. Adding,
     * removing or reordering a field in one method without the other shifts every later read.
     */
    public LessonTable(Parcel in) {
        super(in);

        // Loader used by readValue to rebuild the Parcelable or Serializable values written with
        // writeValue.
        ClassLoader loader = getClass().getClassLoader();

        setID(in.readString());
        setCourse(in.readString());
        setOrder((Order) in.readValue(loader));
        setSubject((Subject) in.readValue(loader));
        setStartDate((Date) in.readValue(loader));
        setEndDate((Date) in.readValue(loader));
        setAddress((Site) in.readValue(loader));
        setTeacher((Teacher) in.readValue(loader));
        setLessonCount(in.readInt());
        setLessonCountFinished(in.readInt());
        setLessonCountDropped(in.readInt());
        setListInfo((ListInfo) in.readValue(loader));
        setStudent((Student) in.readValue(loader));
        setUnSignInCnt(in.readInt());
        setSubjectName(in.readString());
        setCourseType(in.readInt());
        setStudentId(in.readString());
        setOrderAddress(in.readString());
        setLessonDuration(in.readInt());
    }

    public LessonTable() {

    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<LessonTable> CREATOR = new Parcelable.Creator<LessonTable>() {
        @Override
        public LessonTable createFromParcel(Parcel source) {
            return new LessonTable(source);
        }

        @Override
        public LessonTable[] newArray(int size) {
            return new LessonTable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state goes first because the Parcel constructor calls super(in) before reading
        // the fields below.
        super.writeToParcel(dest, flags);

        dest.writeString(ID);
        dest.writeString(course);
        // writeValue records a type tag with each value, so null members round-trip as null.
        dest.writeValue(order);
        dest.writeValue(subject);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(address);
        dest.writeValue(teacher);
        dest.writeInt(lessonCount);
        dest.writeInt(lessonCountFinished);
        dest.writeInt(lessonCountDropped);
        dest.writeValue(listInfo);
        dest.writeValue(student);
        dest.writeInt(unSignInCnt);
        dest.writeString(subjectName);
        dest.writeInt(courseType);
        dest.writeString(studentId);
        dest.writeString(orderAddress);
        dest.writeInt(lessonDuration);
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getID() {
        return ID;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCourse() {
        return course;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setEndDate(Date date) {
        endDate = date;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setAddress(Site address) {
        this.address = address;
    }

    public Site getAddress() {
        return address;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setLessonCountFinished(int count) {
        lessonCountFinished = count;
    }

    public int getLessonCountFinished() {
        return lessonCountFinished;
    }

    public void setLessonCount(int count) {
        lessonCount = count;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCountDropped(int count) {
        lessonCountDropped = count;
    }

    public int getLessonCountDropped() {
        return lessonCountDropped;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public Student getStudent() {
        return student;
    }

    public int getLessonDuration() {
        return lessonDuration;
    }

    public void setLessonDuration(int lessonDuration) {
        this.lessonDuration = lessonDuration;
    }

    /**
     * Hands the lessons and version to the inherited setList and returns its result cast to a
     * lesson list.
     */
    public ArrayList<Lesson> setLessons(int version, ArrayList<Lesson> arrayList) {
        return (ArrayList<Lesson>) super.setList(version, arrayList);
    }

    /**
     * Sorts the list returned by getList by ascending lesson number before returning it, e.g.
     * numbers 3, 1, 2 come back as 1, 2, 3. Null or empty lists are returned unsorted.
     */
    public ArrayList<Lesson> getLessons() {
        ArrayList<Lesson> lessons = (ArrayList<Lesson>) super.getList();

        if (lessons != null && lessons.size() > 0) {
            Comparator<Lesson> comparator = new Comparator<Lesson>() {
                @Override
                public int compare(Lesson s1, Lesson s2) {
                    // Negative when s1 has the smaller number, which puts lower-numbered lessons
                    // first.
                    return s1.getNumber() - s2.getNumber();
                }
            };

            Collections.sort(lessons, comparator);
        }

        return lessons;
    }

    /**
     * Scans the inherited list in its stored order and returns the first lesson whose ID equals
     * id, or null. The comparison calls getID().equals, so each stored lesson needs a non-null ID.
     */
    public Lesson getLesson(String id) {
        Lesson result = null;
        if (id != null) {
            for (Object t : list) {
                if (t != null) {
                    Lesson p = (Lesson) t;
                    if (p.getID().equals(id)) {
                        result = p;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Upsert keyed by lesson ID. A lesson with the same ID is replaced at its position; otherwise
     * the new lesson goes to the front. Returns false only when the lesson or its ID is null.
     */
    public boolean updateLesson(Lesson lesson) {
        boolean isOK = false;
        if (lesson == null || lesson.getID() == null) {
            LogUtils.d("The lesson is illegal!");
        } else {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                Lesson p = (Lesson) list.get(i);
                if (p != null && p.getID().equals(lesson.getID())) {
                    index = i;
                    break;
                }
            }

            if (index < 0) {
                // Inserted at index 0. getLessons re-sorts by number whenever the lessons are read
                // through it.
                list.add(0, lesson);
            } else {
                list.set(index, lesson);
            }

            isOK = true;
        }

        return isOK;
    }

    /**
     * The lesson is located with getLesson. The result is false for a null id, a status outside 0
     * to 4, or an unknown ID; otherwise it is whatever Lesson.setStatus reports.
     */
    public boolean updateLessonStatus(String id, byte status) {
        boolean isOK = false;
        // 状态有效范围为 0 到 4
        if (id == null || status < 0
                || status >= 5) {
            LogUtils.d("The lesson or status is illegal!");
        } else {
            Lesson lesson = getLesson(id);
            if (lesson == null) {
                LogUtils.d("There is no one like this lesson!");
            } else {
                isOK = lesson.setStatus(status);
            }
        }

        return isOK;
    }

    /**
     * Looks the lesson up by ID and removes it from the inherited list. Returns false for a null
     * id or an ID that is not present.
     */
    public boolean deleteLesson(String id) {
        boolean isOK = false;
        if (id == null) {
            LogUtils.d("The lesson is illagal!");
        } else {
            Lesson lesson = getLesson(id);
            if (lesson != null) {
                isOK = list.remove(lesson);
            }
        }

        return isOK;
    }

    /**
     * Numbers outside 1..lessonCount return null without scanning; e.g. with lessonCount 10,
     * numbers 0 and 11 both give null. Otherwise the first lesson with that number is returned.
     */
    public Lesson getLessonByNumber(int number) {
        Lesson result = null;
        if (number >= 1 && number <= lessonCount) {
            for (int i = 0; i < list.size(); i++) {
                Lesson p = (Lesson) list.get(i);
                if (p != null && p.getNumber() == number) {
                    result = p;
                    break;
                }
            }
        }

        return result;
    }

    public void setListInfo(ListInfo map) {
        this.listInfo = map;
    }

    public ListInfo getListInfo() {
        return listInfo;
    }

    public int getUnSignInCnt() {
        return unSignInCnt;
    }

    public void setUnSignInCnt(int unSignInCnt) {
        this.unSignInCnt = unSignInCnt;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    /**
     * super.clone copies field references, so mutable members are replaced with their own clones
     * afterwards. order, listInfo and the strings stay shared with the original. Lessons are
     * cloned only when the list is non-empty and null entries are dropped; an empty or null list
     * stays shared. Calling getLessons also sorts the original's list. On an exception the stack
     * trace is printed and the possibly incomplete copy, or null, is returned.
     */
    @Override
    public LessonTable clone() {
        LessonTable object = null;
        try {
            object = (LessonTable) super.clone();
            if (subject != null) {
                object.subject = subject.clone();
            }
            if (startDate != null) {
                object.startDate = (Date) startDate.clone();
            }
            if (endDate != null) {
                object.endDate = (Date) endDate.clone();
            }
            if (address != null) {
                object.address = address.clone();
            }
            if (teacher != null) {
                object.teacher = teacher.clone();
            }
            if (student != null) {
                object.student = student.clone();
            }

            ArrayList<Lesson> ls = getLessons();
            if (ls != null && ls.size() > 0) {
                object.list = new ArrayList<>(ls.size());

                for (Lesson lesson : ls) {
                    if (lesson != null) {
                        object.list.add(lesson.clone());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Maps server JSON keys onto a new table. Any exception, including a null jo, is printed and
     * turns the result into null.
     */
    public static LessonTable createLessonTable(JSONObject jo) {
        LessonTable object = null;
        try {
            object = new LessonTable();

            // The null fallback keeps a missing id as null instead of an empty string.
            object.setID(jo.optString("id", null));

            object.setOrder(Order.createOrder(jo.optJSONObject("order")));
            // 如果order为空，还原出只有orderID的order
            if (object.getOrder() == null) {
                Order order = new Order();
                // Without a fallback, optString yields "" when "orderId" is missing, so the bare
                // order then has an empty ID.
                order.setID(jo.optString("orderId"));
                object.setOrder(order);
            }

            object.setCourse(jo.optString("courseId", null));  //有可能为null
            object.setSubject(Subject.createSubject(jo
                    .optJSONObject("subject")));
            // Both string arguments receive the order address, and the coordinates are 0.0.
            object.setAddress(new Site(0.0, 0.0, jo.optString("orderAddress"), jo.optString("orderAddress")));
            object.setTeacher(Teacher.createTeacher(jo.optJSONObject("teacher")));
            // Missing count keys default to 0.
            object.setLessonCount(jo.optInt("classCnt", 0));
            object.setLessonCountFinished(jo.optInt("classHave", 0));
            object.setLessonCountDropped(jo.optInt("dropCnt", 0));

            // Dates are expected as yyyy-MM-dd text, e.g. "2015-03-01".
            object.setStartDate(TimeUtil.parseDate(jo.optString("startDate", null),
                    "yyyy-MM-dd"));
            object.setEndDate(TimeUtil.parseDate(jo.optString("endDate", null),
                    "yyyy-MM-dd"));

            // The version is stored both in ListInfo and on the table through the inherited
            // setVersion. Each of insertList, updateList and deleteList becomes a lesson list.
            // ListInfo setters ignore null or empty lists, so its default empty lists remain in
            // those cases.
            JSONObject listInfoJO = jo.optJSONObject("listInfo");
            if (listInfoJO != null) {
                ListInfo listInfo = new ListInfo();
                int version = listInfoJO.optInt("version", 0);
                listInfo.setVersion(version);

                ArrayList<Lesson> list = null;
                object.setVersion(version);
                list = Lesson.createLessonList(listInfoJO
                        .optJSONArray("insertList"));
                listInfo.setAddingList(list);
                list = Lesson.createLessonList(listInfoJO
                        .optJSONArray("updateList"));
                listInfo.setUpdatingList(list);
                list = Lesson.createLessonList(listInfoJO
                        .optJSONArray("deleteList"));
                listInfo.setDeletingList(list);

                object.setListInfo(listInfo);
            }
            // The student object gets the same "studentId" as the table a few lines below.
            Student student = new Student(jo.optString("studentName"),
                    jo.optString("studentHeadPic"));
            student.address = new Site(0.0, 0.0, "", jo.optString("studentAddress"));
            student.setPhone(jo.optString("studentPhone"));
            object.setStudent(student);
            object.setUnSignInCnt(jo.optInt("unSignInCnt"));
            // courseType defaults to 1 when absent, unlike the other integers here, which default
            // to 0.
            object.setCourseType(jo.optInt("courseType", 1));
            object.setStudentId(jo.optString("studentId"));
            student.setID(jo.optString("studentId"));
            object.setOrderAddress(jo.optString("orderAddress"));
            object.setLessonDuration(jo.optInt("orderLessonDuration"));
            object.setSubjectName(jo.optString("subjectName"));
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Returns null for a null or empty array and for any exception. For example, a non-object
     * element makes getJSONObject throw, which discards the whole list. Entries for which
     * createLessonTable returns null are skipped.
     */
    public static ArrayList<LessonTable> createLessonTableList(JSONArray array) {
        ArrayList<LessonTable> list = null;
        try {
            if (array != null) {
                int size = array.length();
                if (size != 0) {
                    JSONObject tmp = null;
                    LessonTable tmpObject = null;
                    list = new ArrayList<LessonTable>();

                    for (int i = 0; i < size; i++) {
                        tmp = array.getJSONObject(i);
                        if (tmp != null) {
                            tmpObject = createLessonTable(tmp);
                            if (tmpObject != null) {
                                list.add(tmpObject);
                            }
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
     * Writes a different shape from what createLessonTable reads: nested "address" and "student"
     * objects, and no lessonCountDropped, unSignInCnt, courseType, subjectName or listInfo. putOpt
     * skips null values. A null object throws, the exception is caught, and the result is null.
     */
    public static JSONObject createJSONObject(LessonTable object) {
        JSONObject json = null;
        try {
            json = new JSONObject();

            json.putOpt("id", object.getID());
            json.putOpt("version", object.getVersion());
            json.putOpt("courseId", object.getCourse());
            json.putOpt("order", Order.createJSONObject(object.getOrder()));
            json.putOpt("subject", Subject.createJSONObject(object
                    .getSubject()));
            json.putOpt("address",
                    Site.createJSONObject(object.getAddress()));
            json.putOpt("teacher", Teacher.createJSONObject(object
                    .getTeacher()));
            json.putOpt("classCnt", object.getLessonCount());
            json.putOpt("classHave", object.getLessonCountFinished());
            json.putOpt("startDate", TimeUtil.formatDate(
                    object.getStartDate(), "yyyy-MM-dd"));
            json.putOpt("endDate",
                    TimeUtil.formatDate(object.getEndDate(),
                            "yyyy-MM-dd"));
            json.putOpt("student", Student.createJSONObject(object.getStudent()));
            json.putOpt("studentId", object.getStudentId());
            json.putOpt("orderAddress", object.orderAddress);
            json.putOpt("orderLessonDuration", object.lessonDuration);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }

    /**
     * A null list throws inside the try, so the method returns null. Null entries are skipped.
     */
    public static JSONArray createJSONArray(ArrayList<LessonTable> list) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (LessonTable object : list) {
                if (object != null) {
                    array.put(createJSONObject(object));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }

        return array;
    }
}
