/*
 * Holds a payment configuration of six values, filled either from a JSON object by
 * createAliPayConfig or from a Parcel when passed between Android components. writeToParcel and
 * the Parcel constructor must use the same field order. JSON keys are read with null or zero
 * defaults, so absent keys leave the fields unset.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AliPayConfig implements Parcelable {
    String PID;
    String account;
    String RSAPrivate;
    String RSAPublic;
    String notifyUrl;
    float fee;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is PID, account, RSAPrivate, RSAPublic, notifyUrl, fee. The Parcel
        // constructor reads in exactly this order, so any field added or moved here must be
        // matched there.
        dest.writeString(PID);
        dest.writeString(account);
        dest.writeString(RSAPrivate);
        dest.writeString(RSAPublic);
        dest.writeString(notifyUrl);
        dest.writeFloat(fee);
    }
    
    public static final Parcelable.Creator<AliPayConfig> CREATOR = new Creator<AliPayConfig>() {
        
        @Override
        public AliPayConfig[] newArray(int size) {
            return new AliPayConfig[size];
        }
        
        @Override
        public AliPayConfig createFromParcel(Parcel source) {
            return new AliPayConfig(source);
        }
    };
    
    /**
     * Reads values in the order writeToParcel wrote them. If the order differs, strings land
     * silently in the wrong fields and the float is read from the wrong position.
     */
    public AliPayConfig(Parcel source) {
        setPID(source.readString());
        setAccount(source.readString());
        setRSAPrivate(source.readString());
        setRSAPublic(source.readString());
        setNotifyUrl(source.readString());
        setFee(source.readFloat());
    }
    
    public AliPayConfig() {
        super();
    }
    
    public void setPID(String pid) {
        this.PID = pid;
    }
    
    public String getPID() {
        return PID;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public String getAccount() {
        return account;
    }
    
    public void setRSAPrivate(String rsaPrivate) {
        this.RSAPrivate = rsaPrivate;
    }
    
    public String getRSAPrivate() {
        return RSAPrivate;
    }
    
    public void setRSAPublic(String rsaPublic) {
        this.RSAPublic = rsaPublic;
    }
    
    public String getRSAPublic() {
        return RSAPublic;
    }
    
    public void setNotifyUrl(String url) {
        this.notifyUrl = url;
    }
    
    public String getNotifyUrl() {
        return notifyUrl;
    }
    
    public float getFee() {
        return fee;
    }
    
    public void setFee(float fee) {
        this.fee = fee;
    }
    
    /**
     * The explicit null default makes a missing string key give null rather than an empty string.
     * A missing or non-numeric fee gives 0. The double is narrowed to float: 12.5 stays exact, but
     * 0.1 becomes the nearest float. A null jo throws inside the try, so the trace is printed and
     * the method returns null.
     */
    public static AliPayConfig createAliPayConfig(JSONObject jo) {
        try {
            AliPayConfig config = new AliPayConfig();
            config.setPID(jo.optString("pid", null));
            config.setAccount(jo.optString("account", null));
            config.setNotifyUrl(jo.optString("notifyUrl", null));
            config.setRSAPrivate(jo.optString("rsaPrivate", null));
            config.setRSAPublic(jo.optString("rsaPublic", null));
            config.setFee((float) jo.optDouble("fee", 0));
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
}
