package com.box.yyej.student.system;

import com.box.yyej.base.db.cache.HistoryLocation;
import com.box.yyej.base.db.cache.HistoryLocation_Table;
import com.box.yyej.base.db.cache.HistorySearch;
import com.box.yyej.base.db.cache.HistorySearch_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

/**
 * Entry point for the cached location and search history tables; StudentDbHelper calls these from
 * an IO thread.
 */
class ClientManager {


    private static volatile ClientManager manager;


    /**
     * Double-checked lazy creation; the volatile field makes the finished instance visible to
     * other threads.
     */
    public static ClientManager getInstance(){
        if (manager == null) {
            synchronized(ClientManager.class) {
                if (manager == null) {
                    manager = new ClientManager();
                }
            }
        }
        return manager;
    }

    public void saveHistoryLocation(HistoryLocation location){
        location.save();
    }

    /**
     * The five newest rows by createTime; an empty table gives an empty list.
     */
    public List<HistoryLocation> queryHistoryLocationList(){
        return new Select()
                .from(HistoryLocation.class)
                .limit(5)
                .orderBy(HistoryLocation_Table.createTime,false)
                .queryList();
    }

    /**
     * Only the newest row, or null when no location has been saved.
     */
    public HistoryLocation findLastHistoryLocation(){
        return new Select()
                .from(HistoryLocation.class)
                .orderBy(HistoryLocation_Table.createTime,false)
                .querySingle();
    }

    public void deleteHistoryLocation(HistoryLocation historyLocation){
        historyLocation.delete();
    }

    public void saveHistorySearch(HistorySearch search){
        search.save();
    }

    public List<HistorySearch> queryHistorySearcList(){
        return new Select()
                .from(HistorySearch.class)
                .limit(5)
                .orderBy(HistorySearch_Table.createTime,false)
                .queryList();
    }

    public void clearHistorySearc(){
        // Removes every search row, not only the five that the query returns.
        new Delete().from(HistorySearch.class).execute();
    }
}
