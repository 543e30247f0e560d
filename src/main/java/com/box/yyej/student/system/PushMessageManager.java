/*
 * Reads and changes stored push messages with DBFlow. The list, unread count and mark-all-read
 * only touch rows whose belongAccount equals the username of UserManager's current user. With no
 * current user, the list is null, the count is 0 and mark-all-read does nothing. Saving and
 * deleting act on the given row whatever its account.
 */
package com.box.yyej.student.system;

import com.box.yyej.base.bean.Person;
import com.box.yyej.base.db.bean.PushMessage;
import com.box.yyej.base.db.bean.PushMessage_Table;
import com.igexin.sdk.PushManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import java.util.List;

public class PushMessageManager {



    private static volatile PushMessageManager manager;

    /**
     * Double-checked lazy creation; the lock is taken on the push SDK's PushManager class object,
     * not on this class.
     */
    public static PushMessageManager getInstance(){
        if (manager == null) {
            synchronized(PushManager.class) {
                if (manager == null) {
                    manager = new PushMessageManager();
                }
            }
        }
        return manager;
    }

    public List<PushMessage> queryPushMessageList(){
        Person user = UserManager.getInstance().getUser();
        // Newest first, ordered by id descending.
        return user == null ? null : new Select()
                .from(PushMessage.class)
                .where(PushMessage_Table.belongAccount.eq(user.username))
                .orderBy(PushMessage_Table.id,false)
                .queryList();
    }

    public void savePushMessage(PushMessage pushMessage){
        pushMessage.save();
    }

    public void deletePushMessage (PushMessage pushMessage){
        pushMessage.delete();
    }

    public long queryUnreadCount(){
        Person user = UserManager.getInstance().getUser();
        // Counts only this account's rows still flagged unread.
        return user == null ? 0 : new Select()
                .from(PushMessage.class)
                .where(PushMessage_Table.unread.eq(true))
                .and(PushMessage_Table.belongAccount.eq(user.username))
                .count();
    }

    public void readAllPushMessage(){
        Person user = UserManager.getInstance().getUser();
        if (user != null){
            // A single UPDATE turns every unread row of this account to read; rows of other
            // accounts stay unread.
            new Update<>(PushMessage.class)
                    .set(PushMessage_Table.unread.is(false))
                    .where(PushMessage_Table.unread.eq(true))
                    .and(PushMessage_Table.belongAccount.eq(user.username))
                    .execute();
        }
    }
}
