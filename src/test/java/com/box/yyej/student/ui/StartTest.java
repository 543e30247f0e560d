/*
 * Robolectric tests that walk the student app's start: LoadingActivity's countdown, then
 * GuideActivity or MainActivity, then what MainActivity shows on arrival. countdown() runs the
 * launcher and advances the main looper so its delayed start fires, and each test builds the next
 * activity from the Intent captured from the one before. The preference is_guide_v2.3 picks the
 * branch: unset leads to the guide, set skips it. queuedDialogs() and js() find the main screen's
 * start dialogs among all shown dialogs and call a web page's bridge directly.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.view.AppUpdateView;
import com.box.yyej.base.ui.view.MyWebView;
import com.box.yyej.base.ui.view.NoticeView;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.TimeUtil;
import com.box.yyej.student.AppTest;
import com.box.yyej.student.R;
import com.box.yyej.student.action.BaseJsInterfaceObject;
import com.box.yyej.student.api.StudentApi;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.ui.fragment.DiscoveryFragment;
import com.box.yyej.student.ui.fragment.FindTeacherFragment;
import com.box.yyej.student.ui.fragment.MeFragment;
import com.box.yyej.student.ui.view.TeacherRecommendPanel;
import com.box.yyej.stub.backend.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start: launcher, guide on the first run, the older saved login, main screen with its three
 * tabs, the startup advert, the notice and the queued start dialogs.
 */
public class StartTest extends AppTest {

    /**
     * Setup takes the launcher through create, start and resume; the 3 s advance lets its delayed
     * work run, and returning the activity lets its shadow report what it started.
     */
    private LoadingActivity countdown() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return loading;
    }

    private Intent startedAfterCountdown() {
        return shadowOf(countdown()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenWithThreeTabs() {
        Intent next = startedAfterCountdown();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // Skipping must store the guide flag, so later launches go straight to the main screen,
        // and must start MainActivity.
        guide.findViewById(R.id.breakTv).performClick();
        assertTrue(PreferencesUtil.getBooleanValue("is_guide_v2.3"));
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        android.support.v4.app.FragmentTabHost tabHost = (android.support.v4.app.FragmentTabHost) main.findViewById(R.id.tabhost);
        Class<?>[] tabs = {FindTeacherFragment.class, DiscoveryFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tabHost.setCurrentTab(i);
            // The tab switch commits a fragment transaction that runs on the main looper; without
            // idling, the container could still hold the previous fragment.
            ShadowLooper.idleMainLooper();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            assertTrue(tabs[i].isInstance(shown));
        }
    }

    @Test
    public void laterRunsSkipTheGuide() {
        PreferencesUtil.putBooleanValue("is_guide_v2.3", true);
        assertEquals(MainActivity.class.getName(), startedAfterCountdown().getComponent().getClassName());
    }

    /** The user presses back on the launcher during the countdown: no screen opens after it. */
    @Test
    public void backDuringTheCountdownOpensNothing() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity loading = controller.get();
        loading.onBackPressed();
        assertTrue(loading.isFinishing());
        controller.pause().stop().destroy();
        // The launcher is finished and fully destroyed before 3 s pass; any countdown callback
        // that then comes due must not start a screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void theOlderVersionsSavedLoginSignsInOnceWithADashInThePassword() {
        // The dash is the case under test: the older saved login keeps this password in plain
        // text.
        String password = "abc-12345";
        StudentApi api = StudentService.getInstance().createNoConverService();
        // Resets the backend account's password to the MD5 of the plain one, using the code the
        // stub backend recorded for PHONE, so the saved login can succeed.
        api.getVeriCode(PHONE, 3).toBlocking().last();
        api.forgetPassword(PHONE, StringHelper.toMD5(password), BackendStub.getSentCode(PHONE)).toBlocking().last();
        SharedPreferencesUtil.getInstance().setCurrentUser(PHONE, password);

        LoadingActivity loading = countdown();
        // Sign-in completes asynchronously, so waitFor polls until the app reports it and idle()
        // then runs what it posted.
        waitFor(() -> YyejApplication.getInstance().isAppLogined());
        idle();
        assertEquals(StringHelper.toMD5(password), YyejApplication.getInstance().getApiMethod().getUser().password);
        assertEquals(GuideActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        // The older current_user entry must be gone, with the phone moved to username.
        assertNull(PreferencesUtil.getValue("current_user"));
        assertEquals(PHONE, PreferencesUtil.getValue("username"));
    }

    @Test
    public void mainScreenShowsTheAdvertTheNoticeAndOneStartDialogAtATime() {
        signIn();
        PreferencesUtil.putBooleanValue("is_guide_v2.3", true);
        MainActivity main = start(MainActivity.class, startedAfterCountdown());

        StartupAdvertActivity advert = next(main, StartupAdvertActivity.class);
        // Calls the bridge as the advert page would for a permanent close; the advert must finish
        // and keep its id under startup_advert_id.
        js(advert.findViewById(R.id.advertWebView)).showAlertMsg("{\"action\":\"close-banner\",\"isForever\":1}");
        assertTrue(advert.isFinishing());
        assertEquals(3, PreferencesUtil.getIntValue("startup_advert_id"));

        boolean notice = false;
        // getShownDialogs also lists dismissed dialogs, so only one still showing with a
        // NoticeView inside counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            notice |= d.isShowing() && find(d.getWindow().getDecorView(), NoticeView.class) != null;
        }
        assertTrue(notice);

        // version, teacher recommend and wait-pay come in any order, one at a time
        List<String> shown = new ArrayList<>();
        // One round per dialog kind: wait for one to show, require exactly one up (the message
        // lists those seen so far), close it through its own control, then idle so the next queued
        // one can appear.
        for (int i = 0; i < 3; i++) {
            waitFor(() -> !queuedDialogs().isEmpty());
            List<Dialog> queued = queuedDialogs();
            assertEquals(shown.toString(), 1, queued.size());
            Dialog d = queued.get(0);
            AppUpdateView update = find(d.getWindow().getDecorView(), AppUpdateView.class);
            if (update != null) {
                shown.add("version");
                ((ViewGroup) update).getChildAt(0).performClick();
            } else if (d instanceof AlertDialog) {
                shown.add(((TextView) d.findViewById(android.R.id.message)).getText().toString());
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                // Otherwise the teacher recommend panel: its name label is recorded and the close
                // icon dismisses it.
                shown.add(((TextView) d.findViewById(R.id.nameTv)).getText().toString());
                d.findViewById(R.id.closeIv).performClick();
            }
            idle();
        }
        // Compared as sets because the three may show in any order.
        assertEquals(new HashSet<>(Arrays.asList("version", "陈静", main.getString(R.string.dialog_wait_pay_message))), new HashSet<>(shown));
        assertTrue(queuedDialogs().isEmpty());
        assertEquals(TimeUtil.formatDate(new Date(), "yyyyMMdd"), PreferencesUtil.getValue("time_dialog_wait_pay"));
    }

    /** The main screen's queued dialogs on screen now: version, teacher recommend, wait-pay. */
    static List<Dialog> queuedDialogs() {
        // Keeps only dialogs still showing, each once, that are AlertDialogs or hold an
        // AppUpdateView or TeacherRecommendPanel in their window.
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !out.contains(d) && (d instanceof AlertDialog || find(d.getWindow().getDecorView(), AppUpdateView.class) != null
                    || find(d.getWindow().getDecorView(), TeacherRecommendPanel.class) != null)) {
                out.add(d);
            }
        }
        return out;
    }

    /** The JavaScript bridge that a page in this web view calls as HYWLModel. */
    static BaseJsInterfaceObject js(Object webView) {
        // The argument must be a MyWebView; its getView() result is cast to the platform WebView,
        // whose shadow records added JavaScript interfaces by name.
        android.webkit.WebView view = (android.webkit.WebView) ((MyWebView) webView).getView();
        BaseJsInterfaceObject bridge = (BaseJsInterfaceObject) shadowOf(view).getJavascriptInterface("HYWLModel");
        assertNotNull(bridge);
        return bridge;
    }
}
