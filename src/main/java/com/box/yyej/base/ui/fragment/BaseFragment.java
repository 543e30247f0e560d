/*
 * Fragment base class that passes loading-dialog requests to its host activity when the host is a
 * BaseActivity.
 */
package com.box.yyej.base.ui.fragment;

import com.box.yyej.base.ui.BaseActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Fragment 基类：随生命周期解除订阅（bindToLifecycle、bindUntilEvent），加载框交给所在的 BaseActivity。
 */
public class BaseFragment extends RxFragment {

    /**
     * instanceof is false for a null activity, so a detached fragment or a host of another type
     * silently does nothing.
     */
    public void showLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }
}
