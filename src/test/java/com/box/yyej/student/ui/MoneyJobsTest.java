/*
 * Exercises the student's account screens against the backend's money data. The account screen is
 * built through a controller, which lets a test leave it, change data elsewhere and come back to
 * check the reload. Each test compares three views of the same balance: the backend row, the app's
 * stored user and the shown text. Payment SDK answers are set before the submit and cleared in a
 * finally, so one test's answer never reaches another.
 */
package com.box.yyej.student.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.box.yyej.base.ui.common.fragment.AccountRecordFragment;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.action.BaseJsInterfaceObject;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.ui.view.MyCourseItem;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.student.wxapi.WXPayEntryActivity;
import com.box.yyej.stub.backend.BackendStub;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account and its bills, recharge, pay from a web page, withdraw. */
public class MoneyJobsTest extends CourseMoneyBase {

    /** Opens "my account" from the "me" tab; the controller lets a test leave and come back. */
    private static ActivityController<MyAccountActivity> myAccount(MainActivity main) {
        // setup() runs create, start and resume on the started intent, and idle lets the balance
        // and bills load before the caller asserts.
        click(main, R.id.myAccountLl);
        ActivityController<MyAccountActivity> c = Robolectric.buildActivity(MyAccountActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    /**
     * The balance the app saved locally after its last refresh, which can lag the backend's
     * balance().
     */
    private static double storedBalance() {
        return StudentDbHelper.getInstance().getUser().balance;
    }

    private static String shownBalance(Activity account) {
        return ((TextView) account.findViewById(R.id.myBalanceTv)).getText().toString();
    }

    /** The rows of the account's bill page of this type (1 spending, 2 recharge). */
    private static int billRows(MyAccountActivity account, int type) {
        // Bill pages are told apart by their "type" argument. The count comes from the list's
        // adapter, so rows off screen are counted too.
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountRecordFragment && f.getArguments().getInt("type") == type) {
                return ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
            }
        }
        throw new AssertionError("no bill page " + type);
    }

    /**
     * Item is a child index of the amount list as laid out. Tests use 1 for the 200 amount and 5
     * for the other-amount entry.
     */
    private static RechargeActivity chooseRecharge(Activity from, int item) {
        RechargeActivity recharge = next(from, RechargeActivity.class);
        tap(((RecyclerView) recharge.findViewById(R.id.recyclerView)).getChildAt(item));
        return recharge;
    }

    @Test
    public void accountShowsTheNewBalanceAndBillsAfterALessonIsPaid() {
        signIn();
        MainActivity main = meTab();
        ActivityController<MyAccountActivity> account = myAccount(main);
        assertEquals("800.00", shownBalance(account.get()));
        assertEquals(4, billRows(account.get(), 1));
        // Leaving the account screen here means returning later goes through restart, which is
        // what reloads its data.
        account.pause().stop();

        click(main, R.id.ll_my_course); // the change: lesson 303 is paid
        CourseActivity courses = next(main, CourseActivity.class);
        // Taps every shown pay button, then confirms the dialog that the last tap opened.
        for (View row : all(courses.getWindow().getDecorView(), MyCourseItem.class)) {
            if (row.findViewById(R.id.tv_pay).isShown()) {
                tap(row.findViewById(R.id.tv_pay));
            }
        }
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The backend already shows 600 before the account screen comes back.
        assertEquals(600.0, balance(), 0.001);

        account.restart().start().resume();
        idle();
        // The shown balance is formatted with two decimals, and the stored copy matches once the
        // screen has reloaded.
        assertEquals("600.00", shownBalance(account.get()));
        assertEquals(600.0, storedBalance(), 0.001);
        assertEquals(5, billRows(account.get(), 1));
        assertEquals(2, billRows(account.get(), 2));
    }

    @Test
    public void rechargeWithAlipay() {
        signIn();
        MainActivity main = meTab();
        ActivityController<MyAccountActivity> account = myAccount(main);
        click(account.get(), R.id.rechargeBtn);
        RechargeActivity recharge = chooseRecharge(account.get(), 1); // 200元
        click(recharge, R.id.aliPayRb);
        // The canned PayTask answer makes the submit succeed synchronously. It is cleared in
        // finally even if the click throws.
        PayTask.setResultForTest("resultStatus={9000};result={};memo={}");
        try {
            click(recharge, R.id.submitBtn);
        } finally {
            PayTask.setResultForTest(null);
        }
        assertEquals(recharge.getString(R.string.alert_recharge_success), toast());
        assertTrue(recharge.isFinishing());
        // Exactly one trade was created, for the chosen 200.
        List<JsonObject> trades = rows("trades");
        assertEquals(1, trades.size());
        assertEquals(200, trades.get(0).get("amount").getAsInt());
        // Alipay's notice to the server, which pays the trade
        assertTrue(BackendStub.payTrade(trades.get(0).get("trade_id").getAsString()));

        // Returning to the account shows 800 + 200 = 1000 in all three places, and the recharge
        // bills go from 2 to 3.
        account.pause().stop().restart().start().resume();
        idle();
        assertEquals("1000.00", shownBalance(account.get()));
        assertEquals(1000.0, storedBalance(), 0.001);
        assertEquals(3, billRows(account.get(), 2));
        assertEquals(1000.0, balance(), 0.001);
    }

    /** The harmless mistake: "other amount" chosen and left empty. */
    @Test
    public void rechargeOfAnEmptyOtherAmountIsNotSent() {
        signIn();
        MyAccountActivity account = myAccount(meTab()).get();
        click(account, R.id.rechargeBtn);
        // With the other-amount entry chosen and nothing typed, the screen rejects the submit
        // before any request. The backend then has no trades list at all.
        RechargeActivity recharge = chooseRecharge(account, 5);
        click(recharge, R.id.weChatRb);
        click(recharge, R.id.submitBtn);
        assertEquals(recharge.getString(R.string.alert_error_checked_recharge_money), toast());
        assertFalse(db().has("trades"));
    }

    /** Steps the clock of a web screen (its pull-to-refresh never lets the looper rest). */
    private static void stepUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s of wall-clock time. Each step advances the main looper by 20 ms and
        // sleeps 20 ms so background work can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void payFromAWebPageWithWeChatThenRechargeIsNotTakenForPaid() throws Exception {
        signIn();
        // Cleared so the wait below only sees the activity the payment starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<SimpleWebActivity> web = Robolectric.buildActivity(SimpleWebActivity.class,
                IntentControl.toWebView(RuntimeEnvironment.getApplication(), BackendStub.start() + "pages/advert/701")).setup();
        // Advances 500 ms instead of idling, since the page's refresh would keep the looper busy
        // forever.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        android.webkit.WebView page = all(web.get().getWindow().getDecorView(), android.webkit.WebView.class).get(0);
        // The page talks to the app through the JavaScript interface registered under this name.
        BaseJsInterfaceObject bridge = (BaseJsInterfaceObject) shadowOf(page).getJavascriptInterface("HYWLModel");

        // The canned WeChat answer is set only around the call and cleared in finally.
        WXAPIFactory.setPayAnswerForTest(0);
        try {
            // The message the page would send: payPrice 99.5 and payType 2 become the trade's
            // amount and out_account_type, and busi_id is kept as a string.
            bridge.showAlertMsg("{\"action\":\"pay-select\",\"payPrice\":99.5,\"payType\":2,\"busi_type\":3,\"busi_id\":\"701\"}");
            stepUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } finally {
            WXAPIFactory.setPayAnswerForTest(null);
        }
        JsonObject trade = rows("trades").get(0);
        assertEquals(99.5, trade.get("amount").getAsDouble(), 0.001);
        assertEquals(2, trade.get("out_account_type").getAsInt());
        assertEquals("701", trade.get("busi_id").getAsString());

        // WeChat answers through the app's pay entry, then the page comes back
        web.pause();
        android.content.Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry screen handles the answer in setup and finishes itself at once.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        web.resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The page is called back with the pay-select action and a state of 0.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"pay-select\", \"parameters\":{\"state\":0}"));

        // the page's payment is not the recharge's
        int toasts = ShadowToast.shownToastCount();
        RechargeActivity recharge = start(RechargeActivity.class, IntentControl.toRecharge(RuntimeEnvironment.getApplication()));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(recharge.isFinishing());
        assertEquals("", ((StudentApplication) StudentApplication.getInstance()).getWeChatAppId());
    }

    @Test
    public void withdrawKeepsBackTheLessonsToPay() throws Exception {
        // Seeded before sign-in so the app loads it. Together with lesson 303 at 200, two lessons
        // wait for 200 + 80.50 = 280.50, so at most 800 − 280.50 = 519.50 can be withdrawn.
        signedLesson(307, 201, 80.5);
        signIn();
        MyAccountActivity account = myAccount(meTab()).get();
        click(account, R.id.withdrawBtn);
        WithdrawActivity withdraw = next(account, WithdrawActivity.class);
        assertEquals("最多可提现519.50元", ((EditText) withdraw.findViewById(R.id.moneyEt)).getHint().toString());
        assertEquals("您有2节课待付款，共280.50元，这部分金额暂不能提现", ((TextView) withdraw.findViewById(R.id.promptTv)).getText().toString());

        // 520 exceeds the limit by 0.50. The submit is refused with the hint as a toast, and no
        // withdraw_applies list is created.
        type(withdraw, R.id.moneyEt, "520");
        type(withdraw, R.id.accountEt, "13800000001");
        type(withdraw, R.id.nameEt, "张小明");
        click(withdraw, R.id.verifyCodeView);
        // The code is taken from what the backend sent to the signed-in phone after the code
        // button was tapped.
        type(withdraw, R.id.veriCodeEt, BackendStub.getSentCode(PHONE));
        click(withdraw, R.id.submitBtn);
        assertEquals("最多可提现519.50元", toast());
        assertFalse(db().has("withdraw_applies"));

        type(withdraw, R.id.moneyEt, "519.50");
        Thread.sleep(200); // the button takes one tap in 200 ms
        click(withdraw, R.id.submitBtn);
        JsonObject apply = rows("withdraw_applies").get(0);
        assertEquals(519.5, apply.get("amount").getAsDouble(), 0.001);
        // The backend keeps 800 − 519.50 = 280.50, exactly the amount owed for the waiting
        // lessons.
        assertEquals(280.5, balance(), 0.001);
        assertEquals(withdraw.getString(R.string.alert_withdraw_success), toast());
        assertTrue(withdraw.isFinishing());
    }
}
