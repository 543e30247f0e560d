/*
 * Implements the compat operations with the API 21 platform calls. Transition names are stored on
 * the views themselves. startActivity passes a scene-transition bundle built from the (view, name)
 * pairs, so each shared view animates into the view with the matching transition name in the
 * started activity.
 */
package com.box.yyej.base.utils.compat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.View;

/**
 * Lollipop 及以上：使用共享元素转场动画
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class UtilCompatLollipop extends UtilCompat.BaseUtilCompat {

    @Override
    public void setTransitionName(View view, String name) {
        view.setTransitionName(name);
    }

    @Override
    public String getTransitionName(View view) {
        return view.getTransitionName();
    }

    @Override
    public void startActivity(Activity activity, Intent intent, Pair<View, String>... sharedElements) {
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements).toBundle());
    }
}
