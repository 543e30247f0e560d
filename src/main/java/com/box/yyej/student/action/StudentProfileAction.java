/*
 * Carries out the JsActions that BaseJsInterfaceObject delegates, acting on the hosting Activity.
 * It opens web pages or login, shows share dialogs, and finishes the page with a result. It also
 * toggles the main tab bar and runs the mine-menu entries. The constructor starts an async fetch
 * of share copy that replaces a built-in default when it arrives. pay-select and
 * get-message-unread are passed to an optional IActivityListener. destroy should be called when
 * the host goes away so the app share dialog is dismissed.
 */
package com.box.yyej.student.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.JsAction;
import com.box.yyej.base.bean.ShareCopywriter;
import com.box.yyej.base.interf.IActionInterface;
import com.box.yyej.base.rx.rxbus.RxBus;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.common.LoginActivity;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.ui.SimpleWebActivity;
import com.box.yyej.student.utils.IntentControl;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StudentProfileAction implements IActionInterface<JsAction> {
    /**
     * The default is used until findShareCopywriter replies; onNext swaps it in on the main
     * thread.
     */
    private ShareCopywriter copywriter = new ShareCopywriter("专业的音乐教学服务平台",
            "让所有孩子都能快乐的学习音乐",
            "http://www.music-platform.example/");
    /**
     * Created lazily once and reused, so it keeps whichever copywriter was current when first
     * shown.
     */
    private Dialog appShareDialog;
    private Activity context;
    private RxBus rxBus;
    private IActivityListener listener;

    public StudentProfileAction(Activity context) {
        this.context = context;
        StudentService.getInstance().createService().findShareCopywriter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ShareCopywriter>() {

                    @Override
                    public void onNext(ShareCopywriter shareCopywriter) {
                        super.onNext(shareCopywriter);
                        copywriter = shareCopywriter;
                    }
                });
        rxBus = new RxBus();
    }

    /**
     * The single-argument constructor leaves the listener null, so pay-select and unread-count
     * actions are ignored.
     */
    public StudentProfileAction(Activity context, IActivityListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    public void doAction(JsAction action) {
        if (BaseJsInterfaceObject.ACTION_OPEN_ACTIVITY.equals(action.action)) {
            loadUrl(action);
        } else if (BaseJsInterfaceObject.ACTION_NEED_LOGON.equals(action.action)) {
            login(action);
        } else if (BaseJsInterfaceObject.ACTION_PAY_SELECT.equals(action.action)) {
            if (listener != null) {
                listener.doAction(action);
            }
        } else if (BaseJsInterfaceObject.ACTION_CLOSE_ACTIVITY.equals(action.action)) {
            // The caller receives RESULT_OK with the page's isRefresh flag in the "isRefresh"
            // extra.
            Intent data = new Intent();
            data.putExtra("isRefresh", action.isRefresh);
            context.setResult(Activity.RESULT_OK, data);
            context.finish();
        } else if (BaseJsInterfaceObject.ACTION_SHOW_SHARE.equals(action.action)) {
            shareDialog(action);
        } else if (BaseJsInterfaceObject.ACTION_UNREAD_MSG.equals(action.action)) {
            if (listener != null) {
                listener.doAction(action);
            }
        } else if (BaseJsInterfaceObject.ACTION_SET_TABBAR.equals(action.action)) {
            showTabBar(action);
        } else if (BaseJsInterfaceObject.ACTION_MINE_SELECT.equals(action.action)) {
            // Types not listed fall through and do nothing. Types 2 to 6 open their screen only
            // when logged in and open login otherwise; 3 and 6 both lead to messages.
            switch (action.type) {
                case 1:
                    showShareAppDialog();
                    break;
                case 3: // 通知消息
                    if (YyejApplication.getInstance().isAppLogined()) {
                        context.startActivity(IntentControl.toMessage(context));
                    } else {
                        context.startActivity(IntentControl.toLogin(context));
                    }
                    break;
                case 2: // 意见反馈
                    if (YyejApplication.getInstance().isAppLogined()) {
                        context.startActivity(IntentControl.toFeedback(context));
                    } else {
                        context.startActivity(IntentControl.toLogin(context));
                    }
                    break;
                case 4:
                    if (YyejApplication.getInstance().isAppLogined()) {
                        context.startActivity(IntentControl.toChat(context));
                    } else {
                        context.startActivity(IntentControl.toLogin(context));
                    }
                    break;
                case 5: // 设置
                    if (YyejApplication.getInstance().isAppLogined()) {
                        context.startActivity(IntentControl.toSetting(context));
                    } else {
                        context.startActivity(IntentControl.toLogin(context));
                    }
                    break;
                case 6: // 通知列表
                    if (YyejApplication.getInstance().isAppLogined()) {
                        context.startActivity(IntentControl.toMessage(context));
                    } else {
                        context.startActivity(IntentControl.toLogin(context));
                    }
                    break;
                // Types 21 to 23 close any existing MainActivity and start a fresh one on tab 21 −
                // 21 = 0, 1 or 2; e.g. 22 calls toMain(context, 1).
                case 21:
                    ActivityManager.getAppManager().finishActivity(MainActivity.class);
                    context.startActivity(IntentControl.toMain(context, 0));
                    break;
                case 22:
                    ActivityManager.getAppManager().finishActivity(MainActivity.class);
                    context.startActivity(IntentControl.toMain(context, 1));
                    break;
                case 23:
                    ActivityManager.getAppManager().finishActivity(MainActivity.class);
                    context.startActivity(IntentControl.toMain(context, 2));
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        // The dialog opened by shareDialog is not dismissed here.
        if (appShareDialog != null) appShareDialog.dismiss();
    }

    public interface IActivityListener {
        void doAction(JsAction action);
    }

    /**
     * A nonzero isShow shows the tab bar and 0 hides it; nothing happens if MainActivity is not
     * alive.
     */
    public void showTabBar(JsAction action) {
        MainActivity activity = (MainActivity) ActivityManager.getActivity(MainActivity.class);
        if (activity != null) {
            activity.showTabBar(action.isShow != 0);
        }
    }

    private void showShareAppDialog() {
        // doAction is reached from the JavaScript bridge thread, so the 1 ms timer observed on the
        // main thread moves dialog creation onto the UI thread.
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (appShareDialog == null) {
                            appShareDialog = DialogHelp.createShareDialog(context,
                                    copywriter.title,
                                    copywriter.introduction,
                                    copywriter.url);
                        }
                        appShareDialog.show();
                    }
                });
    }


    /**
     * Holds the share dialog for page-supplied content, kept apart from appShareDialog.
     */
    private Dialog dialog;

    private void shareDialog(final JsAction action) {
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Any earlier page share dialog is dismissed before being replaced, so
                        // only the newest one stays visible.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = DialogHelp.createShareDialog(context, action.shareImage, action.shareTitle, action.shareContent, action.shareUrl);
                        dialog.show();
                    }
                });
    }


    private void loadUrl(JsAction action) {
        // direct == 1 only finishes the current page. Otherwise the whole action is passed as
        // "data" to SimpleWebActivity, using request code 999.
        if (action.direct == 1) {
            context.finish();
        } else {
            Intent intent = new Intent(context, SimpleWebActivity.class);
            intent.putExtra("data", action);
            context.startActivityForResult(intent, 999);
        }
    }

    private void login(JsAction action) {

        boolean isContinue = true;
        // A null or positive rootStatus finishes the current page and sends continue=false; e.g.
        // rootStatus 0 keeps it open with continue=true. The login screen opens either way.
        if (action.rootStatus == null || action.rootStatus > 0) {
            isContinue = false;
            context.finish();
        }

        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.putExtra("continue", isContinue);
        loginIntent.putExtra("web_login", true);
        context.startActivityForResult(loginIntent, 999);
    }
}
