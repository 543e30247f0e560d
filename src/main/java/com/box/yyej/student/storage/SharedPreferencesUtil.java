/*
 * Wraps a per-account SharedPreferences file in a shared instance. It stores the login state (user
 * id, session, encoded account and password) and one-off flags for guides, first registration, the
 * pull-to-refresh tip and per-client "used" markers. getInstance builds the single instance and
 * replaces it when the account changes or the guide flag is not set yet. Each setter writes a
 * single key and commits it synchronously.
 */
package com.box.yyej.student.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.StudentApplication;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.Base64;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SharedPreferencesUtil {

    /**
     * The account string is put in front of this name to form the file name, so each account has
     * its own preferences file.
     */
    public static final String sPrefsFileName = "Box_PrefsFile";
    private static final String CURRENT_USER_ID = "current_user_id";
    private static final String CURRENT_USER = "current_user";
    private static final String CURRENT_USER_SESSION = "current_user_session";
    /**
     * A format pattern: name "abc" gives the key "abc_version_name_used".
     */
    private static final String VERSION_NAME_USED = "%s_version_name_used";
    private final static String IS_GUIDE = "is_guide";
    private final static String IS_HOME_GUIDE = "is_home_guide";
    private final static String IS_FIRST_REGISTER = "is_first_register";
    private static final String IS_NEED_PULL_TIP = "is_need_pull_tip";
    /**
     * Shared by all callers. currentAccount records which account's file the current instance
     * opened, so getInstance can tell when to rebuild it.
     */
    private static SharedPreferencesUtil instance;
    private static String currentAccount;
    public final String GUIDE_MASK = "guide_mask";
    private final Lock lock = new ReentrantLock();
    private SharedPreferences settings;
    /**
     * Cache filled by setCurrentUser or lazily by getCurrentUser. It lives only as long as this
     * instance does.
     */
    private Person currentUser;

    /**
     * An empty account throws IllegalArgumentException. If getSharedPreferences throws, the error
     * is only logged and settings stays null.
     */
    private SharedPreferencesUtil(Context context, String account) {
        currentAccount = account;
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("account can not be empty.");
        }
        String prefsFile = account + sPrefsFileName;

        lock.lock();
        try {
            settings = context.getApplicationContext().getSharedPreferences(prefsFile,
                    Context.MODE_PRIVATE);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        } finally {
            lock.unlock();
        }

    }

    public static SharedPreferencesUtil getInstance() {
        // Callers without an account share the fixed "com.box.share.preference.common" file.
        return getInstance("com.box.share.preference.common");
    }

    /**
     * The first call always builds an instance. Later calls check for an empty account and then
     * build a new instance whenever the account differs or isGuide() is false. Until the guide
     * flag is set, every call therefore creates a fresh object, and the cached currentUser is read
     * from storage again.
     */
    public static SharedPreferencesUtil getInstance(String account) {
        Context context = StudentApplication.getInstance();
        if (instance == null) {
            instance = new SharedPreferencesUtil(context, account);
        } else {
            if (TextUtils.isEmpty(account)) {
                throw new IllegalArgumentException("account can not be empty.");
            }
            // 引导页
            if (!account.equals(currentAccount) || !instance.isGuide()) {
                instance = new SharedPreferencesUtil(context, account);
            }
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return settings;
    }

    /**
     * Removes every key in this account's file, including the login data and all guide flags.
     */
    public void clearAllData() {
        LogUtils.i("清除配置文件");
        Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }



    /**
     * Counts as logged in when the stored user id is non-empty. The default "" means a missing key
     * counts as logged out.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(settings.getString(CURRENT_USER_ID, ""));
    }



    /**
     * commit's result is ignored, so this always returns true.
     */
    public boolean setCurrentUserId(String id) {
        Editor editor = settings.edit();
        editor.putString(CURRENT_USER_ID, id);
        editor.commit();
        return true;
    }

    /**
     * Caches the Person first and then stores "account-password" as Base64 of its UTF-8 bytes.
     * Returns false only if building or encoding throws, in which case nothing is committed.
     */
    public boolean setCurrentUser(String account, String password) {
        Editor editor = settings.edit();
        try {
            currentUser = new Person();
            currentUser.setAccount(account);
            currentUser.setPassword(password);

            StringBuffer sb = new StringBuffer(account);
            sb.append("-").append(password);
            editor.putString(CURRENT_USER,
                    Base64.encode(sb.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            return false;
        }

        editor.commit();

        return true;
    }

    /**
     * Returns the cached Person when there is one. Otherwise it decodes the stored value, caches
     * it and returns it, and returns null when the key is absent or empty.
     */
    public Person getCurrentUser() {
        try {
            if (currentUser == null) {
                String temp = settings.getString(CURRENT_USER, null);

                if (!TextUtils.isEmpty(temp)) {
                    // 只在第一个"-"处分开，密码中可能含有"-"
                    String[] arra = new String(Base64.decode(temp), "UTF-8").split("-", 2);
                    currentUser = new Person();
                    currentUser.setAccount(arra[0]);
                    // If the decoded text has no "-", this index throws. The error is logged and
                    // the Person that holds only the account stays cached and is returned.
                    currentUser.setPassword(arra[1]);

                    return currentUser;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }

        return currentUser;
    }

    /**
     * Like the other setters, this commits synchronously and returns true whatever commit reports.
     */
    public boolean setCurrentUserSession(String sessionId) {
        Editor editor = settings.edit();
        editor.putString(CURRENT_USER_SESSION, sessionId);
        editor.commit();
        return true;
    }

    public String getCurrentUserId() {
        return settings.getString(CURRENT_USER_ID, "");
    }

    public String getCurrentUserSession() {
        return settings.getString(CURRENT_USER_SESSION, "");
    }

    /**
     * Unlike the other setters, this returns commit's real result.
     */
    public boolean setClientUsed(String name, boolean used) {
        Editor editor = settings.edit();
        editor.putBoolean(String.format(VERSION_NAME_USED, name), used);
        return editor.commit();
    }

    public boolean clientIsUsed(String versionName) {
        return settings.getBoolean(String.format(VERSION_NAME_USED, versionName), false);
    }

    public boolean setGuide(Boolean guide) {
        Editor editor = settings.edit();
        editor.putBoolean(IS_GUIDE, guide);
        editor.commit();
        return true;
    }

    public boolean isGuide() {
        return settings.getBoolean(IS_GUIDE, false);
    }

    public boolean setHomeGuide(Boolean guide) {
        Editor editor = settings.edit();
        editor.putBoolean(IS_HOME_GUIDE, guide);
        editor.commit();
        return true;
    }

    public boolean isHomeGuide() {
        return settings.getBoolean(IS_HOME_GUIDE, false);
    }

    public boolean setFirstRegister(Boolean guide) {
        Editor editor = settings.edit();
        editor.putBoolean(IS_FIRST_REGISTER, guide);
        editor.commit();
        return true;
    }

    public boolean isFirstRegister() {
        return settings.getBoolean(IS_FIRST_REGISTER, false);
    }

    public boolean setNeedPullRefreshTip(boolean isNeedPullTip) {
        Editor editor = settings.edit();
        editor.putBoolean(IS_NEED_PULL_TIP, isNeedPullTip);
        editor.commit();
        return true;
    }

    public boolean isNeedPullRefreshTip() {
        // Unlike the other flags, this defaults to true, so the tip is shown until it is turned
        // off explicitly.
        return settings.getBoolean(IS_NEED_PULL_TIP, true);
    }
}
