/*
 * Base view contract: show and hide a loading dialog, a success/failure status pair checked at
 * compile time, and a callback with success or described failure.
 */
package com.box.yyej.base.ui.interf;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IView {

    /**
     * With source retention, the annotation is seen only by lint and tools and is absent at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_SUCCESS, STATUS_FAILURE})
    @interface STATUS {
    }


    int STATUS_SUCCESS = 0;

    int STATUS_FAILURE = 1;

    void showLoadingDialog();

    void hideLoadingDialog();

    interface CallBack{

        void onSuccess();

        void onFailure(String description);

    }

}
