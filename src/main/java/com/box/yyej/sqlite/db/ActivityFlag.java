/*
 * Holds one flag row for the yyej_activity_flag table, keyed by a string ID and tied to a teacher,
 * and turns server JSON into such rows and rows into colored labels. A JSON array goes through
 * createActivityFlagList, which calls createActivityFlag on each element, and showMoreView then
 * renders a list of flags into a LinearLayout. The Parcelable methods carry the four fields
 * between components, writing and reading them in one fixed order.
 */
package com.box.yyej.sqlite.db;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_activity_flag")
public class ActivityFlag implements Parcelable {

    /**
     * Primary key supplied by the app rather than the database; setID fills it with a random UUID
     * whenever the given value is null or empty.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    private String ID;

    @Column(column = "teacher_id")
    private String teacherId;

    private String name;//flag 名称

    private String color;//颜色


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order ID, teacherId, name, color must match the read order in the Parcel
        // constructor; swapping two lines here would swap those fields on the receiving side.
        dest.writeString(this.ID);
        dest.writeString(this.teacherId);
        dest.writeString(this.name);
        dest.writeString(this.color);
    }

    /**
     * Reads back through the setters, so an ID written as null arrives as a fresh UUID rather than
     * null.
     */
    public ActivityFlag(Parcel parcel) {
        ClassLoader cl = getClass().getClassLoader();
        setID(parcel.readString());
        setTeacherId(parcel.readString());
        setName(parcel.readString());
        setColor(parcel.readString());
    }

    public ActivityFlag() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = TextUtils.isEmpty(ID) ? UUID.randomUUID().toString() : ID;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }


    public static final Creator<ActivityFlag> CREATOR = new Creator<ActivityFlag>() {

        @Override
        public ActivityFlag createFromParcel(Parcel parcel) {
            return new ActivityFlag(parcel);
        }

        @Override
        public ActivityFlag[] newArray(int size) {
            return new ActivityFlag[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns null only for a null object. optString yields an empty string for a missing key, so
     * an absent "id" becomes a new UUID through setID, and an absent "color" is an empty string
     * that showMoreView leaves unpainted.
     */
    public static ActivityFlag createActivityFlag(JSONObject jo, String teacherId) {
        ActivityFlag object = null;
        if (jo == null) {
            LogUtils.e("The timetable is null！");
        } else {
            try {
                object = new ActivityFlag();
                object.setID(jo.optString("id"));
                object.setName(jo.optString("name"));
                object.setColor(jo.optString("color"));
                object.setTeacherId(teacherId);


            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return object;
    }

    /**
     * Returns null both for a null or empty array and when an element is not a JSON object, since
     * getJSONObject then throws and the flags parsed so far are dropped; otherwise the list
     * follows array order.
     */
    public static ArrayList<ActivityFlag> createActivityFlagList(JSONArray array, String teacherId) {
        try {
            if (array == null || array.length() == 0)
                return null;
            int len = array.length();
            ArrayList<ActivityFlag> list = new ArrayList<>();
            ActivityFlag tmpObject;
            JSONObject tmp;
            for (int i = 0; i < len; i++) {
                tmp = array.getJSONObject(i);
                if (tmp == null)
                    continue;
                tmpObject = createActivityFlag(tmp, teacherId);
                if (tmpObject != null)
                    list.add(tmpObject);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the layout with one white text label per flag, up to itemSize labels, and adds a grey
     * "more" label in the next slot when flags remain. Example with itemSize 2 and five flags: the
     * child count is 0 and then 1 for two flag labels, equals 2 for the more label, then reaches 3
     * and the loop ends. The four-children check also stops the loop, so with itemSize 4 or more
     * at most four flag labels appear and no more label is added.
     */
    public static void showMoreView(LinearLayout activityFlagsLl, List<ActivityFlag> activityFlags, int itemSize) {
        if (activityFlags == null || activityFlags.isEmpty()) {
            // An empty or null list only hides the layout; labels from an earlier call stay inside
            // it but are not shown.
            activityFlagsLl.setVisibility(View.GONE);
            return;
        }
        activityFlagsLl.setVisibility(View.VISIBLE);
        // Clearing first makes a repeated call replace the labels instead of appending to them.
        activityFlagsLl.removeAllViews();
        Context context = activityFlagsLl.getContext();
        Resources res = activityFlagsLl.getContext().getResources();
        TextView textView;
        for (ActivityFlag activityFlag : activityFlags) {
            if (activityFlagsLl.getChildCount() > 3) {
                break;
            }
            textView = new TextView(activityFlagsLl.getContext());
            textView.setTextColor(res.getColor(android.R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.sp14));
            int paddinglr = ViewTransformUtil.layoutWidth(context, 10);
            textView.setPadding(paddinglr, 0, paddinglr, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, ViewTransformUtil.layoutWidth(context, 6), 0);
            if (activityFlagsLl.getChildCount() < itemSize) {
                textView.setText(activityFlag.getName());
                // A non-empty color must be a string Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws.
                if (!TextUtils.isEmpty(activityFlag.getColor())) {
                    textView.setBackgroundColor(Color.parseColor(activityFlag.getColor()));
                }
                textView.setLayoutParams(params);
                activityFlagsLl.addView(textView);
            } else if (activityFlagsLl.getChildCount() == itemSize) {
                // This label gets no params, so it lacks the right margin that the flag labels
                // carry.
                textView.setText(R.string.text_more);
                textView.setBackgroundColor(Color.parseColor("#bdc4cb"));
                activityFlagsLl.addView(textView);
            } else {
                break;
            }
        }
    }

}
