/*
 * Feeds hy-client-student links to RouterActivity as ACTION_VIEW intents and checks which screens
 * it starts. open builds the router, idles, drains every intent it started into a list in start
 * order and requires the router to be finishing. target expects exactly two starts, MainActivity
 * then the named screen, and returns the screen's intent so the test can check the extras taken
 * from the link.
 */
package com.box.yyej.student.content;

import android.content.Intent;
import android.net.Uri;

import com.box.yyej.base.ui.common.RouterActivity;
import com.box.yyej.base.ui.common.WebViewActivity;
import com.box.yyej.student.ui.CommendDetailActivity;
import com.box.yyej.student.ui.CourseActivity;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.ui.MyAccountActivity;
import com.box.yyej.student.ui.RechargeActivity;
import com.box.yyej.student.ui.SimpleWebActivity;
import com.box.yyej.student.ui.TeacherRecommendDialogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links of the scheme hy-client-student open through RouterActivity; each domain the router knows, and one it doesn't. */
public class DeepLinkTest extends ContentAppTest {

    /** Opens the link as the system does; returns what the router started, the main screen first when the app was not running. */
    private static List<Intent> open(String link) {
        // Empties the application's record of started intents, so starts from an earlier open in
        // the same test are not read back.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        idle();
        List<Intent> started = new ArrayList<>();
        // Stops when no started intent is left; inserting each at index 0 reverses the taken
        // order, so index 0 is the first screen started.
        for (Intent i; (i = shadowOf(router).getNextStartedActivity()) != null; ) {
            started.add(0, i); // 最近启动的先取出
        }
        assertTrue(router.isFinishing());
        return started;
    }

    /** The screen the link leads to, above the main screen. */
    private static Intent target(String link, Class<?> screen) {
        List<Intent> started = open(link);
        assertEquals(2, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        Intent intent = started.get(1);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachKnownDomainOpensItsScreenAndAnUnknownOneThePage() {
        // type=2 in the link becomes tab 1; the default of -1 makes a missing extra fail the
        // check.
        assertEquals(1, target("hy-client-student://my-account?type=2", MyAccountActivity.class).getIntExtra("tab", -1));
        assertEquals(201, target("hy-client-student://order?id=201", CourseActivity.class).getLongExtra("id", 0));
        // The teacher link opens the generic web screen with a URL built from the teacher id.
        assertTrue(target("hy-client-student://teacher?id=101", WebViewActivity.class).getStringExtra("url").contains("teachers/public/101/appDetail"));
        target("hy-client-student://recharge", RechargeActivity.class);
        assertEquals(401, target("hy-client-student://recommend-course?id=401", CommendDetailActivity.class).getLongExtra("id", 0));
        assertEquals(201, target("hy-client-student://alert-recommend-order?id=201", TeacherRecommendDialogActivity.class).getLongExtra("id", 0));
        // A plain http link goes to SimpleWebActivity with the URL passed on unchanged.
        assertEquals("http://www.tutorapp.example/pages/x", target("http://www.tutorapp.example/pages/x", SimpleWebActivity.class).getStringExtra("url"));

        List<Intent> started = open("hy-client-student://lucky-draw?id=9");
        // For an unknown domain only the last start is checked: a VIEW intent whose data carries
        // the whole link URL-encoded as its url parameter (":" as %3A, "/" as %2F, "?" as %3F, "="
        // as %3D).
        Intent unknown = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, unknown.getAction());
        assertEquals("http://www.tutorapp.example/app/protocol_exception?url=hy-client-student%3A%2F%2Flucky-draw%3Fid%3D9",
                unknown.getDataString());
    }
}
