/*
 * Checks what reaches the WeChat share for the app, for a web page and for an article. Each share
 * is read back through shareToWeChat, and assertShared compares platform, title, text and target
 * URL. This keeps the same four checks for the app row, the bridge actions and the article page.
 */
package com.box.yyej.student.content;

import android.app.Application;

import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.ui.common.ArticleDetailActivity;
import com.box.yyej.base.ui.view.MyWebView;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.ui.SimpleWebActivity;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.stub.backend.BackendStub;
import com.umeng.socialize.StandInShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Share the app (the "me" tab, a page), an article and a page, through the share panel to WeChat. */
public class ShareTest extends ContentAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The platform is expected to be SHARE_MEDIA.WEIXIN whatever the source of the share.
     */
    private static void assertShared(String title, String text, String url, StandInShare.Shared shared) {
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals(title, shared.title);
        assertEquals(text, shared.text);
        assertEquals(url, shared.targetUrl);
    }

    @Test
    public void sharesTheAppAnArticleAndAPage() throws Exception {
        signIn();
        // 推荐给好友：用服务器的分享文案
        String appUrl = BackendStub.start() + "pages/share/app";
        MainActivity main = start(MainActivity.class, IntentControl.toMain(app, 2));
        main.findViewById(R.id.tv_recommend_app).performClick();
        // The app row and the bridge action below must produce the same title, text and URL.
        assertShared("音乐家教", "身边的音乐老师，一键预约试听课", appUrl, shareToWeChat());

        // 网页里的“推荐给好友”（student-mine-select 1）同样用服务器的文案
        SimpleWebActivity web = startWeb(SimpleWebActivity.class, IntentControl.toWebView(app, BackendStub.start() + "pages/mine"));
        MyWebView page = (MyWebView) web.findViewById(R.id.webView);
        idle(); // 页面打开时取的分享文案
        callBridge(page, "{\"action\":\"student-mine-select\",\"type\":1}");
        assertShared("音乐家教", "身边的音乐老师，一键预约试听课", appUrl, shareToWeChat());

        // show-share carries its own title, content, URL and image, and all four must reach the
        // share unchanged.
        callBridge(page, "{\"action\":\"show-share\",\"shareTitle\":\"春季体验课\",\"shareContent\":\"报名送教材\",\"shareUrl\":\""
                + BackendStub.start() + "pages/advert/701\",\"shareImage\":\"" + BackendStub.start() + "files/advert-701.jpg\"}");
        StandInShare.Shared shared = shareToWeChat();
        assertShared("春季体验课", "报名送教材", BackendStub.start() + "pages/advert/701", shared);
        assertEquals(BackendStub.start() + "files/advert-701.jpg", shared.image.toString());

        // 同一页面接着分享另一条：分享出去的是这一条
        callBridge(page, "{\"action\":\"show-share\",\"shareTitle\":\"名师推荐\",\"shareContent\":\"一对一上门教学\",\"shareUrl\":\""
                + BackendStub.start() + "pages/advert/702\",\"shareImage\":\"" + BackendStub.start() + "files/advert-702.jpg\"}");
        shared = shareToWeChat();
        assertShared("名师推荐", "一对一上门教学", BackendStub.start() + "pages/advert/702", shared);
        assertEquals(BackendStub.start() + "files/advert-702.jpg", shared.image.toString());

        Article article = new Article();
        article.id = 803L;
        ArticleDetailActivity detail = start(ArticleDetailActivity.class, IntentControl.toArticleDetail(app, article));
        detail.findViewById(com.box.yyej.base.R.id.iv_share).performClick();
        // The article's share URL comes from StudentApplication.getArticleDetail for the same id,
        // so this check follows any change in how that URL is built.
        assertShared("第一次汇报演出", "紧张，但是很开心。", StudentApplication.getInstance().getArticleDetail(803L), shareToWeChat());
    }
}
