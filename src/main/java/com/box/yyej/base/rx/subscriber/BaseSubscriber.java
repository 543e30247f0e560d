/*
 * Base RxJava subscriber that ties request results to the screen in front. On completion or error
 * it hides the loading dialog of the current BaseActivity. On a server error with code 1 it sends
 * the user back to login. Subclasses override onNext and call the super methods so that this
 * shared handling still runs.
 */
package com.box.yyej.base.rx.subscriber;

import android.app.Activity;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.exception.YyejServerException;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.common.LoginActivity;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ToastUtil;

import rx.Subscriber;

public abstract class BaseSubscriber<E> extends Subscriber<E> {
    /**
     * Subclasses return false to leave the current screen's loading dialog showing when this
     * subscriber completes or fails.
     */
    public boolean isNeedHideDialog() {
        return true;
    }
    //注意，在子类实现时一定要先调用父类实现的方法，
    //这样，父类能够统一做一些处理，否则Subscriber就没有什么用处了
    @Override
    public void onCompleted() {
        //在这里可以统一处理onCompleted事件
        //当然也可以做hide对话框动作
        Activity activity = ActivityManager.getAppManager().currentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            if(isNeedHideDialog()) {
                ((BaseActivity) activity).hideLoadingDialog();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Activity activity = ActivityManager.getAppManager().currentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            if(isNeedHideDialog()) {
                ((BaseActivity) activity).hideLoadingDialog();
            }
        }
        //如果是认证失败，需要退出当前登录账号重新登录
        if (e instanceof YyejServerException) {
            // Code 1 is the auth-failure case. Every activity is finished and the login screen is
            // started, unless the user is already on LoginActivity, so login is not reopened over
            // itself.
            if (((YyejServerException) e).code == 1) {
                if (activity != null && !(activity instanceof LoginActivity)) {
                    ToastUtil.alert(activity, R.string.please_again_login);
                    //退出所有的activity
                    ActivityManager.getAppManager().finishAllActivity();
                    activity.startActivity(YyejApplication.getInstance().getLoginIntent(activity));
                }
            }
        }
    }

    @Override
    public void onNext(E e) {

    }
}
