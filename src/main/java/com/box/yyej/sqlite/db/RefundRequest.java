/*
 * Models a refund request: remaining lesson count and cost, valid count, reason, price, time and a
 * status code, keyed by a string ID in the yyej_refund_request table through xUtils annotations.
 * createRefundRequest reads one from JSON, and createJSONObject writes part of it back under the
 * same keys. The Parcelable pair copies every field between components, and clone makes shallow
 * copies. The parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.TimeUtil;

import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

@Table(name = "yyej_refund_request")
public class RefundRequest implements Parcelable, Cloneable {
    @NoAutoIncrement
    @Column(column = "id")
    @Id
    private String ID;
    int countLeft;
    int validCount;
    String reason;
    float price;
    Date time;
    float costLeft;
    byte status;

    /**
     * Status codes run from 0 to 4 in order. STATUS_MAX (5) is only the exclusive bound that
     * setStatus tests, so a new status must go below it.
     */
    public static final byte STATUS_IDLE = 0;
    public static final byte STATUS_REQUESTED = STATUS_IDLE + 1;
    public static final byte STATUS_DENIED = STATUS_IDLE + 2;
    public static final byte STATUS_REFUNDING = STATUS_IDLE + 3;
    public static final byte STATUS_OK = STATUS_IDLE + 4;
    public static final byte STATUS_MAX = STATUS_IDLE + 5;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the format the parcel constructor reads back. time goes through
        // writeValue, so a null Date survives the trip.
        dest.writeString(this.ID);
        dest.writeInt(this.countLeft);
        dest.writeInt(this.validCount);
        dest.writeString(this.reason);
        dest.writeByte(this.status);
        dest.writeFloat(this.price);
        dest.writeFloat(this.costLeft);
        dest.writeValue(this.time);
    }

    /**
     * Uses the setters, so a null or empty ID comes back as a fresh random UUID, and a status byte
     * outside 0..4 is dropped, leaving 0.
     */
    public RefundRequest(Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        this.setID(in.readString());
        this.setCountLeft(in.readInt());
        this.setValidCount(in.readInt());
        this.setReason(in.readString());
        this.setStatus(in.readByte());
        this.setPrice(in.readFloat());
        this.setCostLeft(in.readFloat());
        this.setTime((Date) in.readValue(cl));
    }

    public static final Creator<RefundRequest> CREATOR = new Creator<RefundRequest>() {
        @Override
        public RefundRequest createFromParcel(Parcel in) {
            return new RefundRequest(in);
        }

        @Override
        public RefundRequest[] newArray(int size) {
            return new RefundRequest[size];
        }
    };

    public RefundRequest() {

    }

    public String getID() {
        return ID;
    }

    public void setID(String uid) {
        // Null or empty input is replaced by a random UUID, so the table key is never empty after
        // this call.
        this.ID = TextUtils.isEmpty(uid) ? UUID.randomUUID().toString() : uid;
    }

    public void setCountLeft(int count) {
        this.countLeft = count;
    }

    public int getCountLeft() {
        return countLeft;
    }

    public float getCostLeft() {
        return costLeft;
    }

    public void setCostLeft(float costLeft) {
        this.costLeft = costLeft;
    }

    public void setValidCount(int count) {
        this.validCount = count;
    }

    public int getValidCount() {
        return this.validCount;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return this.reason;
    }

    public void setStatus(byte status) {
        // Out-of-range codes are ignored: a JSON status of 9 leaves the previous status, which is
        // 0 (idle) on a new object. A large int such as 300 is first narrowed by the byte cast in
        // createRefundRequest and then checked.
        if (status < STATUS_IDLE || status >= STATUS_MAX) {
            return;
        }
        this.status = status;
    }

    public byte getStatus() {
        return this.status;
    }

    public float getPrice() {
        return this.price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Date getTime() {
        return this.time;
    }

    @Override
    public RefundRequest clone() {
        RefundRequest object = null;
        try {
            // Object.clone copies fields shallowly, so the copy shares the same Date instance as
            // the original; the other fields are primitives or Strings. Returns null if cloning
            // throws.
            object = (RefundRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Null JSON yields null. A failure midway is logged and the partly filled object is returned.
     * ID is not read from JSON, so it stays null until setID is called.
     */
    public static RefundRequest createRefundRequest(JSONObject jo) {
        RefundRequest tmpObject = null;
        if (null == jo) {
            LogUtils.d("The refundRequest is null！");
            return tmpObject;
        }
        try {
            tmpObject = new RefundRequest();
            tmpObject.setCountLeft(jo.optInt("countLeft", 0));
            tmpObject.setValidCount(jo.optInt("validCount", 0));
            tmpObject.setReason(jo.optString("reason", null));
            tmpObject.setStatus((byte) jo.optInt("status", STATUS_IDLE));
            tmpObject.setPrice((float) jo.optDouble("price", 0));
            // The JSON key is leftCost while the field is costLeft; createJSONObject writes the
            // same key back.
            tmpObject.setCostLeft((float) jo.optDouble("leftCost", 0));
            // The time text must match the pattern yyyy-MM-dd HH:mm, so it carries minute
            // precision.
            tmpObject.setTime(TimeUtil.parseDate(jo.optString("time", null), "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return tmpObject;
    }

    /**
     * Writes the counts, reason, status, price and remaining cost, but not ID or time. A null
     * reason leaves the key out, since JSONObject.put with a null value removes the mapping. A
     * null argument throws inside the try, so null is returned.
     */
    public static JSONObject createJSONObject(final RefundRequest refundRequest) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("countLeft", refundRequest.getCountLeft());
            object.put("validCount", refundRequest.getValidCount());
            object.put("reason", refundRequest.getReason());
            object.put("status", refundRequest.getStatus());
            object.put("price", refundRequest.getPrice());
            object.put("leftCost", refundRequest.getCostLeft());
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }
}
