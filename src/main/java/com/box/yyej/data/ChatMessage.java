/*
 * Represents one chat message, adding content type, media resource, sender, receiver, the
 * conversation partner, a direction code and a request-handling code to the fields inherited from
 * Push. createChatMessage builds a message from server JSON and resolves the partner against the
 * current user id with getTarget. createJSONObject turns a message back into JSON for sending.
 * Only the Push fields, the resource and the chatter are parcelled, in that order.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.common.util.TimeUtil;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

import org.json.JSONObject;

@Table(name = "chat_message")
public class ChatMessage extends Push {

    /** The chat content is just text. */
    public final static byte TYPE_TEXT = 0;
    /** The chat content is picture. */
    public final static byte TYPE_PICTURE = 1;
    /** The chat content is audio. */
    public final static byte TYPE_AUDIO = 2;

    /** The chat content is video. */
    public final static byte TYPE_VIDEO = 3;

    /**
     * Exclusive upper bound for setContentType, so only types 0 to 3 are kept.
     */
    public final static byte TYPE_MAX = 4;

    public final static byte CHAT_REQUEST_HANDLE_REFUSE = 0;
    public final static byte CHAT_REQUEST_HANDLE_AGREE = 1;
    public final static byte CHAT_REQUEST_HANDLE = -1;//DEFAULT

    public final static byte CHAT_WAY_ME = 0;  //我发送的
    public final static byte CHAT_WAY_YOU = 1; //别人发来的
    public final static byte CHAT_WAY_INVITE_CALL = 2; //别人发来Invite
    public final static byte CHAT_WAY_INVITE_CALL_FEEDBACK = 3; //回复invite

    protected String content;

    /** The resource. */
    String resource;

    /**
     * Both the field and its column default to -1, the CHAT_REQUEST_HANDLE value, until the
     * request is agreed to (1) or refused (0).
     */
    @Column(column = "request_handle", defaultValue = "-1")
    private int requestHandle = -1;

    @Foreign(column = "senderId", foreign = "id", isNeedUpdate = false)
    protected Person sender;

    @Foreign(column = "receiverId", foreign = "id", isNeedUpdate = false)
    protected Person receiver;

    @Foreign(column = "chatterId", foreign = "id", isNeedUpdate = false)
    protected Person chatter;

    /**
     * Holds one of the CHAT_WAY codes. It is neither parcelled nor parsed from JSON here.
     */
    private byte chatWay; //Chat的方向


    public ChatMessage() {
    }

    public ChatMessage(Parcel parcel) {
        super(parcel);
        // The same class loader is used to read back the nested Person written by writeValue.
        ClassLoader cl = getClass().getClassLoader();
        setResource(parcel.readString());
        setChatter((Person) parcel.readValue(cl));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(resource);
        dest.writeValue(chatter);
    }

    @Override
    public void setContentType(byte type) {
        // Out-of-range types, such as a parsed 7, are ignored and the previous content type is
        // kept.
        if (type >= 0 && type < TYPE_MAX) {
            contentType = type;
        }
    }

    @Override
    public byte getContentType() {
        return contentType;
    }

    public void setResource(String url) {
        this.resource = url;
    }

    public String getResource() {
        return resource;
    }

    public void setContent(String content) {

        super.setContent(content);
    }

    @Override
    public String getContent() {
        return (String) super.getContent();
    }

    public void setSender(Person sender) {
        this.sender = sender;
    }

    @Override
    public Person getSender() {
        return sender;
    }

    public void setReceiver(Person receiver) {
        this.receiver = receiver;
    }

    @Override
    public Person getReceiver() {
        return this.receiver;
    }

    public Person getChatter() {
        return chatter;
    }

    public void setChatter(Person chatter) {
        this.chatter = chatter;
    }

    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            return new ChatMessage(source);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    public byte getChatWay() {
        return chatWay;
    }

    public void setChatWay(byte chatWay) {
        this.chatWay = chatWay;
    }

    public int isRequestHandle() {
        return requestHandle;
    }

    public void setRequestHandle(int requestHandle) {
        this.requestHandle = requestHandle;
    }


    public static JSONObject createJSONObject(ChatMessage object) {

        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("title", object.getTitle());
            jo.put("content", object.getContent());
            // The "from" and "to" keys are set only when the matching person is present. "msgType"
            // is always 2.
            if (object.getSender() != null)
                jo.put("from", object.getSender().getID());
            if (object.getReceiver() != null)
                jo.put("to", object.getReceiver().getID());
            jo.put("type", object.getContentType());
            jo.put("url", object.getResource());
            jo.put("action", object.getActionString());
            jo.put("msgType", 2);//Chat Type
        } catch (Exception e) {
            e.printStackTrace();
            jo = null;
        }

        return jo;
    }

    public static ChatMessage createChatMessage(JSONObject jo, String me) {

        ChatMessage object = null;
        try {
            object = new ChatMessage();
            object.setID(jo.optString("id", null));
            object.setContent(jo.optString("content", null));
            // Both timestamps are parsed with the "yyyy-MM-dd HH:mm:ss" pattern.
            object.setTimeSend(TimeUtil.parseDate(jo.optString("sendTime", null), "yyyy-MM-dd HH:mm:ss"));
            object.setTimeReceived(TimeUtil.parseDate(jo.optString("receiveTime", null), "yyyy-MM-dd HH:mm:ss"));
            object.setActionString(jo.optString("action", null));
            // The "person" object becomes the sender. The receiver is never set in this method, so
            // it is still null when getTarget runs below.
            object.setSender(Person.createPerson(jo.optJSONObject("person")));
            object.setContentType((byte) jo.optInt("type", 0));
            object.setResource(jo.optString("url", null));
            // This must run after setSender, because getTarget reads the sender. For example, with
            // me "u1" and sender "u2" the chatter is u2; with sender "u1" it is the still-null
            // receiver.
            object.setChatter(object.getTarget(me));
            // The notification flag defaults to true when "notifyWay" is missing.
            object.setNotifyWay(jo.optInt("notifyWay", 1) == 1);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * Returns the other party of the message: the receiver when the sender's id equals me, and
     * otherwise the sender. It falls back to the receiver when there is no sender, and returns
     * null when me is null.
     */
    public Person getTarget(String me) {

        Person object = null;
        if (me == null)
            return null;
        object = getSender();
        Person receiver = getReceiver();
        if (object != null) {
            if (me.equals(object.getID())) {
                object = receiver;
            }
        } else {
            object = receiver;
        }
        return object;
    }
}
