/*
 * Holds a named entry with an integer grade and score, built from JSON and passed between Android
 * components as a Parcelable. createSubjectDifficultList walks a JSONArray, hands each element to
 * createSubjectDifficult and keeps only non-null results, while writeToParcel and the Parcel
 * constructor must agree on field order.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectDifficult implements Parcelable {

    private String name;

    private int grade;

    private int score;

    public void setName(String name) {
        this.name = name;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public int getGrade() {
        return grade;
    }

    public int getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name, grade, score; the Parcel constructor reads in this same order, so
        // changing one side alone swaps grade and score on the receiving end.
        dest.writeString(this.name);
        dest.writeInt(this.grade);
        dest.writeInt(this.score);
    }

    public SubjectDifficult() {
    }

    protected SubjectDifficult(Parcel in) {
        this.name = in.readString();
        this.grade = in.readInt();
        this.score = in.readInt();
    }

    public static final Parcelable.Creator<SubjectDifficult> CREATOR = new Parcelable.Creator<SubjectDifficult>() {
        @Override
        public SubjectDifficult createFromParcel(Parcel source) {
            return new SubjectDifficult(source);
        }

        @Override
        public SubjectDifficult[] newArray(int size) {
            return new SubjectDifficult[size];
        }
    };

    /**
     * A null argument is logged and yields null; absent keys fall back to a null name and zero
     * grade and score, so {"name":"a","score":5} gives grade 0 and score 5.
     */
    public static SubjectDifficult createSubjectDifficult(JSONObject jo) {
        if (jo == null) {
            LogUtils.i("the json is empty");
            return null;
        }

        SubjectDifficult object = null;

        try {

            object = new SubjectDifficult();
            object.setName(jo.optString("name", null));
            object.setScore(jo.optInt("score", 0));
            object.setGrade(jo.optInt("grade", 0));

        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }

        return object;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. An element that is not a JSON
     * object makes getJSONObject throw, and the catch then discards the whole list and returns
     * null.
     */
    public static ArrayList<SubjectDifficult> createSubjectDifficultList(JSONArray array) {
        try {
            if (array == null) {
                return null;
            }

            final int length = array.length();
            if (length == 0) {
                return null;
            }

            final ArrayList<SubjectDifficult> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                final JSONObject tmp = array.getJSONObject(i);
                if (tmp == null) {
                    continue;
                }
                SubjectDifficult tmpObject = createSubjectDifficult(tmp);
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
}
