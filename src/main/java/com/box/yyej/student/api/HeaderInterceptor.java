/*
 * Adds an authentication header and a client-description header to each request on the OkHttp
 * client it is installed in. It reads the current student from StudentDbHelper on every call, so a
 * token saved after a re-login is used from the next request onward.
 */
package com.box.yyej.student.api;

import android.os.Build;
import android.text.TextUtils;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.utils.AppHelper;
import com.box.yyej.student.system.StudentDbHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器，为每个API请求添加认证header和客户端信息header。
 */

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Student user = StudentDbHelper.getInstance().getUser();
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();
        // header() replaces any Authorization already on the request, including one passed
        // explicitly as loginOut does; with no stored user or an empty token, the original request
        // headers are kept.
        if (user != null && !TextUtils.isEmpty(user.accessToken)) {
            requestBuilder.header("Authorization", "Bearer " + user.accessToken);
        }

        Request request = requestBuilder.header("X-Client-Info", getUserAgent())
                .build();

        Response response = chain.proceed(request);
        return response;
    }

    public static String getUserAgent() {
        Student user = StudentDbHelper.getInstance().getUser();
        StringBuffer location = new StringBuffer("");
        // Location is added, longitude first, only when both coordinates are above zero. For
        // example, 116.4 and 39.9 on release 9 give "(ANDROID 9;116.4,39.9)", while no user or a
        // zero coordinate gives "(ANDROID 9;)".
        if (user != null &&
                user.lastLoginLongitude > 0 &&
                user.lastLoginLatitude > 0) {

            location.append(user.lastLoginLongitude);
            location.append(",");
            location.append(user.lastLoginLatitude);
        }
        return "YYEJ_Student/" + AppHelper.getVersion(YyejApplication.getInstance(), YyejApplication.getInstance().getCurrentPackageName())
                + "(ANDROID " + Build.VERSION.RELEASE + ";"
                + location.toString() + ")";
    }
}
