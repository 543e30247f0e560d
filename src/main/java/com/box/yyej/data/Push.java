/*
 * Holds one push message: a typed content payload plus routing, timing, read/sent flags and an
 * action. It can travel through an Android Parcel and be built from server JSON. contentType
 * decides what kind of object content holds, and createPush uses it to pick the parser for
 * "content". The action has two forms, a string that is parceled and an Action object built from
 * it, and the setters keep them in step in different ways.
 */
package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.Date;

import org.json.JSONObject;

/**
   The push class.
*/

public class Push implements Parcelable{
    /**
     * Not stored; it is rebuilt from actionString, which is the form that is parceled.
     */
    @Transient
    protected Action action;

    /**
     * Valid types are 0 through 3; each one selects a different parser for "content" in
     * createPush.
     */
    public final static byte CONTENT_TYPE_TEXT = 0;
    public final static byte CONTENT_TYPE_NOTICE = 1;
    public final static byte CONTENT_TYPE_CHAT_MESSAGE = 2;
    public final static byte CONTENT_TYPE_LESSON_REVIEW = 3;
    public final static byte CONTENT_TYPE_MAX = 4;

    @Column(column="id")
    @Id
    @NoAutoIncrement
    protected String ID;
    protected String title;
    protected byte contentType;
    /**
     * Holds a String for text pushes, and otherwise the Notice, ChatMessage or LessonReview built
     * for that type.
     */
    protected Object content;
    
    protected Date timeSend;
    protected Date timeReceived;
    
    protected String actionString;
    
    private Object sender;
    private Object receiver;
    
    protected boolean isRead;
    protected boolean isSent;
    
    protected boolean notifyWay;
    
    public final static Parcelable.Creator<Push> CREATOR = new Parcelable.Creator<Push>() {
            public Push createFromParcel(Parcel in) {
                return new Push(in);
            }
            public Push[] newArray(int size) {
                return new Push[size];
            }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID); 
        dest.writeString(title);
        dest.writeValue(content);
        dest.writeValue(timeSend);
        dest.writeValue(timeReceived);
        dest.writeString(actionString);
        dest.writeValue(sender);
        dest.writeValue(receiver);
        dest.writeInt(isRead?1:0);
        dest.writeInt(isSent?1:0);
        dest.writeInt(notifyWay?1:0);
        dest.writeByte(contentType);
    }
    
    public Push(Parcel in){
        ClassLoader cl = getClass().getClassLoader();
        setID(in.readString());
        setTitle(in.readString());
        setContent(in.readValue(cl));
        setTimeSend((Date)in.readValue(cl));
        setTimeReceived((Date)in.readValue(cl));
        // Parceling carries only the string, and this setter rebuilds the Action object from it.
        setActionString(in.readString());
        setSender(in.readValue(cl));
        setReceiver(in.readValue(cl));
        setRead(in.readInt() == 1);
        setSent(in.readInt() == 1);
        setNotifyWay(in.readInt() == 1);
        setContentType(in.readByte());
    }
        
    public Push(){

    }
    
    public void setID(String ID){
        this.ID = ID;
    }
    
    public String getID(){
        return ID;
    }
    
    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }
    
    public void setContentType(byte type){
        // Example: 4 or -1 is rejected and the previous type stays, which is 0, text, on a new
        // object.
        if(type < 0
           || type >= CONTENT_TYPE_MAX){
            return;
        }
        this.contentType = type;
    }
    
    public byte getContentType(){
        return contentType;
    }

    public void setContent(Object content){
        this.content = content;
    }
    
    public Object getContent(){
        return content;
    }
    
    public void setTimeSend(Date time){
        timeSend = time;
    }
    
    public Date getTimeSend(){
        return timeSend;
    }
    
    public void setTimeReceived(Date time){
        timeReceived = time;
    }
    
    public Date getTimeReceived(){
        return timeReceived;
    }
    
    public void setActionString(String action){
        actionString = action;
        // A null or empty string leaves any earlier Action object in place.
        if(!TextUtils.isEmpty(actionString)){
            this.action = new Action(actionString);
        }
    }
    
    public void setAction(String action){
        // Unlike setActionString, any non-null string, including "", builds a new Action.
        if(action != null){
            this.action = new Action(action);
        }
        actionString = action;
    }
    
    public String getActionString(){
        // Builds the string from the Action only when none is stored yet, and keeps the result.
        // setAction(Action) does not clear a string that was stored earlier.
        if(actionString == null
           && action != null){
            actionString = action.toString();
        }
        return actionString;
    }
    
    public void setAction(Action action){
        this.action = action;
    }
    
    public Action getAction(){
        return action;
    }
    
    /**
     * Sender and receiver are private to set, so only the Parcel constructor and createPush fill
     * them.
     */
    private void setSender(Object sender){
        this.sender = sender;
    }
    
    public Object getSender(){
        return this.sender;
    }
        
    private void setReceiver(Object receiver){
        this.receiver = receiver;
    }
    
    public Object getReceiver(){
        return this.receiver;
    }

    public void setRead(boolean isRead){
        this.isRead = isRead;
    }

    public boolean isRead(){
        return isRead;
    }

    public void setSent(boolean isSent){
        this.isSent = isSent;
    }

    public boolean isSent(){
        return isSent;
    }
    
    public boolean isNotifyWay(){
        return notifyWay;
    }
    
    public void setNotifyWay(boolean notifyWay){
        this.notifyWay = notifyWay;
    }

    public static Push createPush(JSONObject jo,String me){
        // The receiver comes from "to". An unknown "msgType" such as 9 is rejected by
        // setContentType, so the type stays text and "content" is read as a string. "notifyWay"
        // defaults to 1, and any other value gives false. A null jo throws and gives null.
        Push object = null;
        try{
            object = new Push();
            object.setReceiver(jo.optString("to",null));
            object.setContentType((byte)jo.optInt("msgType",Push.CONTENT_TYPE_TEXT));
            object.setNotifyWay(jo.optInt("notifyWay",1)==1?true:false);
            // The branch tests the stored, already checked type, not the raw JSON value.
            if(object.getContentType() == Push.CONTENT_TYPE_TEXT){
                object.setContent(jo.optString("content",null));
            }else if(object.getContentType() == Push.CONTENT_TYPE_NOTICE){
                object.setContent(Notice.createNotice(jo.optJSONObject("content")));
            }else if(object.getContentType() == Push.CONTENT_TYPE_CHAT_MESSAGE){
                object.setContent(ChatMessage.createChatMessage(jo.optJSONObject("content"),me));
            }else if(object.getContentType() == Push.CONTENT_TYPE_LESSON_REVIEW){
                object.setContent(LessonReview.createLessonReview(jo.optJSONObject("content")));
            }
        }catch(Exception e){
            e.printStackTrace();
            object = null;
        }
        return object;
    }
}
