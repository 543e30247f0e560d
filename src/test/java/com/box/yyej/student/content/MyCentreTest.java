/*
 * Checks the "me" tab of the main screen: the figures it shows for the signed-in student and the
 * screen each of its rows opens. Server state is changed through StudentService or a test push
 * before the tab opens. The tab's values must therefore come from the server at that point, not
 * from anything held since sign-in.
 */
package com.box.yyej.student.content;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.base.ui.common.ChatActivity;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.CourseActivity;
import com.box.yyej.student.ui.CourseHistoryActivity;
import com.box.yyej.student.ui.HelpAndFeedbackActivity;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.ui.MessageActivity;
import com.box.yyej.student.ui.MyAccountActivity;
import com.box.yyej.student.ui.MyProfileActivity;
import com.box.yyej.student.ui.MyTeacherActivity;
import com.box.yyej.student.ui.SettingActivity;
import com.box.yyej.student.ui.WantStudyActivity;
import com.box.yyej.student.utils.IntentControl;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My centre, the "me" tab of the main screen. */
public class MyCentreTest extends ContentAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity openMeTab() {
        return start(MainActivity.class, IntentControl.toMain(app, 2));
    }

    /**
     * Reads the age and subject line as the fifth child of rl_top, so adding or moving views in
     * that layout breaks this lookup.
     */
    private static String infoLine(MainActivity main) {
        return ((TextView) ((ViewGroup) main.findViewById(R.id.rl_top)).getChildAt(4)).getText().toString();
    }

    @Test
    public void showsTheFiguresAndOpensEachRowsScreen() throws Exception {
        signIn();
        // 已报名一门课等老师确认，收到一条推送
        StudentService.getInstance().createService().createOrder(1005, 1, null).toBlocking().first();
        PushManager.getInstance().sendPushForTest(app, "{\"target_phone\":\"" + PHONE + "\",\"title\":\"课程提醒\",\"content\":\"明天上课\"}");
        MainActivity main = openMeTab();
        // The course count arrives asynchronously, so the test waits until the order created above
        // is counted before checking anything else.
        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.tv_course_count)).getText().toString()));

        assertEquals("小明妈妈", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10岁 | 钢琴", infoLine(main));
        assertEquals("800.00元", ((TextView) ((ViewGroup) main.findViewById(R.id.myAccountLl)).getChildAt(0)).getText().toString());
        // The unread count is read by reflection from a field named badgeCount on the icon's view
        // class; the single push above must make it 1.
        Field badge = main.findViewById(R.id.messageIv).getClass().getDeclaredField("badgeCount");
        badge.setAccessible(true);
        assertEquals(1, badge.getInt(main.findViewById(R.id.messageIv)));

        // rows and screens are paired by index. Each click is followed by reading, and removing,
        // the next started intent, so every row is checked only against its own screen.
        int[] rows = {R.id.rl_top, R.id.messageIv, R.id.myAccountLl, R.id.ll_my_course, R.id.ll_my_teacher, R.id.tv_want_study,
                R.id.tv_finish_course, R.id.tv_help_and_feedback, R.id.tv_online_service, R.id.tv_setting};
        Class<?>[] screens = {MyProfileActivity.class, MessageActivity.class, MyAccountActivity.class, CourseActivity.class, MyTeacherActivity.class,
                WantStudyActivity.class, CourseHistoryActivity.class, HelpAndFeedbackActivity.class, ChatActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void showsTheSubjectTheServerHoldsNow() throws Exception {
        signIn();
        // 在另一台设备上把兴趣改成小提琴
        StudentService.getInstance().createService().setUserSubject(2L).toBlocking().subscribe();
        // The subject was changed on the server after sign-in, so the assertion below holds only
        // if the tab reads the subject from the server when it opens.
        MainActivity main = openMeTab();
        waitFor(() -> infoLine(main).endsWith("小提琴"));
        assertEquals("10岁 | 小提琴", infoLine(main));
    }
}
