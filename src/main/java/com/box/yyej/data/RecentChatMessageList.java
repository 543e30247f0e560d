/*
 * Keeps the list of recent chats, one ChatMessage per conversation partner. It uses the base
 * DataList's list field and casts its entries to ChatMessage. Each partner is found through
 * getTarget(me), so every lookup, update and delete needs the current user's ID to tell which side
 * of the message is the other person. updateChatMessage replaces a partner's existing entry in
 * place or adds a new partner at the front, and deleting reuses the same lookup.
 */
package com.box.yyej.data;

import android.os.Parcel;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class RecentChatMessageList extends DataList{    
    public RecentChatMessageList(Parcel in){
        super(in);
    }
    
    public RecentChatMessageList(){
        
    }
    
    public ArrayList<ChatMessage> setChatMessages(int from, ArrayList<ChatMessage> list){
        return (ArrayList<ChatMessage>)super.setList(from,list);
    }

    public ArrayList<ChatMessage> setChatMessages( ArrayList<ChatMessage> list){
        return (ArrayList<ChatMessage>)super.setList(list);
    }
    
    public ArrayList<ChatMessage> getChatMessages(){
        return (ArrayList<ChatMessage>)super.getList();
    }
    
    public ArrayList<ChatMessage> getChatMessages(int from,int to){
        // Copies the range into a new list; indexes outside the list or from greater than to throw
        // IndexOutOfBoundsException.
        return new ArrayList<ChatMessage>(getChatMessages().subList(from, to));
    }
    
    public ChatMessage getChatMessage(String me,String target){
        if(target == null){
            return null;
        }
        
        ChatMessage p;
        Person firend;
        // Linear scan that returns the first message whose partner ID equals target; null entries
        // and entries with no partner ID are skipped.
        for(Object t:list){
            if(t == null){
                continue;
            }
            p = (ChatMessage) t;
            firend = p.getTarget(me);
            if(firend == null || firend.getID() == null){
                continue;
            }
            if(firend.getID().equals(target)){
                return p;
            }
        }
        return null;
    }
    
    public boolean updateChatMessage(String me,ChatMessage person){
        boolean isOK = false;
        Person firend = person == null ? null : person.getTarget(me);
        // A usable update needs the current user, a message and a partner with an ID; otherwise
        // nothing changes and false is returned.
        if(me == null
           || person == null || firend == null || firend.getID() == null){
            LogUtils.d("The msg is illegal!");
            return isOK;
        }
        ChatMessage p;
        Person target;
        int i;
        int position = -1;
        for( i = 0 ; i < list.size();i ++){
            p = (ChatMessage) list.get(i);
            if(p == null){
                continue;
            }
            target = p.getTarget(me);
            if(target == null || target.getID() == null){
                continue;
            }
            if(target.getID().equals(firend.getID())){
                position = i;
                break;
            }
        }
        // A new partner goes to the front of the list. An existing partner's entry is replaced
        // where it sits and does not move.
        if(position < 0){
            list.add(0,person);
        }else{
            list.set(position, person);
        }
        
        return true;
    }
    
    public boolean deleteChatMessageByTarget(String me,String target){
        boolean isOK = false;
        if(target == null){
            LogUtils.d("The msg is illagal!");          
            return isOK;
        }
        // Finds the entry by the same partner match as getChatMessage and removes it; false if
        // none is found.
        ChatMessage t = getChatMessage(me, target);
        if(t != null){
            isOK = list.remove(t);
        }
        return isOK;
    }

}
