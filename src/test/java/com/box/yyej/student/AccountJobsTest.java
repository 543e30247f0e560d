/*
 * Each test drives the student app's screens under Robolectric as a user would, pressing real
 * views and following started activities. It then checks the result in three places: the user the
 * app holds, the database, and the backend served by BackendStub. The database is checked either
 * through restart, which makes UserManager load the user again, or through a DBFlow query. The
 * backend is called over HTTP with OkHttp, using the same MD5 password form as the app. Most tests
 * first sign in through signIn() and reuse its token. Background work is awaited with waitFor and
 * idle before anything is asserted.
 */
package com.box.yyej.student;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.StudentSubject;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.common.ChangePasswordActivity;
import com.box.yyej.base.ui.common.ChangePhoneActivity;
import com.box.yyej.base.ui.common.LoginActivity;
import com.box.yyej.base.ui.common.fragment.ForgetPasswordFragment;
import com.box.yyej.base.ui.common.fragment.RegisterFragment;
import com.box.yyej.base.ui.view.AnimDownloadProgressButton;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.ui.MyProfileActivity;
import com.box.yyej.student.ui.PerfectProfileActivity;
import com.box.yyej.student.ui.SettingActivity;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.stub.backend.BackendStub;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, register, reset password, log out, change password and phone, update, profile. */
public class AccountJobsTest extends AppTest {

    /**
     * A password different from PASSWORD, so the old one can be shown to fail afterwards.
     */
    private static final String NEW_PASSWORD = "xyz98765";

    @Test
    public void signInFromTheMeTab() throws Exception {
        // Opens on tab index 2; while nobody is signed in, its rl_top row leads to LoginActivity.
        MainActivity main = start(MainActivity.class, IntentControl.toMain(RuntimeEnvironment.getApplication(), 2));
        click(main, R.id.rl_top);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.accountEd, PHONE);
        type(login, R.id.passwordEt, PASSWORD);
        click(login, R.id.submitBtn);
        // waitFor covers the background login; idle then runs the main-thread work queued
        // meanwhile.
        waitFor(() -> YyejApplication.getInstance().isAppLogined());
        idle();

        Student user = user();
        assertEquals(PHONE, user.username);
        // The local password is the MD5 of what was typed, the same form login() sends.
        assertEquals(StringHelper.toMD5(PASSWORD), user.password);
        // A 200 from GET user proves the backend accepts the saved token.
        assertEquals(200, backend("GET", "user", user.accessToken, null).code());
        // Login opens a new MainActivity. Index 2 is selected again, and its tv_name must show the
        // account's nickname.
        MainActivity back = next(login, MainActivity.class);
        tabs(back).setCurrentTab(2);
        idle();
        assertEquals("小明妈妈", text(back, R.id.tv_name));
    }

    @Test
    public void registerWithAnSmsCodeFromTheLoginScreen() throws Exception {
        String phone = "13900000002";
        // Starts straight on the login screen; registerTv switches it to the RegisterFragment
        // page.
        LoginActivity login = start(LoginActivity.class, IntentControl.toLogin(RuntimeEnvironment.getApplication()));
        click(login, R.id.registerTv);
        View page = page(login, RegisterFragment.class);
        type(page, R.id.accountEd, phone);
        // The code exists only after verifyCodeView asks the backend to send it, so this click
        // must come before getSentCode.
        click(page, R.id.verifyCodeView);
        type(page, R.id.veriCodeEd, BackendStub.getSentCode(phone));
        type(page, R.id.passwordEt, NEW_PASSWORD);
        click(page, R.id.submitBtn);
        waitFor(() -> YyejApplication.getInstance().isAppLogined());
        idle();

        assertEquals(phone, user().username);
        assertEquals(200, login(phone, NEW_PASSWORD));
        Intent main = started(MainActivity.class);
        // The extra is read with a default of true, so a missing extra fails as well.
        assertEquals(false, main.getBooleanExtra("flag", true));
    }

    @Test
    public void resetAForgottenPasswordFromTheLoginScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class, IntentControl.toLogin(RuntimeEnvironment.getApplication()));
        click(login, R.id.forgetPasswordTv);
        View page = page(login, ForgetPasswordFragment.class);
        type(page, R.id.accountEd, PHONE);
        click(page, R.id.verifyCodeView);
        type(page, R.id.veriCodeEd, BackendStub.getSentCode(PHONE));
        type(page, R.id.passwordEt, NEW_PASSWORD);
        click(page, R.id.submitBtn);
        waitFor(() -> YyejApplication.getInstance().isAppLogined());
        idle();

        assertEquals(StringHelper.toMD5(NEW_PASSWORD), user().password);
        // The backend answers 400 for the old password and 200 for the new one.
        assertEquals(400, login(PHONE, PASSWORD));
        assertEquals(200, login(PHONE, NEW_PASSWORD));
        assertNotNull(started(MainActivity.class));
    }

    /** The "me" tab's user query is still out when the user logs out; its answer comes after. */
    @Test
    public void logOutFromSettingsWhileTheMeTabLoadsTheUser() throws Exception {
        String token = signIn().accessToken;
        MainActivity main = start(MainActivity.class, IntentControl.toMain(RuntimeEnvironment.getApplication()));
        tabs(main).setCurrentTab(2);
        main.getSupportFragmentManager().executePendingTransactions();
        Thread.sleep(300); // 查询已发出，回复还没在主线程处理
        main.findViewById(R.id.tv_setting).performClick();
        // SettingActivity is built by hand from the intent that tv_setting started.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().resume().get();
        // 持有用户存储的锁：退出请求等用户从内存和数据库都清掉后才读用户，如同 io 线程慢时
        synchronized (userStore(false)) {
            settings.findViewById(R.id.loginOutTv).performClick();
            // Polls up to 100 times, 20 ms apart (about two seconds), until the Student table is
            // empty, all while the lock is held.
            for (int i = 0; i < 100 && !SQLite.select().from(Student.class).where().queryList().isEmpty(); i++) {
                Thread.sleep(20);
            }
        }
        idle();

        // After idle there must be no user in memory, LoginActivity must have been started, and
        // tv_name must show the register/login text rather than a name.
        assertNull(user());
        assertNotNull(started(LoginActivity.class));
        assertEquals(main.getString(R.string.text_register_login), text(main, R.id.tv_name));
        // The log-out request may reach the backend after the screens change, so the 401 for the
        // old token is polled for.
        waitFor(() -> backend("GET", "user", token, null).code() == 401);
    }

    @Test
    public void changeThePasswordFromSettings() throws Exception {
        signIn();
        SettingActivity settings = start(SettingActivity.class, IntentControl.toSetting(RuntimeEnvironment.getApplication()));
        click(settings, R.id.changePasswordTv);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        // passwordEt takes the old password and password1Et the new one.
        type(change, R.id.passwordEt, PASSWORD);
        type(change, R.id.password1Et, NEW_PASSWORD);
        click(change, R.id.submitBtn);

        assertEquals("密码修改成功", toast());
        assertEquals(StringHelper.toMD5(NEW_PASSWORD), user().password);
        assertEquals(400, login(PHONE, PASSWORD));
        assertEquals(200, login(PHONE, NEW_PASSWORD));
    }

    @Test
    public void aWrongOldPasswordIsToldAndChangesNothing() throws Exception {
        signIn();
        ChangePasswordActivity change = start(ChangePasswordActivity.class,
                IntentControl.toChangePassword(RuntimeEnvironment.getApplication()));
        type(change, R.id.passwordEt, "wrong123");
        type(change, R.id.password1Et, NEW_PASSWORD);
        click(change, R.id.submitBtn);

        assertEquals("请输入正确的原密码", toast());
        // Both the local hash and the backend login still match the original password.
        assertEquals(StringHelper.toMD5(PASSWORD), user().password);
        assertEquals(200, login(PHONE, PASSWORD));
    }

    @Test
    public void changeThePhoneInTwoStepsFromSettings() throws Exception {
        String phone = "13900000003";
        String token = signIn().accessToken;
        SettingActivity settings = start(SettingActivity.class, IntentControl.toSetting(RuntimeEnvironment.getApplication()));
        click(settings, R.id.changePhoneTv);
        ChangePhoneActivity change = next(settings, ChangePhoneActivity.class);
        // Step one proves the current PHONE with its code. Step two enters the new number, which
        // gets its own code. Both steps use the same view ids.
        click(change, R.id.verifyCodeView);
        type(change, R.id.veriCodeEd, BackendStub.getSentCode(PHONE));
        click(change, R.id.submitBtn);
        type(change, R.id.phoneEt, phone);
        click(change, R.id.verifyCodeView);
        type(change, R.id.veriCodeEd, BackendStub.getSentCode(phone));
        click(change, R.id.submitBtn);

        assertEquals("手机号修改成功", toast());
        assertEquals(phone, user().phone);
        // The token from before the change still works and shows the new phone.
        assertEquals(phone, student(token).get("phone").getAsString());
    }

    /** The version row first knows 2.3.0 (installed) as the latest; the check finds 2.4.0. */
    @Test
    public void checkTheVersionAndDownloadTheUpdateFromSettings() throws Exception {
        signIn();
        // version_code is seeded before the screen opens; after the check it holds the backend's
        // value.
        PreferencesUtil.putIntValue("version_code", 23);
        SettingActivity settings = start(SettingActivity.class, IntentControl.toSetting(RuntimeEnvironment.getApplication()));
        assertEquals("2.3.0", text(settings, R.id.toUpdateTv));
        click(settings, R.id.rl_version);

        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_new_version).getVisibility());
        assertEquals(24, PreferencesUtil.getIntValue("version_code"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The permission is granted before the dialog's download button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        find(dialog.getWindow().getDecorView(), AnimDownloadProgressButton.class).performClick();
        // peek leaves the intent queued for getNextStartedActivity below. String.valueOf turns a
        // null action into text that does not match.
        waitFor(() -> Intent.ACTION_VIEW.equals(String.valueOf(shadowOf(settings).peekNextStartedActivity().getAction())));

        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url(BackendStub.start() + "files/yyej-student-2.4.0.apk").build()).execute().body().bytes();
        // The installed file must equal, byte for byte, what the backend serves for the 2.4.0
        // package path.
        assertArrayEquals(served, java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void chooseAnotherSubjectInMyProfileFromTheMeTab() throws Exception {
        String token = signIn().accessToken;
        MainActivity main = start(MainActivity.class, IntentControl.toMain(RuntimeEnvironment.getApplication(), 2));
        click(main, R.id.rl_top);
        MyProfileActivity profile = next(main, MyProfileActivity.class);
        assertEquals("钢琴", text(profile, R.id.wantLearnTv));
        click(profile, R.id.wantLearnTv);
        // The subject picker is the latest dialog, and every search below runs in its window.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picks a category first, then a subject in it. idle after each click lets the panel
        // update before the next search.
        withText(panel, "弦乐器").performClick();
        idle();
        withText(panel, "吉他").performClick();
        idle();

        assertEquals("吉他", text(profile, R.id.wantLearnTv));
        // The choice is checked in memory, again after the user is reloaded, and then on the
        // backend.
        assertEquals("[吉他]", subjects(user()));
        restart();
        assertEquals("[吉他]", subjects(user()));
        assertEquals("吉他", student(token).getAsJsonArray("interest_subjects").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** Registration ends in the main screen's intent with flag false, which leads here. */
    @Test
    public void completeTheProfileAfterSignUp() throws Exception {
        String token = signIn().accessToken;
        start(MainActivity.class, IntentControl.toMain(RuntimeEnvironment.getApplication(), false));
        // The intent that MainActivity started with flag false is used to open the profile screen.
        PerfectProfileActivity perfect = start(PerfectProfileActivity.class, started(PerfectProfileActivity.class));
        type(perfect, R.id.inputNicknameTv, "乐乐");
        withText(perfect.findViewById(R.id.recyclerView), "吉他").performClick();
        click(perfect, R.id.submitBtn);
        // Submitting ends with the screen finishing, which is waited for before checking.
        waitFor(perfect::isFinishing);
        idle();

        restart();
        Student user = user();
        assertNotNull("signed out after a restart", user);
        assertEquals("乐乐", user.nickname);
        // Saving the profile must keep the stored password hash.
        assertEquals(StringHelper.toMD5(PASSWORD), user.password);
        assertEquals(200, backend("GET", "user", user.accessToken, null).code());
        JsonObject student = student(token);
        assertEquals("乐乐", student.get("nickname").getAsString());
        assertEquals("吉他", student.getAsJsonArray("interest_subjects").get(0).getAsJsonObject().get("name").getAsString());
    }

    /*------------------------------------------helpers-------------------------------------------*/

    private static Student user() {
        // Cast to Student; null when nobody is signed in.
        return (Student) YyejApplication.getInstance().getApiMethod().getUser();
    }

    /** As after a restart: the signed-in user is read again from the database. */
    private static void restart() throws Exception {
        userStore(true);
    }

    /** The app's UserManager, or with drop a fresh one that holds no user yet. */
    private static Object userStore(boolean drop) throws Exception {
        // The static field manager holds the instance. With drop it is set to null, so getInstance
        // then builds a new one. The returned instance also serves as the lock in the log-out
        // test.
        java.lang.reflect.Field f = Class.forName("com.box.yyej.student.system.UserManager").getDeclaredField("manager");
        f.setAccessible(true);
        if (drop) {
            f.set(null, null);
        }
        java.lang.reflect.Method get = f.getDeclaringClass().getDeclaredMethod("getInstance");
        get.setAccessible(true);
        return get.invoke(null);
    }

    private static String subjects(Student user) {
        List<String> names = new ArrayList<>();
        // Names come in stored order and are printed by List.toString: one subject gives "[吉他]".
        for (StudentSubject s : user.getSubjects()) {
            names.add(s.subjectName);
        }
        return names.toString();
    }

    private static FragmentTabHost tabs(Activity main) {
        return (FragmentTabHost) main.findViewById(R.id.tabhost);
    }

    private static String text(Activity activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        // A TextView with null text reads as an empty string.
        return text == null ? "" : text.toString();
    }

    /** The view of the login screen's page that this fragment shows. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
        // getFragments may hold null entries; isInstance is false for them, so they are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // idle runs what the click posted before the caller looks at the result.
        idle();
    }

    /** The intent of the last started activity of this class (others started since are passed over). */
    private static Intent started(Class<? extends Activity> cls) {
        // Each call removes the intents it reads, so an intent passed over here is gone for later
        // calls. Intents without a component are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private static View withText(View root, String text) {
        // Searches depth first in child order for an exact whole-text match; returns null when
        // nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A call to the stand-in backend as any client makes it. */
    private static Response backend(String method, String path, String token, String form) throws Exception {
        // Paths sit under yyej-webapi/v1/. A null form means no body, as a GET needs.
        Request.Builder request = new Request.Builder().url(BackendStub.start() + "yyej-webapi/v1/" + path)
                .method(method, form == null ? null : RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        if (token != null) {
            // Adds a Bearer token header, only when a token is given.
            request.header("Authorization", "Bearer " + token);
        }
        return new OkHttpClient().newCall(request.build()).execute();
    }

    private static int login(String phone, String password) throws Exception {
        // The form carries the MD5 of the password. The tests read 200 as accepted and 400 as
        // refused.
        return backend("POST", "login", null, "username=" + phone + "&password=" + StringHelper.toMD5(password)).code();
    }

    private static JsonObject student(String token) throws Exception {
        // Parses the body of the user answer and returns its student object.
        return new JsonParser().parse(backend("GET", "user", token, null).body().string()).getAsJsonObject().getAsJsonObject("student");
    }
}
