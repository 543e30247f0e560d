/*
 * Hands an access token to the in-app web view as a login cookie for the API's web host.
 */
package com.box.yyej.base.utils;

import android.content.Context;

import com.box.yyej.base.YyejApplication;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class LoginUtils {


    public static void saveCookie(Context context,String accessToken) {
        //webview 设置Cookie
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Builds e.g. "name=abc;Domain=host;path=/" from the API settings, so the cookie applies
        // to every path on that domain.
        StringBuilder cookie = new StringBuilder();
        cookie.append(YyejApplication.getInstance().getApiMethod().getCookieName()).append("=").append(accessToken)
         .append(";").append("Domain=").append(YyejApplication.getInstance().getApiMethod().getDomain())
         .append(";path=/");
        cookieManager.setCookie(YyejApplication.getInstance().getApiMethod().getWebHost(), cookie.toString());
        // The createInstance call above must run first so that getInstance() has an instance here;
        // sync then persists the cookie.
        CookieSyncManager.getInstance().sync();
    }
}
