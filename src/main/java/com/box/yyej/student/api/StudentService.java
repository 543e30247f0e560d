/*
 * Builds and holds the student app's networking stack: one OkHttpClient shared by two Retrofit
 * instances that both target BASE_HOST_URL and expose the StudentApi interface. The constructor
 * runs once, on the first getInstance() call. The api instance decodes bodies with Gson, while
 * noConverApi has no converter and serves calls whose responses are not parsed. The remaining
 * methods make no request; they only build web page URLs by appending paths to the wap base.
 */
package com.box.yyej.student.api;

import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 学生端服务
 */
public class StudentService {
    private static final String BASE_STUDENT_URL = "http://www.tutorapp.example/";
    private static final String BASE_TEST_STUDENT_URL = "http://test.tutorapp.example/";
    /**
     * Read once, when the class is initialised, from the yyej.host system property, falling back
     * to BASE_STUDENT_URL. Setting the property after the class has loaded has no effect.
     */
    public static final String BASE_HOST_URL = System.getProperty("yyej.host", BASE_STUDENT_URL);
    private static final String BASE_TEST_WAP_STUDENT_URL = "http://test.tutorapp.example/yyej-web/";
    private static final String BASE_WAP_STUDENT_URL = "http://www.tutorapp.example/";
    public static final String STUDENT_WEP_HOST = BASE_WAP_STUDENT_URL;
    private static final String BASE_WAP_URL = BASE_WAP_STUDENT_URL;
    public static final String COOKIE_DOMAIN = "www.tutorapp.example";
    /**
     * api parses bodies with Gson. noConverApi has no converter factory, so only types Retrofit
     * handles itself, such as Void, work through it.
     */
    private StudentApi api, noConverApi;
    private static StudentService service;
    private OkHttpClient client;

    private StudentService() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor write nothing; raising it here turns on request
        // logging for both APIs, since they share this client.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
        // Retrofit tries call adapter factories in registration order, so AutoLoginAdapterFactory
        // gets the first chance at every call before the plain RxJava factory. serializeNulls
        // makes Gson write null fields into request bodies instead of dropping them.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_HOST_URL)
                .addCallAdapterFactory(AutoLoginAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        api = retrofit.create(StudentApi.class);
        // Uses the same client and the same adapter order but has no converter, which is why
        // StudentApiMethod sends its Void-returning calls here.
        Retrofit noConverRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_HOST_URL)
                .addCallAdapterFactory(AutoLoginAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        noConverApi = noConverRetrofit.create(StudentApi.class);
    }

    /**
     * Creates the instance lazily with the same double null check that StudentApiMethod uses.
     */
    public static StudentService getInstance() {
        if (service == null) {
            synchronized (StudentService.class) {
                if (service == null) {
                    service = new StudentService();
                }
            }
        }
        return service;
    }

    /**
     * Returns the proxy already built in the constructor; despite the name, nothing new is created
     * on each call.
     */
    public StudentApi createService() {
        return api;
    }

    public StudentApi createNoConverService() {
        return noConverApi;
    }

    public OkHttpClient createHttpClient() {
        return client;
    }

    /**
     * 关于与帐户（及服务协议）web地址
     */
    public String getAboutAccountWapUrl() {
        return BASE_WAP_URL + "app/student/about_account.htm";
    }

    /**
     * 使用帮助web地址
     */
    public String getHelpWapUrl() {
        return BASE_WAP_URL + "app/student/help.htm";
    }

    /**
     * 偏爱问题web地址
     */
    public String getQuestionsWapUrl() {
        return BASE_WAP_URL + "app/student/questions.htm";
    }

    /**
     * 服务协议web地址
     */
    public String getTermsWapUrl() {
        return BASE_WAP_URL + "app/student/terms.htm";
    }

    /**
     * 获取文章详情web地址
     */
    public String getArticleDetail(Long id) {
        // The Long id is concatenated as text, so a null id becomes the path segment "null".
        return BASE_WAP_URL + "articles/public/" + id;
    }

    /**
     * 获取教师详情web端
     */
    public String getTeacherDetail(Long id) {
        return BASE_WAP_URL + "teachers/public/" + id + "/detail";
    }

    /**
     * 获取教师详情web端 给APP使用的
     */
    public String getTeacherDetailInApp(Long id) {
        return BASE_WAP_URL + "teachers/public/" + id + "/appDetail";
    }

    /**
     * 异常跳转
     */
    public String getActionUnKnown(String action, String domain) {
        // URL-encodes action as UTF-8 and uses the result as the url query value, replacing the
        // domain argument. Domain is used as passed only if encoding throws.
        try {
            domain = URLEncoder.encode(action, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return BASE_WAP_URL + "app/protocol_exception?url=" + domain;
    }

    /*---------------------------------------------接口访问-----------------------------------------------*/
    /**
     * 找老师
     */
    public String getFindTeacherUrl() {
        // These pages sit under the yyej-web path of the wap base, unlike the app/student pages
        // above.
        return BASE_WAP_STUDENT_URL + "yyej-web/pub_html/findTeacher.html";
    }

    /**
     * 发现~
     */
    public String getDiscoverUrl() {
        return BASE_WAP_STUDENT_URL + "yyej-web/pub_html/discovery.html";
    }

    /**
     * 我的~
     */
    public String getStudentProfileUrl() {
        return BASE_WAP_STUDENT_URL + "yyej-web/pub_html/myCenter.html";
    }
}
