package com.box.base.activity;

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
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * ViewPager的Fragment基类
 */
@Deprecated
@SuppressWarnings({"unused", "UnusedParameters"})
public abstract class ViewPagerFragment extends Fragment implements MessageProcessor, DialogControl, BaseViewInterface {

    protected View rootView;
    protected CustomProgressDialog _waitDialog;
    protected MyHandler handler;
    private boolean _isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
        _isVisible = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            long start = System.currentTimeMillis();
            rootView = inflater.inflate(getLayoutId(), container, false);
            onBeforeSetInject();
            ViewUtils.inject(this, rootView);
            init(savedInstanceState);
            LogUtils.w(String.format("%s-ViewUtils耗时：%s毫秒", getClass().getSimpleName(), (System.currentTimeMillis() - start)));
            //调用
            start = System.currentTimeMillis();
            initView();
            LogUtils.w(String.format("%s-initView耗时：%s毫秒", getClass().getSimpleName(), (System.currentTimeMillis() - start)));
            //调用
            start = System.currentTimeMillis();
            initData();
            LogUtils.w(String.format("%s-initData耗时：%s毫秒", getClass().getSimpleName(), (System.currentTimeMillis() - start)));
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void onBeforeSetInject() {

    }

    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        LogUtils.i("onResume");
        super.onResume();
        long start = System.currentTimeMillis();
        LogUtils.w(String.format("%s-onResume耗时：%s毫秒", getClass().getSimpleName(), (System.currentTimeMillis() - start)));
        MobclickAgent.onPageStart(OtherUtils.getCallerStackTraceElement().getClassName());
    }

    @Override
    public void onPause() {
        LogUtils.i("onPause");
        super.onPause();
        MobclickAgent.onPageEnd(OtherUtils.getCallerStackTraceElement().getClassName());
    }

    @Override
    public void onStop() {
        LogUtils.i("onStop");
        super.onStop();
    }

    /*
     * 处理交由Activity转发过来的消息
     */
    @Override
    public void processMessage(Message msg) {

    }

    @Override
    public void onDestroy() {
        LogUtils.i("onDestroy");
        hideWaitDialog();
        super.onDestroy();
    }

    @Override
    public CustomProgressDialog showWaitDialog() {
        CustomProgressDialog progressDialog = null;
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = CustomProgressDialog.createDialog(getActivity(), R.anim.dialog_animation_list);
            }
            if (_waitDialog != null) {
                _waitDialog.show();
            }
            progressDialog = _waitDialog;
        }
        return progressDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected void lazyLoad() {
    }

}
