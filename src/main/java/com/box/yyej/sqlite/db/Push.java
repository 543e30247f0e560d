/*
 * Holds one push message: its id, title, content, sender and receiver, send and receive times,
 * read, sent and notify flags, a content type, and an action kept both as text and as a parsed
 * Action. createPush builds a Push from a JSON message. The Parcelable methods carry it between
 * Android components. The xUtils annotations mark ID as the string primary key and action as not
 * stored. The parcel constructor calls the setters in exactly the order writeToParcel writes the
 * fields, so the two must change together.
 */
package com.box.yyej.sqlite.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.box.yyej.data.Action;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.util.LogUtils;

import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class Push implements Parcelable {
    /**
     * Content types run from 0 to 3. CONTENT_TYPE_MAX (4) is the exclusive upper bound that
     * setContentType checks, so a new type must go below it and MAX must be raised.
     */
    public static final byte CONTENT_TYPE_TEXT = 0;
    public static final byte CONTENT_TYPE_NOTICE = CONTENT_TYPE_TEXT + 1;
    public static final byte CONTENT_TYPE_CHAT_MESSAGE = CONTENT_TYPE_TEXT + 2;
    public static final byte CONTENT_TYPE_LESSON_REVIEW = CONTENT_TYPE_TEXT + 3;
    public static final byte CONTENT_TYPE_MAX = CONTENT_TYPE_TEXT + 4;
    protected String actionString;
    protected byte contentType;
    @NoAutoIncrement
    @Column(column = "id")
    @Id
    protected String ID;
    @Transient
    protected Action action;
    protected String title;
    /**
     * Holds a String for text pushes and the result of Notice.createNotice for notices (see
     * createPush). Whatever it holds must be a type Parcel.writeValue accepts, or writeToParcel
     * throws.
     */
    protected Object content;
    protected boolean isRead;
    protected boolean isSent;
    protected Date timeSend;
    protected Date timeReceived;
    private Object sender;
    private Object receiver;
    protected boolean notifyWay;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format that Push(Parcel) reads back. Booleans go as ints 1 or
        // 0, and the dates and Object fields go through writeValue, which also carries null.
        dest.writeString(this.ID);
        dest.writeString(this.title);
        dest.writeValue(this.content);
        dest.writeValue(this.timeSend);
        dest.writeValue(this.timeReceived);
        dest.writeString(this.actionString);
        dest.writeValue(this.sender);
        dest.writeValue(this.receiver);
        dest.writeInt(this.isRead ? 1 : 0);
        dest.writeInt(this.isSent ? 1 : 0);
        dest.writeInt(this.notifyWay ? 1 : 0);
        dest.writeByte(this.contentType);
    }

    /**
     * Reads through the setters, so their side effects apply. A null or empty ID gets a new random
     * UUID, a non-empty action string is parsed into action, and an out-of-range content type byte
     * is dropped, leaving 0 (text).
     */
    public Push(Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        this.setID(in.readString());
        this.setTitle(in.readString());
        this.setContent(in.readValue(cl));
        this.setTimeSend((Date) in.readValue(cl));
        this.setTimeReceived((Date) in.readValue(cl));
        this.setActionString(in.readString());
        this.setSender(in.readValue(cl));
        this.setReceiver(in.readValue(cl));
        this.setRead(in.readInt() == 1);
        this.setSent(in.readInt() == 1);
        this.setNotifyWay(in.readInt() == 1);
        this.setContentType(in.readByte());
    }

    public static final Parcelable.Creator<Push> CREATOR = new Parcelable.Creator<Push>() {
        public Push createFromParcel(Parcel source) {
            return new Push(source);
        }

        public Push[] newArray(int size) {
            return new Push[size];
        }
    };


    public Push() {

    }

    public void setID(String ID) {
        // Null or empty input never leaves ID empty, because a random UUID takes its place, so
        // every Push read this way has a usable primary key.
        this.ID = TextUtils.isEmpty(ID) ? UUID.randomUUID().toString() : ID;
    }

    public String getID() {
        return ID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContentType(byte type) {
        // Out-of-range values are ignored rather than stored; for example, 4 or -1 leaves the
        // current type unchanged.
        if (type < CONTENT_TYPE_TEXT || type >= CONTENT_TYPE_MAX) {
            return;
        }
        this.contentType = type;
    }

    public byte getContentType() {
        return this.contentType;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return this.content;
    }

    public void setTimeSend(Date time) {
        this.timeSend = time;
    }

    public Date getTimeSend() {
        return this.timeSend;
    }

    public void setTimeReceived(Date time) {
        this.timeReceived = time;
    }

    public Date getTimeReceived() {
        return this.timeReceived;
    }

    public void setActionString(String action) {
        this.actionString = action;
        // An empty string is stored in actionString but keeps the old parsed action.
        if (!TextUtils.isEmpty(this.actionString)) {
            this.action = new Action(this.actionString);
        }
    }

    public void setAction(String action) {
        // Unlike setActionString, only null is skipped, so an empty string is still parsed into an
        // Action. Null clears actionString but keeps the previous action.
        if (action != null) {
            this.action = new Action(action);
        }
        this.actionString = action;
    }

    public String getActionString() {
        // Derives the text lazily from the parsed action when only that is known, and caches it in
        // actionString for later calls.
        if (this.actionString == null && null != action) {
            this.actionString = this.action.toString();
        }
        return this.actionString;
    }

    public Action getAction() {
        return this.action;
    }

    private void setSender(Object sender) {
        this.sender = sender;
    }

    public Object getSender() {
        return this.sender;
    }

    private void setReceiver(Object receiver) {
        this.receiver = receiver;
    }

    public Object getReceiver() {
        return this.receiver;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return this.isRead;
    }

    public void setSent(boolean isSent) {
        this.isSent = isSent;
    }

    public boolean isSent() {
        return this.isSent;
    }

    public boolean isNotifyWay() {
        return notifyWay;
    }

    public void setNotifyWay(boolean notifyWay) {
        this.notifyWay = notifyWay;
    }

    /**
     * Returns null for null JSON. After construction, any failure is logged and the partly filled
     * Push is returned. ID is not set here and stays null.
     */
    public static Push createPush(JSONObject jo, final String me) {
        Push tmpObject = null;
        if (null == jo) {
            LogUtils.i("the json is empty");
            return tmpObject;
        }
        try {
            tmpObject = new Push();
            tmpObject.setReceiver(jo.optString("to", null));
            // A msgType outside 0..3 is ignored by setContentType, so the push stays text: msgType
            // 7 yields type 0, and content is then read as a string.
            tmpObject.setContentType((byte) jo.optInt("msgType", CONTENT_TYPE_TEXT));
            // notifyWay defaults to 1, so a missing key means true, and any value other than 1
            // gives false.
            tmpObject.setNotifyWay(jo.optInt("notifyWay", 1) == 1);
            // Only text and notice types get content; chat-message and lesson-review pushes keep
            // content null.
            if (tmpObject.getContentType() == CONTENT_TYPE_TEXT) {
                tmpObject.setContent(jo.optString("content", null));
            } else if (tmpObject.getContentType() == CONTENT_TYPE_NOTICE) {
                tmpObject.setContent(Notice.createNotice(jo.optJSONObject("content")));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return tmpObject;
    }
}
