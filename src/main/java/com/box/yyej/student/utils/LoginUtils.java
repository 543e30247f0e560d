/*
 * Logs in again with the stored user's saved username and password, then stores the returned user
 * and a web cookie. The HTTP call runs with execute() on the calling thread, so autoLogin blocks
 * and must not run on Android's main thread. Results flow from the login response into
 * StudentDbHelper, then into the application's API method object, from which saveCookie reads the
 * access token.
 */
package com.box.yyej.student.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.api.HeaderInterceptor;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginUtils {

    /**
     * Returns false at once when no user is stored. It also returns false on any non-success HTTP
     * status and on any exception from the call or the parsing, which the empty catch turns into a
     * false result.
     */
    public static boolean autoLogin(Context  context){

        Student user = StudentDbHelper.getInstance().getUser();
        if (user == null) {
            return false;
        }
        OkHttpClient client = StudentService.getInstance().createHttpClient();
        // A null or empty push client id is sent as an empty "gt_cid" field rather than leaving
        // the field out.
        RequestBody formBody = new FormBody.Builder().add("username", user.username)
                .add("password", user.password)
                .add("gt_cid", TextUtils.isEmpty(StudentApplication.getInstance().getIGeXinClientid()) ? "" : StudentApplication.getInstance().getIGeXinClientid())
                .build();
        Request request = new Request.Builder().url("https://www.learning-app.example/webapi/v1/login").post(formBody).addHeader("X-Client-Info", HeaderInterceptor.getUserAgent()).build();
        try {
            Response loginRs = client.newCall(request).execute();

            if (loginRs.isSuccessful()) {

                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(loginRs.body().string()).getAsJsonObject();
                Student s = Student.createStudent(jsonObject);
                // The stored password is copied onto the new Student so that the next autoLogin
                // still has credentials. loginTime is set to now.
                s.password = user.password;
                s.loginTime = new Date();

                StudentDbHelper.getInstance().saveUser(s);
                // This must run before saveCookie, because saveCookie reads the access token from
                // getApiMethod().getUser().
                YyejApplication.getInstance().getApiMethod().saveUser(s);
                saveCookie(context);

                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Writes a cookie of the form name=token;Domain=domain;path=/ for the API web host, taking the
     * name, token, domain and host from the application's API method, so web pages share the
     * login.
     */
    private static void saveCookie( Context context) {

        // createInstance is called first so that the sync through CookieSyncManager.getInstance()
        // below has an instance to use.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(YyejApplication.getInstance().getApiMethod().getCookieName()).append("=").append(YyejApplication.getInstance().getApiMethod().getUser().accessToken).append(";")
                .append("Domain=").append(YyejApplication.getInstance().getApiMethod().getDomain()).append(";")
                .append("path=/");
        Log.i("cookie", "cookie saved");
        cookieManager.setCookie(YyejApplication.getInstance().getApiMethod().getWebHost(), sb.toString());

        CookieSyncManager.getInstance().sync();
    }
}
