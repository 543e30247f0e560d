/*
 * Runs the student app's main screen: a fragment tab host with three tabs, plus a queue of pop-up
 * dialogs fed by presenter callbacks. onCreate builds the tabs and listens on the rx bus to mark
 * the second tab red. It also broadcasts a login JsEvent and starts the version and startup-advert
 * requests, while onResume reloads recommendations, stats and, when logged in, notices.
 * showVersion, showStat and showTeacherRecommend each build their dialog once and show it only
 * when none of the three queued dialogs is visible. Each dismiss callback sets that dialog's shown
 * flag and calls showPriorityDialog, which opens the next unshown one; the notice dialog is
 * outside this queue.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.bean.Notice;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.StartupAdvert;
import com.box.yyej.base.bean.StudentStat;
import com.box.yyej.base.databinding.ActivityMainBinding;
import com.box.yyej.base.rx.rxbus.JsEvent;
import com.box.yyej.base.rx.rxbus.MessageEvent;
import com.box.yyej.base.rx.rxbus.UpdateEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.interf.IView;
import com.box.yyej.base.ui.view.MainTabView;
import com.box.yyej.base.ui.view.RedTipTextView;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.LoginUtils;
import com.box.yyej.base.utils.TimeUtil;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.presenter.MainPresenter;
import com.box.yyej.student.ui.fragment.DiscoveryFragment;
import com.box.yyej.student.ui.fragment.FindTeacherFragment;
import com.box.yyej.student.ui.fragment.MeFragment;
import com.box.yyej.student.ui.interf.IMainView;
import com.box.yyej.student.ui.view.TeacherRecommendPanel;
import com.box.yyej.student.utils.IntentControl;
import com.trello.rxlifecycle.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements IMainView {
    /**
     * Each tab descriptor is label string resource, icon selector drawable, fragment class;
     * createTabSpec reads them by index 0, 1 and 2, so this order must be kept.
     */
    final Object[] FIND_TEACHER = new Object[]{R.string.tab_find_teacher, R.drawable.selector_main_tab_find, FindTeacherFragment.class};
    final Object[] DISCOVERY = new Object[]{R.string.tab_discovery, R.drawable.selector_main_tab_discover, DiscoveryFragment.class};
    final Object[] ME = new Object[]{R.string.tab_me, R.drawable.selector_main_tab_me, MeFragment.class};
    private MainPresenter presenter;
    /**
     * downDialog, waitPayDialog and waitAgreeDialog are the queued dialogs checked by
     * isExistDialog and showPriorityDialog; noticeDialog is shown independently of them.
     */
    private Dialog advertDialog, noticeDialog, downDialog, waitPayDialog, waitAgreeDialog;
    private ActivityMainBinding binding;
    /**
     * Each flag turns true once its dialog's dismiss callback runs, after which showPriorityDialog
     * skips that dialog; nothing in this class sets them back to false.
     */
    private boolean showDown, showWaitPay, showWaitAgree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //状态栏透明化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flag exists from API 19 on and is added before super.onCreate and before the
            // content view is set on the window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        // Created before loadVersion is called below, because the presenter answers through this
        // view's show methods.
        presenter = new MainPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // setup must run before any addTab; realtabcontent is the container the tab fragments are
        // placed in.
        binding.tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        binding.tabhost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);

        // The call order fixes tab indices: 0 find teacher, 1 discovery, 2 me; markTabRed and the
        // "tab" extra in onResume rely on these indices.
        createTabSpec(FIND_TEACHER);
        createTabSpec(DISCOVERY);
        createTabSpec(ME);

        if (YyejApplication.getInstance().isAppLogined()) {
            YyejApplication.getInstance().loginHx();
        }

        // The subscription ends at DESTROY; only a MessageEvent of type 0 with a size above zero
        // turns the red mark on, and this handler never turns it off.
        rxBus.toObserverable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof MessageEvent) {
                            if (((MessageEvent) o).type == 0) {
                                if (((MessageEvent) o).size > 0) {
                                    markTabRed(true);
                                }
                            }
                        }
                    }
                });
        // Sent on every creation, before and independent of the login check below.
        JsEvent jsEvent = new JsEvent();
        jsEvent.loginSuccess = true;
        rxBus.send(jsEvent);
        if (StudentApplication.getInstance().isAppLogined()) {
            // Stores the current user's access token as a cookie through LoginUtils.
            LoginUtils.saveCookie(this, YyejApplication.getInstance().getApiMethod().getUser().accessToken);
        }
        // 注册后进入主界面（loginToMain 的 flag 为 false）时先去完善资料
        if (!getIntent().getBooleanExtra("flag", true)) {
            startActivity(IntentControl.toPerfectProfile(this));
        }
        // The result comes back through showVersion.
        presenter.loadVersion();
        getStartupAdvert();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads repeat on every resume, so showTeacherRecommend and showStat can run many
        // times over one activity instance.
        presenter.loadTeacherRecommend();
        presenter.loadStat();
        // A caller can pick the start tab, e.g. tab=2 selects the me tab; the extra is reset to -1
        // afterwards so a later resume with the same intent does not force the tab again.
        int tab = getIntent().getIntExtra("tab", -1);
        if (tab >= 0) {
            binding.tabhost.setCurrentTab(tab);
            getIntent().putExtra("tab", -1);
        }
        if (YyejApplication.getInstance().isAppLogined()) {
            getNotice();
        }
    }

    /**
     * 启动页请求
     */
    private void getStartupAdvert() {
        StudentService.getInstance()
                .createService()
                .getStartupAdvert()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StartupAdvert>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(StartupAdvert advert) {
                        super.onNext(advert);
                        if (advert != null) {
                            // The stored id is compared with the server's, e.g. stored 5 and
                            // received 6 opens the advert screen, while equal ids show nothing;
                            // the new id travels on to that screen in the intent.
                            int avertId = PreferencesUtil.getIntValue("startup_advert_id");
                            //广告id不一致，展示新广告
                            if (avertId != advert.id) {
                                showStartupDialog(advert);
                            }
                        }
                    }
                });
    }

    //显示启动广告
    private void showStartupDialog(StartupAdvert advert) {
        Intent intent = new Intent(this, StartupAdvertActivity.class);
        intent.putExtra("url", advert.url);
        intent.putExtra("advertId", advert.id);
        startActivity(intent);
    }

    /**
     * 通告请求
     */
    private void getNotice() {
        StudentService.getInstance()
                .createService()
                .getNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<List<Notice>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<Notice> notices) {
                        super.onNext(notices);
                        // A null or empty list shows nothing; otherwise only the first notice is
                        // used.
                        if (notices == null || notices.size() == 0) {
                            return;
                        }
                        createNoticeDialog(notices.get(0));
                    }
                });
    }

    private void createNoticeDialog(final Notice notice) {
        // The dialog is built once, so its title, message, button and link stay those of the first
        // notice ever received, even when a later request returns a different one.
        if (noticeDialog == null) {
            noticeDialog = DialogHelp.createNoticeDialog(this, notice.title, notice.message, notice.button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, SimpleWebActivity.class);
                    intent.putExtra("url", notice.url);
                    startActivity(intent);
                    noticeDialog.cancel();
                }
            });
        }
        noticeDialog.show();
    }

    public void showTabBar(final boolean visible) {
        // 网页的 set-tabbar 从 JS 线程调来
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tabhost.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void createTabSpec(Object[] object) {
        // The tag is the label resource id as a string; FragmentTabHost uses the tab tag as the
        // fragment tag, which onActivityResult relies on.
        final TabHost.TabSpec tab = binding.tabhost.newTabSpec(object[0].toString());
        MainTabView tv = new MainTabView(this, 108);
        // The Object slot holds an Integer, so converting through toString and back yields the
        // same resource id.
        tv.setText(Integer.valueOf(object[0].toString()));
        tv.setTextAppearance(this, R.style.Font_Small);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_main_tab_icon));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, Integer.valueOf(object[1].toString()), 0, 0);

        tab.setIndicator(tv);
        // The unchecked cast relies on slot 2 of every descriptor being a Fragment subclass.
        binding.tabhost.addTab(tab, (Class<? extends Fragment>) object[2], null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment of the current tab receives the result; fragments of other tabs are
        // not called.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(binding.tabhost.getCurrentTabTag());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showVersion(AppVersion appVersion) {
        // Built once from the first AppVersion; later calls reuse the dialog without rebuilding
        // it.
        if (downDialog == null) {
            downDialog = DialogHelp.createDownloadDialog(this, appVersion, true, new DialogHelp.CallBack() {
                @Override
                public void onDismiss() {
                    // 标记已显示，再显示下一个对话框
                    showDown = true;
                    showPriorityDialog();

                }
            });
        }

        // Guards against DialogHelp returning null.
        if (downDialog != null) {
            // When another queued dialog is visible this one waits with showDown still false, so
            // showPriorityDialog opens it after that dialog is dismissed.
            if (!isExistDialog()) {
                downDialog.show();
            }
        }
    }

    @Override
    public void showStat(StudentStat studentStat) {
        // The pending-confirmation count is broadcast on every stat load, whether or not a dialog
        // follows.
        rxBus.send(new UpdateEvent(studentStat.waitConfirmOrderCount));
        // The pay reminder appears at most once per calendar day: both buttons store today's
        // yyyyMMdd string, and a later load with the same stored string skips the dialog; closing
        // it any other way stores nothing.
        final String today = TimeUtil.formatDate(new Date(), "yyyyMMdd");
        String today1 = PreferencesUtil.getValue("time_dialog_wait_pay");
        if (studentStat.waitPayLessonCount > 0 && !today.equals(today1)) {
            if (waitPayDialog == null) {
                waitPayDialog = DialogHelp.createAlertDialog(this, getString(R.string.dialog_wait_pay_message),
                        getString(R.string.btn_to_pay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismissing fires the dismiss listener below, which marks this
                                // dialog shown and moves the queue on.
                                waitPayDialog.dismiss();
                                PreferencesUtil.putValue("time_dialog_wait_pay", today);
                                startActivity(IntentControl.toMyCourse(getBaseContext()));

                            }
                        }, getString(R.string.txt_temporarily_not_processing), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                waitPayDialog.dismiss();
                                PreferencesUtil.putValue("time_dialog_wait_pay", today);

                            }
                        });
                waitPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showWaitPay = true;
                        showPriorityDialog();
                    }
                });

            }
            // Same rule as the version dialog: wait if another queued dialog is visible.
            if (!isExistDialog()) {
                waitPayDialog.show();
            }
        }
    }

    /**
     * Created together with waitAgreeDialog and kept for reuse; each showTeacherRecommend call
     * pushes the new order into it.
     */
    private TeacherRecommendPanel panel;

    @Override
    public void showTeacherRecommend(Order order) {
        // Built once; it cannot be cancelled by back or outside touch, so only the panel's
        // callbacks close it.
        if (waitAgreeDialog == null) {
            waitAgreeDialog = new AppCompatDialog(this);
            waitAgreeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            waitAgreeDialog.setCancelable(false);
            panel = new TeacherRecommendPanel(this);
            panel.setOnTeacherRecommendListener(new TeacherRecommendPanel.OnTeacherRecommendListener() {
                @Override
                public void onResult(long orderId, final boolean agree) {
                    // The dialog closes only on success; on failure the message is toasted and the
                    // dialog stays open so the choice can be made again.
                    presenter.handleTeacherRecommend(orderId, agree, new IView.CallBack() {
                        @Override
                        public void onSuccess() {
                            waitAgreeDialog.dismiss();
                            ToastUtil.alert(getBaseContext(), agree ? R.string.alert_success_agree_recommend : R.string.alert_success_refuse_recommend);
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtil.alert(getBaseContext(), msg);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    waitAgreeDialog.dismiss();
                }
            });
            waitAgreeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showWaitAgree = true;
                    showPriorityDialog();
                }
            });
            waitAgreeDialog.setContentView(panel);
            // A color value of 0 is fully transparent, leaving only the panel's own drawing
            // visible.
            waitAgreeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            waitAgreeDialog.setCanceledOnTouchOutside(false);
            waitAgreeDialog.getWindow().setGravity(Gravity.CENTER);
            // Width comes from AutoUtils' screen-relative scaling of 574; height follows the
            // panel's content.
            waitAgreeDialog.getWindow().setLayout(AutoUtils.getPercentWidthSize(574), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (panel != null) {
            panel.setValue(order);
        }
        // If another queued dialog is showing, this one waits for showPriorityDialog with
        // showWaitAgree still false.
        if (!isExistDialog()) {
            waitAgreeDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued dialogs still open are dismissed so their windows do not outlive the activity.
        if (downDialog != null) {
            downDialog.dismiss();
        }
        if (waitPayDialog != null) {
            waitPayDialog.dismiss();
        }
        if (waitAgreeDialog != null) {
            waitAgreeDialog.dismiss();
        }
    }

    //是否存在对话框
    private boolean isExistDialog() {
        // Since && binds tighter than ||, each pair is a null check followed by isShowing; the
        // result is true if any queued dialog is on screen.
        return downDialog != null && downDialog.isShowing() || waitPayDialog != null && waitPayDialog.isShowing() || waitAgreeDialog != null && waitAgreeDialog.isShowing();
    }

    private void showPriorityDialog() {
        //按优先级显示未显示过的对话框：版本更新、老师推荐、待付款
        if (downDialog != null && !showDown) {
            downDialog.show();
        } else if (waitAgreeDialog != null && !showWaitAgree) {
            waitAgreeDialog.show();
        } else if (waitPayDialog != null && !showWaitPay) {
            waitPayDialog.show();
        }

    }

    /**
     * 标记发现红点消息
     *
     * @param unread 是否显示
     */
    private void markTabRed(boolean unread) {
        //标记第2个tab
        if (binding.tabhost.getTabWidget().getChildCount() > 1) {
            RedTipTextView rttv = (RedTipTextView) binding.tabhost.getTabWidget().getChildAt(1);
            rttv.setTipVisibility(unread ? 1 : 2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; exitBy2Click from BaseActivity decides.
        exitBy2Click(); // 调用双击退出函数
    }
}
