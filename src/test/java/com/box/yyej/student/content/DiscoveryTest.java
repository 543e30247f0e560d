/*
 * Signs in, opens MainActivity on tab index 1 and waits for the article list to hold three items
 * with at least one laid out, then checks the teacher list and the advert dots. It opens the first
 * article, posts a comment through the input's send action and likes it, checking both the screen
 * and the backend's comments and articles lists.
 */
package com.box.yyej.student.content;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.ui.common.ArticleDetailActivity;
import com.box.yyej.base.ui.view.ArticleLikeView;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The discovery tab (adverts, recommended teachers, articles) and an article: comment, like. */
public class DiscoveryTest extends ContentAppTest {

    @Test
    public void listsTheContentOpensAnArticleCommentsAndLikes() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class, IntentControl.toMain(RuntimeEnvironment.getApplication(), 1));
        RecyclerView articles = (RecyclerView) main.findViewById(R.id.recyclerView);
        // getChildCount() > 0 is needed so that getChildAt(0) below has a laid-out row to click.
        waitFor(() -> articles.getAdapter().getItemCount() == 3 && articles.getChildCount() > 0);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.teacherRecommendRv)).getAdapter().getItemCount());
        // 广告轮播：每个广告一个圆点
        assertEquals(2, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bannerVp)).getChildAt(1)).getChildCount());

        // 最新的文章在最前：803，还没有评论和赞
        articles.getChildAt(0).performClick();
        ArticleDetailActivity detail = next(main, ArticleDetailActivity.class);
        // A like count of "0" shows the article's details have loaded before the comment and like
        // are tried.
        waitFor(() -> "0".equals(likeCount(detail)));

        detail.findViewById(R.id.tv_comment).performClick();
        EditText input = (EditText) detail.findViewById(R.id.et1);
        input.setText("谢谢分享");
        // Plays the keyboard's send key; the comment is sent from the editor action, with no
        // button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        // The backend appends, so its last comment is the one just sent; commenter_id is compared
        // as a string.
        JsonObject comment = last(backendList("comments"));
        assertEquals(803, comment.get("article_id").getAsLong());
        assertEquals("谢谢分享", comment.get("content").getAsString());
        assertEquals("1", comment.get("commenter_id").getAsString());

        detail.findViewById(R.id.articleLikeView).performClick();
        // The count on screen is checked right after the click, with no wait, while the backend's
        // record is waited for below.
        assertEquals("1", likeCount(detail));
        JsonObject article = last(backendList("articles"));
        waitFor(() -> article.getAsJsonArray("admirers").size() == 1);
        assertEquals(1, article.getAsJsonArray("admirers").get(0).getAsLong());
    }

    private static String likeCount(ArticleDetailActivity detail) {
        // The count is read by position: the second child of ArticleLikeView.
        return ((TextView) ((ArticleLikeView) detail.findViewById(R.id.articleLikeView)).getChildAt(1)).getText().toString();
    }

    private static JsonObject last(com.google.gson.JsonArray list) {
        // An empty list gives index -1 and throws.
        JsonElement e = list.get(list.size() - 1);
        return e.getAsJsonObject();
    }
}
