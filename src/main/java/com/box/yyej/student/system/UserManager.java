/*
 * Keeps the signed-in student in a volatile cache. getUser fills it lazily from the latest
 * logged-in row of the Student table, and saveUser writes it with its subjects. The older-code
 * part reads the older database through DatabaseManager, keyed by the current user's id as a
 * string. Each field change goes through updateStudent, which reads the older record, changes it
 * and writes it back. checkPermission lets an action go ahead only when getUser finds a user.
 */
package com.box.yyej.student.system;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.StudentSubject;
import com.box.yyej.base.db.bean.StudentSubject_Table;
import com.box.yyej.base.db.bean.Student_Table;
import com.box.yyej.data.ImageResource;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.StudyNotice;
import com.box.yyej.student.utils.CommonTools;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.function.Consumer;

/**
 * 用户管理, 封装登录信息和用户信息的存储器
 */
public class UserManager {
    /*
     * 单例
     */
    volatile private static UserManager manager;
    /*
     * 当前登录用户
     */
    private volatile Student user;
    /**
     * 获得UserManager的单例(双重校验锁定)
     */
    public static UserManager getInstance(){
        if (manager == null) {
            synchronized(UserManager.class) {
                if (manager == null) {
                    manager = new UserManager();
                }
            }
        }
        return manager;
    }

    /*
     * 保存用户信息及其科目
     */
    public boolean saveUser(Student student) {
        // An id is needed both to store the row and to find its old subjects; a null or 0 id gives
        // false and nothing is written.
        if (student.id == null || student.id == 0) {
            Log.e(UserManager.class.getSimpleName(), "the student not id...");
            return false;
        }
        // Only a record with a password replaces the cached user; others are stored without
        // touching the cache.
        if(!TextUtils.isEmpty(student.password)){
            this.user = student;
        }
        FlowContentObserver observer = new FlowContentObserver();

        // Old subject rows for this student are removed first, so a subject missing from the new
        // list does not linger. This delete runs before the observer transaction begins.
        new Delete()
                .from(StudentSubject.class)
                .where(StudentSubject_Table.studentId.eq(student.id))
                .execute();

        // Between begin and endTransactionAndNotify, change notifications from the subject and
        // student saves are held and then sent together.
        observer.beginTransaction();
        if (student.getSubjects() != null && !student.getSubjects().isEmpty()) {
            for (StudentSubject ss : student.getSubjects()) {
                ss.save();
            }
        }
        student.save();
        observer.endTransactionAndNotify();

        return true;
    }


    public Student getUser(){
        // With an empty cache, loads the row with a non-null login time and password that has the
        // latest loginTime. If there is no such row the cache stays null, so the query runs again
        // on the next call.
        if(this.user == null){
            synchronized (user == null ? this : user){
                this.user = new Select()
                        .from(Student.class)
                        .where(Student_Table.loginTime.isNotNull())
                        .and(Student_Table.password.isNotNull())
                        .orderBy(Student_Table.loginTime,false)
                        .querySingle();
            }
        }

        return this.user;
    }

    public void setUser(Student user) {
        synchronized (this.user == null ? this : this.user) {
            this.user = user;
        }
    }

    /*
     * 以下为旧版代码所用: the signed-in user's id as the older code keys it, the place located last,
     * and the older form of the user (com.box.yyej.sqlite.db.Student), kept in the older database.
     */
    private volatile Site currentSite;

    public String getUserID() {
        Student student = getUser();
        // Null when there is no user or no id; otherwise the id in decimal, so an id of 42 gives
        // "42".
        return student == null || student.id == null ? null : String.valueOf(student.id);
    }

    public Site getCurrentSite() {
        return currentSite;
    }

    public void setCurrentSite(Site site) {
        currentSite = site;
    }

    public boolean isDbHasCurrentUser() {
        return DatabaseManager.getInstance().isDbHasUser(getUserID());
    }

    public com.box.yyej.sqlite.db.Student getStudent() {
        return DatabaseManager.getInstance().readUser(getUserID());
    }

    public boolean updateUser(com.box.yyej.sqlite.db.Student student) {
        return DatabaseManager.getInstance().updateUser(student);
    }

    /*
     * Changes the stored older user; false when there is none.
     */
    private boolean updateStudent(Consumer<com.box.yyej.sqlite.db.Student> change) {
        // The change is applied to the copy just read, and updateUser's result is returned.
        com.box.yyej.sqlite.db.Student student = getStudent();
        if (student == null) {
            return false;
        }
        change.accept(student);
        return updateUser(student);
    }

    public Site getUserAddress() {
        com.box.yyej.sqlite.db.Student student = getStudent();
        return student == null ? null : student.address;
    }

    public StudyNotice getStudyNotice() {
        return DatabaseManager.getInstance().getStudyNoticeByUser(getUserID());
    }

    public boolean updateStudyNotice(StudyNotice notice) {
        return updateStudent(student -> student.studyNotice = notice);
    }

    public boolean updatePassword(String password) {
        return updateStudent(student -> student.setPassword(password));
    }

    public boolean updateHeadshot(ImageResource headshot) {
        // The headshot's URL is read inside the change, so it is only touched when a stored older
        // user exists.
        return updateStudent(student -> student.setHeadUrl(headshot.getUrl()));
    }

    public boolean updateUserStatus(byte status) {
        return updateStudent(student -> student.setStatus(status));
    }

    public boolean updateUserBalance(float balance) {
        return updateStudent(student -> student.setCash(balance));
    }

    public boolean updateUserReward(float reward) {
        return updateStudent(student -> student.setReward(reward));
    }

    /*
     * 支付后扣除余额
     */
    public boolean reduceBalance(float amount) {
        // Subtracts from the stored cash: 100.0 less 30.5 leaves 69.5, and an amount above the
        // balance leaves a negative value.
        return updateStudent(student -> student.setCash(student.getCash() - amount));
    }

    /**
     * Whether the user may go on (0 publish a study notice, 1 consult a teacher, 2 sign up for a
     * course): each needs a signed-in user; otherwise the sign-in prompt shows.
     */
    public boolean checkPermission(int type, Context context) {
        // The type argument is not read; only whether getUser returns a user decides the outcome.
        if (getUser() != null) {
            return true;
        }
        CommonTools.createLoginDialog(context).show();
        return false;
    }
}
