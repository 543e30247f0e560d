/*
 * Helpers over AppTest for content tests. backend, backendList and backendTokens read
 * BackendStub's live state through backendState, so tests can seed data or check what the app
 * sent. The web helpers reach the system WebView inside MyWebView through its shadow: callBridge
 * plays the page calling HYWLModel, and answer parses the app's reply out of the last javascript:
 * URL loaded. shareToWeChat drives the share dialog and reads StandInShare.SHARED.
 */
package com.box.yyej.student.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.box.yyej.base.R;
import com.box.yyej.base.ui.view.MyWebView;
import com.box.yyej.student.AppTest;
import com.box.yyej.student.action.BaseJsInterfaceObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.StandInShare;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the content and message tests share: the backend's state, web pages and their bridge, the share panel. */
abstract class ContentAppTest extends AppTest {

    /** The stand-in backend's state, as the server holds it. */
    static JsonObject backend() {
        return (JsonObject) backendState("db");
    }

    static JsonArray backendList(String name) {
        return backend().getAsJsonArray(name);
    }

    /** Tokens the backend has handed out and still accepts. */
    @SuppressWarnings("unchecked")
    static Map<String, Long> backendTokens() {
        // An unchecked cast: the map's types are only checked when a value is read.
        return (Map<String, Long>) backendState("tokens");
    }

    /** Starts a web screen; its page may keep posting, so the clock is stepped, not idled out. */
    static <T extends Activity> T startWeb(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // A single 100 ms step instead of idle(), which needs five quiet rounds in a row and would
        // spin to its 20 s limit while the page keeps posting.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** The system web view inside the app's X5 web view, as Robolectric records it. */
    static ShadowWebView page(MyWebView webView) {
        // Casts the view MyWebView wraps to the system WebView so its shadow's recorded URLs and
        // interfaces can be read.
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    /** The page's call HYWLModel.showAlertMsg(json), on the object the screen handed to the page. */
    static void callBridge(MyWebView webView, String json) {
        ((BaseJsInterfaceObject) page(webView).getJavascriptInterface("HYWLModel")).showAlertMsg(json);
    }

    /** The JSON that the app last handed to the page's showInfoFromApp, read strictly. */
    static JsonObject answer(MyWebView webView) throws IOException {
        String url = page(webView).getLastLoadedUrl();
        String prefix = "javascript:showInfoFromApp(";
        assertTrue(url, url.startsWith(prefix));
        // Takes everything between the prefix and the last ')', so parentheses inside the JSON
        // stay: javascript:showInfoFromApp({"action":"a"}) gives {"action":"a"}.
        String json = url.substring(prefix.length(), url.lastIndexOf(')'));
        // The adapter's fromJson does not switch the reader to lenient mode as Gson.fromJson does,
        // so malformed JSON throws.
        return new Gson().getAdapter(JsonObject.class).fromJson(json);
    }

    /** Waits for the app to answer the page with this action, stepping the clock (answers are posted with a delay). */
    static JsonObject waitForAnswer(final MyWebView webView, final String action) throws IOException {
        waitFor(() -> {
            // Each check steps 10 ms of clock itself, since waitFor's own idling does not advance
            // time and the delayed answer would never be posted.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Matches the raw URL text, so the action must appear as "action":"name" with no
            // spaces.
            return page(webView).getLastLoadedUrl().contains("\"action\":\"" + action + "\"");
        });
        return answer(webView);
    }

    /** Shares to WeChat from the share panel that is showing; returns what reached WeChat. */
    static StandInShare.Shared shareToWeChat() {
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Waits until the latest dialog is the share panel, showing and holding wechatTV;
            // another dialog on top would keep it waiting to the timeout.
            return latest != null && latest.isShowing() && latest.findViewById(R.id.wechatTV) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The count before the click is the index of the new entry; the assert below requires
        // exactly one share added.
        int before = StandInShare.SHARED.size();
        dialog.findViewById(R.id.wechatTV).performClick();
        // The panel closes after sharing; waiting for that lets the share be recorded before
        // counting.
        waitFor(() -> !dialog.isShowing());
        assertEquals(before + 1, StandInShare.SHARED.size());
        return StandInShare.SHARED.get(before);
    }
}
