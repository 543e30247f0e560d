/*
 * Abstract base for account holders, a DBFlow BaseModel that is also Parcelable. It holds login
 * credentials and tokens, profile data, balance and the last login position. It can be built from
 * a login JSON object, which fills only a few fields. It can also be built from a Parcel that
 * writeToParcel wrote in the same field order.
 */
package com.box.yyej.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * @Description 个人信息基类
 */

public abstract class Person extends BaseModel implements Parcelable {
  /*--------------------common properties------------------*/

  public Long id;
  public String username;
  public String password;
  public Date loginTime;//登录时间
  public String accessToken;
  public String gtCid;
  public String hxUsername;
  public String hxPassword;
  public String name;
  public String phone;
  @SerializedName("head_pic_url")
  public String headPhoto;
  public byte gender;
  public int age;
  public double balance;
  public double lastLoginLongitude;
  public double lastLoginLatitude;
  public String veriCode;//验证码

  public Person() {
  }

  /**
   * Only username, accessToken, gtCid, hxUsername, hxPassword and balance are set. A missing key
   * leaves null, and balance stays 0 when account or its balance key is absent.
   */
  public Person(JsonObject jo) {
    username = jo.get("username") != null ? jo.get("username").getAsString() : null;
    accessToken = jo.get("access_token") != null ? jo.get("access_token").getAsString() : null;
    gtCid = jo.get("gt_cid") != null ? jo.get("gt_cid").getAsString() : null;
    hxUsername = jo.get("hx_username") != null ? jo.get("hx_username").getAsString() : null;
    hxPassword = jo.get("password") != null ? jo.get("password").getAsString() : null;//hxPassword 取自 password 字段
    JsonObject account = jo.getAsJsonObject("account");
    if (account != null) {
      balance = account.get("balance") != null ? account.get("balance").getAsDouble() : 0;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue keeps a null id distinct from 0.
    dest.writeValue(this.id);
    dest.writeString(this.username);
    dest.writeString(this.password);
    // A null loginTime is written as -1 and read back as null, so -1 ms is a reserved value.
    dest.writeLong(this.loginTime != null ? this.loginTime.getTime() : -1);
    dest.writeString(this.accessToken);
    dest.writeString(this.gtCid);
    dest.writeString(this.hxUsername);
    dest.writeString(this.hxPassword);
    dest.writeString(this.name);
    dest.writeString(this.phone);
    dest.writeString(this.headPhoto);
    dest.writeByte(this.gender);
    dest.writeInt(this.age);
    dest.writeDouble(this.balance);
    dest.writeDouble(this.lastLoginLongitude);
    dest.writeDouble(this.lastLoginLatitude);
    dest.writeString(this.veriCode);
  }

  protected Person(Parcel in) {
    this.id = (Long) in.readValue(Long.class.getClassLoader());
    this.username = in.readString();
    this.password = in.readString();
    // Checks for the -1 sentinel first; for example, 0 becomes the epoch Date while -1 becomes
    // null.
    long tmpLoginDate = in.readLong();
    this.loginTime = tmpLoginDate == -1 ? null : new Date(tmpLoginDate);
    this.accessToken = in.readString();
    this.gtCid = in.readString();
    this.hxUsername = in.readString();
    this.hxPassword = in.readString();
    this.name = in.readString();
    this.phone = in.readString();
    this.headPhoto = in.readString();
    this.gender = in.readByte();
    this.age = in.readInt();
    this.balance = in.readDouble();
    this.lastLoginLongitude = in.readDouble();
    this.lastLoginLatitude = in.readDouble();
    this.veriCode = in.readString();
  }
}
