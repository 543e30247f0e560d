/*
 * Walks the student's course jobs through the real screens: asking for a trial lesson, booking a
 * course from a teacher page, recharging when the balance is short, paying, refusing and rating
 * lessons, ending an order, and the history lists. Each test acts on the UI through
 * CourseMoneyBase helpers, then reads the backend rows for orders, lessons, trades, trial_applies
 * and teachers to confirm what the app sent. The three orders present before each test are the
 * baseline several tests count against.
 */
package com.box.yyej.student.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.base.ui.view.TagGroup;
import com.box.yyej.base.ui.view.TeachCourseItem;
import com.box.yyej.student.ui.view.MyCourseItem;
import com.box.yyej.student.ui.view.OrderCourseHistoryItem;
import com.box.yyej.student.ui.view.TryCourseHistoryItem;
import com.box.yyej.student.R;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Trial lesson, booking, my courses, rating, course and order histories. */
public class CourseJobsTest extends CourseMoneyBase {

    /**
     * Teacher pages are opened by their intent action with the teacher id as a long extra.
     */
    private static TeacherDetailActivity teacherPage(long id) {
        return start(TeacherDetailActivity.class, new Intent("com.box.yyej.teacherDetail").putExtra("id", id));
    }

    /** Starts the activity that the manifest gives the action of the intent started last from this one. */
    private static <T extends android.app.Activity> T nextImplicit(android.app.Activity from, Class<T> cls) {
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        // Resolving the recorded intent through the package manager fails the test if the manifest
        // maps its action to a different activity.
        assertEquals(cls.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return start(cls, intent);
    }

    /** Taps "学生上门" on the teacher page's row of the course described so. */
    private static void bookAtTeacher(TeacherDetailActivity page, String description) {
        // Searches every TeachCourseItem under the page's window for the row whose description
        // matches exactly. If none matches it fails, naming the description, so a renamed course
        // is reported plainly.
        for (TeachCourseItem item : all(page.getWindow().getDecorView(), TeachCourseItem.class)) {
            if (description.equals(((TextView) item.findViewById(R.id.tv_describe)).getText().toString())) {
                tap(item.findViewById(R.id.tv_learn_stu));
                return;
            }
        }
        throw new AssertionError("no course " + description);
    }

    private static void positive() {
        // The latest dialog must be an AlertDialog; it is confirmed by its positive button.
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void trialLessonIsAskedFromTheTeacherPage() {
        signIn();
        TeacherDetailActivity page = teacherPage(101);
        click(page, R.id.tv_order_course);
        OrderCourseActivity form = next(page, OrderCourseActivity.class);
        assertEquals("10岁", ((TextView) form.findViewById(R.id.tv_select_age)).getText().toString());
        // The subjects come from the first TagGroup found on the form.
        TagGroup subjects = all(form.getWindow().getDecorView(), TagGroup.class).get(0);
        tap(text(subjects, "乐理"));
        type(form, R.id.et_msg, "想学视唱");
        click(form, R.id.tv_send);

        assertTrue(form.isFinishing());
        assertEquals(form.getString(R.string.toast_send_success), toast());
        List<JsonObject> applies = rows("trial_applies");
        JsonObject sent = applies.get(applies.size() - 1);
        // The new request is the last of three rows, so two earlier trial requests must already
        // exist; the fields below are read from that newest row.
        assertEquals(3, applies.size());
        assertEquals(101, sent.get("teacher_id").getAsLong());
        assertEquals("乐理", sent.get("subject_name").getAsString());
        assertEquals("想学视唱", sent.get("memo").getAsString());
    }

    @Test
    public void bookACourseFromTheTeacherPage() {
        signIn();
        TeacherDetailActivity page = teacherPage(101);
        bookAtTeacher(page, "基础乐理与视唱练耳");
        tap(dialog().findViewById(R.id.tv_sure));

        // Index 3 is the fourth order, the one this booking adds after the three already present,
        // recorded with status 1 and unit price 120.
        JsonObject order = rows("orders").get(3);
        assertEquals(1002, order.get("course_id").getAsLong());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(120, order.get("unit_price").getAsInt());
        positive(); // 报名成功
        assertTrue(page.isFinishing());
    }

    @Test
    public void tooLittleBalanceLeadsToARechargeThatCreatesTheTrade() {
        // With only 100 left, the booking dialog is expected to offer a recharge instead of
        // confirming the order.
        row("students", 1).addProperty("balance", 100.0);
        signIn();
        TeacherDetailActivity page = teacherPage(101);
        bookAtTeacher(page, "一对一钢琴课，每节45分钟");
        tap(dialog().findViewById(R.id.tv_recharge));
        RechargeActivity recharge = nextImplicit(page, RechargeActivity.class);
        tap(((android.support.v7.widget.RecyclerView) recharge.findViewById(R.id.recyclerView)).getChildAt(1)); // 200元
        click(recharge, R.id.aliPayRb);
        click(recharge, R.id.submitBtn);

        // A trade row exists even though payment failed, so the trade is written before payment is
        // attempted.
        JsonObject trade = rows("trades").get(0);
        assertEquals(200, trade.get("amount").getAsInt());
        assertEquals(1, trade.get("out_account_type").getAsInt());
        assertEquals(1, trade.get("status").getAsInt()); // Alipay answered unpaid
        assertEquals(recharge.getString(R.string.alert_recharge_failure), toast());
        // No order is added and the balance is unchanged, because the booking never went through.
        assertEquals(3, rows("orders").size());
        assertEquals(100.0, balance(), 0.001);
    }

    @Test
    public void aCourseGoingOnOpensThatCourseInMyCourses() {
        row("orders", 203).addProperty("status", 2); // a second course going on, listed first
        signIn();
        TeacherDetailActivity page = teacherPage(101);
        bookAtTeacher(page, "一对一钢琴课，每节45分钟");
        tap(dialog().findViewById(R.id.tv_sure));
        positive(); // 去完善
        // Booking a course already going on adds no order and opens my courses on page 1, which is
        // the booked course sitting behind order 203.
        CourseActivity courses = nextImplicit(page, CourseActivity.class);

        ViewPager pager = (ViewPager) courses.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, rows("orders").size());
    }

    /** The row of my courses that shows this lesson. */
    private static View lessonRow(CourseActivity courses, long lessonId) {
        for (MyCourseItem item : all(courses.getWindow().getDecorView(), MyCourseItem.class)) {
            // Items with no value or no id are skipped before comparing, which also avoids
            // unboxing a null id.
            if (item.getValue() != null && item.getValue().id != null && item.getValue().id == lessonId) {
                return item;
            }
        }
        throw new AssertionError("no row for lesson " + lessonId);
    }

    private static CourseActivity myCourses() {
        MainActivity main = meTab();
        click(main, R.id.ll_my_course);
        return next(main, CourseActivity.class);
    }

    @Test
    public void myCoursesPayRefuseAndEnd() {
        signedLesson(307, 201, 200);
        signIn();
        CourseActivity courses = myCourses();

        tap(lessonRow(courses, 303).findViewById(R.id.tv_pay));
        positive(); // 确认支付
        // Paying lesson 303 moves it to status 3 and leaves a balance of 600.
        assertEquals(3, row("lessons", 303).get("status").getAsInt());
        assertEquals(600.0, balance(), 0.001);
        assertEquals(courses.getString(R.string.toast_paid_success), toast());

        tap(lessonRow(courses, 307).findViewById(R.id.tv_refuse));
        // Refusing lesson 307 sets status 4. The row is then found again rather than reused, so
        // the check reads whatever view now shows lesson 307.
        assertEquals(4, row("lessons", 307).get("status").getAsInt());
        assertTrue(((TextView) lessonRow(courses, 307).findViewById(R.id.tv_lesson_info)).getText().toString()
                .startsWith(courses.getString(R.string.text_refuse_pay)));

        click(courses, R.id.tv_end_order);
        tap(dialog().findViewById(R.id.tv_sure)); // 第一个理由
        // Ending order 201 with the first reason sets its status to 4.
        assertEquals(4, row("orders", 201).get("status").getAsInt());
        assertEquals(courses.getString(R.string.toast_end_order), toast());
    }

    @Test
    public void rateAPaidLesson() {
        signIn();
        CourseActivity courses = myCourses();
        tap(lessonRow(courses, 302).findViewById(R.id.tv_comment));
        PaidSuccessCommentActivity rate = next(courses, PaidSuccessCommentActivity.class);
        List<TagGroup.TagView> tags = all(rate.getWindow().getDecorView(), TagGroup.TagView.class);
        tap(tags.get(0));
        tap(tags.get(4));
        click(rate, R.id.tv_submit);

        assertEquals(5, row("lessons", 302).get("status").getAsInt());
        int counted = 0;
        // Sums the counts of all the teacher's impression tags after two tags were chosen; the
        // total must be 7.
        for (com.google.gson.JsonElement e : row("teachers", 101).getAsJsonArray("impression_tags")) {
            counted += e.getAsJsonObject().get("count").getAsInt();
        }
        assertEquals(3 + 2 + 2, counted);
        assertTrue(rate.isFinishing());
        assertEquals(rate.getString(R.string.toast_send_success), toast());
    }

    @Test
    public void courseHistoryAndDetail() {
        signIn();
        CourseActivity courses = myCourses();
        click(courses, R.id.tv_history_course);
        CourseHistoryActivity history = next(courses, CourseHistoryActivity.class);
        List<TryCourseHistoryItem> rows = all(history.getWindow().getDecorView(), TryCourseHistoryItem.class);
        assertEquals(1, rows.size()); // the ended order 202
        // The returned views are unused, so these lookups act as the checks that the row shows the
        // teacher and the amount paid.
        text(rows.get(0), "王磊");
        text(rows.get(0), "已付360.00元");

        tap(rows.get(0));
        CourseDetailActivity detail = next(history, CourseDetailActivity.class);
        // Both lessons of the ended order are listed, each with its payment state and time.
        text(detail.getWindow().getDecorView(), "第2课时 已付款  2017-01-14 15:00:00");
        text(detail.getWindow().getDecorView(), "第1课时 已付款  2017-01-07 15:00:00");
    }

    /** Nothing in the app starts these two lists; they are reached by their manifest entries. */
    @Test
    public void trialAndOrderHistory() {
        signIn();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        TryCourseHistoryActivity trials = start(TryCourseHistoryActivity.class, IntentControl.toTryCourseHistory(app));
        assertEquals(2, all(trials.getWindow().getDecorView(), TryCourseHistoryItem.class).size());
        text(trials.getWindow().getDecorView(), "留言：零基础");

        OrderCourseHistoryActivity orders = start(OrderCourseHistoryActivity.class, IntentControl.toOrderCourseHistory(app));
        View list = orders.findViewById(R.id.recyclerView);
        // Three orders in different states appear, each identified by its status words below.
        assertEquals(3, all(list, OrderCourseHistoryItem.class).size());
        text(list, "老师推荐"); // order 203, status 5
        text(list, "进行中");
        text(list, "已结课");
    }
}
