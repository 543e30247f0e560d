/*
 * Builds a fragment's root view once and hands the same view back on every later onCreateView,
 * first detaching it from any earlier parent. onAttach stores the context and onCreate creates a
 * MyHandler for this fragment. onCreateView then runs the setup hooks in a fixed order, so init,
 * initView and initData can already use context and handler. Page start and end go to analytics on
 * resume and pause. A wait dialog is created on demand and dismissed on destroy.
 */
package com.box.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.base.interf.BaseViewInterface;
import com.box.base.message.MessageProcessor;
import com.box.base.message.MyHandler;
import com.box.yyej.R;
import com.box.yyej.ui.CustomProgressDialog;
import com.box.yyej.ui.dialog.DialogControl;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类：根视图只建一次（getLayoutView 优先于 getLayoutId），注入控件后依次调用 init、initView、initData；
 * 页面对用户可见且根视图已建时调用 lazyLoad。
 */
public abstract class BaseFragment extends Fragment implements MessageProcessor, DialogControl, BaseViewInterface {

    protected View rootView;
    protected Context context;
    protected MyHandler handler;
    protected CustomProgressDialog _waitDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup hooks run only for the first view; later calls skip them and return the same
        // view with its state intact.
        if (rootView == null) {
            View view = getLayoutView();
            // A non-null getLayoutView wins; otherwise the layout id is inflated without being
            // attached to container.
            rootView = view != null ? view : inflater.inflate(getLayoutId(), container, false);
            onBeforeSetInject();
            // Injection comes after onBeforeSetInject and before init, so init, initView and
            // initData see the injected fields.
            ViewUtils.inject(this, rootView);
            init(savedInstanceState);
            initView();
            initData();
        }
        // The reused root view can still sit in the container of the previous view, and Android
        // refuses to add a view that already has a parent, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected int getLayoutId() {
        return 0;
    }

    /** 优先级高于 getLayoutId */
    protected View getLayoutView() {
        return null;
    }

    /** 根视图建好、注入控件之前调用 */
    protected void onBeforeSetInject() {
    }

    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint that arrives before onCreateView finds rootView null and is dropped,
        // because onCreateView never calls lazyLoad itself.
        if (isVisibleToUser && rootView != null) {
            lazyLoad();
        }
    }

    /** 页面切换到用户眼前时调用 */
    protected void lazyLoad() {
    }

    /** 数据变化时由所在的 Activity 或上级 Fragment 调用 */
    public void notifyDataSetChanged() {
    }

    /** 所在的 Activity 回到前台或切换到本页时调用 */
    public void notifyFragmentResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyed by the runtime class name, so each subclass counts as its own page.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void processMessage(Message msg) {
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog does not outlive its screen.
        hideWaitDialog();
        super.onDestroy();
    }

    /** 默认可以取消 */
    public boolean isDialogCancelable() {
        return true;
    }

    @Override
    public CustomProgressDialog showWaitDialog() {
        // Created only once and only while attached to an activity; when detached and none exists,
        // null is returned.
        if (_waitDialog == null && getActivity() != null) {
            _waitDialog = CustomProgressDialog.createDialog(getActivity(), R.anim.dialog_animation_list);
            _waitDialog.setCanceledOnTouchOutside(false);
            _waitDialog.setCancelable(isDialogCancelable());
        }
        if (_waitDialog != null) {
            _waitDialog.show();
        }
        return _waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (_waitDialog != null) {
            // Clearing the field makes the next showWaitDialog build a new dialog, which picks up
            // the current isDialogCancelable.
            _waitDialog.dismiss();
            _waitDialog = null;
        }
    }
}
