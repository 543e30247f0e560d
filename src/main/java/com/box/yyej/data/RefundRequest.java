/*
 * Holds one refund request for an order: lessons left, the valid count, the reason, a status code,
 * prices and a time. It can be parceled, shallow-cloned and converted to and from server JSON.
 * Status goes through a range-checked setter, so Parcel and JSON input with a bad status keeps the
 * old value. Neither JSON method handles orderId, so the caller must set it separately.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.common.util.TimeUtil;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.util.LogUtils;

import java.util.Date;

import org.json.JSONObject;

/**
   Refund Request
*/
public class RefundRequest implements Parcelable,Cloneable{
    /**
     * Status codes; setStatus accepts 0 through 4, and STATUS_MAX is only the upper bound.
     */
    public static final byte STATUS_IDLE = 0;
    public static final byte STATUS_REQUESTED = 1;
    public static final byte STATUS_DENIED = 2;
    public static final byte STATUS_REFUNDING = 3;
    public static final byte STATUS_OK = 4;
    public static final byte STATUS_MAX = 5;
    
    /**
     * Primary key with no auto-increment, so orderId must be set before saving.
     */
    @Id
    @NoAutoIncrement
    String orderId;
    int countLeft;
    int validCount;
    String reason;
    byte status;
    float price;
    float costLeft;
    Date time;

    public String getOrderId(){
        return orderId;
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId); 
        dest.writeInt(countLeft);
        dest.writeInt(validCount);
        dest.writeString(reason);
        dest.writeByte(status);
        dest.writeFloat(price);
        dest.writeFloat(costLeft);
        dest.writeValue(time);
    }
    
    public RefundRequest(Parcel in){
        // Needed so readValue can rebuild the Date.
        ClassLoader cl = getClass().getClassLoader();
        setOrderId(in.readString());
        setCountLeft(in.readInt());
        setValidCount(in.readInt());
        setReason(in.readString());
        setStatus(in.readByte());
        setPrice(in.readFloat());
        setCostLeft(in.readFloat());
        setTime((Date)in.readValue(cl));
    }
    
    public RefundRequest(){
        
    }
    
    public void setCountLeft(int count){
        countLeft = count;
    }
    
    public int getCountLeft(){
        return countLeft;
    }

    public float getCostLeft(){
        return costLeft;
    }
    
    public void setCostLeft(float costLeft){
        this.costLeft = costLeft;
    }
    
    public void setValidCount(int count){
        validCount = count;
    }
    
    public int getValidCount(){
        return validCount;
    }
    
    public void setReason(String reason){
        this.reason = reason;
    }
    
    public String getReason(){
        return reason;
    }
    
    public void setStatus(byte status){
        // Example: 5 or -1 is rejected and the previous status stays.
        if(status < 0 || status >= STATUS_MAX){
            return;
        }
        this.status = status;
    }
    
    public byte getStatus(){
        return status;
    }
    
    public float getPrice(){
        return price;
    }
    
    public void setPrice(float price){
        this.price = price;
    }
    
    public void setTime(Date time){
        this.time = time;
    }
    
    public Date getTime(){
        return time;
    }
    
    @Override
    public RefundRequest clone(){
        RefundRequest object = null;
        try{
            object = (RefundRequest)super.clone();
        }catch(Exception e){
            e.printStackTrace();
        }
        return object;
    }
    
    public static RefundRequest createRefundRequest(JSONObject jo){
        // A null jo is logged and gives null; any exception while reading also gives null. orderId
        // is not read from JSON.
        RefundRequest object = null;
        if(jo == null){
            LogUtils.d("The refundRequest is null！");
        }else{
            try{
                object = new RefundRequest();
                object.setCountLeft(jo.optInt("countLeft",0));
                object.setValidCount(jo.optInt("validCount",0));
                object.setReason(jo.optString("reason",null));
                object.setStatus((byte)jo.optInt("status",STATUS_IDLE));
                object.setPrice((float)jo.optDouble("price",0));
                // The JSON key "leftCost" maps to the costLeft field.
                object.setCostLeft((float)jo.optDouble("leftCost",0));
                // time is parsed from a string in the pattern "yyyy-MM-dd HH:mm".
                object.setTime(TimeUtil.parseDate(jo.optString("time",null),"yyyy-MM-dd HH:mm"));
            }catch(Exception e){
                e.printStackTrace();
                object = null;
            }
        }
        return object;
    }
        
    public static JSONObject createJSONObject(RefundRequest object){
        JSONObject jo = null;
        try{
            // A null object throws here, so the method returns null. put with a null reason leaves
            // that key out. Float values are widened to double, so 0.1f is written as
            // 0.10000000149011612. Only the keys that createRefundRequest reads are written.
            jo = new JSONObject();
            jo.put("countLeft",object.getCountLeft());
            jo.put("validCount",object.getValidCount());
            jo.put("reason",object.getReason());
            jo.put("status",object.getStatus());
            jo.put("price",object.getPrice());
            jo.put("leftCost",object.getCostLeft());
        }catch(Exception e){
            e.printStackTrace();
            jo = null;
        }
        return jo;
    }
    
    /**
     * Used by Parcel to rebuild a request through the Parcel constructor.
     */
    public final static Parcelable.Creator<RefundRequest> CREATOR = new Parcelable.Creator<RefundRequest>() {
            public RefundRequest createFromParcel(Parcel in) {
                return new RefundRequest(in);
            }
            public RefundRequest[] newArray(int size) {
                return new RefundRequest[size];
            }
    };
}
