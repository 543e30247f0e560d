/*
 * Wraps Retrofit calls that return an rx Observable so that an HTTP 401 triggers one silent
 * re-login with the stored student credentials, followed by a single replay of the original
 * request. get() gives each parameterized Observable method an AutoLoginAdapter. adapt() builds on
 * a CallOnSubscribe, which executes a clone of the call synchronously and emits the raw Response;
 * a flatMap then turns that Response into either a body or a YyejServerException. All adapters
 * from one factory share lastAutoLoginTime, which throttles re-login attempts. The network work,
 * re-login included, runs on whatever thread subscribes, because nothing here switches schedulers.
 */
package com.box.yyej.student.api;

import android.text.TextUtils;

import com.box.yyej.base.data.NetDataProcess;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.exception.YyejServerException;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.system.StudentDbHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * 自定义的retrofit的callAdapter工厂类。作用是让retrofit返回自定义的实现。
 * 这里是自动登录，请求返回401时先执行重新登录，再重新执行原请求
 */

public class AutoLoginAdapterFactory extends CallAdapter.Factory{
    /**
     * User-facing message sent with code 1 in three cases: no user is stored, the re-login
     * response is not successful, or the replayed request is still not successful.
     */
    private static final String TXT_LOGIN_ILLEGAL = "当前用户失效，请重新登录";
    public static AutoLoginAdapterFactory create() {
        return new AutoLoginAdapterFactory();
    }

    /**
     * Epoch millis of the last successful re-login. It starts at 0, so the first 401 is never
     * throttled. It lives on the factory, not the adapter, so every endpoint created from one
     * factory shares one throttle window.
     */
    private long lastAutoLoginTime;

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (rawType == Observable.class) {
            // A raw Observable has no element type to convert the body into, so it is rejected
            // when the service interface is created rather than at call time.
            if (!(returnType instanceof ParameterizedType)) {
                String name = "Observable";
                throw new IllegalStateException(name
                        + " return type must be parameterized"
                        + " as " + name + " <Foo> or " + name + "<? extends Foo>");
            }
            // For Observable<? extends Foo> this yields Foo. Retrofit uses it to pick the
            // converter for response.body(), and the re-login path hands it to Gson.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            Class<?> rawObservableType = getRawType(responseType);
            return new AutoLoginAdapter(responseType);
        }
        // Returning null for any non-Observable return type lets Retrofit ask the next registered
        // factory.
        return null;
    }

    final class AutoLoginAdapter implements CallAdapter<Observable> {
        private final Type responseType;
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();

        public AutoLoginAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Observable adapt(final Call call) {
            // CallOnSubscribe clones the call for each subscription, so each subscription sends
            // its own request and the Observable can be retried.
            CallOnSubscribe callOnSubscribe = new CallOnSubscribe(call);
            return Observable.create(callOnSubscribe).flatMap(new Func1<Response, Observable<Object>>() {
                @Override
                public Observable<Object> call(Response response) {
                    // The 401 check comes before isSuccessful() and the error-body branch, because
                    // 401 is a non-2xx code that would otherwise be reported as an ordinary server
                    // error.
                    if (response.code() == 401) { // 需要重新登录
                        Student user = StudentDbHelper.getInstance().getUser();
                        if (user == null) { // 没有已保存的用户，无法自动登录，直接抛异常
                            return Observable.error(new YyejServerException(1, TXT_LOGIN_ILLEGAL));
                        } else {
                            // 避免频繁尝试自动登录
                            if (System.currentTimeMillis() - lastAutoLoginTime < 12000) {
                                // If the last re-login was under 12000 ms ago, another 401 is
                                // reported as an error carrying that status instead of logging in
                                // again. For example, after a re-login at t=0, a 401 at t=5000 ms
                                // fails here, while one at t=13000 ms logs in again.
                                return Observable.error(new YyejServerException(response.code(), "服务器开小差了，请稍后重试"));
                            }
                            // 先进行登录
                            try {
                                // Blocking login request. It runs on the subscribing thread
                                // because CallOnSubscribe emits its Response synchronously.
                                okhttp3.Response loginRs = login(user);
                                if (loginRs.isSuccessful()) {
                                    JsonObject jsonObject = parser.parse(loginRs.body().string()).getAsJsonObject();
                                    Student s = Student.createStudent(jsonObject);
                                    // The new Student is built from the login response JSON. The
                                    // password is copied over from the stored user, and the login
                                    // time is set before saving, so later auto-logins can send the
                                    // same credentials.
                                    s.password = user.password;
                                    s.loginTime = new Date();
                                    StudentDbHelper.getInstance().saveUser(s);
                                    // The throttle clock moves only after a successful login and
                                    // save. A failed login leaves it unchanged, so a later 401 may
                                    // try again at once.
                                    lastAutoLoginTime = System.currentTimeMillis();
                                } else {
                                    return Observable.error(new YyejServerException(1, TXT_LOGIN_ILLEGAL));
                                }
                                // 重新再执行之前的Api请求
                                OkHttpClient okHttpClient = StudentService.getInstance().createHttpClient();
                                // Replays the original request on a new client from StudentService
                                // instead of going through Retrofit, so no Retrofit converter runs
                                // on this second response.
                                okhttp3.Response response2 = okHttpClient.newCall(call.request()).execute();
                                if (response2.isSuccessful()) {
                                    // Gson parses the raw body into responseType, giving the same
                                    // element type a successful first attempt would emit.
                                    return Observable.just(gson.fromJson(response2.body().string(), responseType));
                                }
                                // A replay that is still non-2xx is reported with code 1 and the
                                // session message, whatever its real status.
                                return Observable.error(new YyejServerException(1, TXT_LOGIN_ILLEGAL));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Network or parse failures during login or replay become code 0,
                                // with text produced by NetDataProcess.processThrowable.
                                return Observable.error(new YyejServerException(0, NetDataProcess.processThrowable(e)));
                            }
                        }
                    } else if (response.isSuccessful()) { // 正常
                        // Normal case: Retrofit has already converted the body to responseType.
                        return Observable.just(response.body());
                    } else if (response.errorBody() != null) { // 自定义的异常
                        try {
                            String errJson = response.errorBody().string();
                            // An empty error body keeps the HTTP status and shows a generic retry
                            // message.
                            if (TextUtils.isEmpty(errJson)) {
                                return Observable.error(new YyejServerException(response.code(), "服务器开小差了，请稍后重试"));
                            }
                            JsonElement je = parser.parse(errJson);
                            JsonObject rc = je.getAsJsonObject();
                            // The expected error shape is a JSON object holding error_code and
                            // error_message. Without error_code, the HTTP status and reason phrase
                            // are used. A body that is not a JSON object makes getAsJsonObject
                            // throw, and the catch below maps that to the same fallback.
                            if (rc == null || rc.get("error_code") == null) {
                                return Observable.error(new YyejServerException(response.code(), response.message()));
                            } else {
                                // If error_code is present but error_message is absent, rc.get
                                // returns null and the call throws; the catch then falls back to
                                // the status and reason phrase.
                                return Observable.error(new YyejServerException(rc.get("error_code").getAsInt(), rc.get("error_message").getAsString()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(new YyejServerException(response.code(), response.message()));
                        }
                    }
                    // Reached only for a non-2xx, non-401 response that has no error body.
                    return Observable.error(new YyejServerException(response.code(), response.message()));
                }
            });
        }

        /**
         * Builds the login request by hand because it runs inside the adapter, outside Retrofit's
         * service methods. It posts the same username, password and gt_cid fields as
         * StudentApi.login, and a null or empty push client id is sent as an empty gt_cid.
         */
        public okhttp3.Response login(Student user) throws IOException {
            OkHttpClient httpClient = StudentService.getInstance().createHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("username", user.username)
                    .add("password", user.password)
                    .add("gt_cid", TextUtils.isEmpty(StudentApplication.getInstance().getIGeXinClientid())?"":StudentApplication.getInstance().getIGeXinClientid())
                    .build();
            Request request = new Request.Builder()
                    .url(StudentService.BASE_HOST_URL + StudentApi.LOGIN_URL)
                    .post(formBody)
                    .addHeader("X-Client-Info", HeaderInterceptor.getUserAgent())
                    .build();
            // Executes synchronously and throws IOException on transport failure; the caller's
            // catch turns that into a code 0 error.
            return httpClient.newCall(request).execute();
        }
    }


    /**
     * Emits the raw Retrofit Response, 2xx or not, as one onNext followed by onCompleted. All
     * status handling is left to the flatMap in adapt().
     */
    static final class CallOnSubscribe implements Observable.OnSubscribe<Response> {
        private final Call originalCall;

        private CallOnSubscribe(Call originalCall) {
            this.originalCall = originalCall;
        }

        @Override
        public void call(final Subscriber<? super Response> subscriber) {
            // Since Call is a one-shot type, clone it for each new subscriber.
            final Call call = originalCall.clone();

            // Cancel the call when the subscriber unsubscribes.
            Subscription subscription = Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    call.cancel();
                }
            });
            // Registered before execute() so that an unsubscribe during the blocking call cancels
            // the in-flight request.
            subscriber.add(subscription);

            // No request is sent if the subscriber has already unsubscribed.
            if (subscriber.isUnsubscribed()) {
                return;
            }

            Response response;
            try {
                response = call.execute();
            } catch (Throwable t) {
                t.printStackTrace();
                // Fatal errors such as VirtualMachineError are rethrown rather than delivered
                // through onError.
                Exceptions.throwIfFatal(t);
                if (!subscriber.isUnsubscribed()) {
                    // Transport failures, including a cancelled call, surface as code 2, distinct
                    // from the code 0 used for re-login failures.
                    subscriber.onError(new YyejServerException(2, NetDataProcess.processThrowable(t)));
                }
                return;
            }

            if (!subscriber.isUnsubscribed()) {
                // Checked again before each emission because the subscriber may have unsubscribed
                // while execute() was blocking.
                subscriber.onNext(response);
            }

            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }
    }

}
