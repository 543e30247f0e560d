/*
 * Base for the app's Robolectric tests: freshState runs before each test, restarts and resets
 * BackendStub, sets the UserManager singleton to null and empties the ActivityManager stack, so no
 * signed-in user or open screen carries over. Screens are driven through start and next, which
 * build activities with Robolectric and then call idle, which alternates main-looper runs with
 * real sleeps until OkHttp's dispatcher reports no running calls. signIn chains these helpers
 * through the login screen. all, find, click, type and toast let subclasses read and drive the
 * resulting layouts.
 */
package com.box.yyej.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.ui.common.LoginActivity;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the jobs' tests share: before each test the stand-in backend reads its seed again and no
 * user is signed in; helpers start screens, sign in through the login screen and wait for the
 * app's background calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seed account of the stand-in backend. */
    public static final String PHONE = "13800000001";
    /**
     * Paired with PHONE; signIn types both into the login screen, so they must match the account
     * BackendStub seeds.
     */
    public static final String PASSWORD = "abc12345";

    @Before
    public void freshState() throws Exception {
        BackendStub.start();
        BackendStub.reset();
        // 单例在同一沙箱的各个测试间保留：清掉上个测试的登录用户和 Activity 栈
        clearStatic("com.box.yyej.student.system.UserManager", "manager");
        // The stack is cleared in place rather than set to null, so the static field keeps its
        // object.
        Field stack = com.box.yyej.base.utils.ActivityManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Collection<?>) stack.get(null)).clear();
    }

    /**
     * Sets a static field to null by reflection; the null target passed to set works only for
     * static fields. An unknown class or field name throws here and fails the test's setup.
     */
    private static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the activity (created, started, resumed and visible) and lets its first calls land. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, post-create, resume and makes the window visible; idle then
        // lets posted work and HTTP replies land before the activity is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // The default intent names the class explicitly, so it carries no extras.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity of the intent that the app started last from this activity. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Taking the intent removes it from the shadow's record, so a second next for one start
        // fails the null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // The intent must name a component; its class name is checked before the screen is built
        // with that same intent and its extras.
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /**
     * Runs the main looper until the app's calls to the backend have come back and it stays quiet
     * for a short time (twenty seconds at most).
     */
    protected static void idle() {
        // The running-call count comes from the dispatcher of this client.
        okhttp3.Dispatcher calls = StudentService.getInstance().createHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        // quiet counts rounds in a row where the looper is idle and no call is running; any busy
        // round resets it to 0. So return needs five quiet rounds, at least 200 ms of sleep, or
        // the 20 s deadline, which returns without failing.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            // A real sleep, because HTTP calls run on real threads and post their replies to the
            // main looper, which only the next idleMainLooper runs.
            sleep(40);
            quiet = shadowOf(android.os.Looper.getMainLooper()).isIdle() && calls.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The condition is checked before any idling, so one that already holds returns at once;
        // otherwise each round idles the looper and sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; callers keep looping, since they stop on time or
            // condition only.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Throws ClassCastException if the id is not an EditText. Nothing is idled, so the text only
     * takes effect when a later step runs the looper.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * After the click, idle waits for the requests the click started, so the caller sees their
     * results.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** The main screen on its "me" tab, where the account, course and money jobs start. */
    protected static MainActivity meTab() {
        // Tab index 2 is the third tab, "me" in the order MainActivity's tab host lists them.
        MainActivity main = start(MainActivity.class, IntentControl.toMain(RuntimeEnvironment.getApplication()));
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        idle();
        return main;
    }

    /** The visible views of that class under root, in layout order. */
    protected static <V extends View> List<V> all(View root, Class<V> cls) {
        List<V> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE drops its whole subtree; only each view's own
        // visibility is checked, not whether it is on screen.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A parent is added before its children, giving depth-first layout order.
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /**
     * The first match in that order, or null when none is visible.
     */
    protected static <V extends View> V find(View root, Class<V> cls) {
        List<V> found = all(root, cls);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The text of the last toast. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        // Assumes the toast's view is a TextView; a custom toast view would throw
        // ClassCastException.
        return ((TextView) toast.getView()).getText().toString();
    }

    /** A field of the stand-in backend's in-memory state ("db", "tokens"), to set a case up and to check what a job left. */
    protected static Object backendState(String name) {
        // Reads BackendStub's private static instance, then its store, then the named field of the
        // store, returning that field's object itself, so later changes by the backend are visible
        // and changes by a test reach it. Reflection failures become an AssertionError.
        try {
            Field instance = BackendStub.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Field store = BackendStub.class.getDeclaredField("store");
            store.setAccessible(true);
            Object st = store.get(instance.get(null));
            Field f = st.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(st);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in the seed student through the login screen, as the app does; returns the stored user. */
    protected static Student signIn() {
        LoginActivity login = start(LoginActivity.class, IntentControl.toLogin(RuntimeEnvironment.getApplication()));
        type(login, com.box.yyej.base.R.id.accountEd, PHONE);
        type(login, com.box.yyej.base.R.id.passwordEt, PASSWORD);
        click(login, com.box.yyej.base.R.id.submitBtn);
        // Sign-in finishes asynchronously: first wait for the app to mark itself logged in, then
        // idle for the calls that follow it.
        waitFor(() -> YyejApplication.getInstance().isAppLogined());
        idle();
        return (Student) YyejApplication.getInstance().getApiMethod().getUser();
    }
}
