/*
 * Covers the JSON actions a web page sends through its bridge, and what the app does or answers
 * for each. callBridge hands an action to the MyWebView inside a SimpleWebActivity; waitForAnswer
 * and answer read the app's reply back. The first test checks the values the page can ask for: the
 * token, the place and the unread count. The second checks the actions that open and close
 * screens, toggle the main tab bar, reload the page and ask for sign-in.
 */
package com.box.yyej.student.content;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.JsAction;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.ui.common.ChatActivity;
import com.box.yyej.base.ui.common.LoginActivity;
import com.box.yyej.base.ui.view.MyWebView;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.FeedbackActivity;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.ui.MessageActivity;
import com.box.yyej.student.ui.SettingActivity;
import com.box.yyej.student.ui.SimpleWebActivity;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.stub.backend.BackendStub;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's bridge calls HYWLModel.showAlertMsg(json); each action the bridge handles. */
public class WebBridgeTest extends ContentAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test uses the same backend page, pages/mine, inside SimpleWebActivity.
     */
    private MyWebView openPage() {
        SimpleWebActivity web = startWeb(SimpleWebActivity.class, IntentControl.toWebView(app, BackendStub.start() + "pages/mine"));
        return (MyWebView) web.findViewById(R.id.webView);
    }

    @Test
    public void thePageGetsTheTokenThePlaceAndTheUnreadCountAsJson() throws Exception {
        signIn();
        // 找老师 tab 定位，位置记在用户上；一条推送未读
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start(MainActivity.class, IntentControl.toMain(app));
        // Waiting for a positive lastLoginLatitude ensures a location is stored on the user before
        // the page asks for it.
        waitFor(() -> user().lastLoginLatitude > 0);
        PushManager.getInstance().sendPushForTest(app, "{\"target_phone\":\"" + PHONE + "\",\"title\":\"课程提醒\",\"content\":\"明天上课\"}");
        idle();
        MyWebView page = openPage();

        callBridge(page, "{\"action\":\"re-logon\"}");
        // re-logon answers with a token the backend has issued; only that the backend knows it is
        // checked, not its value.
        String token = waitForAnswer(page, "re-logon").getAsJsonObject("parameters").getAsJsonPrimitive("token").getAsString();
        assertTrue(backendTokens().containsKey(token));

        callBridge(page, "{\"action\":\"auto-logon\",\"phone\":\"" + PHONE + "\",\"pwd\":\"" + PASSWORD + "\"}");
        token = waitForAnswer(page, "auto-logon").getAsJsonObject("parameters").getAsJsonPrimitive("token").getAsString();
        // auto-logon with the account's phone and password must answer with the token now held on
        // the user.
        assertEquals(user().accessToken, token);

        callBridge(page, "{\"action\":\"get-location\"}");
        JsonObject place = waitForAnswer(page, "get-location").getAsJsonObject("parameters");
        // Compared with a tolerance of 1e-9 because the coordinates travel through JSON as
        // doubles.
        assertEquals(user().lastLoginLatitude, place.get("latitude").getAsDouble(), 1e-9);
        assertEquals(user().lastLoginLongitude, place.get("longitude").getAsDouble(), 1e-9);

        callBridge(page, "{\"action\":\"get-message-unread\"}");
        assertEquals(1, waitForAnswer(page, "get-message-unread").getAsJsonObject("parameters").get("count").getAsInt());
    }

    @Test
    public void thePageOpensAndClosesScreensAndSetsTheTabBar() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class, IntentControl.toMain(app));
        MyWebView page = openPage();
        SimpleWebActivity web = (SimpleWebActivity) page.getContext();
        ShadowActivity shadow = shadowOf(web);

        callBridge(page, "{\"action\":\"set-tabbar\",\"isShow\":0}");
        // set-tabbar acts on the main screen that was started earlier, not on the web page: 0
        // hides the tab host and 1 shows it.
        assertEquals(View.GONE, main.findViewById(R.id.tabhost).getVisibility());
        callBridge(page, "{\"action\":\"set-tabbar\",\"isShow\":1}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabhost).getVisibility());

        callBridge(page, "{\"action\":\"open-activity\",\"webUrl\":\"" + BackendStub.start() + "pages/next\"}");
        Intent next = shadow.getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BackendStub.start() + "pages/next", ((JsAction) next.getParcelableExtra("data")).webUrl);

        // Indexed by the action's type. Entries 0 and 1 are never read because the loop runs from
        // 2 to 6, and types 3 and 6 both open the message screen.
        Class<?>[] screens = {null, null, FeedbackActivity.class, MessageActivity.class, ChatActivity.class, SettingActivity.class, MessageActivity.class};
        for (int type = 2; type <= 6; type++) {
            callBridge(page, "{\"action\":\"student-mine-select\",\"type\":" + type + "}");
            assertEquals(screens[type].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Type 22 returns to the main screen with tab 1 selected through the tab extra.
        callBridge(page, "{\"action\":\"student-mine-select\",\"type\":22}");
        next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tab", -1));

        callBridge(page, "{\"action\":\"reload-web\"}");
        // The main looper is run briefly so the reload happens before the reload calls on the view
        // are counted.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals(1, page(page).getReloadInvocations());

        // 需要登录：登录后页面得到 need-logon 的结果
        callBridge(page, "{\"action\":\"need-logon\",\"isRoot\":0}");
        // need-logon starts the login screen for a result, and Robolectric only records that
        // start. The test therefore runs LoginActivity itself, signs in and hands the result back
        // with receiveResult. After that, the page's answer must report state 1.
        ShadowActivity.IntentForResult forLogin = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, forLogin.intent);
        type(login, com.box.yyej.base.R.id.accountEd, PHONE);
        type(login, com.box.yyej.base.R.id.passwordEt, PASSWORD);
        click(login, com.box.yyej.base.R.id.submitBtn);
        waitFor(login::isFinishing);
        shadow.receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(1, answer(page).getAsJsonObject("parameters").get("state").getAsInt());

        callBridge(page, "{\"action\":\"close-activity\",\"isRefresh\":1}");
        // close-activity with isRefresh 1 finishes the page with RESULT_OK and passes isRefresh
        // back in the result intent.
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("isRefresh", 0));
    }

    /**
     * The current user held by the application's API object, looked up again on each call.
     */
    private static Person user() {
        return YyejApplication.getInstance().getApiMethod().getUser();
    }
}
