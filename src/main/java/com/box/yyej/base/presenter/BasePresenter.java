/*
 * Base for presenters that holds a required view and, when the activity that is current at
 * construction is an RxAppCompatActivity, that activity as well.
 */
package com.box.yyej.base.presenter;

import android.app.Activity;

import com.box.yyej.base.ui.interf.IView;
import com.box.yyej.base.utils.ActivityManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BasePresenter<T extends IView> {
    protected T iView;
    protected RxAppCompatActivity activity;

    public BasePresenter(T iView) {
        if (iView == null) throw new NullPointerException("the iView can not be null");
        this.iView = iView;
        // The activity is captured once, here. The field stays null if no activity is current or
        // the current one is another type.
        Activity activity = ActivityManager.getAppManager().currentActivity();
        if (activity != null && activity instanceof RxAppCompatActivity)
            this.activity = (RxAppCompatActivity) activity;
    }

    protected RxAppCompatActivity getActivity() {
        return activity;
    }
}
