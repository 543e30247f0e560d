/*
 * Base activity for the app's screens. Each instance registers with ActivityManager on create and
 * reports resume and pause to MobclickAgent. It owns one lazily created loading dialog, which
 * BaseSubscriber hides by reaching the current activity. It also swaps three layout tags for their
 * auto-scaling versions and routes back presses through ActivityManager, with a two-press exit
 * helper.
 */
package com.box.yyej.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.box.yyej.base.rx.rxbus.RxBus;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ImageLoader;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.base.utils.ViewUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Created on first show and kept, so repeated show calls reuse one dialog.
     */
    private Dialog loadDialog;
    public RxBus rxBus=new RxBus();
    /**
     * True for two seconds after the first press in exitBy2Click.
     */
    private Boolean isExit=false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity it belongs to.
        hideLoadingDialog();
        ViewUtils.hideSoftKeyboard(getCurrentFocus());
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets ActivityManager report this as the current activity, which
        // BaseSubscriber uses to find the dialog to hide.
        ActivityManager.getAppManager().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Leaves finishing to ActivityManager instead of the default back handling.
        ActivityManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key triggers back. Repeats and all other keys return
        // false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            onBackPressed();
            return true;
        }
        return false;
    }

    //各个子类都有个加载dialog,所以提到基类来
    public void showLoadingDialog(boolean isCancelable){
        if (loadDialog == null) {
            loadDialog = DialogHelp.createLoadingDialog(this);
        }
        // Cancelable is set on every call, since the dialog instance is shared.
        loadDialog.setCancelable(isCancelable);
        loadDialog.show();
        //失败等待15s后自动停止加载动画
        Observable.timer(15,TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (null!=loadDialog)
                    loadDialog.dismiss();
            }
        });
    }

    public void showLoadingDialog(){
        showLoadingDialog(false);
    }

    public void hideLoadingDialog(){
        if (null!=loadDialog)
            loadDialog.dismiss();
    }



    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        View view = null;

        // The tags FrameLayout, LinearLayout and RelativeLayout become their AutoLayout versions;
        // any other name falls through to super.
        if (name.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        } else if (name.equals("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        } else if (name.equals("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }


        if (view == null) {
            view = super.onCreateView(name, context, attrs);
        }

        return view;

    }


    protected void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.alert(this, "再按一次退出程序");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        }else{
            // A second press within 2000 ms finishes every activity, clears the image loader cache
            // and requests garbage collection.
            ActivityManager.getAppManager().finishAllActivity();
            ImageLoader.getInstance(getBaseContext()).clear();
            System.gc();
        }
    }

}
