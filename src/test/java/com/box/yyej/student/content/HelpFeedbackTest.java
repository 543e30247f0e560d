/*
 * Exercises the help and feedback screens reached from tab 2 of the main screen, using the
 * ContentAppTest helpers to start activities, type, wait and read the backend. The first test
 * follows each help row to its web page and then sends feedback. The second checks that blank
 * feedback and an empty article comment are refused, and proves by counts that nothing was stored.
 */
package com.box.yyej.student.content;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.ui.common.ArticleDetailActivity;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.FeedbackActivity;
import com.box.yyej.student.ui.HelpAndFeedbackActivity;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.ui.SimpleWebActivity;
import com.box.yyej.student.utils.IntentControl;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Help and feedback, from the "me" tab. */
public class HelpFeedbackTest extends ContentAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheHelpPagesAndSendsFeedback() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class, IntentControl.toMain(app, 2));
        main.findViewById(R.id.tv_help_and_feedback).performClick();
        HelpAndFeedbackActivity help = next(main, HelpAndFeedbackActivity.class);
        // Paired with pages by index: the first row must open the help URL, the second the account
        // URL and the third the questions URL, so the two arrays have to be reordered together.
        int[] entries = {R.id.howFindTeacherTv, R.id.knowAccountInfoTv, R.id.commonProblemTv};
        String[] pages = {StudentService.getInstance().getHelpWapUrl(), StudentService.getInstance().getAboutAccountWapUrl(),
                StudentService.getInstance().getQuestionsWapUrl()};
        for (int i = 0; i < entries.length; i++) {
            help.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent that its own click started.
            android.content.Intent page = shadowOf(help).getNextStartedActivity();
            assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("url"));
        }

        help.findViewById(R.id.feedbackTv).performClick();
        FeedbackActivity feedback = next(help, FeedbackActivity.class);
        type(feedback, R.id.contentEt, "希望能按上课时间筛选老师");
        waitFor(() -> feedback.findViewById(R.id.submitBtn).isClickable());
        // Twelve typed characters leave 248, and three spaces in the next test leave 257. Both
        // readings agree with a 260-character limit that counts spaces too.
        assertEquals("还可以输入248字", ((TextView) feedback.findViewById(R.id.editControlTv)).getText().toString());
        click(feedback, R.id.submitBtn);
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // Only the last entry is checked, so entries left by earlier runs do not affect the
        // result.
        JsonArray sent = backendList("feedbacks");
        assertEquals("希望能按上课时间筛选老师", sent.get(sent.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    /** The harmless mistakes: blank feedback and an empty comment are refused on the spot; nothing reaches the server. */
    @Test
    public void blankFeedbackAndAnEmptyCommentAreRefused() throws Exception {
        signIn();
        FeedbackActivity feedback = start(FeedbackActivity.class, IntentControl.toFeedback(app));
        type(feedback, R.id.contentEt, "   ");
        waitFor(() -> "还可以输入257字".equals(((TextView) feedback.findViewById(R.id.editControlTv)).getText().toString()));
        // The counter above counts the spaces, yet the button stays unclickable, so
        // whitespace-only feedback cannot be submitted.
        assertFalse(feedback.findViewById(R.id.submitBtn).isClickable());

        // Counted beforehand, so the final assertion shows that no comment was added without
        // depending on a fixed total.
        int comments = backendList("comments").size();
        Article article = new Article();
        article.id = 803L;
        ArticleDetailActivity detail = start(ArticleDetailActivity.class, IntentControl.toArticleDetail(app, article));
        detail.findViewById(com.box.yyej.base.R.id.tv_comment).performClick();
        ((EditText) detail.findViewById(com.box.yyej.base.R.id.et1)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("请输入内容", toast());
        assertEquals(comments, backendList("comments").size());
    }
}
