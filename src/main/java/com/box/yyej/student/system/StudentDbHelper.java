/*
 * Runs the history, push-message and user database work off the main thread. makeObservable wraps
 * each operation in an Observable whose work runs on the io scheduler and whose value is delivered
 * on the main thread. Methods that return an Observable do nothing until the caller subscribes.
 * The void methods subscribe at once and drop the result. The queries themselves live in
 * ClientManager, PushMessageManager and UserManager, while the bulk deletes here call DBFlow's
 * Delete.tables directly.
 */
package com.box.yyej.student.system;

import android.text.TextUtils;
import android.util.Log;

import com.box.yyej.base.db.bean.PushMessage;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.db.cache.HistoryLocation;
import com.box.yyej.base.db.cache.HistorySearch;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentDbHelper {

    private static final String TAG = "StudentDbHelper";

    private static volatile StudentDbHelper manager;


    public static StudentDbHelper getInstance(){
        if (manager == null) {
            synchronized(StudentDbHelper.class) {
                if (manager == null) {
                    manager = new StudentDbHelper();
                }
            }
        }
        return manager;
    }

    /**
     * Calls func once per subscription and passes its result to onNext. An exception is only
     * logged: no value is emitted and neither onError nor onCompleted is ever sent, so a
     * subscriber sees either one value or nothing.
     */
    private static <T> Observable<T> makeObservable(final Callable<T> func) {
        return Observable.create(
                new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        try {
                            subscriber.onNext(func.call());
                        } catch (Exception ex) {
                            Log.e(TAG, "Error reading from the database", ex);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 保存用户信息
     * @param user
     */
    public void saveUser(final Student user) {
        // A record with a password is taken as the signed-in user, so the cache is updated right
        // away on the calling thread, before the asynchronous write.
        if(!TextUtils.isEmpty(user.password)){
            UserManager.getInstance().setUser(user);
        }
        // Subscribing is what starts the write; neither its boolean result nor a failure is
        // reported back to the caller.
        this.saveStudent(user)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * 获取用户信息
     */
    public Student getUser() {
        return UserManager.getInstance().getUser();
    }

    /**
     * Emits UserManager's result: true when stored, false for a student without an id. The cache
     * update runs when this method is called, not when the Observable is subscribed.
     */
    public Observable<Boolean> saveStudent(final Student student) {
        if(!TextUtils.isEmpty(student.password)){
            UserManager.getInstance().setUser(student);
        }
        return makeObservable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().saveUser(student);
            }
        });
    }

    /**
     * 删除访问记录
     * @param location
     */
    public void deleteHistoryLocation(final HistoryLocation location){
        // The delete is fire-and-forget: the caller cannot tell when it finishes or whether it
        // failed.
        makeObservable(new Callable<Void>() {
            @Override
            public Void call(){
                ClientManager.getInstance().deleteHistoryLocation(location);
                return null;
            }
        }).subscribe();
    }
    /**
     * 获取5条访问记录
     */
    public Observable<List<HistoryLocation>> queryHistoryLocationList(){
        // Emits at most five locations, newest first, on the main thread.
        return makeObservable(new Callable<List<HistoryLocation>>() {
            @Override
            public List<HistoryLocation> call(){
                return ClientManager.getInstance().queryHistoryLocationList();
            }
        });
    }

    /**
     * 获取5条搜索记录
     */
    public Observable<List<HistorySearch>> queryHistorySearchList(){
        // Emits at most five searches, newest first, on the main thread.
        return makeObservable(new Callable<List<HistorySearch>>() {
            @Override
            public List<HistorySearch> call(){
                return ClientManager.getInstance().queryHistorySearcList();
            }
        });
    }

    /**
     * 保存浏览记录
     * @param location
     */
    public void saveHistoryLocation(final HistoryLocation location){
        makeObservable(new Callable<Void>() {
            @Override
            public Void call(){
                ClientManager.getInstance().saveHistoryLocation(location);
                return null;
            }
        }).subscribe();
    }

    /**
     * 保存搜索记录
     * @param search
     */
    public void saveHistorySearch(final HistorySearch search){
        makeObservable(new Callable<Void>() {
            @Override
            public Void call(){
                ClientManager.getInstance().saveHistorySearch(search);
                return null;
            }
        }).subscribe();
    }

    /**
     * 清空搜索记录
     */
    public void clearHistorySearch(){
        makeObservable(new Callable<Void>() {
            @Override
            public Void call(){
                ClientManager.getInstance().clearHistorySearc();
                return null;
            }
        }).subscribe();
    }

    /**
     * 获取全部推送消息
     */
    public Observable<List<PushMessage>> queryPushMessageList(){
        return makeObservable(new Callable<List<PushMessage>>() {
            @Override
            public List<PushMessage> call(){
                // Emits null when no user is signed in, because the query is scoped to the current
                // account.
                return PushMessageManager.getInstance().queryPushMessageList();
            }
        });
    }

    /**
     * 保存推送消息
     * @param message
     */
    public void savePushMessage(final PushMessage message){
        makeObservable(new Callable<Void>() {
            @Override
            public Void call(){
                PushMessageManager.getInstance().savePushMessage(message);
                return null;
            }
        }).subscribe();
    }

    /**
     * 删除推送消息
     * @param message
     */
    public Observable<Boolean> deletePushMessage(final PushMessage message){
        // Emits true once the delete call returns. A failure is only logged, so a subscriber never
        // receives false.
        return makeObservable(new Callable<Boolean>() {
            @Override
            public Boolean call(){
                PushMessageManager.getInstance().deletePushMessage(message);
                return true;
            }
        });
    }

    /**
     * 清空推送消息
     */
    public Observable<Boolean> clearPushMessage(){
        return makeObservable(new Callable<Boolean>() {
            @Override
            public Boolean call(){
                // Empties the push message table for every account, unlike the account-scoped
                // queries in PushMessageManager.
                Delete.tables(PushMessage.class);
                return true;
            }
        });
    }

    /**
     * 未读推送消息数量
     */
    public Observable<Long> queryMessageUnreadCount(){
        return makeObservable(new Callable<Long>() {
            @Override
            public Long call(){
                // Emits 0 when no user is signed in.
                return PushMessageManager.getInstance().queryUnreadCount();
            }
        });
    }

    /**
     * 已读全部推送消息
     */
    public void readAllPushMessage(){
       makeObservable(new Callable<Void>() {
            @Override
            public Void call(){
                PushMessageManager.getInstance().readAllPushMessage();
                return null;
            }
        }).subscribe();
    }


    /**
     * 清空全部数据
     */
    public void clear(){
        makeObservable(new Callable<Void>() {
            @Override
            public Void call(){
                // Wipes all five tables; the cached current user in UserManager is left unchanged.
                Delete.tables(Student.class, Teacher.class, PushMessage.class, HistoryLocation.class,
                        HistorySearch.class);
                return null;
            }
        }).subscribe();
    }

    /**
     * 退出登录, 清空学生和老师数据
     */
    public void clearByLoginOut(){
        // Clearing first makes the user look signed out at once. getUser reloads from the Student
        // table whenever its cache is null, so the second clear after the delete drops any copy
        // reloaded before the rows were gone.
        UserManager.getInstance().setUser(null);
        makeObservable(new Callable<Void>() {
            @Override
            public Void call(){
                Delete.tables(Student.class, Teacher.class);
                UserManager.getInstance().setUser(null);
                return null;
            }
        }).subscribe();
    }

}
