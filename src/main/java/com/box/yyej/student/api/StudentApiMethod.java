/*
 * Implements the shared IYyejApiMethod contract for the student app as one lazily created object,
 * so common screens reach student-specific behaviour through a single instance. Almost every
 * network method forwards to the StudentService singleton. Calls whose responses become beans use
 * createService(). Calls returning Observable<Void>, such as registration, password reset, verify
 * codes, phone change and likes, use createNoConverService(). The local user goes through
 * StudentDbHelper, and navigation targets come from IntentControl. Nothing here subscribes to the
 * returned Observables, so no request is sent until a caller subscribes.
 */
package com.box.yyej.student.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.bean.ReasonOption;
import com.box.yyej.base.bean.TeacherDetail;
import com.box.yyej.base.db.bean.Advert;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.ArticleComment;
import com.box.yyej.base.db.bean.Bill;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.utils.IntentControl;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class StudentApiMethod extends IYyejApiMethod {
    /**
     * Holds the single shared instance, created on the first getInstance() call and kept in this
     * static field afterwards.
     */
    private static StudentApiMethod apiMethod;

    /**
     * Checks for null twice. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each building an instance.
     */
    public static StudentApiMethod getInstance() {
        if (apiMethod == null) {
            synchronized (StudentApiMethod.class) {
                if (apiMethod == null) {
                    apiMethod = new StudentApiMethod();
                }
            }
        }
        return apiMethod;
    }

    /**
     * Private, so getInstance() is the only way to obtain an object.
     */
    private StudentApiMethod() {
    }

    @Override
    public Person getUser() {
        return StudentDbHelper.getInstance().getUser();
    }

    /**
     * Delegates to Student.createStudent; saveUser below relies on users built this way, since it
     * casts back to Student.
     */
    @Override
    public Person jsonToUser(JsonObject jo) {
        return Student.createStudent(jo);
    }

    @Override
    public void saveUser(Person user) {
        // Casts to Student, so passing any other Person subtype throws ClassCastException.
        StudentDbHelper.getInstance().saveUser((Student) user);
    }

    @Override
    public Observable<Void> updatePassword(String oldPassword, String newPassword) {
        return StudentService.getInstance().createService().updatePassword(oldPassword, newPassword);
    }

    @Override
    public Observable<JsonObject> login(String username, String password, String gtCid) {
        return StudentService.getInstance().createService().login(username, password, gtCid);
    }

    @Override
    public Observable<Void> register(String username, String password, String verifyCode, String channel) {
        // Unlike login, which takes the push client id from its caller, registration reads it from
        // the application object. It uses the converter-less service because the response body is
        // not parsed.
        return StudentService.getInstance().createNoConverService().register(username, password,
                verifyCode, YyejApplication.getInstance().getIGeXinClientid(), channel);
    }

    @Override
    public Observable<Void> forgetPassword(String username, String password, String verifyCode) {
        return StudentService.getInstance().createNoConverService().forgetPassword(username, password, verifyCode);
    }

    @Override
    public Observable<Void> getVeriCode(String phone, int tye) {
        return StudentService.getInstance().createNoConverService().getVeriCode(phone, tye);
    }

    @Override
    public Observable<Article> findArticleDetail(Long articleId) {
        return StudentService.getInstance().createService().findArticleDetail(articleId);
    }

    @Override
    public Observable<List<ArticleComment>> findArticleComments(Long articleId) {
        return StudentService.getInstance().createService().findArticleComments(articleId);
    }

    @Override
    public Observable<Void> checkVerifyCode(String phone, String verifyCode, int type) {
        return StudentService.getInstance().createNoConverService().checkVerifyCode(phone, verifyCode, type);
    }

    @Override
    public Observable<Void> updatePhone(String newPhone, String oldVerifyCode, String newVerifyCode) {
        return StudentService.getInstance().createNoConverService().updatePhone(newPhone, oldVerifyCode, newVerifyCode);
    }

    @Override
    public Observable<List<Bill>> bills(int type) {
        return StudentService.getInstance().createService().bills(type);
    }

    @Override
    public Observable<ArticleComment> submitArticleComment(long article, String content) {
        return StudentService.getInstance().createService().submitArticleComment(article, content);
    }

    @Override
    public Observable<Void> admireArticle(long articleId, int status) {
        return StudentService.getInstance().createNoConverService().admireArticle(articleId, status);
    }

    @Override
    public Observable<List<Advert>> findAdverts(Integer showType) {
        return StudentService.getInstance().createService().findAdverts(showType);
    }

    /**
     * The Integer overload accepts a null type, while a primitive argument resolves to the int
     * overload below; both hit the same endpoint.
     */
    @Override
    public Observable<List<Article>> findArticles(Integer type) {
        return StudentService.getInstance().createService().findArticles(type);
    }

    @Override
    public String getUserAgent() {
        // Reads the user agent from HeaderInterceptor, the interceptor StudentService installs on
        // its shared client.
        return HeaderInterceptor.getUserAgent();
    }

    @Override
    public Observable<AppVersion> getAppVersion() {
        return StudentService.getInstance().createService().getAppVersion();
    }

    @Override
    public Intent getChatIntent(Context context) {
        return IntentControl.toChat(context);
    }

    @Override
    public Intent getMainIntent(Context context) {
        return IntentControl.toMain(context);
    }

    @Override
    public Intent getTeacherDetailIntent(Context context, long id) {
        return IntentControl.toTeacherDetail(context, id);
    }

    @Override
    public String getTeacherDetail(long id) {
        // Returns the teacher's web page URL built by StudentService, not fetched data;
        // getTeacherDetails below is the call that actually requests the detail.
        return StudentService.getInstance().getTeacherDetail(id);
    }

    @Override
    public Observable<Order> createOrder(long id, int doorway, String name) {
        return StudentService.getInstance().createService().createOrder(id, doorway, name);
    }

    @Override
    public Observable<TeacherDetail> getTeacherDetails(long teacherId) {
        return StudentService.getInstance().createService().getTeacherDetail(teacherId);
    }

    @Override
    public Observable<List<Photo>> getTeacherPhotos(long teacherId) {
        return StudentService.getInstance().createService().getTeacherPhotos(teacherId);
    }

    @Override
    public Dialog getCompleteDataDialog(Activity activity) {
        // Always returns null here, so callers receive no dialog from the student implementation.
        return null;
    }

    @Override
    public Observable<List<Article>> findArticles(int type) {
        return StudentService.getInstance().createService().findArticles(type);
    }

    @Override
    public Observable<List<ReasonOption>> getReasonOption(byte type) {

        return StudentService.getInstance().createService().getReasonOption(type);

    }

    @Override
    public Observable<List<Teacher>> getTeacherRecommendation() {
        return StudentService.getInstance().createService().getTeacherRecommendation();

    }

    @Override
    public void loginToMain(Activity activity, Person user) {
        // Enables Getui push if it is off, removes the current screen through ActivityManager,
        // then starts the main screen using that same activity as the Context.
        if (!PushManager.getInstance().isPushTurnedOn(YyejApplication.getInstance())) {
            PushManager.getInstance().turnOnPush(YyejApplication.getInstance());
        }
        ActivityManager.getAppManager().finishActivity(activity);
        activity.startActivity(IntentControl.toMain(activity));
    }

    @Override
    public void loginToMain(Activity activity, Person user, boolean flag) {
        // Same sequence as the two-argument form, except that flag is passed on to
        // IntentControl.toMain.
        if (!PushManager.getInstance().isPushTurnedOn(YyejApplication.getInstance())) {
            PushManager.getInstance().turnOnPush(YyejApplication.getInstance());
        }
        ActivityManager.getAppManager().finishActivity(activity);
        activity.startActivity(IntentControl.toMain(activity, flag));
    }

    @Override
    public Intent getRegisterAgreement(Context context) {
        // Opens the service terms page URL from StudentService in the in-app web view.
        return IntentControl.toWebView(context, StudentService.getInstance().getTermsWapUrl());
    }

    @Override
    public Observable<Map<Integer, String>> findWithdrawAccountTypes() {
        return StudentService.getInstance().createService().findWithdrawAccountTypes();
    }
    @Override

    public Observable<Map<Integer, String>> findSubjectCategories() {
        return StudentService.getInstance().createService().findSubjectCategories();
    }

    @Override
    public Observable<List<Subject>> subjects(int type, int minHot, String orderBy) {
        return StudentService.getInstance().createService().subjects(type, minHot, orderBy);
    }

    @Override
    public String getDomain() {
        // Returns the same host as StudentService.COOKIE_DOMAIN; together with getCookieName it
        // identifies the session token cookie.
        return "www.tutorapp.example";
    }

    @Override
    public String getCookieName() {
        return "student_access_token";
    }

    @Override
    public String getWebHost() {
        // Web pages use the same base address as the StudentService wap URLs.
        return StudentService.STUDENT_WEP_HOST;
    }

    @Override
    public Class getMainClass() {
        return MainActivity.class;
    }

}
