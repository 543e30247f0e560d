package com.box.yyej.student.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.fragment.DiscoveryFragment;
import com.box.yyej.student.ui.fragment.FindTeacherFragment;
import com.box.yyej.student.ui.fragment.MeFragment;
import com.box.yyej.stub.backend.BackendStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, start: launcher, guide on the first run, main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    private Intent startedAfterCountdown() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenWithThreeTabs() {
        Intent next = startedAfterCountdown();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.breakTv).performClick();
        assertTrue(PreferencesUtil.getBooleanValue("is_guide_v2.3"));
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        android.support.v4.app.FragmentTabHost tabHost = (android.support.v4.app.FragmentTabHost) main.findViewById(R.id.tabhost);
        Class<?>[] tabs = {FindTeacherFragment.class, DiscoveryFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tabHost.setCurrentTab(i);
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
}
