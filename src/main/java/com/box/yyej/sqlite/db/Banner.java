/*
 * Holds one banner picture for the yyej_banner table, with the action tied to it, its sequence
 * number, where it shows and when it expires. The action exists twice: actionString is the stored
 * text and action, marked @Transient, is the parsed Action, and the setters and getActionString
 * keep them in step. createBannerList feeds JSON elements to createBanner, while the Parcel path
 * carries the parsed Action rather than the string.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.yyej.data.Action;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_banner")
public class Banner implements Parcelable, Cloneable {

    /**
     * Key supplied by the app; setID replaces a null or empty value with a random UUID.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    String ID;
    String url;
    String brief;
    /**
     * One of the SHOW_TYPE_ constants; JSON without showType gives 0, which is SHOW_TYPE_TOP.
     */
    protected byte showType;
    String name;
    protected Date expiredTime;
    protected String actionString;
    @Transient
    Action action;
    int number;
    public static final String CACHA_ACTION_STR = "cacha_action_str";
    public static final String CACHA_LOADING_PIC = "cacha_loading_pic";
    public static final byte SHOW_TYPE_TOP = 0;
    public static final byte SHOW_TYPE_MIDDLE = 1;
    public static final byte SHOW_TYPE_LOADING = 2;

    /**
     * Reads the fields in the order writeToParcel wrote them. actionString is not in the parcel,
     * so it stays null until getActionString rebuilds it from the Action.
     */
    public Banner(Parcel parcel) {
        ClassLoader cl = getClass().getClassLoader();
        setID(parcel.readString());
        setName(parcel.readString());
        setUrl(parcel.readString());
        setBrief(parcel.readString());
        // The cast selects setAction(Action), which leaves actionString untouched.
        setAction((Action) parcel.readValue(getClass().getClassLoader()));
        setNumber(parcel.readInt());
        setShowType(parcel.readByte());
        expiredTime = (Date) parcel.readValue(cl);
    }

    public Banner() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = TextUtils.isEmpty(ID) ? UUID.randomUUID().toString() : ID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public byte getShowType() {
        return showType;
    }

    public void setShowType(byte showType) {
        this.showType = showType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public Date getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Parses a non-null string into a new Action. A null string clears actionString but keeps the
     * old Action, so getActionString would then return that Action's toString().
     */
    public void setActionString(String action) {
        this.actionString = action;
        if (actionString != null)
            this.action = new Action(actionString);
    }

    public void setAction(String action) {
        if (action != null)
            this.action = new Action(action);
        this.actionString = action;
    }

    /**
     * Derives the string from the Action on first demand and caches it; a later setAction(Action)
     * does not refresh this cached text.
     */
    public String getActionString() {
        if (actionString == null && action != null)
            actionString = action.toString();
        return actionString;
    }

    /**
     * Changes only the parsed form; an actionString already set or cached keeps its old text.
     */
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

    @Override
    public Banner clone() {
        Banner object = null;
        try {
            object = (Banner) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.brief);
        dest.writeValue(this.action);
        dest.writeInt(this.number);
        dest.writeByte(this.showType);
        dest.writeValue(this.expiredTime);
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {

        @Override
        public Banner createFromParcel(Parcel parcel) {
            return new Banner(parcel);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    /**
     * Returns null only for a null object. The nested "picture" object supplies ID, url and brief;
     * if it is missing, optJSONObject gives null, the first imgJO call throws, and the catch
     * returns a banner with only name, number and action set and a null ID.
     */
    public static Banner createBanner(JSONObject jo) {
        Banner object = null;
        if (jo == null) {
            LogUtils.i("the json is empty");
        } else {
            try {
                object = new Banner();
                object.setName(jo.optString("name", null));
                object.setNumber(jo.optInt("seq", 0));
                String action = jo.optString("action", null);
                Action ao = new Action(action);
                JSONObject imgJO = jo.optJSONObject("picture");
                // Uses the Action overload, so actionString remains null until getActionString
                // derives it.
                object.setAction(ao);
                object.setID(imgJO.optString("id", null));
                object.setUrl(imgJO.optString("url", null));
                object.setBrief(imgJO.optString("brief", null));
                object.setShowType((byte) jo.optInt("showType", 0));
                object.setExpiredTime(TimeUtil.parseDate(jo.optString("expiredTime", null), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return object;
    }



    /**
     * Returns null for a null or empty array or when an element is not a JSON object; otherwise
     * the banners in array order.
     */
    public static ArrayList<Banner> createBannerList(JSONArray array) {
        try {
            if (array == null || array.length() == 0)
                return null;
            int len = array.length();
            ArrayList<Banner> list = new ArrayList<Banner>();
            Banner tmpObject;
            JSONObject tmp;
            for (int i = 0; i < len; i++) {
                tmp = array.getJSONObject(i);
                if (tmp == null)
                    continue;
                tmpObject = createBanner(tmp);
                if (tmpObject != null)
                    list.add(tmpObject);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
