package com.box.yyej.base.interf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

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
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.db.bean.Teacher;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * App-specific operations that shared base code calls through this type: the web domain and host,
 * intents and classes for screens, the current user and its cookie name, account actions, and
 * server queries returned as rx Observables.
 */
public abstract class IYyejApiMethod {
    /**
     * 获取web域名
     *
     * @return
     */
    public abstract String getDomain();

    /**
     * 获取主界面的 intent
     * @param context
     * @return
     */
    public abstract Intent getMainIntent(Context context);
    /**
     * 获取聊天界面
     * @param context
     * @return
     */
    public abstract Intent getChatIntent(Context context);
    /**
     * 获取注册的协议界面
     * @param context
     * @return
     */
    public abstract Intent getRegisterAgreement(Context context);
    /**
     * 获取老师详情页面对应的 intent
     * @param context
     * @param teacherId
     * @return
     */
    public abstract Intent getTeacherDetailIntent(Context context,long teacherId);

    /**
     * 获取当前的User
     *
     * @return
     */
    public abstract Person getUser();

    /**
     * 获取cookie的name
     *
     * @return
     */
    public abstract String getCookieName();

    /**
     * 最外层
     * 对用户数据的更新
     *
     * @param user
     */
    public abstract void saveUser(Person user);

    /**
     * 将json数据转换为user实体
     *
     * @param jsonObject
     * @return
     */
    public abstract Person jsonToUser(JsonObject jsonObject);

    /**
     * 跳转到主程序
     *
     * @param context
     * @param finish
     */
    public abstract void loginToMain(final Activity context, Person user, boolean finish);

    /**
     * 跳转到主程序
     *
     * @param context
     */
    public abstract void loginToMain(final Activity context, Person user);

    /**
     * 获取userAgent
     *
     * @return
     */
    public abstract String getUserAgent();

    /**
     * 登陆
     *
     * @param userName
     * @param password
     * @param captcha
     * @return
     */
    public abstract Observable<JsonObject> login(String userName, String password, String captcha);

    /**
     * 注册
     *
     * @param phone
     * @param code
     * @param password
     * @param type
     * @return
     */
    public abstract Observable<Void> register(String phone, String code, String password, String type);
    /**
     * 获取验证码登陆
     *
     * @param phone
     * @return
     */
    public abstract Observable<Void> getVeriCode(String phone,int type);
    /**
     * 校验验证码登陆
     *
     * @param phone
     * @return
     */
    public abstract Observable<Void> checkVerifyCode(String phone,String code,int type);

    /**
     * 获取完善资料的对话框
     *
     * @return
     */
    public abstract Dialog getCompleteDataDialog(Activity activity);
    /**
     * 根据老师Id 获取老师的详情
     * @param teacherId
     * @return
     */
    public abstract String getTeacherDetail(long teacherId);

    /**
     * 获取微信取消订单，举报老师等操作的理由
     * @param type
     * @return
     */
    public abstract Observable<List<ReasonOption>> getReasonOption(byte type);
    /**
     * 会为二级页面 weebview 添加域名标识
     *
     * @return
     */
    public abstract String getWebHost();

    /**
     * 忘记密码
     *
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     * @return
     */
    public abstract Observable<Void> forgetPassword(String phone, String code, String password);

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return
     */
    public abstract Observable<Void> updatePassword(String oldPassword, String newPassword);

    /**
     * 修改手机号
     *
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     * @return
     */
    public abstract Observable<Void> updatePhone(String phone, String code, String password);

    /**
     * 获取Adverts
     *
     * @param position
     * @return
     */
    public abstract Observable<List<Advert>> findAdverts(Integer position);

    /**
     * 根据科目分类，获取article
     *
     * @return
     */
    public abstract Observable<List<Article>> findArticles(Integer category);


    /**
     * 获取无论分类的article的分页数据
     *
     * @return
     */
    public abstract Observable<List<Article>> findArticles(int page);

    /**
     * 根据科目分类，获取数据数量
     *
     * @return
     */
    public abstract Observable<Map<Integer, String>> findSubjectCategories();

    /**
     * 获取账号的类型
     *
     * @return
     */
    public abstract Observable<Map<Integer, String>> findWithdrawAccountTypes();

    /**
     * 获取 Artice 的detail
     *
     * @return
     */
    public abstract Observable<Article> findArticleDetail(Long id);

    /**
     * 获取Article的评论
     *
     * @return
     */
    public abstract Observable<List<ArticleComment>> findArticleComments(Long articleId);

    /**
     * 提交 article 的评论
     *
     * @return
     */
    public abstract Observable<ArticleComment> submitArticleComment(long articleId, String comment);

    /**
     * 点赞
     * 1 granted 0 reverse
     *
     * @return
     */
    public abstract Observable<Void> admireArticle(long articleId, int granted);

    /**
     * 根据科目和年纪，和页码获取数据
     * @param page
     * @return
     */
    public abstract Observable<List<Subject>> subjects(int page, int age, String subjectCode);

    /**
     * 获取老师的详情
     * @param teacherId
     * @return
     */
    public abstract Observable<TeacherDetail> getTeacherDetails(long teacherId);
    /**
     * 获取老师的相册
     * @param teacherId
     * @return
     */
    public abstract Observable<List<Photo>> getTeacherPhotos(long teacherId);
    /**
     * 创建订单
     *
     * @return
     */
    public abstract Observable<Order> createOrder(long teacherId, int pack,String subjectName);
    /**
     * 获取账单
     *
     * @return
     */
    public abstract Observable<List<Bill>> bills(int page);

    /**
     * 获取当前最新的版本号
     *
     * @return
     */
    public abstract Observable<AppVersion> getAppVersion();

    /**
     * 获取老师推荐
     *
     * @return
     */
    public abstract Observable<List<Teacher>> getTeacherRecommendation();
    /**
     * 获取主程序的类
     * @return
     */
    public abstract Class getMainClass();

}
