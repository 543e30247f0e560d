package com.box.yyej.student.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;
import com.box.yyej.base.bean.Course;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.ui.common.AppVersionActivity;
import com.box.yyej.base.ui.common.ArticleDetailActivity;
import com.box.yyej.base.ui.common.ChangePasswordActivity;
import com.box.yyej.base.ui.common.ChangePhoneActivity;
import com.box.yyej.base.ui.common.ChatActivity;
import com.box.yyej.base.ui.common.LoginActivity;
import com.box.yyej.base.ui.common.MapAddressActivity;
import com.box.yyej.base.ui.common.PhotoActivity;
import com.box.yyej.base.ui.common.SelectAddressActivity;
import com.box.yyej.base.ui.common.WebViewActivity;
import com.box.yyej.base.ui.view.ArticleListActivity;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;
import com.box.yyej.student.ui.AddStudentAdressActivity;
import com.box.yyej.student.ui.ChangeAddressActivity;
import com.box.yyej.student.ui.CommendDetailActivity;
import com.box.yyej.student.ui.CourseActivity;
import com.box.yyej.student.ui.CourseDetailActivity;
import com.box.yyej.student.ui.CourseHistoryActivity;
import com.box.yyej.student.ui.FeedbackActivity;
import com.box.yyej.student.ui.GuideActivity;
import com.box.yyej.student.ui.HelpAndFeedbackActivity;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.ui.MessageActivity;
import com.box.yyej.student.ui.MyAccountActivity;
import com.box.yyej.student.ui.MyProfileActivity;
import com.box.yyej.student.ui.MyTeacherActivity;
import com.box.yyej.student.ui.OrderCourseActivity;
import com.box.yyej.student.ui.OrderCourseHistoryActivity;
import com.box.yyej.student.ui.PaidSuccessCommentActivity;
import com.box.yyej.student.ui.PerfectProfileActivity;
import com.box.yyej.student.ui.RechargeActivity;
import com.box.yyej.student.ui.SearchTeacherActivity;
import com.box.yyej.student.ui.SettingActivity;
import com.box.yyej.student.ui.SimpleWebActivity;
import com.box.yyej.student.ui.TeacherRecommendDialogActivity;
import com.box.yyej.student.ui.TryCourseHistoryActivity;
import com.box.yyej.student.ui.WantStudyActivity;
import com.box.yyej.student.ui.WithdrawActivity;
import com.facebook.stetho.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转控制
 */

public class IntentControl {

    public static Intent toMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    public static Intent toMain(Context context, boolean flag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("flag", flag);
        return intent;
    }

    public static Intent toMain(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        return intent;
    }

    public static Intent toSearchTeacher(Context context) {
        Intent intent = new Intent(context, SearchTeacherActivity.class);
        return intent;
    }

    public static Intent toSearchTeacher(Context context, LatLng latLng) {
        Intent intent = new Intent(context, SearchTeacherActivity.class);
        intent.putExtra("latLng", latLng);
        return intent;
    }

    public static Intent toChangeAddress(Context context) {
        Intent intent = new Intent(context, ChangeAddressActivity.class);
        return intent;
    }

    public static Intent toRecharge(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        return intent;
    }

    public static Intent toMyCourse(Context context) {
        Intent intent = new Intent(context, CourseActivity.class);
        return intent;
    }

    public static Intent toMyCourse(Context context, long teacherId, long courseId) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("teacher", teacherId);
        intent.putExtra("course", courseId);
        return intent;
    }

    public static Intent toMyCourse(Context context, long orderId) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("id", orderId);
        return intent;
    }

    public static Intent toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    public static Intent toCourseDetail(Context context, Order order) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("data", order);
        return intent;
    }

    public static Intent toCourseDetail(Context context, long order) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("id", order);
        return intent;
    }


    public static Intent toTeacherDetail(Context context, Long id) {
        String token = "";
        if (StudentDbHelper.getInstance().getUser() != null) {
            token = StudentDbHelper.getInstance().getUser().accessToken;
        }
        return toWebView(context, StudentService.getInstance().getTeacherDetailInApp(id) + "?access_token=" + token, true);
    }


    public static Intent toCourseHistory(Context context) {
        Intent intent = new Intent(context, CourseHistoryActivity.class);
        return intent;
    }

    public static Intent toTryCourseHistory(Context context) {
        Intent intent = new Intent(context, TryCourseHistoryActivity.class);
        return intent;
    }

    public static Intent toOrderCourseHistory(Context context) {
        Intent intent = new Intent(context, OrderCourseHistoryActivity.class);
        return intent;
    }

    public static Intent toOrderCourse(Context context, List<Course> courses, String url, long teacherId) {
        LogUtil.i("teacherId:" + teacherId);
        Intent intent = new Intent(context, OrderCourseActivity.class);
        intent.putExtra("id", teacherId);
        intent.putExtra("head_pic_url", url);
        intent.putParcelableArrayListExtra("course_subjects", (ArrayList<? extends Parcelable>) courses);
        return intent;
    }

    public static Intent toPaidSuccessComment(Context context, long lessonId, int number, Order order) {
        Intent intent = new Intent(context, PaidSuccessCommentActivity.class);
        intent.putExtra("id", lessonId);
        intent.putExtra("number", number);
        intent.putExtra("data", order);
        return intent;
    }

    public static Intent toMyAccount(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        return intent;
    }

    public static Intent toMyAccount(Context context, int tab) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        intent.putExtra("tab", tab);
        return intent;
    }

    public static Intent toWithdraw(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        return intent;
    }

    public static Intent toWebView(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    public static Intent toWebView(Context context, String url, boolean canWebGoBack) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("web_go_back", canWebGoBack);
        return intent;
    }

    public static Intent toMyProfile(Context context) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        return intent;
    }

    public static Intent toSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }

    public static Intent toHelpAndFeedback(Context context) {
        Intent intent = new Intent(context, HelpAndFeedbackActivity.class);
        return intent;
    }

    public static Intent toFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        return intent;
    }

    public static Intent toArticleDetail(Context context, Article article) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("data", article);
        return intent;
    }

    public static Intent toMessage(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        return intent;
    }

    public static Intent toPerfectProfile(Context context) {
        Intent intent = new Intent(context, PerfectProfileActivity.class);
        return intent;
    }

    public static Intent toSelectAddress(Context context) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        return intent;
    }

    public static Intent toAddStudentAdress(Context context) {
        Intent intent = new Intent(context, AddStudentAdressActivity.class);
        return intent;
    }

    public static Intent toChangePassword(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        return intent;
    }

    public static Intent toChangePhone(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        return intent;
    }

    public static Intent toChat(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        return intent;
    }

    public static Intent toMyTeacher(Context context) {
        Intent intent = new Intent(context, MyTeacherActivity.class);
        return intent;
    }

    public static Intent toMapAddress(Context context, ArrayList<Address> arrayList) {
        Intent intent = new Intent(context, MapAddressActivity.class);
        intent.putParcelableArrayListExtra("array_address", arrayList);
        return intent;
    }

    public static Intent toAppVersion(Context context) {
        Intent intent = new Intent(context, AppVersionActivity.class);
        return intent;
    }

    public static Intent toPhoto(Context context, List<Photo> photos, int position) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) photos);
        intent.putExtra("position", position);
        return intent;
    }

    public static Intent toGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        return intent;
    }

    public static Intent toArticleList(Context context, int type) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("data", type);
        return intent;
    }

    public static Intent toCommendDetail(Context context, long commendId) {
        Intent intent = new Intent(context, CommendDetailActivity.class);
        intent.putExtra("id", commendId);
        return intent;
    }

    public static Intent toWantStudy(Context context) {
        Intent intent = new Intent(context, WantStudyActivity.class);
        return intent;
    }

    public static Intent toTeacherRecommendDialog(Context context, long id) {
        Intent intent = new Intent(context, TeacherRecommendDialogActivity.class);
        intent.putExtra("id", id);
        return intent;
    }
}
