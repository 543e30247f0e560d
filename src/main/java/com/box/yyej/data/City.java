/*
 * Represents a city as an id and a name, converts single objects and arrays between JSON and City,
 * and can be passed through a Parcel. The list and array converters call the single-item
 * converters for each element and skip nulls. Each converter returns null instead of throwing when
 * an exception occurs.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class City implements Parcelable {
    private String ID;
    private String name;

    public City() {
        super();
    }

    /**
     * Reads ID then name, the same order writeToParcel writes them.
     */
    public City(Parcel source) {
        ID = source.readString();
        name = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }

        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Missing keys give null fields. A null jo throws inside the try, so the result is null.
     */
    public static City createCity(JSONObject jo) {
        try {
            City city = new City();
            city.setID(jo.optString("id", null));
            city.setName(jo.optString("name", null));
            return city;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null rather than an empty list for a null or zero-length array, so callers must
     * check for null. A non-object element makes getJSONObject throw, which discards the whole
     * list. For example, [{"id":"1"},5] gives null, not a one-city list.
     */
    public static List<City> createCityLisst(JSONArray array) {
        try {
            if (array != null) {
                int size = array.length();
                if (size != 0) {
                    List<City> list = new ArrayList<City>();
                    for (int i = 0; i < size; i++) {
                        JSONObject temp = array.getJSONObject(i);
                        if (temp != null) {
                            City cityTemp = createCity(temp);
                            if (cityTemp != null) {
                                list.add(cityTemp);
                            }
                        }
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * putOpt skips null values, so a city with no name produces an object holding only "id". A
     * null city throws, and the method returns null.
     */
    public static JSONObject createJSONObject(City city) {
        try {
            JSONObject jo = new JSONObject();
            jo.putOpt("id", city.getID());
            jo.putOpt("name", city.getName());
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null list throws in the loop and yields null. Null entries are skipped, so the array can
     * be shorter than the list.
     */
    public static JSONArray createJSONArray(List<City> citys) {
        try {
            JSONArray array = new JSONArray();
            for (City city : citys) {
                if (city != null) {
                    array.put(createJSONObject(city));
                }
            }
            return array;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
