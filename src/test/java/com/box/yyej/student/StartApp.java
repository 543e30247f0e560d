/*
 * Walks the app from its launch screen like a user and saves a picture of each screen:
 * LoadingActivity, GuideActivity when loading leads there, then MainActivity on each of its three
 * tabs. Every screen goes through show, which idles the main looper, lays out the decor view at
 * 720 x 1280 pixels (360 x 640 dp times xhdpi's factor of two), draws it into a bitmap and writes
 * target/screens/<name>.png, printing a SCREEN line. Waits mix stepped looper time with real
 * sleeps because network replies arrive from real threads.
 */
package com.box.yyej.student;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.box.yyej.student.ui.GuideActivity;
import com.box.yyej.student.ui.LoadingActivity;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): opens the app from its launcher in Robolectric against the stand-in
 * backend, as a user would: through the guide to the main screen, each tab in turn. Each screen is
 * written to target/screens/ as a PNG and named on the console, on a phone-sized screen (720 x 1280).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        BackendStub.start();
        // Granted before any screen starts, so the app's location permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        dir.mkdirs();

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        show(loading, "loading", null);
        // Steps the clock three seconds so work the loading screen posts with a delay up to that
        // long runs; the screen it started is then read from its shadow.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();

        // The guide is shown only when the loading screen chose it; otherwise next already leads
        // to the main screen.
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            show(guide, "guide", null);
            guide.findViewById(R.id.breakTv).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(R.id.tabhost);
        String[] tabs = {"find-teacher", "discovery", "me"};
        for (int i = 0; i < tabs.length; i++) {
            tabHost.setCurrentTab(i);
            // 网络请求在真实线程上：按真实时间等它们回到主线程
            for (int wait = 0; wait < 40; wait++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // The tab label printed is the class name of the fragment currently in realtabcontent.
            show(main, "main-tab" + i + "-" + tabs[i], main.getSupportFragmentManager()
                    .findFragmentById(R.id.realtabcontent).getClass().getSimpleName());
        }
    }

    private void show(Activity activity, String name, String tab) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // EXACTLY makes the window take the full 720 x 1280 whatever size its views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + activity.getClass().getSimpleName()
                + (tab == null ? "" : " tab " + tab) + " -> " + file);
    }
}
