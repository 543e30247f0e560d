/*
 * Stores and reads the recent-location and search history with DBFlow queries, and gathers what
 * the app reports about itself: package, OS, version, signing digest, session, push client id and
 * banners. Both history lists show only the five newest rows by createTime, while clearing search
 * history removes every row. The session is delegated to SharedPreferencesUtil and the banners to
 * DatabaseManager. A push id set through setClientId takes precedence over the one read from the
 * application object.
 */
package com.box.yyej.student.system;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.cache.HistoryLocation;
import com.box.yyej.base.db.cache.HistoryLocation_Table;
import com.box.yyej.base.db.cache.HistorySearch;
import com.box.yyej.base.db.cache.HistorySearch_Table;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.data.ClientInfo;
import com.box.yyej.sqlite.db.Banner;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class ClientManager {


    private static volatile ClientManager manager;


    /**
     * Double-checked lazy creation. The volatile field lets the unlocked first check see a fully
     * built instance. The second check inside the lock stops two threads that both saw null from
     * each creating a manager.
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
     * Returns at most five locations, ordered by createTime descending so the newest come first.
     */
    public List<HistoryLocation> queryHistoryLocationList(){
        return new Select()
                .from(HistoryLocation.class)
                .limit(5)
                .orderBy(HistoryLocation_Table.createTime,false)
                .queryList();
    }

    /**
     * Uses the same newest-first order with no limit and keeps only the first row, so the result
     * is null when nothing has been stored.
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

    /**
     * Mirrors the location query: at most five searches, newest createTime first.
     */
    public List<HistorySearch> queryHistorySearcList(){
        return new Select()
                .from(HistorySearch.class)
                .limit(5)
                .orderBy(HistorySearch_Table.createTime,false)
                .queryList();
    }

    /**
     * Deletes every stored search row, not only the five that the list query shows; reset relies
     * on this.
     */
    public void clearHistorySearc(){
        new Delete().from(HistorySearch.class).execute();
    }

    /*
     * 以下为旧版代码所用: the app and device as the older router calls describe them, the router
     * session (kept with the older login in SharedPreferencesUtil), the push client id and the
     * stored adverts (banners).
     */
    private volatile String clientId;

    public String getPackageName() {
        return YyejApplication.getInstance().getPackageName();
    }

    /**
     * Shared lookup for the version and signature getters, where flags choose what extra data the
     * PackageInfo carries. A NameNotFoundException becomes null, so each caller falls back to its
     * own default.
     */
    private PackageInfo getPackageInfo(int flags) {
        try {
            return YyejApplication.getInstance().getPackageManager().getPackageInfo(getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getClientVersion() {
        PackageInfo info = getPackageInfo(0);
        // Gives null when the package info could not be read.
        return info == null ? null : info.versionName;
    }

    public int getClientVersionCode() {
        PackageInfo info = getPackageInfo(0);
        // Gives 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Builds the descriptor from the package name, the fixed OS value "android", the platform
     * release string and the version name, which is null if the package lookup failed.
     */
    public ClientInfo getClientInfo() {
        ClientInfo info = new ClientInfo();
        info.setPackageName(getPackageName());
        info.setOS("android");
        info.setOSVersion(Build.VERSION.RELEASE);
        info.setClientVersion(getClientVersion());
        return info;
    }

    /**
     * MD5 of the app's signing certificate, or null when it can't be read.
     */
    public String getSign() {
        PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
        // Only the first signature is hashed. A missing or empty signature array yields null
        // rather than an exception.
        return info == null || info.signatures == null || info.signatures.length == 0 ? null
                : StringHelper.toMD5(info.signatures[0].toCharsString());
    }

    public String getSession() {
        return SharedPreferencesUtil.getInstance().getCurrentUserSession();
    }

    public void setSession(String session) {
        SharedPreferencesUtil.getInstance().setCurrentUserSession(session);
    }

    /**
     * The push client id last reported by the push service, else the one the app reads from it.
     */
    public String getClientId() {
        return clientId != null ? clientId : YyejApplication.getInstance().getIGeXinClientid();
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public ArrayList<Banner> getBanners() {
        // Reads the banner list from the older database through DatabaseManager.
        return DatabaseManager.getInstance().readBannerList();
    }

    public boolean setBanners(ArrayList<Banner> banners) {
        // Returns DatabaseManager's success flag for replacing the stored banner list.
        return DatabaseManager.getInstance().updateBannerList(banners);
    }

    /**
     * Forgets what belongs to the account used before (another account has signed in): the search
     * history.
     */
    public void reset() {
        clearHistorySearc();
    }
}
