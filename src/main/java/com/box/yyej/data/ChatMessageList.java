package com.box.yyej.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * ChatMessage entries for one target, plus that conversation's unread count.
 */
public class ChatMessageList extends DataList {

    int countUnread;
    String target;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is: DataList fields, target, countUnread. ChatMessageList(Parcel) reads
        // them the same way.
        super.writeToParcel(dest, flags);
        dest.writeString(target);
        dest.writeInt(countUnread);
    }

    public ChatMessageList(Parcel parcel) {
        super(parcel);
        setTarget(parcel.readString());
        setCountUnread(parcel.readInt());
    }

    public ChatMessageList() {
        super();
    }

    public static final Parcelable.Creator<ChatMessageList> CREATOR = new Parcelable.Creator<ChatMessageList>() {
        @Override
        public ChatMessageList createFromParcel(Parcel source) {
            return new ChatMessageList(source);
        }

        @Override
        public ChatMessageList[] newArray(int size) {
            return new ChatMessageList[size];
        }
    };

    /**
     * Unchecked cast. The list must hold only ChatMessage entries.
     */
    public ArrayList<ChatMessage> setChatMessages(int version, ArrayList<ChatMessage> list) {
        return (ArrayList<ChatMessage>) super.setList(version, list);
    }

    public ArrayList<ChatMessage> setChatMessages(ArrayList<ChatMessage> list) {
        return (ArrayList<ChatMessage>) super.setList(list);
    }

    public ArrayList<ChatMessage> getChatMessages() {
        return (ArrayList<ChatMessage>) super.getList();
    }

    /**
     * start is inclusive and end exclusive. Out-of-range bounds throw IndexOutOfBoundsException.
     * The new list shares the message objects but not the structure.
     */
    public ArrayList<ChatMessage> getChatMessages(int start, int end) {
        ArrayList<ChatMessage> tempList = getChatMessages();
        // subList returns a view, not an ArrayList, so copy it
        return new ArrayList<ChatMessage>(tempList.subList(start, end));
    }

    public ChatMessage getChatMessage(String msgID) {
        if (msgID == null)
            return null;

        for (Object t : this.list) {
            if (t != null) {
                ChatMessage p = (ChatMessage) t;
                if (p.getID().equals(msgID)) {
                    return p;
                }
            }
        }
        return null;
    }

    public boolean updateChatMessage(ChatMessage msg) {
        boolean isOK = false;

        if (msg == null || msg.getID() == null) {
            LogUtils.d("The msg is illegal!");
            return isOK;
        } else {
            int index = -1;
            ChatMessage p = null;
            for (int i = 0; i < this.list.size(); i++) {
                p = (ChatMessage) this.list.get(i);
                // Entries with an empty or null ID never match, so they are never replaced.
                if (p != null && !TextUtils.isEmpty(p.getID())) {
                    if (p.getID().equals(msg.getID())) {
                        index = i;
                        break;
                    }
                }
            }

            // Unknown messages are appended at the end, unlike persons, which are inserted at the
            // front.
            if (index < 0) {
                this.list.add(msg);
            } else {
                this.list.set(index, msg);
            }
            return true;
        }
    }

    /**
     * Removes only the first message with this ID.
     */
    public boolean deleteChatMessage(String id) {
        boolean isOK = false;

        if (id == null) {
            LogUtils.d("The msg is illagal!");
            return isOK;
        } else {
            ChatMessage p = getChatMessage(id);
            if (p != null) {
                isOK = this.list.remove(p);
            }
            return isOK;
        }
    }

    public void setCountUnread(int unread) {
        this.countUnread = unread;
    }

    public int getCountUnread() {
        return countUnread;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

}
