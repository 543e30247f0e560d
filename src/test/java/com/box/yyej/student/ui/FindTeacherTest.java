/*
 * Robolectric tests for finding a teacher. Each test starts the main screen, waits for the near-me
 * teacher list, and drives the place, filter, search and teacher screens by clicks, typing and
 * touch events. It then checks the names shown on the laid-out screen or data read back from the
 * backend. Before each test, location permission is granted and an advert preference is set.
 * Helpers at the end lay the screen out at the configured size, drag the result list and collect
 * views and their names in screen order.
 */
package com.box.yyej.student.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.common.WebViewActivity;
import com.box.yyej.base.ui.view.HistoryLocateItem;
import com.box.yyej.base.ui.view.LocateTextView;
import com.box.yyej.base.ui.view.MapImageView;
import com.box.yyej.student.AppTest;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.view.TeacherCoverItem;
import com.box.yyej.student.ui.view.TeacherItem;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.stub.backend.BackendStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a teacher from the first tab: the search place, teachers near me with a filter,
 * search and the teacher's page, on a phone-sized screen at the default location.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindTeacherTest extends AppTest {

    /**
     * Runs before every test: both location permissions are granted so the main screen can locate
     * the device, and startup_advert_id is stored as 3 before any screen starts.
     */
    @Before
    public void locationAllowedAndAdvertSeen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PreferencesUtil.putIntValue("startup_advert_id", 3);
    }

    /** The main screen on its first tab, once the teachers near the device are listed. */
    static MainActivity startMain() {
        final MainActivity main = start(MainActivity.class, IntentControl.toMain(RuntimeEnvironment.getApplication()));
        // The near-me list fills after the screen starts, so the screen is returned only once at
        // least one TeacherItem is laid out.
        waitFor(() -> !all(main, TeacherItem.class).isEmpty());
        return main;
    }

    @Test
    public void searchPlaceListsTheTeachersNearItAndIsKeptInTheHistory() {
        MainActivity main = startMain();
        main.findViewById(R.id.addressTv).performClick();
        final ChangeAddressActivity place = next(main, ChangeAddressActivity.class);
        type(place, R.id.searchEt, "武林广场");
        waitFor(() -> !all(place, LocateTextView.class).isEmpty());
        // Picking the first suggestion sets the place screen's result and closes it.
        all(place, LocateTextView.class).get(0).performClick();
        idle();
        assertTrue(place.isFinishing());

        // Robolectric does not return the result by itself, so the place screen's result code and
        // intent are handed to the main screen by hand.
        shadowOf(main).receiveResult(place.getIntent(), shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        idle();
        assertEquals("武林广场", ((TextView) main.findViewById(R.id.addressTv)).getText().toString());
        // These are the same four teachers as at 古墩路, now ordered from the new place: 王磊 comes
        // first here and last there.
        assertEquals(asList("王磊", "陈静", "李雪", "赵宇"), names(main));

        main.findViewById(R.id.addressTv).performClick();
        ChangeAddressActivity again = next(main, ChangeAddressActivity.class);
        // Opening the place screen again shows the chosen place as the first history entry.
        assertEquals("武林广场", all(again, HistoryLocateItem.class).get(0).value.name);
    }

    @Test
    public void teachersNearMeAreListedNearestFirstAndFilteredByVisitMode() throws Exception {
        MainActivity main = startMain();
        assertEquals("古墩路", ((TextView) main.findViewById(R.id.addressTv)).getText().toString());
        // This is the default place and its nearest-first order, the baseline for the filter below
        // and for the reordering after a place search.
        assertEquals(asList("李雪", "赵宇", "陈静", "王磊"), names(main));

        main.findViewById(R.id.visitModeRb).performClick();
        // The filter panel is the latest popup window opened in the app.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Thread.sleep(250); // 面板丢弃 200 ms 内的第二次选择：像人一样停一下再选
        // Only the radio button labelled 老师上门 is clicked; the others in the panel are left alone.
        for (RadioButton mode : all(panel, RadioButton.class)) {
            if (mode.getText().toString().equals("老师上门")) {
                mode.performClick();
            }
        }
        idle();
        // The filter keeps the order and drops only 王磊.
        assertEquals(asList("李雪", "赵宇", "陈静"), names(main));
    }

    @Test
    public void searchFindsTeachersByHotAndTypedKeywordsAndKeepsTheTypedOnes() {
        MainActivity main = startMain();
        main.findViewById(R.id.searchTv).performClick();
        final SearchTeacherActivity search = next(main, SearchTeacherActivity.class);
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.hotTagFl);
        // The second hot tag, at index 1, is 小提琴, and clicking it searches for it without any
        // typing.
        assertEquals("小提琴", ((TextView) hot.getChildAt(1)).getText().toString());
        hot.getChildAt(1).performClick();
        waitFor(() -> coverNames(search).equals(asList("王磊")));

        type(search, R.id.searchEt, "钢琴");
        ((EditText) search.findViewById(R.id.searchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> coverNames(search).equals(asList("李雪")));
        // Clearing the box brings the history back and empties the result list.
        type(search, R.id.searchEt, "");
        waitFor(() -> search.findViewById(R.id.historyRv).getVisibility() == View.VISIBLE);
        // Only the typed 钢琴 is in the history; the tapped hot tag 小提琴 was not stored.
        assertEquals(asList("钢琴"), texts(all(search.findViewById(R.id.historyRv), TextView.class)));
        assertTrue(coverNames(search).isEmpty());
    }

    /** A search whose next page fails once loads that page when the list is dragged to its end again. */
    @Test
    public void searchLoadsTheNextPageAgainAfterItFailedOnce() {
        // Edits the backend's teacher table before the app starts, so the searches below see the
        // added teachers.
        JsonArray teachers = ((JsonObject) backendState("db")).getAsJsonArray("teachers");
        for (int i = 1; i <= 11; i++) { // 12 piano teachers: a page of 10 and a page of 2
            // Reparsing the first teacher's JSON gives an independent copy, so setting ids 901 to
            // 911 and names 钢琴老师1 to 钢琴老师11 leaves the original entry unchanged.
            JsonObject piano = new JsonParser().parse(teachers.get(0).toString()).getAsJsonObject();
            piano.addProperty("id", 900 + i);
            piano.addProperty("name", "钢琴老师" + i);
            teachers.add(piano);
        }
        MainActivity main = startMain();
        main.findViewById(R.id.searchTv).performClick();
        final SearchTeacherActivity search = next(main, SearchTeacherActivity.class);
        type(search, R.id.searchEt, "钢琴");
        // 李雪 showing means the first page has loaded.
        waitFor(() -> coverNames(search).contains("李雪"));

        // With the backend down, the drag to the end asks for the next page and that request
        // fails, so 钢琴老师10 stays off the list.
        BackendStub.setDown(true);
        dragToTheEnd(search);
        assertFalse(coverNames(search).contains("钢琴老师10"));
        BackendStub.setDown(false);
        // With the backend back, dragging to the end again loads the second page, and the list
        // then ends with 钢琴老师11.
        dragToTheEnd(search);
        dragToTheEnd(search);
        assertEquals("钢琴老师11", coverNames(search).get(coverNames(search).size() - 1));
    }

    @Test
    public void searchWithAnEmptyBoxSearchesNothingAndKeepsNothing() {
        MainActivity main = startMain();
        main.findViewById(R.id.searchTv).performClick();
        SearchTeacherActivity search = next(main, SearchTeacherActivity.class);
        ((EditText) search.findViewById(R.id.searchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        type(search, R.id.searchEt, "");
        idle();
        assertTrue(coverNames(search).isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.multipleStatusView).getVisibility());
        assertFalse(search.findViewById(R.id.historyRv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void teacherPageOpensOnTheWebWithTheTokenAndNativelyKeepsTheFavourite() throws Exception {
        // signIn gives the student whose access token the web page URL must carry.
        Student me = signIn();
        MainActivity main = startMain();
        TeacherItem first = all(main, TeacherItem.class).get(0);
        first.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The teacher page is a web page: the in-app detail URL for the teacher's id, followed by
        // ?access_token= and the token.
        assertEquals(StudentService.getInstance().getTeacherDetailInApp(first.value.id) + "?access_token=" + me.accessToken,
                page.getStringExtra("url"));

        // 文章里的老师：原生的老师详情
        Intent intent = new Intent("com.box.yyej.teacherDetail").putExtra("id", 101L);
        // The action resolves through the package manager to the native detail screen, which is
        // then started explicitly with the resolved class name.
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(TeacherDetailActivity.class.getName(), screen.activityInfo.name);
        TeacherDetailActivity detail = start(TeacherDetailActivity.class, intent.setClassName(RuntimeEnvironment.getApplication(), screen.activityInfo.name));
        ImageView heart = (ImageView) detail.findViewById(R.id.iv_collection);
        heart.performClick();
        idle();
        List<Long> favourites = new ArrayList<>();
        // Reads the favourites back from the backend, blocking for the first result, to check that
        // teacher 101 was saved.
        for (Teacher t : StudentService.getInstance().createService().findFavoriteTeachers().toBlocking().first()) {
            favourites.add(t.id);
        }
        assertTrue(favourites.contains(101L));
        // At the top of the page, the saved heart uses nav_faved_alpha.
        assertEquals(R.drawable.nav_faved_alpha, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // The page is laid out first so the scroll view has a size and the 2000 px scroll can move
        // it; after the scroll the heart switches to nav_faved.
        layout(detail);
        detail.findViewById(R.id.scrollView).scrollTo(0, 2000);
        idle();
        assertEquals(R.drawable.nav_faved, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closingTheTeacherPageBeforeItsMapIsShotLeavesTheMapAlone() {
        signIn();
        ActivityController<TeacherDetailActivity> page = Robolectric.buildActivity(TeacherDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity.class).putExtra("id", 101L)).setup();
        idle();
        MapImageView map = find(page.get().getWindow().getDecorView(), MapImageView.class);
        // The page is paused, stopped and destroyed right after setup, before the 4 seconds of
        // main-thread time pass.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The MapView must still be the map holder's first child after the page has gone.
        assertTrue(map.getChildAt(0) instanceof MapView);
    }

    /*------------------------------------------视图-------------------------------------------*/

    /** Lays the screen out as a frame would, so lists have their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // Measures the decor view at exactly the screen size; with the w360dp-h640dp-xhdpi
        // qualifiers, at density 2, that is 720 by 1280 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** Drags the laid-out result list up with a finger until its end shows, stops, lets go. */
    private static void dragToTheEnd(Activity activity) {
        layout(activity);
        View list = activity.findViewById(R.id.recyclerView);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 600 and moves to y -20000, far enough to reach the list's end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 100, -20000, 0));
        // The same point 600 ms later is the stop: the finger rests before it lifts, so the list
        // is let go without a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 100, -20000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, -20000, 0));
        idle();
    }

    /** The shown views of that class on the laid-out screen, in order. */
    static <V extends View> List<V> all(Activity activity, Class<V> cls) {
        // Lists only hold rows after layout, so every lookup lays the screen out first.
        layout(activity);
        return all(activity.getWindow().getDecorView(), cls);
    }

    static List<String> names(Activity activity) {
        List<String> out = new ArrayList<>();
        // Names from the near-me list rows, in screen order.
        for (TeacherItem item : all(activity, TeacherItem.class)) {
            out.add(item.value.name);
        }
        return out;
    }

    private static List<String> coverNames(Activity activity) {
        List<String> out = new ArrayList<>();
        // Names from the search result cards, in screen order.
        for (TeacherCoverItem item : all(activity, TeacherCoverItem.class)) {
            out.add(item.value.name);
        }
        return out;
    }

    static List<String> texts(List<? extends TextView> views) {
        List<String> out = new ArrayList<>();
        for (TextView v : views) {
            out.add(v.getText().toString());
        }
        return out;
    }
}
