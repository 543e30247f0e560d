/*
 * Holds one service area as province, city and area names plus an ID and a checked flag, and
 * converts it to and from JSON and a Parcel. JSON carries only province, city and area, so the ID
 * and the checked flag are lost on a JSON round trip, while the Parcel form keeps all five fields.
 * The list methods call the single-item ones per element and skip null results.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务地区
 *
 */

public class ServerArea implements Parcelable {
    private String province;// 省
    private String city;// 城市
    private String area;// 地区
    private String id;// id

    /**
     * Set only by callers and carried through the Parcel; the JSON methods neither write nor read
     * it.
     */
    private boolean checked; // 用于界面显示

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public boolean isChecked() {
        return checked;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public ServerArea() {

    }

    public ServerArea(String area) {
        this.area = area;
    }

    public static JSONObject createJSONObject(ServerArea data) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject();
            // putOpt leaves out keys whose value is null.
            jsonObject.putOpt("province", data.getProvince());
            jsonObject.putOpt("city", data.getCity());
            jsonObject.putOpt("area", data.getArea());
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    public static JSONArray createJSONArray(List<ServerArea> list) {
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray();
            // A null list throws here and is caught, so the method returns null; null entries are
            // skipped.
            for (ServerArea data : list) {
                if (data != null) {
                    jsonArray.put(createJSONObject(data));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonArray = null;
        }
        return jsonArray;
    }

    public static ServerArea createServerArea(JSONObject jsonObject) {
        ServerArea area;

        try {
            area = new ServerArea();
            // optString without a fallback turns a missing key into an empty string, unlike the
            // null fallbacks Promotion uses.
            area.setProvince(jsonObject.optString("province"));
            area.setCity(jsonObject.optString("city"));
            area.setArea(jsonObject.optString("area"));
        } catch (Exception e) {
            e.printStackTrace();
            area = null;
        }
        return area;
    }

    public static List<ServerArea> createServerAreaList(JSONArray jsonArray) {
        List<ServerArea> list;

        try {
            // The list is allocated before the check, but a null or empty array still yields null.
            list = new ArrayList<>();
            if (jsonArray == null || jsonArray.length() == 0) {
                list = null;
            } else {
                JSONObject tempObject;
                ServerArea temp;
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // A non-object element throws, and the catch discards the partial list and
                    // returns null.
                    tempObject = jsonArray.getJSONObject(i);
                    if (tempObject != null) {
                        temp = createServerArea(tempObject);
                        if (temp != null) {
                            list.add(temp);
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads these five values in this exact order.
        dest.writeString(this.id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        // The boolean is written as 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Used by CREATOR to rebuild an object from Parcel data.
     */
    protected ServerArea(Parcel in) {
        this.id = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<ServerArea> CREATOR = new Creator<ServerArea>() {
        @Override
        public ServerArea createFromParcel(Parcel source) {
            return new ServerArea(source);
        }

        @Override
        public ServerArea[] newArray(int size) {
            return new ServerArea[size];
        }
    };
}
