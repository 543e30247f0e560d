/*
 * Holds a banner entry that reuses the image fields it inherits from ImageResource and adds a
 * display name, a click action and a sequence number. Instances are saved through the xutils table
 * mapping, passed between components as a Parcelable, and built from server JSON by createBanner
 * and createBannerList. The action is held both as an Action object and as its string form, and
 * the setters keep the two in step. The Action object is marked transient, so it is not stored in
 * the table and only the string form is.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_banner")
public class Banner extends ImageResource {

    String name;
    /**
     * String form of the action. It is filled by the string setters, or computed later from the
     * action object by getActionString.
     */
    protected String actionString;
    @Transient
    Action action;
    int number;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the Parcel constructor reads them back in the same
        // order: name, action, number.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeValue(action);
        dest.writeInt(number);
    }

    public Banner(Parcel parcel) {
        super(parcel);
        setName(parcel.readString());
        // The cast picks the setAction(Action) overload rather than the String one, so
        // actionString stays unset until getActionString derives it.
        setAction((Action) parcel.readValue(getClass().getClassLoader()));
        setNumber(parcel.readInt());
    }

    public Banner() {
        super();
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A null argument clears the string but leaves any existing action object unchanged.
     */
    public void setActionString(String action) {
        this.actionString = action;
        if (actionString != null) {
            this.action = new Action(actionString);
        }
    }

    public void setAction(String action) {
        if (action != null) {
            this.action = new Action(action);
        }
        this.actionString = action;
    }

    public String getActionString() {
        // The string is computed from the action on first use and then cached, so later calls to
        // setAction(Action) do not refresh it.
        if (actionString == null && action != null) {
            actionString = action.toString();
        }
        return actionString;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }


    public static Banner createBanner(JSONObject jo) {

        Banner object = null;
        try {
            object = new Banner();
            object.setName(jo.optString("name", null));
            // The "seq" key feeds number and defaults to 0 when it is absent.
            object.setNumber(jo.optInt("seq", 0));
            String action = jo.optString("action", null);
            Action ao = new Action(action);
            object.setAction(ao);

            JSONObject imgJO = jo.optJSONObject("picture");
            ImageResource img = ImageResource.createImageResource(imgJO);
            // When no "picture" object is parsed, the inherited image fields keep their defaults.
            if (img != null) {
                object.setID(img.getID());
                object.setSize(img.getSize());
                object.setWidth(img.getWidth());
                object.setHeight(img.getHeight());
                object.setBrief(img.getBrief());
                object.setUrl(img.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing drops the whole banner.
            object = null;
        }

        return object;
    }

    /**
     * Returns null for a null or empty array, or when an entry is not a JSON object and the loop
     * throws. Banners that fail to parse are skipped, so the list can come back empty.
     */
    public static ArrayList<Banner> createBannerList(JSONArray jos) {
        try {
            if (jos != null) {
                int le = jos.length();
                if (le != 0) {
                    ArrayList<Banner> objects = new ArrayList<Banner>();
                    JSONObject jo = null;
                    Banner object = null;
                    for (int i = 0; i < le; i++) {
                        jo = jos.getJSONObject(i);
                        if (jo != null) {
                            object = Banner.createBanner(jo);

                            if (object != null)
                                objects.add(object);
                        }
                    }

                    return objects;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
