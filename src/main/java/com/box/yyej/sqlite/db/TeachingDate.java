/*
 * Models one teaching day: a weekday number that doubles as the xUtils table key, a calendar date,
 * and up to three TeachingDateSection slots linked as foreign rows for morning, afternoon and
 * evening. Static factories convert to and from JSON, delegating each slot to
 * TeachingDateSection's own JSON methods, and the Parcel constructor mirrors writeToParcel.
 * teacherId travels only through the Parcel and its setter; neither JSON path reads or writes it.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_teching_date")
public class TeachingDate implements Parcelable {

    /**
     * Mapped to the "id" column with auto-increment turned off, so the key value comes from
     * "dayOfWeek" in createTeachingDate and is not generated by the database.
     */
    @Column(column = "id")
    @Id
    @NoAutoIncrement
    int number;

    public String teacherId;

    protected Date date;

    @Foreign(column = "morning", foreign = "id")
    protected TeachingDateSection morning;

    @Foreign(column = "afternoon", foreign = "id")
    protected TeachingDateSection afternoon;

    @Foreign(column = "evening", foreign = "id")
    protected TeachingDateSection evening;

    /**
     * Weekday codes run from SUNDAY = 0 through SATURDAY = 6, each built by adding one to the
     * previous; createTeachingDate's fallback of -1 matches none of them.
     */
    public static final int SUNDAY = 0;
    public static final int MONDAY = 1;
    public static final int TUESDAY = MONDAY + 1;
    public static final int WEDNESDAY = TUESDAY + 1;
    public static final int THURSDAY = WEDNESDAY + 1;
    public static final int FRIDAY = THURSDAY + 1;
    public static final int SATURDAY = FRIDAY + 1;

    public TeachingDate() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(this.teacherId);
        // The date goes through writeValue as a Serializable and each section as a Parcelable;
        // writeValue tags every value with its kind, so a null section comes back as null.
        dest.writeValue(date);
        dest.writeValue(morning);
        dest.writeValue(afternoon);
        dest.writeValue(evening);
    }

    public TeachingDate(Parcel parcel) {
        // readValue needs a class loader that can see TeachingDateSection to find its CREATOR, so
        // the loader of this class is passed.
        final ClassLoader cl = getClass().getClassLoader();
        setNumber(parcel.readInt());
        setTeacherId(parcel.readString());
        setDate((Date) parcel.readValue(cl));
        setMorning((TeachingDateSection) parcel.readValue(cl));
        setAfternoon((TeachingDateSection) parcel.readValue(cl));
        setEvening((TeachingDateSection) parcel.readValue(cl));
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public Date getDate() {
        return date;
    }

    public void setMorning(TeachingDateSection morning) {
        this.morning = morning;
    }

    public TeachingDateSection getMorning() {
        return morning;
    }

    public void setAfternoon(TeachingDateSection afternoon) {
        this.afternoon = afternoon;
    }

    public TeachingDateSection getAfternoon() {
        return afternoon;
    }

    public void setEvening(TeachingDateSection evening) {
        this.evening = evening;
    }

    public TeachingDateSection getEvening() {
        return evening;
    }

    public static final Parcelable.Creator<TeachingDate> CREATOR = new Parcelable.Creator<TeachingDate>() {
        @Override
        public TeachingDate createFromParcel(Parcel source) {
            return new TeachingDate(source);
        }

        @Override
        public TeachingDate[] newArray(int size) {
            return new TeachingDate[size];
        }
    };

    /**
     * A null argument throws at the first optInt and the catch turns it into a null result. A
     * missing section key gives a null optJSONObject, for which createTeachingDateSection itself
     * returns null, so that slot simply stays empty.
     */
    public static TeachingDate createTeachingDate(JSONObject jo) {
        TeachingDate object = null;

        try {
            object = new TeachingDate();

            object.setNumber(jo.optInt("dayOfWeek", -1));
            object.setDate(TimeUtil.parseDate(jo.optString("date", null), "yyyy-MM-dd"));
            object.setMorning(TeachingDateSection.createTeachingDateSection(jo.optJSONObject("morning")));
            object.setAfternoon(TeachingDateSection.createTeachingDateSection(jo.optJSONObject("afternoon")));
            object.setEvening(TeachingDateSection.createTeachingDateSection(jo.optJSONObject("evening")));

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the SubjectDifficult and TeachingBook factories, a failure here discards the
            // partially built object.
            object = null;
        }

        return object;
    }

    /**
     * Overload for arrays: null or empty input returns null, and a non-object element makes
     * getJSONObject throw, dropping the whole list.
     */
    public static ArrayList<TeachingDate> createTeachingDate(JSONArray array) {
        try {
            if (array == null) {
                return null;
            }

            final int length = array.length();
            if (length == 0) {
                return null;
            }

            final ArrayList<TeachingDate> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                final JSONObject tmp = array.getJSONObject(i);
                if (tmp == null) {
                    continue;
                }
                TeachingDate tmpObject = createTeachingDate(tmp);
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
     * Writes dayOfWeek, date and the three sections; teacherId is left out. A null argument throws
     * on getNumber and yields null.
     */
    public static JSONObject createJSONObject(TeachingDate object) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.putOpt("dayOfWeek", object.getNumber());
            json.putOpt("date", TimeUtil.formatDate(object.getDate(), "yyyy-MM-dd"));
            // With a null value org.json's put removes the key and putOpt skips it, so an empty
            // section is omitted either way.
            json.put("morning", TeachingDateSection.createJSONObject(object.getMorning()));
            json.putOpt("afternoon", TeachingDateSection.createJSONObject(object.getAfternoon()));
            json.putOpt("evening", TeachingDateSection.createJSONObject(object.getEvening()));

        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }

    /**
     * A null list throws in the for-each and the catch returns null; null entries are skipped.
     */
    public static JSONArray createJSONArray(ArrayList<TeachingDate> list) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (TeachingDate object : list) {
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
