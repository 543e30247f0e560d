/*
 * Checks the screens that show or offer teachers to the signed-in student against the backend's
 * orders and recommendations. Screens are reached from the "me" tab, from links routed through the
 * router screen, or from dialogs the main screen queues. Tests read results back through the
 * student API with blocking calls, so each assertion reflects the server, not only the screen.
 * Several steps depend on ordering: started intents are drained, the version dialog is closed, and
 * the lifecycle is stepped by hand.
 */
package com.box.yyej.student.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.common.RouterActivity;
import com.box.yyej.base.ui.common.WebViewActivity;
import com.box.yyej.base.ui.view.AppUpdateView;
import com.box.yyej.base.utils.TimeUtil;
import com.box.yyej.student.AppTest;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentApi;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.view.TeacherItem;
import com.box.yyej.student.ui.view.WantStudyItem;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teachers the signed-in student has or is offered: my teachers, want to study, the
 * course recommendation and the teacher-recommend order, from the "me" tab, links and the
 * main screen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyTeachersTest extends AppTest {

    /**
     * Written before each test, ahead of any screen starting.
     */
    @Before
    public void advertSeen() {
        PreferencesUtil.putIntValue("startup_advert_id", 3);
    }

    @Test
    public void myTeachersAreListedBySectionAndReloadedByTheRetryAfterAFailure() {
        signIn();
        MainActivity main = meTab();
        BackendStub.setDown(true);
        main.findViewById(R.id.ll_my_teacher).performClick();
        MyTeacherActivity mine = next(main, MyTeacherActivity.class);
        TextView retry = null;
        for (TextView v : FindTeacherTest.all(mine, TextView.class)) {
            retry = v.getText().toString().endsWith("点击重试") ? v : retry;
        }

        assertNotNull(retry);
        BackendStub.setDown(false);
        retry.performClick();
        idle();
        List<String> rows = new ArrayList<>();
        // Rows are read in screen order: teacher rows by name, and section titles as text views
        // sitting directly in the list. The same teacher can appear under two sections.
        for (View row : FindTeacherTest.all(mine, View.class)) {
            if (row instanceof TeacherItem) {
                rows.add(((TeacherItem) row).value.name);
            } else if (row.getParent() == mine.findViewById(R.id.recyclerView) && row instanceof TextView) {
                rows.add(((TextView) row).getText().toString());
            }
        }
        assertEquals(asList("当前老师", "李雪", "历史老师", "王磊", "收藏的老师", "王磊"), rows);
    }

    /** Tapping a section title in my teachers opens nothing and leaves the screen as it is. */
    @Test
    public void tappingASectionTitleInMyTeachersDoesNothing() {
        signIn();
        MainActivity main = meTab();
        main.findViewById(R.id.ll_my_teacher).performClick();
        MyTeacherActivity mine = next(main, MyTeacherActivity.class);
        // The first text view in the list is the first section title.
        TextView title = find(mine.findViewById(R.id.recyclerView), TextView.class);
        assertEquals("当前老师", title.getText().toString());
        // Drains every intent queued so far, so the null check after the tap sees only what the
        // tap itself starts.
        while (shadowOf(mine).getNextStartedActivity() != null) { // the screens opened on the way here
        }

        title.performClick();
        idle();
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertFalse(mine.isFinishing());
    }

    @Test
    public void wantToStudyListsTrialsAndCoursesAndOpensTheTeacher() {
        signIn();
        MainActivity main = meTab();
        main.findViewById(R.id.tv_want_study).performClick();
        WantStudyActivity want = next(main, WantStudyActivity.class);
        List<WantStudyItem> items = FindTeacherTest.all(want, WantStudyItem.class);
        List<String> teachers = new ArrayList<>();
        for (WantStudyItem item : items) {
            teachers.add(item.getValue().teacher.name);
        }
        assertEquals(new HashSet<>(asList("陈静", "赵宇", "李雪", "王磊")), new HashSet<>(teachers));

        items.get(0).performClick();
        Intent page = shadowOf(want).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The teacher's public page address carries the teacher id between slashes.
        assertTrue(page.getStringExtra("url").contains("/teachers/public/" + items.get(0).getValue().teacher.id + "/"));
    }

    @Test
    public void courseRecommendationFromALinkIsAgreedOnceTheWaitingLessonIsPaid() throws Exception {
        signIn();
        CommendDetailActivity commend = link("hy-client-student://recommend-course?id=401", CommendDetailActivity.class);
        click(commend, R.id.tv_agree);
        AlertDialog toHandle = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(commend.getString(R.string.alert_unhandle_course), message(toHandle));
        toHandle.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        api().payLessonFee(303).toBlocking().first(); // 先付了待付的课（我的课程）
        Thread.sleep(250); // 按钮丢弃 200 ms 内的再次点击
        click(commend, R.id.tv_agree);
        AlertDialog agreed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(commend.getString(R.string.alert_agree_commend_success), message(agreed));
        agreed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(commend.isFinishing());
        assertEquals(2, api().getCourseRecommend(401).toBlocking().first().status);
        assertEquals(240, order(201).unitPrice);
    }

    @Test
    public void courseRecommendationFromALinkIsIgnored() {
        signIn();
        CommendDetailActivity commend = link("hy-client-student://recommend-course?id=401", CommendDetailActivity.class);
        // Ignoring finishes the screen, sets status 3 and leaves order 201 at its unit price of
        // 200.
        click(commend, R.id.tv_ignore);
        assertTrue(commend.isFinishing());
        assertEquals(3, api().getCourseRecommend(401).toBlocking().first().status);
        assertEquals(200, order(201).unitPrice);
    }

    @Test
    public void teacherRecommendOrderFromALinkIsRefused() {
        signIn();
        // The offer names the order's teacher, and refusing sets order 203 to status 3.
        TeacherRecommendDialogActivity offer = link("hy-client-student://alert-recommend-order?id=203", TeacherRecommendDialogActivity.class);
        assertEquals("陈静", ((TextView) offer.findViewById(R.id.nameTv)).getText().toString());
        click(offer, R.id.refuseBtn);
        assertTrue(offer.isFinishing());
        assertEquals(3, order(203).status);
    }

    @Test
    public void mainScreenOffersTwoRecommendedOrdersOneAfterTheOther() {
        signIn();
        long guitar = BackendStub.recommendCourse(PHONE, 1005);
        // Today's date is stored in yyyyMMdd form before the main screen is created.
        PreferencesUtil.putValue("time_dialog_wait_pay", TimeUtil.formatDate(new Date(), "yyyyMMdd"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                IntentControl.toMain(RuntimeEnvironment.getApplication())).create();
        // 版本检查在创建时发出，先把它的对话框关掉；老师推荐在 onResume 时才查询
        waitFor(() -> closeTheVersion() == null && versionClosed);
        main.start().postCreate(null).resume().visible();
        // Each round waits for a dialog other than the version one and checks it is the only one
        // queued. It then agrees to it and resumes the screen so the next offer can be queried.
        for (String teacher : asList("赵宇", "陈静")) {
            // A one-element array lets the lambda hand the dialog it found back out.
            final Dialog[] offer = {null};
            waitFor(() -> (offer[0] = closeTheVersion()) != null);
            assertEquals(1, StartTest.queuedDialogs().size());
            assertEquals(teacher, ((TextView) offer[0].findViewById(R.id.nameTv)).getText().toString());
            offer[0].findViewById(R.id.agreeBtn).performClick();
            idle();
            main.pause().resume(); // 去别处再回来
            idle();
        }
        assertTrue(StartTest.queuedDialogs().isEmpty());
        // After both agreements the query with 5 returns nothing, and both orders have status 2.
        assertTrue(api().queryOrders(5).toBlocking().first().isEmpty());
        assertEquals(2, order(guitar).status);
        assertEquals(2, order(203).status);
    }

    /**
     * Set once the version dialog has been closed and never reset, so the wait in the test ends
     * only after a close has happened.
     */
    private boolean versionClosed;

    /** Closes the version dialog if it is on screen; returns the other queued dialog on screen, or null. */
    private Dialog closeTheVersion() {
        Dialog other = null;
        for (Dialog d : StartTest.queuedDialogs()) {
            AppUpdateView update = find(d.getWindow().getDecorView(), AppUpdateView.class);
            if (update != null) {
                ((ViewGroup) update).getChildAt(0).performClick();
                versionClosed = true;
            } else {
                other = d;
            }
        }
        return other;
    }

    /** Opens the link as the system hands it to the app, and the screen it leads to. */
    private static <T extends Activity> T link(String uri, Class<T> cls) {
        RouterActivity router = start(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        for (Intent started; (started = shadowOf(router).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && cls.getName().equals(started.getComponent().getClassName())) {
                return start(cls, started);
            }
        }
        throw new AssertionError("the link opened no " + cls.getSimpleName());
    }

    /**
     * Searches the list returned by queryOrders(0), read with a blocking call, and fails rather
     * than returning null when the id is absent.
     */
    private static Order order(long id) {
        for (Order o : api().queryOrders(0).toBlocking().first()) {
            if (o.id == id) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static StudentApi api() {
        return StudentService.getInstance().createService();
    }

    /**
     * Reads the body text of an alert dialog from the platform's message view.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
