/*
 * View contract for re-login screens, reporting a failed login or showing a user.
 */
package com.box.yyej.base.ui.interf;

import com.box.yyej.base.bean.Person;

public interface IReLogonView extends IView {

    void loginFailure(Throwable e);

    void showUser(Person person);

}
