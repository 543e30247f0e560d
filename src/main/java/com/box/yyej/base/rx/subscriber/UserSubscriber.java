/*
 * Turns a user JSON response into a Person and saves it as the logged-in user, keeping the login
 * credentials of the user already stored. The result stays readable in the public user field after
 * onNext.
 */
package com.box.yyej.base.rx.subscriber;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.google.gson.JsonObject;

import java.util.Date;

/**
 * 1.转化Jsonobject为user 对象
 * 2.保存user
 */
public class UserSubscriber extends BaseSubscriber<JsonObject> {

    public Person user;

    @Override
    public void onNext(JsonObject jsonObject) {
        super.onNext(jsonObject);
        if (YyejApplication.getInstance().getApiMethod().getUser() == null) {
            return; // 查询途中已退出登录：不再保存
        }
        user = YyejApplication.getInstance().getApiMethod().jsonToUser(jsonObject);
        // Username, password, access token and hxUsername are copied from the stored user so the
        // saved record keeps them, and loginTime is reset to now.
        user.username = YyejApplication.getInstance().getApiMethod().getUser().username;
        user.password = YyejApplication.getInstance().getApiMethod().getUser().password;
        user.accessToken = YyejApplication.getInstance().getApiMethod().getUser().accessToken;
        user.hxUsername = YyejApplication.getInstance().getApiMethod().getUser().hxUsername;
        user.loginTime = new Date();
        YyejApplication.getInstance().getApiMethod().saveUser(user);
    }
}
