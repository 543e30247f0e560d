package com.box.yyej.student.system;

import android.text.TextUtils;
import android.util.Log;

import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.StudentSubject;
import com.box.yyej.base.db.bean.StudentSubject_Table;
import com.box.yyej.base.db.bean.Student_Table;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * 用户管理, 封装登录信息和用户信息的存储器
 */
class UserManager {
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
        // A null or zero id is rejected before any write, and the method returns false.
        if (student.id == null || student.id == 0) {
            Log.e(UserManager.class.getSimpleName(), "the student not id...");
            return false;
        }
        // Only a student with a password replaces the current user.
        if(!TextUtils.isEmpty(student.password)){
            this.user = student;
        }
        FlowContentObserver observer = new FlowContentObserver();

        // Old subject rows are deleted first, so the new list replaces them instead of merging. A
        // null or empty list leaves the student with no subjects.
        new Delete()
                .from(StudentSubject.class)
                .where(StudentSubject_Table.studentId.eq(student.id))
                .execute();

        // Change notifications are held back until endTransactionAndNotify.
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


    /**
     * Loads lazily the student with the latest loginTime that has a password; returns null if
     * there is none.
     */
    public Student getUser(){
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
}
