/*
 * SubjectAvg is one named cost entry: a name, an integer amount and a unit string such as a price
 * per session. Entries are parsed from JSON by createSubjectAvg and createSubjectAvgList, and
 * Subject uses these methods to fill its subjectAvgs list. They travel inside a parceled Subject
 * through writeToParcel and CREATOR, so the write order and the read order of the Parcel
 * constructor must match.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectAvg implements Parcelable {
    /**
     * 费用名称
     */
    private String name;
    /**
     * 费用数值
     */
    private int number;
    /**
     * 费用单位，取值如：元、元/次、次/月、次/周、次/天；
     */
    private String unit;

    /**
     * 设置费用名称
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置费用数值
     *
     * @param number
     */
    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * 设置费用单位
     *
     * @param unit
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 获取费用名称
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 获取费用具体数值
     *
     * @return
     */
    public int getNumber() {
        return number;
    }

    /**
     * 获取科目费用的单位
     *
     * @return
     */
    public String getUnit() {
        return unit;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name, number and unit are written in the order the Parcel constructor reads them back.
        dest.writeString(this.name);
        dest.writeInt(this.number);
        dest.writeString(this.unit);
    }

    public SubjectAvg() {
    }

    protected SubjectAvg(Parcel in) {
        this.name = in.readString();
        this.number = in.readInt();
        this.unit = in.readString();
    }

    /**
     * 创建科目费用
     *
     * @param jo attended参数非法时为null
     * @return SubjectAvg
     */
    public static SubjectAvg createSubjectAvg(JSONObject jo) {
        // A null object is logged and yields null. Otherwise missing name and unit become null and
        // a missing number becomes 0.
        SubjectAvg result = null;
        if (jo == null) {
            LogUtils.i("the json is empty");
        } else {
            try {
                result = new SubjectAvg();
                result.setName(jo.optString("name", null));
                result.setNumber(jo.optInt("number", 0));
                result.setUnit(jo.optString("unit", null));
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 创建科目费用列表
     *
     * @param ja json array
     * @return SubjectAvg列表
     */
    public static ArrayList<SubjectAvg> createSubjectAvgList(JSONArray ja) {
        // A null or empty array returns null rather than an empty list. A non-object element makes
        // getJSONObject throw, and the whole result is then discarded as null.
        ArrayList<SubjectAvg> alResult = null;
        try {
            if (ja != null) {
                int size = ja.length();
                if (size != 0) {
                    alResult = new ArrayList<SubjectAvg>();
                    for (int i = 0; i < size; i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        if (jo != null) {
                            SubjectAvg object = createSubjectAvg(jo);
                            if (object != null) {
                                alResult.add(object);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alResult = null;
        }
        return alResult;
    }

    /**
     * Creator used by Subject's createTypedArrayList to rebuild each entry from a parcel.
     */
    public static final Creator<SubjectAvg> CREATOR = new Creator<SubjectAvg>() {
        @Override
        public SubjectAvg createFromParcel(Parcel source) {
            return new SubjectAvg(source);
        }

        @Override
        public SubjectAvg[] newArray(int size) {
            return new SubjectAvg[size];
        }
    };
}
