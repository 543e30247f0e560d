/*
 * Represents one part of a teaching day, typed morning, afternoon or evening, with a start and end
 * time, an availability flag and a list of scheduled lesson texts, stored in an xUtils table.
 * createTeachingDateSection reads these from JSON, taking the times from a nested "timeInterval"
 * object, and createJSONObject writes them back through TimeInterval. The Parcel constructor fills
 * the eagerly created lesson list and reads fields in the order writeToParcel writes them.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.base.utils.StringHelper;
import com.box.yyej.data.TimeInterval;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_teacher_date_section")
public class TeachingDateSection implements Parcelable {

    @Id
    private int id;
    Date startTime;

    Date endTime;

    /**
     * Valid types are 0 to 2; TYPE_MAX is the exclusive upper bound that setType checks, not a
     * type itself.
     */
    public static final byte TYPE_MORNING = 0;
    public static final byte TYPE_AFTERNOON = 1;
    public static final byte TYPE_EVENING = 2;
    public static final byte TYPE_MAX = 3;

    protected byte type;
    protected boolean isAvailable;

    /**
     * Created at construction so addLessonScheduled and the Parcel constructor's readStringList
     * always have a list to fill.
     */
    ArrayList<String> lessonScheduledList = new ArrayList<>();

    public TeachingDateSection() {

    }

    public TeachingDateSection(Parcel parcel) {

        final ClassLoader cl = getClass().getClassLoader();
        setId(parcel.readInt());
        setType(parcel.readByte());
        // Availability travels as an int, 1 for true and 0 for false, matching writeToParcel.
        setAvailability(parcel.readInt() == 1);
        parcel.readStringList(lessonScheduledList);
        setStartTime((Date) parcel.readValue(cl));
        setEndTime((Date) parcel.readValue(cl));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeByte(this.type);
        dest.writeInt(this.isAvailable ? 1 : 0);
        dest.writeStringList(this.lessonScheduledList);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Out-of-range values are ignored and the previous type kept, so on a fresh object a rejected
     * value leaves TYPE_MORNING (0); for example setType((byte) 3) changes nothing.
     */
    public void setType(byte type) {
        if (type < TYPE_MORNING || type >= TYPE_MAX) {
            return;
        }

        this.type = type;
    }

    public byte getType() {
        return type;
    }

    public void setAvailability(boolean available) {
        this.isAvailable = available;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void addLessonScheduled(String lessonText) {
        this.lessonScheduledList.add(lessonText);
    }

    /**
     * A null or empty argument returns early and leaves the current entries in place, so this
     * method cannot clear the list; otherwise entries are copied into the existing list object.
     */
    public void setLessonScheduledList(ArrayList<String> lessonTexts) {

        if (lessonTexts == null || lessonTexts.size() == 0) {
            return;
        }
        this.lessonScheduledList.clear();
        this.lessonScheduledList.addAll(lessonTexts);
    }

    /**
     * Hands out the internal list itself, so changes made by the caller alter this section.
     */
    public ArrayList<String> getLessonSheduledList() {
        return this.lessonScheduledList;
    }

    public static final Parcelable.Creator<TeachingDateSection> CREATOR = new Parcelable.Creator<TeachingDateSection>() {
        @Override
        public TeachingDateSection createFromParcel(Parcel source) {
            return new TeachingDateSection(source);
        }

        @Override
        public TeachingDateSection[] newArray(int size) {
            return new TeachingDateSection[size];
        }
    };

    /**
     * A null argument throws at optInt and the catch returns null.
     */
    public static TeachingDateSection createTeachingDateSection(JSONObject jo) {
        TeachingDateSection object = null;

        try {
            object = new TeachingDateSection();
            // The int is cast to byte before setType checks it: 258 becomes 2 and is accepted as
            // TYPE_EVENING, while 3 is rejected and the type stays TYPE_MORNING.
            object.setType((byte) jo.optInt("type", TYPE_MORNING));

            // If "timeInterval" is missing, optJSONObject returns null and the next line throws,
            // so the catch returns null for the whole section.
            final JSONObject timeIntervalJson = jo.optJSONObject("timeInterval");
            object.setStartTime(TimeUtil.parseDate(timeIntervalJson.optString("startTime", null), "yyyy-MM-dd HH:mm:ss"));
            object.setEndTime(TimeUtil.parseDate(timeIntervalJson.optString("endTime", null), "yyyy-MM-dd HH:mm:ss"));
            object.setAvailability(jo.optBoolean("isAvailable", false));
            object.setLessonScheduledList(StringHelper.createStringArrayList(jo.optJSONArray("lessonScheduledList")));
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    public static ArrayList<TeachingDateSection> createTeachingDateSection(JSONArray array) {
        try {
            if (array == null) {
                return null;
            }

            final int length = array.length();
            if (length == 0) {
                return null;
            }

            final ArrayList<TeachingDateSection> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                final JSONObject tmp = array.getJSONObject(i);
                if (tmp == null) {
                    continue;
                }
                TeachingDateSection tmpObject = createTeachingDateSection(tmp);
                if (tmpObject == null) {
                    continue;
                }
                list.add(tmpObject);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only type, the time interval and isAvailable are written; id and the lesson list are left
     * out. A null argument yields null through the catch.
     */
    public static JSONObject createJSONObject(TeachingDateSection object) {
        JSONObject json = null;

        try {
            json = new JSONObject();
            json.putOpt("type", object.getType());
            json.putOpt("timeInterval", TimeInterval.createJSONObject(new TimeInterval(object.getStartTime(), object.getEndTime())));
            json.putOpt("isAvailable", object.isAvailable());

        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }

        return json;

    }

    /**
     * A null list makes the for-each throw and the method return null; null elements are skipped.
     */
    public static JSONArray createJSONArray(ArrayList<TeachingDateSection> list) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (TeachingDateSection object : list) {
                if (object == null) {
                    continue;
                }
                array.put(createJSONObject(object));
            }
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }

        return array;
    }
}
