/*
 * Holds a certificate record with text content, an optional picture and a review status. It is
 * stored through xutils, where the picture and four teacher references map to foreign-key columns.
 * It can also be parcelled, cloned and parsed from server JSON. Only the id, content, picture,
 * status and picture-visibility flag go into the Parcel, written and read back in that order; the
 * teacher links are not included. createCerficateList maps a JSON array through createCertificate
 * and skips entries that fail.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "yyej_certificate")
public class Certificate implements Parcelable, Cloneable {

    /**
     * Primary key taken from the JSON "id". Because auto-increment is disabled, it must be set
     * before the record is saved.
     */
    @Id
    @Column(column = "id")
    @NoAutoIncrement
    String ID;
    String content;
    @Foreign(column = "pictureId", foreign = "id")
    ImageResource picture;
    /**
     * Defaults to true when parsed from JSON and the "picOpen" key is missing.
     */
    boolean picOpen;
    byte status;

    public final static byte CERTIFICATE_STATUS_IDLE = 0;
    public final static byte CERTIFICATE_STATUS_UPLOEADED = 0;
    public final static byte CERTIFICATE_STATUS_AUTHORISED = 1;
    public final static byte CERTIFICATE_STATUS_UNAUTHORIZED = 2;

    /**
     * Exclusive upper bound that setStatus checks against.
     */
    public final static byte CERTIFICATE_STATUS_MAX = 3;

    @Foreign(column = "tcsTeacherId", foreign = "id", isNeedUpdate = false)
    private Teacher tcsTeacher; //TEEHER 强相关查询
    @Foreign(column = "ecsTeacherId", foreign = "id", isNeedUpdate = false)
    private Teacher ecsTeacher; //TEEHER 强相关查询
    @Foreign(column = "pcsTeacherId", foreign = "id", isNeedUpdate = false)
    private Teacher pcsTeacher; //TEEHER 强相关查询
    @Foreign(column = "acsTeacherId", foreign = "id", isNeedUpdate = false)
    private Teacher acsTeacher; //TEEHER 强相关查询

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(content);
        dest.writeValue(picture);
        dest.writeByte(status);
        // The boolean travels as an int, and the Parcel constructor treats only 1 as true.
        dest.writeInt(picOpen ? 1 : 0);
    }

    public Certificate(Parcel parcel) {
        setID(parcel.readString());
        setContent(parcel.readString());
        setPicture((ImageResource) parcel.readValue(getClass().getClassLoader()));
        setStatus(parcel.readByte());
        setPicOpen(parcel.readInt() == 1);
    }

    public Certificate() {

    }

    public static final Parcelable.Creator<Certificate> CREATOR = new Parcelable.Creator<Certificate>() {
        @Override
        public Certificate createFromParcel(Parcel source) {
            return new Certificate(source);
        }

        @Override
        public Certificate[] newArray(int size) {
            return new Certificate[size];
        }
    };

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPicOpen() {
        return picOpen;
    }

    public void setPicOpen(boolean picOpen) {
        this.picOpen = picOpen;
    }

    public void setPicture(ImageResource pic) {
        picture = pic;
    }

    public ImageResource getPicture() {
        return picture;
    }

    public void setStatus(byte status) {
        // Values outside 0..2 are ignored and the previous status is kept. For example, a new
        // certificate given 3 stays at 0.
        if (status >= 0 && status < CERTIFICATE_STATUS_MAX) {
            this.status = status;
        }
    }

    public byte getStatus() {
        return status;
    }

    /**
     * super.clone copies field references, so the teacher links are shared with the original while
     * the picture is cloned separately. If cloning fails, the stack trace is printed and null is
     * returned.
     */
    @Override
    public Certificate clone() {
        Certificate object = null;
        try {
            object = (Certificate) super.clone();
            if (picture != null)
                object.picture = (ImageResource) picture.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    public static Certificate createCertificate(JSONObject jo) {

        Certificate object = null;
        try {
            object = new Certificate();
            object.setID(jo.optString("id", null));
            object.setContent(jo.optString("content", null));

            JSONObject imgJO = jo.optJSONObject("picture");
            ImageResource img = ImageResource.createImageResource(imgJO);
            object.setPicture(img);
            // The int is narrowed to a byte before validation. For example, 257 becomes 1 and is
            // accepted, while 5 is ignored and the status stays 0.
            object.setStatus((byte) jo.optInt("status", 0));
            object.setPicOpen(jo.optInt("picOpen", 1) == 1);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * Returns null for a null or empty array, or when an entry is not an object and getJSONObject
     * throws. Certificates that fail to parse are skipped.
     */
    public static ArrayList<Certificate> createCerficateList(JSONArray jos) {
        try {
            if (jos != null) {
                int le = jos.length();
                if (le != 0) {
                    ArrayList<Certificate> objects = new ArrayList<Certificate>();
                    JSONObject jo = null;
                    Certificate object = null;
                    for (int i = 0; i < le; i++) {
                        jo = jos.getJSONObject(i);
                        if (jo != null) {


                            object = Certificate.createCertificate(jo);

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

    public Teacher getEcsTeacher() {
        return ecsTeacher;
    }

    public void setEcsTeacher(Teacher ecsTeacher) {
        this.ecsTeacher = ecsTeacher;
    }

    public Teacher getPcsTeacher() {
        return pcsTeacher;
    }

    public void setPcsTeacher(Teacher pcsTeacher) {
        this.pcsTeacher = pcsTeacher;
    }

    public Teacher getTcsTeacher() {
        return tcsTeacher;
    }

    public void setTcsTeacher(Teacher tcsTeacher) {
        this.tcsTeacher = tcsTeacher;
    }

    public Teacher getAcsTeacher() {
        return acsTeacher;
    }

    public void setAcsTeacher(Teacher acsTeacher) {
        this.acsTeacher = acsTeacher;
    }
}
