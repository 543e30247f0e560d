/*
 * Declares the student app's server endpoints as a Retrofit interface, from account and profile
 * calls through teachers, lessons, articles, configuration, payments and orders. Every path is
 * built from the WEBAPI and VERSION_1 constants, and every method returns an rx Observable, the
 * return type AutoLoginAdapterFactory.get() accepts. Form posts pair @FormUrlEncoded with @Field,
 * filters use @Query, and ids fill @Path segments. Retrofit leaves out any @Query or @Field whose
 * boxed value is null, so the Long, Integer, Byte and Double parameters can be passed as null to
 * omit them. Observable<Void> methods only signal success or failure.
 */
package com.box.yyej.student.api;

import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.bean.CourseRecommend;
import com.box.yyej.base.bean.HotKeyword;
import com.box.yyej.base.bean.Lesson;
import com.box.yyej.base.bean.Notice;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.PayInfo;
import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.bean.ReasonOption;
import com.box.yyej.base.bean.ShareCopywriter;
import com.box.yyej.base.bean.StartupAdvert;
import com.box.yyej.base.bean.StudentStat;
import com.box.yyej.base.bean.Tag;
import com.box.yyej.base.bean.TeacherDetail;
import com.box.yyej.base.bean.TrialApply;
import com.box.yyej.base.bean.WithdrawApply;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.db.bean.Advert;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.ArticleComment;
import com.box.yyej.base.db.bean.Bill;
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.db.bean.Teacher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 服务端API方法列表
 */
public interface StudentApi {
    /**
     * Annotation values must be compile-time constants, so the version and prefix are plain String
     * constants that javac folds into each path. Changing VERSION_1 moves every endpoint at once;
     * for example, "v2" turns register into yyej-webapi/v2/register. The paths have no leading
     * slash, so Retrofit resolves them relative to the base URL's path.
     */
    String VERSION_1 = "v1";
    /**
     * First path segment shared by every endpoint; LOGIN_URL and every annotation path start with
     * it.
     */
    String WEBAPI = "yyej-webapi";
    /**
     * Evaluates to yyej-webapi/v1/login. AutoLoginAdapter.login appends it to
     * StudentService.BASE_HOST_URL and posts outside Retrofit. The login() method below spells the
     * same path out instead of using this constant, so the two must be kept equal by hand.
     */
    String LOGIN_URL = WEBAPI + "/" + VERSION_1 + "/login";

    // 用户相关API
    // 注册
    @POST(WEBAPI + "/" + VERSION_1 + "/register")
    @FormUrlEncoded
    Observable<Void> register(@Field("username") String phone, @Field("password") String password, @Field("verify_code") String verifyCode, @Field("gt_cid") String clientId, @Field("channel") String testChannel);

    // 登录
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/login")
    Observable<JsonObject> login(@Field("username") String phone, @Field("password") String password, @Field("gt_cid") String clientId);

    // 退出
    @POST(WEBAPI + "/" + VERSION_1 + "/user/logout")
    Observable<Void> loginOut(@Header("Authorization") String authorization);

    // 发送验证码
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/verify_code_sendings")
    Observable<Void> getVeriCode(@Field("phone") String phone, @Field("type") int thisStatus);

    // 检测验证码有效性
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/verify_code_check")
    Observable<Void> checkVerifyCode(@Field("phone") String phone, @Field("verify_code") String verifyCode, @Field("type") int type);

    // 忘记密码
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/password_reset")
    Observable<Void> forgetPassword(@Field("username") String phone, @Field("password") String password, @Field("verify_code") String verifyCode);

    // 查询用户信息
    @GET(WEBAPI + "/" + VERSION_1 + "/user")
    Observable<JsonObject> user();

    // 注册完善资料
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student")
    Observable<JsonObject> perfectProfile(@Field("nickname") String nickname,
                                          @Field("subject_id") Long intersetSubjectId);

    // 设置昵称
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/nickname")
    Observable<Void> setUserNickname(@Field("nickname") String nickname);

    // 设置性别
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/gender")
    Observable<Void> setUserGender(@Field("gender") int gender);

    // 设置年龄
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/age")
    Observable<Void> setUserAge(@Field("age") int age);

    // 设置地址
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/address")
    Observable<Address> setUserAddress(
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("address") String streetName,
            @Field("house_no") String houseNo,
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude);

    // 设置感兴趣科目
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/interest_subjects")
    Observable<Void> setUserSubject(@Field("subject_id") Long subjectId);

    // 提交头像
    @POST(WEBAPI + "/" + VERSION_1 + "/user/student/head_pic")
    Observable<Void> submitAvatar(@Body RequestBody body);

    // 提交意见反馈
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/user/feedbacks")
    Observable<Void> submitFeedback(@Field("content") String content);

    // 修改密码
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/password")
    Observable<Void> updatePassword(@Field("old_password") String oldPassword,
                                    @Field("new_password") String newPassword);

    // 提交变更绑定的手机号
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/phone")
    Observable<Void> updatePhone(@Field("new_phone") String newPhone,
                                 @Field("old_verify_code") String oldVerifyCode,
                                 @Field("new_verify_code") String newVerifyCode);

    // 账单
    @GET(WEBAPI + "/" + VERSION_1 + "/user/account/bills")
    Observable<List<Bill>> bills(@Query("bill_type") int billType);

    // 用户充值接口
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/user/account/out_trade_pay_info")
    Observable<PayInfo> recharge(@Field("amount") Double amount,
                                 @Field("out_account_type") int outAccountType,
                                 @Field("busi_type") int busiType,
                                 @Field("busi_id") String busiId);

    // 教师端
    // 教师详情
    @GET(WEBAPI + "/" + VERSION_1 + "/teachers/public/{teacher_id}/detail")
    Observable<TeacherDetail> getTeacherDetail(@Path("teacher_id") long teacherId);

    // 推荐老师列表
    @Headers("Cache-Control: max-age=300")
    @GET(WEBAPI + "/" + VERSION_1 + "/teachers/recommendation")
    Observable<List<Teacher>> getTeacherRecommendation();

    // 教师用户相关

    // 收藏教师
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/user/student/favorite_teachers")
    Observable<Void> favoriteTeacher(@Field("teacher_id") long teacherId);

    // 收藏教师列表
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/favorite_teachers")
    Observable<List<Teacher>> findFavoriteTeachers();

    // 取消收藏
    @DELETE(WEBAPI + "/" + VERSION_1 + "/user/student/favorite_teachers/{teacher_id}")
    Observable<Void> cancelFavoriteTeacher(@Path("teacher_id") long teacherId);

    // 申请试讲
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/user/student/trial_applies")
    Observable<Void> sendTrialApply(@Field("teacher_id") long teacherId,
                                    @Field("subject_id") int subjectId,
                                    @Field("student_name") String studentName,
                                    @Field("student_age") int studentAge,
                                    @Field("memo") String memo);

    // 上报个推客户端id
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/gt")
    Observable<Void> sendGtCid(@Field("gt_cid") String gtCid);

    // 所有的试讲申请
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/trial_applies")
    Observable<List<TrialApply>> queryTrialApplies();

    // 所有的老师
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/teachers")
    Observable<List<Teacher>> findTeachers(@Query("teaching_status") int teachingStatus);

    // 老师照片
    @GET(WEBAPI + "/" + VERSION_1 + "/teachers/public/{teacher_id}/photoes/public")
    Observable<List<Photo>> getTeacherPhotos(@Path("teacher_id") long teacherId);

    // 配置相关
    // 版本更新
    @GET(WEBAPI + "/" + VERSION_1 + "/app_lastest_version")
    Observable<AppVersion> getAppVersion();

    // 获取原因选项
    @GET(WEBAPI + "/" + VERSION_1 + "/reason_options")
    Observable<List<ReasonOption>> getReasonOption(@Query("type") byte type);

    // 启动广告
    @GET(WEBAPI + "/" + VERSION_1 + "/startup_advert")
    Observable<StartupAdvert> getStartupAdvert();

    // 查看文章
    @GET(WEBAPI + "/" + VERSION_1 + "/articles/public/{article_id}")
    Observable<Article> findArticleDetail(@Path("article_id") Long id);

    // 标签列表
    @GET(WEBAPI + "/" + VERSION_1 + "/tags")
    Observable<List<Tag>> getTags(@Query("max_count") int maxCount, @Query("order_by") String order_by, @Query("type") int type);

    // 广告列表
    @GET(WEBAPI + "/" + VERSION_1 + "/adverts/public")
    @Headers("Cache-Control: max-age=10")
    Observable<List<Advert>> findAdverts(@Query("show_type") Integer showType);

    // 查询热门关键词
    @GET(WEBAPI + "/" + VERSION_1 + "/hot_keywords")
    @Headers("Cache-Control: max-age=600")
    Observable<List<HotKeyword>> findHotKeywords(@Query("max_count") Integer maxCount, @Query("min_hot") Integer minHot);

    // 查询老师列表
    @GET(WEBAPI + "/" + VERSION_1 + "/teachers/public")
    Observable<JsonArray> findTeachers(@Query("subject_id") Long subjectId,
                                       @Query("door_way") Byte doorWay,
                                       @Query("keyword") String keyword,
                                       @Query("latitude") Double latitude,
                                       @Query("longitude") Double longitude,
                                       @Query("page_index") int page_index,
                                       @Query("page_size") int page_size);

    // 课程相关

    // 给课打标签
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/user/student/lessons/{lesson_id}/estimations")
    Observable<Void> commentTeacher(@Path("lesson_id") long lessonId,
                                    @Field("tag_id") List<Long> tag_id);

    // 查询课程列表
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/lessons")
    Observable<List<Lesson>> findLessons(@Query("status") Integer status);

    // 支付课时费
    @POST(WEBAPI + "/" + VERSION_1 + "/user/student/lessons/{lesson_id}/pay")
    Observable<Lesson> payLessonFee(@Path("lesson_id") long lessonId);

    // 拒绝课程
    @POST(WEBAPI + "/" + VERSION_1 + "/user/student/lessons/{lesson_id}/refusal")
    Observable<Lesson> refuseLesson(@Path("lesson_id") long lessonId);

    // 学生统计
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/stat")
    Observable<StudentStat> getStudentStat();

    // 查询文章列表
    @GET(WEBAPI + "/" + VERSION_1 + "/articles/public")
    @Headers("Cache-Control: max-age=10")
    Observable<List<Article>> findArticles(@Query("type") Integer type);

    // 文章评论列表
    @GET(WEBAPI + "/" + VERSION_1 + "/articles/public/{article_id}/comments")
    Observable<List<ArticleComment>> findArticleComments(@Path("article_id") Long artticleId);

    // 获取通知列表
    @GET(WEBAPI + "/" + VERSION_1 + "/user/notice")
    Observable<List<Notice>> getNotice();

    // 获取老师推荐课程
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/course_recommends/{recommend_id}")
    Observable<CourseRecommend> getCourseRecommend(@Path("recommend_id") long recommendId);

    // 对于老师推荐的课程 学生接受安排
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/course_recommends/{recommend_id}/acceptance")
    Observable<Void> acceptRecommend(@Path("recommend_id") long recommendId);

    // 对于老师推荐的课程 学生拒绝安排
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/course_recommends/{recommend_id}/refusal")
    Observable<Void> ignoreCourseRecommend(@Path("recommend_id") long recommendId);

    // 评论文章
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/user/comments")
    Observable<ArticleComment> submitArticleComment(@Field("article_id") long articleId,
                                                    @Field("content") String content);

    // 点赞
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/articles/{article_id}/admire")
    Observable<Void> admireArticle(@Path("article_id") long articleId,
                                   @Field("admire_status") int admireStatus);

    // 文章评论
    @GET(WEBAPI + "/" + VERSION_1 + "/articles/public/{article_id}/comments")
    Observable<List<ArticleComment>> comments(@Path("article_id") int articleId);


    /**
     * Account-type names keyed by integer, the same type as the out_account_type field sent by
     * recharge and withdrawApplies. Gson converts the JSON object's string keys to Integer, so a
     * non-numeric key fails the conversion. The Cache-Control request header accepts a response up
     * to 300 seconds old, which OkHttp can honor only when the client is built with a Cache.
     */
    @GET(WEBAPI + "/" + VERSION_1 + "/configs/out_account_types")
    @Headers("Cache-Control: max-age=300")
    Observable<Map<Integer, String>> findWithdrawAccountTypes();

    // 申请提现
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/user/account/withdraw_applies")
    Observable<WithdrawApply> withdrawApplies(
            @Field("amount") double amount,
            @Field("out_account_type") int outAccountType,
            @Field("out_account_no") String account,
            @Field("out_account_name") String accountName,
            @Field("verify_code") String verifyCode);


    /**
     * Generic lookup of any configs/{config_id} entry, returning untyped JSON for the caller to
     * read. The typed methods around it hit fixed ids under the same prefix; for example,
     * findConfig("subject_types") requests the same URL as findSubjectCategories but sends no
     * Cache-Control hint and does no conversion to a Map. Retrofit URL-encodes the id as a path
     * segment.
     */
    @GET(WEBAPI + "/" + VERSION_1 + "/configs/{config_id}")
    Observable<JsonElement> findConfig(@Path("config_id") String configId);


    /**
     * Subject categories as integer id to name, with the same 300-second cache hint as the other
     * config maps; Gson converts the JSON keys to Integer.
     */
    @GET(WEBAPI + "/" + VERSION_1 + "/configs/subject_types")
    @Headers("Cache-Control: max-age=300")
    Observable<Map<Integer, String>> findSubjectCategories();


    /**
     * Key and value types are the reverse of the other config maps: String keys with Integer
     * values. Each JSON value must be a whole number for Gson to read it as Integer.
     */
    @GET(WEBAPI + "/" + VERSION_1 + "/configs/recharge_face_value")
    @Headers("Cache-Control: max-age=300")
    Observable<Map<String, Integer>> findRechargeMoneys();


    /**
     * Share text for the student app, returned as a single ShareCopywriter object with a
     * 300-second cache hint.
     */
    @GET(WEBAPI + "/" + VERSION_1 + "/configs/share_app_student")
    @Headers("Cache-Control: max-age=300")
    Observable<ShareCopywriter> findShareCopywriter();

    // 订单相关

    // 用户下单
    @FormUrlEncoded
    @POST(WEBAPI + "/" + VERSION_1 + "/user/student/orders")
    Observable<Order> createOrder(
            @Field("course_id") long courseId,
            @Field("door_way") int doorWay,
            @Field("student_name") String studentName
    );

    // 订单列表
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/orders")
    Observable<List<Order>> queryOrders(@Query("status") Integer... status);

    /**
     * Subject list filtered by type and min_hot and ordered by order_by. The two ints are always
     * sent because primitives cannot be null, while a null orderByLevel drops order_by from the
     * query. Its max-age of 3600 seconds is the longest cache hint here, against 10, 300 and 600
     * elsewhere.
     */
    @GET(WEBAPI + "/" + VERSION_1 + "/subjects")
    @Headers("Cache-Control: max-age=3600")
    Observable<List<Subject>> subjects(@Query("type") int type,@Query("min_hot") int minHot,@Query("order_by") String orderByLevel);


    /**
     * Same URL as queryOrders, but with exactly one status: queryOrdersByStatus(2) sends
     * ?status=2. The varargs queryOrders(1, 2) repeats the parameter as ?status=1&status=2, and
     * queryOrders() with no arguments sends no status at all. In the same way, commentTeacher's
     * List<Long> tag_id is sent as repeated form fields.
     */
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/orders")
    Observable<List<Order>> queryOrdersByStatus(@Query("status") int status);


    // 订单下各个课程情况
    @GET(WEBAPI + "/" + VERSION_1 + "/user/student/orders/{order_id}/lessons")
    Observable<List<Lesson>> queryOrderLessons(@Path("order_id") long orderId);

    // 拒绝订单排课
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/orders/{order_id}/refusal")
    Observable<Void> refusalOrder(@Path("order_id") long orderId);

    // 同意订单排课
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/orders/{order_id}/agreement")
    Observable<Void> agreementOrder(@Path("order_id") long orderId);

    // 学生中止订单
    @FormUrlEncoded
    @PUT(WEBAPI + "/" + VERSION_1 + "/user/student/orders/{order_id}/end")
    Observable<Order> endOrder(@Path("order_id") long orderId, @Field("reason") String reason);
}
