/*
 * Builds explicit Intents for each screen a student can reach, without starting them: callers hand
 * the result to startActivity or a similar call. Each method picks the target screen and puts its
 * arguments under fixed extra keys, and the receiving screen must read the same keys with matching
 * types. For example, "id" carries a long in newer screens but a String in older ones such as
 * toInform and toTeachingLocation. Many methods build on others: toMainTab, toImOnlineService,
 * toMusicalInstrumentPk, toShareWebView and the Subject overload of toNearTeacherList reuse
 * simpler builders and add or change nothing else. The Long overload of toTeacherDetail reads the
 * stored user's access token to build a web address.
 */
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

import com.box.base.utils.StringHelper;
import com.box.yyej.activity.LookMapActivity;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.activity.ApplyCourseActivity;
import com.box.yyej.student.activity.CallingTeacherActivity;
import com.box.yyej.student.activity.ChattingActivity;
import com.box.yyej.student.activity.ClassicSongActivity;
import com.box.yyej.student.activity.CourseDetailsActivity;
import com.box.yyej.student.activity.DropCourseApplyActivity;
import com.box.yyej.student.activity.InformActivity;
import com.box.yyej.student.activity.InstrumentDetailActivity;
import com.box.yyej.student.activity.MoreActivityInfoActivity;
import com.box.yyej.student.activity.MoreSubjectActivity;
import com.box.yyej.student.activity.NearTeacherListActivity;
import com.box.yyej.student.activity.NoticeDetailsActivity;
import com.box.yyej.student.activity.OrderDetailsActivity;
import com.box.yyej.student.activity.OrderPaidActivity;
import com.box.yyej.student.activity.OrderReviewActivity;
import com.box.yyej.student.activity.PhotoLookActivity;
import com.box.yyej.student.activity.PublishingStudyNoticeActivity;
import com.box.yyej.student.activity.TeacherDetailActivity;
import com.box.yyej.student.activity.TeachingBookActivity;
import com.box.yyej.student.activity.TeachingLocationActivity;
import com.box.yyej.student.activity.VideoLookActivity;
import com.box.yyej.student.activity.WithdrawalsCashActivity;

/**
 * 页面跳转控制
 */

public class IntentControl {

    /**
     * Carries no extras at all, so the main screen receives neither "flag" nor "tab" and must cope
     * with their absence.
     */
    public static Intent toMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    /**
     * Puts the boolean under "flag"; what it switches on is decided by the main screen, not here.
     */
    public static Intent toMain(Context context, boolean flag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("flag", flag);
        return intent;
    }

    /**
     * Puts the tab index under "tab". toMainTab delegates here unchanged, so the -1 convention
     * documented there also applies to this key.
     */
    public static Intent toMain(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        return intent;
    }

    /**
     * Without a position the "latLng" key is simply absent, which is how the search screen can
     * tell this call from the overload below.
     */
    public static Intent toSearchTeacher(Context context) {
        Intent intent = new Intent(context, SearchTeacherActivity.class);
        return intent;
    }

    /**
     * Passes the map position under "latLng" as given; a null latLng is stored as a null extra
     * rather than skipped.
     */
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

    /**
     * Teacher and course ids go under "teacher" and "course", while the next overload uses "id"
     * for an order id. The same screen therefore learns which mode it is in from which keys are
     * present.
     */
    public static Intent toMyCourse(Context context, long teacherId, long courseId) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("teacher", teacherId);
        intent.putExtra("course", courseId);
        return intent;
    }

    /**
     * The order id goes under "id"; with this overload neither "teacher" nor "course" is set.
     */
    public static Intent toMyCourse(Context context, long orderId) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("id", orderId);
        return intent;
    }

    public static Intent toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    /**
     * Hands over the whole Order under "data", so the detail screen can show it without loading it
     * again.
     */
    public static Intent toCourseDetail(Context context, Order order) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("data", order);
        return intent;
    }

    /**
     * Only the order id goes under "id" and "data" is left unset; the detail screen has to fetch
     * the order itself in this case.
     */
    public static Intent toCourseDetail(Context context, long order) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("id", order);
        return intent;
    }


    /**
     * Opens the teacher page as a web view instead of a native screen. The address from
     * StudentService gets "?access_token=" plus the stored user's token appended. With no stored
     * user the token stays empty and the parameter is sent with no value. The three-argument
     * toWebView is used with true, so this opens WebViewActivity with "web_go_back" set.
     */
    public static Intent toTeacherDetail(Context context, Long id) {
        String token = "";
        // getUser is called twice, once for the null check and once to read accessToken.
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

    /**
     * The teacher id is logged before the Intent is built. Courses go under "course_subjects"
     * through a cast, so the list passed in must really be an ArrayList or the cast throws
     * ClassCastException. The head picture address goes under "head_pic_url" and the teacher id
     * under "id".
     */
    public static Intent toOrderCourse(Context context, List<Course> courses, String url, long teacherId) {
        LogUtil.i("teacherId:" + teacherId);
        Intent intent = new Intent(context, OrderCourseActivity.class);
        intent.putExtra("id", teacherId);
        intent.putExtra("head_pic_url", url);
        intent.putParcelableArrayListExtra("course_subjects", (ArrayList<? extends Parcelable>) courses);
        return intent;
    }

    /**
     * Lesson id goes under "id", the count under "number" and the Order under "data", matching the
     * keys the course detail builders use for the same kinds of value.
     */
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

    /**
     * The tab index goes under "tab", the same key toMain uses, but it is read by
     * MyAccountActivity.
     */
    public static Intent toMyAccount(Context context, int tab) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        intent.putExtra("tab", tab);
        return intent;
    }

    public static Intent toWithdraw(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        return intent;
    }

    /**
     * This single-argument form opens SimpleWebActivity, a different screen from the
     * three-argument overload below. toShareWebView builds on this one.
     */
    public static Intent toWebView(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Opens WebViewActivity and passes canWebGoBack under "web_go_back" next to "url";
     * toTeacherDetail(Context, Long) always passes true.
     */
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

    /**
     * The Article goes under "data", the same key toCourseDetail uses for an Order, so each
     * screen's reader must expect its own type.
     */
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

    /**
     * The address list goes under "array_address" with no cast, because the parameter is already
     * typed as ArrayList.
     */
    public static Intent toMapAddress(Context context, ArrayList<Address> arrayList) {
        Intent intent = new Intent(context, MapAddressActivity.class);
        intent.putParcelableArrayListExtra("array_address", arrayList);
        return intent;
    }

    public static Intent toAppVersion(Context context) {
        Intent intent = new Intent(context, AppVersionActivity.class);
        return intent;
    }

    /**
     * Photos go under "data" through the same ArrayList cast as toOrderCourse, so a list of
     * another kind throws ClassCastException. position is passed as given and is not checked
     * against photos.size().
     */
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

    /**
     * Here "data" holds an int type code rather than a Parcelable, so ArticleListActivity must
     * read it as an int.
     */
    public static Intent toArticleList(Context context, int type) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("data", type);
        return intent;
    }

    /**
     * The commend id goes under "id" as a long.
     */
    public static Intent toCommendDetail(Context context, long commendId) {
        Intent intent = new Intent(context, CommendDetailActivity.class);
        intent.putExtra("id", commendId);
        return intent;
    }

    public static Intent toWantStudy(Context context) {
        Intent intent = new Intent(context, WantStudyActivity.class);
        return intent;
    }

    /**
     * The id goes under "id" as a long; what it identifies is up to
     * TeacherRecommendDialogActivity.
     */
    public static Intent toTeacherRecommendDialog(Context context, long id) {
        Intent intent = new Intent(context, TeacherRecommendDialogActivity.class);
        intent.putExtra("id", id);
        return intent;
    }
    // 旧版页面的跳转：旧版的页面在时打开它，现版本有这个页面时（主页各页签、在线客服、网页）打开现版本的

    /** 主页的第 tab 个页签；-1 为不换页签 */
    public static Intent toMainTab(Context context, int tab) {
        // Delegates straight to toMain(Context, int), so the tab value lands under "tab".
        return toMain(context, tab);
    }

    /** 在线客服：现版本的客服聊天 */
    public static Intent toImOnlineService(Context context) {
        // Maps the older online-service entry onto the current chat screen; no person or
        // conversation extras are set.
        return toChat(context);
    }

    /** 拨号：打开拨号盘并填好号码 */
    public static Intent toPhoneCall(Context context, String phone) {
        // context is not used, since a dial Intent has no component. ACTION_DIAL only fills the
        // number into the dialer, and the user still has to place the call. The phone string is
        // joined onto "tel:" as given.
        return new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone));
    }

    /** 与某人聊天 */
    public static Intent toImPerson(Context context, Person person) {
        // The Person goes under "person" for the older chat screen, unlike toChat, which passes
        // nothing.
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra("person", person);
        return intent;
    }

    /** 举报某人 */
    public static Intent toInform(Context context, String personId) {
        // The id is a String under "id", so InformActivity must read it with getStringExtra,
        // unlike the long ids the newer screens read.
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra("id", personId);
        return intent;
    }

    /** 带分享的网页：现版本的网页页面 */
    public static Intent toShareWebView(Context context, String url, String title, String content) {
        // Starts from the single-argument toWebView, so this opens SimpleWebActivity with "url"
        // set, then adds "title" and "content" to that Intent.
        Intent intent = toWebView(context, url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        return intent;
    }

    /** 旧版的老师详情（老师编号为字符串） */
    public static Intent toTeacherDetail(Context context, String teacherId) {
        // Overload choice decides the screen: a String id opens the native TeacherDetailActivity
        // with "teacherId", while a Long id goes to the web page built by the other
        // toTeacherDetail.
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        intent.putExtra("teacherId", teacherId);
        return intent;
    }

    /** 呼叫老师的结果页：老师的名字、头像和服务器回的说明 */
    public static Intent toCallTeacher(Context context, String name, String url, String msg) {
        // The teacher's name, picture address and server message go under "name", "url" and "msg";
        // all three are Strings.
        Intent intent = new Intent(context, CallingTeacherActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        intent.putExtra("msg", msg);
        return intent;
    }

    /** 老师的照片 */
    public static Intent toPhotoLook(Context context, String teacherId) {
        // The String teacher id goes under "teacherId", the key the other older teacher screens
        // below also use.
        Intent intent = new Intent(context, PhotoLookActivity.class);
        intent.putExtra("teacherId", teacherId);
        return intent;
    }

    /** 老师的视频 */
    public static Intent toVideoLook(Context context, String teacherId) {
        Intent intent = new Intent(context, VideoLookActivity.class);
        intent.putExtra("teacherId", teacherId);
        return intent;
    }

    /**
     * The same "teacherId" key as the photo and video screens, read by ApplyCourseActivity.
     */
    public static Intent toApplyCourse(Context context, String teacherId) {
        Intent intent = new Intent(context, ApplyCourseActivity.class);
        intent.putExtra("teacherId", teacherId);
        return intent;
    }

    /**
     * The subject id goes under "subjectId"; the teaching book and instrument screens below use
     * the same key.
     */
    public static Intent toClassicSong(Context context, String subjectId) {
        Intent intent = new Intent(context, ClassicSongActivity.class);
        intent.putExtra("subjectId", subjectId);
        return intent;
    }

    public static Intent toTeachingBook(Context context, String subjectId) {
        Intent intent = new Intent(context, TeachingBookActivity.class);
        intent.putExtra("subjectId", subjectId);
        return intent;
    }

    public static Intent toInstrumentDetail(Context context, String subjectId) {
        Intent intent = new Intent(context, InstrumentDetailActivity.class);
        intent.putExtra("subjectId", subjectId);
        return intent;
    }

    /** 乐器 PK：这一版没有 PK 页，打开全部乐器的列表 */
    public static Intent toMusicalInstrumentPk(Context context) {
        // Reuses toMoreSubject unchanged, so callers of this entry get the full subject list with
        // no extras.
        return toMoreSubject(context);
    }

    /**
     * Both ids are Strings, under "lessonId" and "lessonTableId".
     */
    public static Intent toCourseDetails(Context context, String lessonId, String lessonTableId) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("lessonTableId", lessonTableId);
        return intent;
    }

    /**
     * The sites go under "sites" and the screen title under "title" for the map screen.
     */
    public static Intent toLookMap(Context context, ArrayList<Site> sites, String title) {
        Intent intent = new Intent(context, LookMapActivity.class);
        intent.putParcelableArrayListExtra("sites", sites);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * The id is a String under "id", as with toInform.
     */
    public static Intent toTeachingLocation(Context context, String id) {
        Intent intent = new Intent(context, TeachingLocationActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    public static Intent toMoreActivityInfo(Context context) {
        return new Intent(context, MoreActivityInfoActivity.class);
    }

    public static Intent toMoreSubject(Context context) {
        return new Intent(context, MoreSubjectActivity.class);
    }

    public static Intent toPublishingStudyNotice(Context context) {
        return new Intent(context, PublishingStudyNoticeActivity.class);
    }

    /**
     * The plain entry sets no "subject", and the overload below builds on it.
     */
    public static Intent toNearTeacherList(Context context) {
        return new Intent(context, NearTeacherListActivity.class);
    }

    /**
     * Adds the Subject under "subject" to the Intent from toNearTeacherList(Context), so both
     * entries open the same screen.
     */
    public static Intent toNearTeacherList(Context context, Subject subject) {
        Intent intent = toNearTeacherList(context);
        intent.putExtra("subject", subject);
        return intent;
    }

    /**
     * The whole Notice goes under "notice", so the details screen does not look it up by id.
     */
    public static Intent toNoticeDetails(Context context, Notice notice) {
        Intent intent = new Intent(context, NoticeDetailsActivity.class);
        intent.putExtra("notice", notice);
        return intent;
    }

    /**
     * Only the String order id goes under "orderId"; compare toCourseDetail, which uses "id" and a
     * long.
     */
    public static Intent toOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    /**
     * Takes the sqlite Order, written out in full because the imported Order is the other bean
     * class, and puts it under "order" rather than "data".
     */
    public static Intent toOrderPaidActivity(Context context, com.box.yyej.sqlite.db.Order order) {
        Intent intent = new Intent(context, OrderPaidActivity.class);
        intent.putExtra("order", order);
        return intent;
    }

    /**
     * Same Order type and "order" key as toOrderPaidActivity, read here by OrderReviewActivity.
     */
    public static Intent toOrderReviewActivity(Context context, com.box.yyej.sqlite.db.Order order) {
        Intent intent = new Intent(context, OrderReviewActivity.class);
        intent.putExtra("order", order);
        return intent;
    }

    /**
     * Same Order type and "order" key again, read by DropCourseApplyActivity.
     */
    public static Intent toDropCourseApplyActivity(Context context, com.box.yyej.sqlite.db.Order order) {
        Intent intent = new Intent(context, DropCourseApplyActivity.class);
        intent.putExtra("order", order);
        return intent;
    }

    /** 提现：type 0 提可提现余额，1 提奖金 */
    public static Intent toWithdrawalsCash(Context context, float balance, int type) {
        Intent intent = new Intent(context, WithdrawalsCashActivity.class);
        // The balance is run through StringHelper.toMoney here, so the screen receives the
        // formatted value under "account_balance" rather than the raw float.
        intent.putExtra("account_balance", StringHelper.toMoney(balance));
        intent.putExtra("type", type);
        return intent;
    }
}
