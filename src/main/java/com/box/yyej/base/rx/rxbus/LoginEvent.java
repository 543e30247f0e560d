/*
 * Bus event for login, register and password-reset outcomes, carrying the Person. Events built
 * with the page constructor instead carry a target page.
 */
package com.box.yyej.base.rx.rxbus;

import com.box.yyej.base.bean.Person;

public class LoginEvent {

    public static final int ACTION_COMMAND_PAGE = -1;// 设置登录、注册页面
    public static final int ACTION_COMMAND_LOGIN = 0;// 登录成功
    public static final int ACTION_COMMAND_REGISTER = 1;// 注册成功
    public static final int ACTION_COMMAND_FORGET_PASSWORD = 2;// 忘记密码修改成功然后登陆
    public static final int ACTION_REGISTER_LOGIN = 9999;// 注册后跳转到登陆页面，然后再跳转到登陆后的页面

    public int type;
    public Person person;
    public int page;// 需要跳转的页面

    public LoginEvent(int type, Person person) {
        this.type = type;
        this.person = person;
    }

    /**
     * Page events always have type ACTION_COMMAND_PAGE and a null person.
     */
    public LoginEvent(int page) {
        this.type = ACTION_COMMAND_PAGE;
        this.page = page;
    }
}
