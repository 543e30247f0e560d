/*
 * Fills the me tab through a data-binding model. On every resume it first shows the user stored in
 * the local database. When logged in, it then refreshes that user from the server and asks for
 * stats, whose waitConfirmOrderCount later arrives as an UpdateEvent on the activity's rx bus.
 * Entry clicks all go through one helper that substitutes the login screen when needed, the
 * message badge comes from the local database, and sharing fetches copy text before opening the
 * share dialog. Every stream is bound to the fragment's lifecycle.
 */
package com.box.yyej.student.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.ShareCopywriter;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.rx.rxbus.UpdateEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.rx.subscriber.UserSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.FragmentMeBinding;
import com.box.yyej.student.presenter.MainPresenter;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.ui.interf.IMainView;
import com.box.yyej.student.ui.model.MeFragmentModel;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的（主界面第3个tab）：个人信息、余额、未读消息和待确认的课程数，以及各个入口。
 * 除了推荐给好友和帮助与反馈，入口都要先登录。
 */
public class MeFragment extends BaseFragment {

    /**
     * Recreated with each view; the course count and the message badge are written to it directly,
     * outside the model.
     */
    private FragmentMeBinding binding;
    /**
     * A new model for each view build; it is filled by onResume, which runs after onCreateView.
     */
    private MeFragmentModel model;
    private MainPresenter mainPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 统计结果由 MainActivity.showStat 以 UpdateEvent 发到总线上
        mainPresenter = new MainPresenter((IMainView) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me, container, false);
        model = new MeFragmentModel();
        binding.setModel(model);

        // Each intent is built once, at view creation, and reused for every click on that entry.
        click(binding.rlTop, true, IntentControl.toMyProfile(getActivity()));
        click(binding.messageIv, true, IntentControl.toMessage(getActivity()));
        click(binding.myAccountLl, true, IntentControl.toMyAccount(getActivity()));
        click(binding.llMyCourse, true, IntentControl.toMyCourse(getActivity()));
        click(binding.llMyTeacher, true, IntentControl.toMyTeacher(getActivity()));
        click(binding.tvWantStudy, true, IntentControl.toWantStudy(getActivity()));
        click(binding.tvFinishCourse, true, IntentControl.toCourseHistory(getActivity()));
        // Help and feedback is the only entry here open without login; the recommend entry below
        // skips the check as well.
        click(binding.tvHelpAndFeedback, false, IntentControl.toHelpAndFeedback(getActivity()));
        click(binding.tvOnlineService, true, IntentControl.toChat(getActivity()));
        click(binding.tvSetting, true, IntentControl.toSetting(getActivity()));
        RxView.clicks(binding.tvRecommendApp)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        shareApp();
                    }
                });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 在 super 之后订阅，随视图销毁解除
        ((BaseActivity) getActivity()).rxBus.toObserverable()
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Other bus events are ignored; only UpdateEvent sets the course count.
                        if (o instanceof UpdateEvent) {
                            showCourseCount(((UpdateEvent) o).waitConfirmOrderCount);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录、退出或修改资料后回到这里都要刷新
        showUser(StudentDbHelper.getInstance().getUser());
        // The badge is read from local storage whether or not the user is logged in.
        queryUnreadCount();
        if (YyejApplication.getInstance().isAppLogined()) {
            queryUser();
            mainPresenter.loadStat();
        } else {
            // Logged out, no stats are requested, so the count is cleared here rather than left
            // over from an earlier session.
            showCourseCount(0);
        }
    }

    /**
     * 需要登录的入口在未登录时打开登录界面
     */
    private void click(View view, final boolean needLogin, final Intent intent) {
        // Login is checked at click time, not when the listener is set, so after logging in the
        // same button opens the real entry without a view rebuild.
        RxView.clicks(view)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (needLogin && !YyejApplication.getInstance().isAppLogined()) {
                            startActivity(YyejApplication.getInstance().getLoginIntent(getActivity()));
                        } else {
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 用户为空（未登录）时显示默认值；年龄未设置时为 -1
     */
    private void showUser(Student student) {
        model.setLogined(YyejApplication.getInstance().isAppLogined());
        if (student != null) {
            model.setHeadUrl(student.headPhoto);
            model.setName(TextUtils.isEmpty(student.nickname) ? student.name : student.nickname);
            model.setAge(student.age > 0 ? student.age : -1);
            // Only the first subject's name is shown; for subjects A and B the label is A, and an
            // empty list gives an empty string.
            model.setSubject(student.getSubjects().isEmpty() ? "" : student.getSubjects().get(0).subjectName);
            model.setBalance((float) student.balance);
        } else {
            model.setHeadUrl(null);
            model.setName(null);
            model.setAge(-1);
            model.setSubject("");
            model.setBalance(0);
        }
    }

    private void showCourseCount(int count) {
        // A count of zero or less shows an empty label rather than "0".
        binding.tvCourseCount.setText(count > 0 ? String.valueOf(count) : "");
    }

    private void queryUser() {
        // The user field of UserSubscriber is read after super.onNext has handled the response,
        // then cast to Student and shown.
        Subscriber<JsonObject> s = new UserSubscriber() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                showUser((Student) user);
            }
        };
        // The request runs on the IO scheduler and is delivered on the main thread;
        // bindToLifecycle cuts it off when the fragment's lifecycle ends.
        StudentService.getInstance().createService().user()
                .subscribeOn(Schedulers.io())
                .compose(this.<JsonObject>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    private void queryUnreadCount() {
        StudentDbHelper.getInstance().queryMessageUnreadCount()
                .compose(this.<Long>bindToLifecycle())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long count) {
                        // A count of zero hides the badge; the Long is narrowed to int for
                        // display.
                        binding.messageIv.setBadgeCount(count.intValue()).setBadgeShown(count > 0);
                    }
                });
    }

    /**
     * 推荐给好友：取分享文案后弹出分享面板
     */
    private void shareApp() {
        // The loading dialog is hidden on both error and result, and the share dialog opens only
        // for a non-null copywriter.
        showLoadingDialog();
        StudentService.getInstance().createService().findShareCopywriter()
                .subscribeOn(Schedulers.io())
                .compose(this.<ShareCopywriter>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ShareCopywriter>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog();
                        // The toast shows the exception's message as it is.
                        ToastUtil.alert(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(ShareCopywriter copywriter) {
                        super.onNext(copywriter);
                        hideLoadingDialog();
                        if (copywriter != null) {
                            DialogHelp.createShareDialog(getActivity(), copywriter.title, copywriter.introduction, copywriter.url).show();
                        }
                    }
                });
    }
}
