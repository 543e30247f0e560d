/*
 * Represents an address or teaching point: coordinates, long and short address text, province,
 * city and area, a default flag, a type and teaching-point ids, stored in yyej_site under a string
 * ID. createSite, createSiteList and createTeacherSiteList turn JSON into objects.
 * createJSONObject and createJSONArray go the other way using the same keys. The Parcelable pair
 * copies every field. equals and hashCode identify a site by its ID and address fields, so two
 * parses of JSON with the same id and content compare equal.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.yyej.sqlite.db.relation.TeacherSite;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_site")
public class Site implements Parcelable, Cloneable {
    @Column(column = "id")
    @Id
    @NoAutoIncrement
    String ID;
    double longitude;
    double latitude;
    String address;
    String shortAddress;
    /**
     * Default-address flag, exchanged with JSON under the key defaut and written to parcels as a
     * byte 1 or 0.
     */
    boolean isDefautl;
    private String area;
    private String city;
    private String province;

    /**
     * Type codes. setType stores any byte without checking it against these.
     */
    public static final byte TYPE_NORMAL = 0;
    public static final byte TYPE_TEACH_POINT = TYPE_NORMAL + 1;
    private byte type;

    private String teachingPointId;
    private String teachingPointUuid;

    public String getTeachingPointId() {
        return teachingPointId;
    }

    public void setTeachingPointId(String teachingPointId) {
        this.teachingPointId = teachingPointId;
    }

    public String getTeachingPointUuid() {
        return teachingPointUuid;
    }

    public void setTeachingPointUuid(String teachingPointUuid) {
        this.teachingPointUuid = teachingPointUuid;
    }

    public Site() {

    }

    /**
     * Sets only the coordinates and the two address strings; ID stays null until setID is called.
     */
    public Site(double longitude, double latitude, String shortAddress, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.shortAddress = shortAddress;
    }

    public void setID(String ID) {
        // Empty input becomes a random UUID, so createSite gives JSON without an id a new key each
        // time it is parsed, and two such parses never compare equal.
        this.ID = TextUtils.isEmpty(ID) ? UUID.randomUUID().toString() : ID;
    }

    public String getID() {
        return this.ID;
    }

    public void setLogitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setShotAddress(final String address) {
        this.shortAddress = address;
    }

    public String getShotAddress() {
        return this.shortAddress;
    }

    public void setDefault(boolean isDefault) {
        this.isDefautl = isDefault;
    }

    public boolean isDefault() {
        return this.isDefautl;
    }

    public byte getType() {
        return this.type;
    }

    public void setType(final byte type) {
        this.type = type;
    }

    public void setArea(final String area) {
        this.area = area;
    }

    public String getArea() {
        return this.area;
    }

    public void setProvince(final String province) {
        this.province = province;
    }

    public String getProvince() {
        return this.province;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    @Override
    public Site clone() {
        Site object = null;
        try {
            // A shallow copy is enough here because every field is a primitive or an immutable
            // String. Returns null only if cloning throws.
            object = (Site) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public boolean equals(Object object) {
        // An identity match returns true at once. Otherwise another Site matches when ID, both
        // coordinates and both address strings agree, with TextUtils.equals treating two nulls as
        // equal. Region, type, default flag and teaching-point fields are not compared.
        boolean obj = super.equals(object);

        if (!obj) {
            try {
                if (object instanceof Site) {
                    Site tmpObject = (Site) object;
                    if (!TextUtils.equals(ID, tmpObject.getID())) {
                        return false;
                    }
                    if (latitude != tmpObject.getLatitude()) {
                        return false;
                    }
                    if (longitude != tmpObject.getLongitude()) {
                        return false;
                    }
                    if (!TextUtils.equals(address, tmpObject.getAddress())) {
                        return false;
                    }
                    if (!TextUtils.equals(shortAddress, tmpObject.getShotAddress())) {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only ID and the two addresses, which are a subset of what equals compares, so equal
        // sites always share a hash. Leaving out the coordinates keeps that rule, because
        // differing coordinates can only make sites unequal.
        int result = ID != null ? ID.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (shortAddress != null ? shortAddress.hashCode() : 0);
        return result;
    }

    /**
     * 地址对象转JSON
     */
    public static JSONObject createJSONObject(Site site) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            // putOpt skips null values, so unset strings such as province are left out instead of
            // written as null. The keys shortContent, longContent and defaut match the ones
            // createSite reads. A NaN or infinite coordinate makes putOpt throw, which ends in a
            // null result.
            object.putOpt("id", site.getID());
            object.putOpt("shortContent", site.getShotAddress());
            object.putOpt("longContent", site.getAddress());
            object.putOpt("longitude", site.getLongitude());
            object.putOpt("latitude", site.getLatitude());
            object.putOpt("defaut", site.isDefault());
            object.putOpt("type", site.getType());
            object.putOpt("teachingPointId", site.getTeachingPointId());
            object.putOpt("teachingPointUuid", site.getTeachingPointUuid());

            object.putOpt("province", site.getProvince());
            object.putOpt("city", site.getCity());
            object.putOpt("area", site.getArea());


        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Null list entries are skipped. A null list throws inside the try and gives null rather than
     * an empty array.
     */
    public static JSONArray createJSONArray(final ArrayList<Site> list) {
        JSONArray tmpArray = null;
        try {
            tmpArray = new JSONArray();
            for (Site item : list) {
                if (null != item) {
                    tmpArray.put(createJSONObject(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tmpArray = null;
        }
        return tmpArray;
    }

    /**
     * 生成地址对象 根据JSON
     */
    public static Site createSite(JSONObject jo) {
        // Returns null for null JSON. A later failure is logged and the partly filled site is
        // returned.
        Site tmpObject = null;
        if (null == jo) {
            LogUtils.i("the json is empty");
            return tmpObject;
        }
        try {
            tmpObject = new Site();
            tmpObject.setID(jo.optString("id", null));
            tmpObject.setShotAddress(jo.optString("shortContent", null));
            tmpObject.setAddress(jo.optString("longContent", null));
            tmpObject.setLogitude(jo.optDouble("longitude", 0.0d));
            tmpObject.setLatitude(jo.optDouble("latitude", 0.0d));
            tmpObject.setDefault(jo.optBoolean("defaut", false));
            // optInt without a fallback gives 0, which is TYPE_NORMAL, when type is missing.
            tmpObject.setType((byte) jo.optInt("type"));
            // optString without a fallback returns an empty string for a missing key, so the two
            // teaching-point ids become "", while province, city and area below become null.
            tmpObject.setTeachingPointId(jo.optString("teachingPointId"));
            tmpObject.setTeachingPointUuid(jo.optString("teachingPointUuid"));
            tmpObject.setProvince(jo.optString("province", null));
            tmpObject.setCity(jo.optString("city", null));
            tmpObject.setArea(jo.optString("area", null));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return tmpObject;
    }

    /**
     * A null or empty array gives null, not an empty list. An element that is not a JSON object
     * makes getJSONObject throw, and the whole result becomes null.
     */
    public static ArrayList<Site> createSiteList(JSONArray array) {
        ArrayList<Site> list = null;
        try {
            if (null != array) {
                int length = array.length();
                if (0 != length) {
                    list = new ArrayList<Site>();
                    for (int i = 0; i < length; ++i) {
                        JSONObject tmp = array.getJSONObject(i);
                        if (null != tmp) {
                            Site tmpObject = createSite(tmp);
                            if (null != tmpObject) {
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
     * Walks the array the same way as createSiteList, but pairs each parsed site with the given
     * teacherId in a TeacherSite; the same null rules apply.
     */
    public static ArrayList<TeacherSite> createTeacherSiteList(String teacherId, JSONArray array) {
        ArrayList<TeacherSite> list = null;
        try {
            if (null != array) {
                int length = array.length();
                if (0 != length) {
                    list = new ArrayList<TeacherSite>();
                    TeacherSite object;
                    for (int i = 0; i < length; ++i) {
                        JSONObject tmp = array.getJSONObject(i);
                        if (null != tmp) {
                            Site tmpObject = createSite(tmp);
                            if (null != tmpObject) {
                                object = new TeacherSite(teacherId, tmpObject);
                                list.add(object);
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that Site(Parcel) reads back. The boolean goes as a
        // byte, and the strings may be null.
        dest.writeString(this.ID);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.address);
        dest.writeString(this.shortAddress);
        dest.writeByte(this.isDefautl ? (byte) 1 : (byte) 0);
        dest.writeByte(this.type);
        dest.writeString(this.teachingPointId);
        dest.writeString(this.teachingPointUuid);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
    }

    /**
     * Assigns fields directly instead of through setters, so a null ID stays null here rather than
     * becoming a UUID.
     */
    protected Site(Parcel in) {
        this.ID = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.address = in.readString();
        this.shortAddress = in.readString();
        this.isDefautl = in.readByte() != 0;
        this.type = in.readByte();
        this.teachingPointId = in.readString();
        this.teachingPointUuid = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
    }

    public static final Creator<Site> CREATOR = new Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel source) {
            return new Site(source);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}
