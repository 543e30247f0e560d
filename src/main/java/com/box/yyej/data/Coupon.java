/*
 * Models a coupon with an id, a name, a face amount and a pay amount. Coupons are built from JSON
 * objects or arrays and carried through Parcels. Parsing drops any coupon whose pay amount is zero
 * or below, so createCouponList keeps only entries with a positive payAmount.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Coupon implements Parcelable {
    private String id;
    private String name;
    private float amount;
    private float payAmount;

    public Coupon() {
        super();
    }

    /**
     * Reads id, name, amount, payAmount in the order writeToParcel writes them. The two floats
     * must stay after the two strings.
     */
    public Coupon(Parcel source) {
        id = source.readString();
        name = source.readString();
        amount = source.readFloat();
        payAmount = source.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeFloat(amount);
        dest.writeFloat(payAmount);
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }

        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * The keys couponId and couponName map to id and name, giving null when missing. couponAmount
     * and payAmount default to 0 and are narrowed from double to float.
     */
    public static Coupon createCoupon(JSONObject jo) {
        if (jo == null)
            return null;

        try {
            Coupon coupon = new Coupon();
            coupon.setId(jo.optString("couponId", null));
            coupon.setName(jo.optString("couponName", null));
            coupon.setAmount((float) jo.optDouble("couponAmount", 0));
            coupon.setPayAmount((float) jo.optDouble("payAmount", 0));

            // The rejection depends on payAmount alone. {"couponAmount":10,"payAmount":0} returns
            // null even though amount is 10. payAmount 5 with no couponAmount returns a coupon
            // whose amount is 0.
            return coupon.getPayAmount() <= 0? null: coupon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null or empty array. When elements exist but every one is dropped for a
     * non-positive pay amount, it returns an empty list instead. A non-object element throws and
     * discards the whole result, returning null.
     */
    public static ArrayList<Coupon> createCouponList(JSONArray array) {
        try {
            if (array != null) {
                int size = array.length();
                if (size != 0) {
                    ArrayList<Coupon> list = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject temp = array.getJSONObject(i);
                        if (temp != null) {
                            Coupon couponTemp = createCoupon(temp);
                            if (couponTemp != null) {
                                list.add(couponTemp);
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
}
