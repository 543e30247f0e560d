/*
 * Keeps the student app's local SQLite cache on xUtils DbUtils, with one database file for each
 * logged-in user, behind a single shared DatabaseManager. getInstance reads the current user id
 * from SharedPreferencesUtil on every call and builds a new instance whenever that id changes, so
 * reads and writes go to the file of whoever is logged in. Most public methods wrap one DbUtils
 * call or one transaction, log any exception and report failure as false, null, 0 or no effect
 * instead of throwing. Writes that must land together use beginTransaction, the NoCommit calls,
 * setTransactionSuccessful and endTransaction in finally. Writes that replace data first delete
 * the old rows for the same scope and then save the new ones.
 */
package com.box.yyej.student.system;

import android.content.Context;
import android.text.TextUtils;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.LessonReview;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.VersionConfig;
import com.box.yyej.sqlite.db.ActivityFlag;
import com.box.yyej.sqlite.db.Banner;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.sqlite.db.StudyNotice;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.SubjectCategory;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.TeachingDate;
import com.box.yyej.sqlite.db.relation.StudentSubject;
import com.box.yyej.sqlite.db.relation.StudySubject;
import com.box.yyej.sqlite.db.relation.TeacherCertificate;
import com.box.yyej.sqlite.db.relation.TeacherSite;
import com.box.yyej.sqlite.db.relation.TeacherSourceBy;
import com.box.yyej.sqlite.db.relation.TeacherSubject;
import com.box.yyej.sqlite.db.relation.TeacherVideoResource;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * Implements DbUpgradeListener so that the DaoConfig built in initDbUtilsAndTable can pass version
 * changes found when the file is opened back to onUpgrade.
 */
class DatabaseManager implements DbUtils.DbUpgradeListener {

    private static final String DATABASE_NAME = "db_yyej_student";

    /**
     * Schema version written into every user database. Raising it makes each existing file older
     * than the code, so onUpgrade drops all of that file's cached data the next time it is opened.
     */
    private static final int DATABASE_VERSION = 20;

    /**
     * These column names are used in hand-built selectors and WhereBuilder clauses and must match
     * the columns the entity classes map to. A wrong name makes the SQL fail inside the method's
     * try block, and the method then returns its failure value.
     */
    private static final String COLUMN_ID = "id";

    private static final String COLUMN_CATEGORY = "category";

    private static final String COLUMN_TIME_SEND = "timeSend";

    private static final String COLUMN_IS_READ = "isRead";

    private static final String COLUMN_NAME = "name";

    private static final String COLUMN_SOURCE_BY = "sourceBy";

    private static final String COLUMN_TEACHER_ID = "teacher_id";

    /**
     * Set in the constructor from the application context passed by getInstance. DaoConfig needs
     * it to open the database file.
     */
    Context context;

    /**
     * Stays null when initDbUtilsAndTable throws in the constructor. Each method then hits a
     * NullPointerException inside its own try block and returns its failure value. This is why the
     * finally blocks check for null before calling endTransaction.
     */
    private DbUtils dbUtils;

    private DbUtils.DaoConfig daoConfig;

    /**
     * Static so that getInstance can compare it with the id currently stored in preferences. An
     * empty value means the shared default database name is in use.
     */
    private static String loginUserId = "";

    /**
     * The one live instance. It is replaced rather than reused when the logged-in user changes.
     */
    private static DatabaseManager instance = null;

    /**
     * Private, so instances come only from getInstance. A failure while opening the database is
     * logged rather than thrown, which leaves dbUtils null.
     */
    private DatabaseManager(Context context, String loginUserId) {
        this.context = context;
        try {
            initDbUtilsAndTable(loginUserId);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    /**
     * 初始化数据库并初始化表格
     *
     * @throws Exception 操作异常
     */
    private void initDbUtilsAndTable(String loginUserId) throws Exception {
        daoConfig = new DbUtils.DaoConfig(context);
        // The file is named after the user, so each account keeps its own cache. For example, id
        // "u42" opens a file named "u42", while an empty id falls back to DATABASE_NAME.
        daoConfig.setDbName(TextUtils.isEmpty(loginUserId) ? DATABASE_NAME : loginUserId);
        daoConfig.setDbVersion(DATABASE_VERSION);
        // Registering this object sends version mismatches found on open to onUpgrade, before any
        // query runs.
        daoConfig.setDbUpgradeListener(this);
        dbUtils = DbUtils.create(daoConfig);
        // The multi-row writers below depend on transactions being allowed, so that their
        // beginTransaction and endTransaction pairs commit or roll back as one unit.
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(true);
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Any older version loses all its cached data instead of being migrated. For example, a
        // file at version 19 opened by this code at version 20 is dropped, and every row has to be
        // saved again afterwards.
        if (oldVersion < DATABASE_VERSION) {
            try {
                db.dropDb(); // 清空旧版本的数据
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        LogUtils.i("version update：" + oldVersion + "/" + newVersion);
    }

    /**
     * Reads the current user id on every call and compares it with the id the instance was built
     * for. For example, user "a" gets an instance on file "a". After switching to "b", the next
     * call builds a new instance on file "b". Further calls while "b" is still current return that
     * same object.
     */
    public static DatabaseManager getInstance() {
        Context context = StudentApplication.getInstance();
        String loginId = SharedPreferencesUtil.getInstance().getCurrentUserId();
        if (instance == null || !DatabaseManager.loginUserId.equals(loginId)) {
            DatabaseManager.loginUserId = loginId;
            instance = new DatabaseManager(context, DatabaseManager.loginUserId);
        }
        return instance;
    }

    /**
     * Used when callers pass an empty id. It prefers the id this instance was built with and asks
     * preferences again only when that id is empty.
     */
    private String getLoginUserId() {
        return TextUtils.isEmpty(loginUserId) ? SharedPreferencesUtil.getInstance().getCurrentUserId() : loginUserId;
    }

    /**
     * 设置客户端的使用情况标志（已经使用或者未使用）
     *
     * @param version 客户端版本
     * @param flag    true:已使用 false:未使用
     */
    public void setClientUsed(String version, boolean flag) {
        SharedPreferencesUtil.getInstance().setClientUsed(version, flag);
    }

    /**
     * 客户端是否使用过
     *
     * @param version 客户端版本
     * @return true:已使用 false:未使用
     */
    public boolean clientIsUsed(String version) {
        return SharedPreferencesUtil.getInstance().clientIsUsed(version);
    }

    /**
     * Saves the student, then each subject link from studentSubjects and from
     * studyNotice.subjects, all in one transaction. Each Subject row is saved before its link row.
     * A null studentSubjects list or a null studyNotice is skipped. Any exception rolls back every
     * write and the method returns false.
     */
    public boolean updateUser(Student student) {
        boolean isOK = false;
        try {
            dbUtils.beginTransaction();
            dbUtils.saveOrUpdateNoCommit(student);
            if (student.studentSubjects != null) {
                for (StudentSubject ss : student.studentSubjects) {
                    dbUtils.saveOrUpdateNoCommit(ss.subject);
                    dbUtils.saveOrUpdateNoCommit(ss);
                }
            }
            if (student.studyNotice != null) {
                for (StudySubject ss : student.studyNotice.subjects) {
                    dbUtils.saveOrUpdateNoCommit(ss.subject);
                    dbUtils.saveOrUpdateNoCommit(ss);
                }
            }
            dbUtils.setTransactionSuccessful();
            isOK = true;
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        } finally {
            if (dbUtils != null) {
                dbUtils.endTransaction();
            }
        }
        return isOK;
    }

    /**
     * Returns the first StudyNotice row in the table. Returns null when the table has no row or
     * the query fails.
     */
    public StudyNotice getStudyNoticeByUser(String id) {
        StudyNotice studyNotice = null;
        try {
            studyNotice = dbUtils.findFirst(StudyNotice.class);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return studyNotice;
    }

    /**
     * A null or empty id falls back to getLoginUserId, so readUser(null) loads the logged-in
     * student. Returns null when no row has that id or when the lookup fails.
     */
    public Student readUser(String id) {
        Student student = null;
        try {
            id = TextUtils.isEmpty(id) ? getLoginUserId() : id;
            student = dbUtils.findById(Student.class, id);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return student;
    }

    /**
     * Counts Student rows with a matching id, and any count other than 0 gives true. Uses the same
     * empty-id fallback as readUser. A failed count gives false.
     */
    public boolean isDbHasUser(String id) {
        boolean isOK = false;
        try {
            id = TextUtils.isEmpty(id) ? getLoginUserId() : id;
            isOK = 0 != dbUtils.count(Selector.from(Student.class).where(COLUMN_ID, "=", id));
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return isOK;
    }

    /**
     * The result of DbUtils.findAll is cast to ArrayList. The method returns null when the query
     * fails.
     */
    public ArrayList<Banner> readBannerList() {
        ArrayList<Banner> bannerList = null;
        try {
            bannerList = (ArrayList<Banner>) dbUtils.findAll(Banner.class);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return bannerList;
    }

    /**
     * Replaces the whole Banner table: it deletes every row, then saves the given list. A null or
     * empty list returns false and leaves the stored banners as they are, so an empty list never
     * clears the table.
     */
    public boolean updateBannerList(ArrayList<Banner> banners) {
        boolean isOK = false;
        if (banners != null && banners.size() != 0) {
            try {
                dbUtils.deleteAll(Banner.class);
                dbUtils.saveAll(banners);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Looks up the VersionConfig row keyed by ID and saves it back with saveOrUpdate, creating a
     * row for ID when none is stored yet. Returns true once the save completes without an
     * exception.
     */
    public boolean updateDataVersion(String ID, int version) {
        boolean isSuccess = false;
        try {
            VersionConfig lvc = dbUtils.findById(VersionConfig.class, ID);
            if (lvc != null) {
                lvc.setVersion(version);
            } else {
                lvc = new VersionConfig();
                lvc.setVersion(0);
                lvc.setID(ID);
            }
            dbUtils.saveOrUpdate(lvc);
            isSuccess = true;
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return isSuccess;
    }

    /**
     * A missing row or a failed lookup yields 0, so callers see an unknown ID the same way as
     * version 0.
     */
    public int readDataVersion(String ID) {
        int version = 0;
        try {
            VersionConfig lvc = dbUtils.findById(VersionConfig.class, ID);
            if (lvc != null) {
                version = lvc.getVersion();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return version;
    }

    /**
     * Returns every stored category, or null when the query fails.
     */
    public ArrayList<SubjectCategory> readSubjectCategorise() {
        ArrayList<SubjectCategory> SubjectCategoryList = null;
        try {
            SubjectCategoryList = (ArrayList<SubjectCategory>) dbUtils
                    .findAll(SubjectCategory.class);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return SubjectCategoryList;
    }

    /**
     * Clears both the SubjectCategory and Subject tables before saving the new categories, so
     * subjects left over from categories that are no longer sent do not remain. A null or empty
     * list returns false and touches neither table.
     */
    public boolean updateSubjectCategorise(ArrayList<SubjectCategory> subjectCategorys) {
        boolean isOK = false;
        if (subjectCategorys != null && subjectCategorys.size() != 0) {
            try {
                dbUtils.deleteAll(SubjectCategory.class);
                dbUtils.deleteAll(Subject.class);
                dbUtils.saveAll(subjectCategorys);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Needs a category with a non-null ID. Upserts the category and each of its subjects in one
     * transaction. Subjects already stored but missing from its list are left in place.
     */
    public boolean updateSubjectCategory(SubjectCategory subjectCategory) {
        boolean isOK = false;
        if (subjectCategory != null && subjectCategory.getID() != null) {
            try {
                dbUtils.beginTransaction();
                dbUtils.saveOrUpdateNoCommit(subjectCategory);
                if (subjectCategory.getSubjects() != null) {
                    if (!subjectCategory.getSubjects().isEmpty()) {
                        for (Subject subject : subjectCategory.getSubjects()) {
                            dbUtils.saveOrUpdateNoCommit(subject);
                        }
                    }
                }
                dbUtils.setTransactionSuccessful();
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            } finally {
                if (dbUtils != null) {
                    dbUtils.endTransaction();
                }
            }
        }
        return isOK;
    }

    /**
     * True means the delete ran without an exception, not that a row existed. A null id returns
     * false without a query.
     */
    public boolean deleteSubjectCategory(String id) {
        boolean isOK = false;
        if (id != null) {
            try {
                dbUtils.deleteById(SubjectCategory.class, id);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Upserts the subject as given. A null chapterId or a null subject returns false without
     * writing anything.
     */
    public boolean addSubject(String chapterId, Subject subject) {
        boolean isOK = false;
        if (chapterId != null && subject != null) {
            try {
                dbUtils.saveOrUpdate(subject);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Same as addSubject, but it also refuses a subject whose ID is null.
     */
    public boolean updateSubject(String chapterId, Subject subject) {
        boolean isOK = false;
        if (chapterId != null && subject != null && subject.getID() != null) {
            try {
                dbUtils.saveOrUpdate(subject);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Deletes the subject whose id is subjectId. A null chapterId or a null subjectId returns
     * false.
     */
    public boolean deleteSubject(String chapterId, String subjectId) {
        boolean isOK = false;
        if (chapterId != null && subjectId != null) {
            try {
                dbUtils.deleteById(Subject.class, subjectId);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Replaces the subjects of one category. Rows whose category column equals chapterId are
     * deleted, then each given subject is upserted, all in one transaction. For example, category
     * "c1" holding three subjects and a list of two ends up with those two, or keeps the original
     * three if any save throws. A null or empty list returns false and deletes nothing.
     */
    public boolean updateSubjects(String chapterId, ArrayList<Subject> subjects) {
        boolean isOK = false;
        if (chapterId != null && subjects != null && subjects.size() != 0) {
            try {
                dbUtils.beginTransaction();
                dbUtils.deleteNoCommit(Subject.class,
                        WhereBuilder.b(COLUMN_CATEGORY, "=", chapterId));
                for (Subject subject : subjects) {
                    dbUtils.saveOrUpdateNoCommit(subject);
                }
                dbUtils.setTransactionSuccessful();
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            } finally {
                if (dbUtils != null) {
                    dbUtils.endTransaction();
                }
            }
        }
        return isOK;
    }

    /**
     * Returns every Subject row across all categories, or null when the query fails.
     */
    public ArrayList<Subject> readSubjects() {
        ArrayList<Subject> subjects = null;
        try {
            subjects = (ArrayList<Subject>) dbUtils.findAll(
                    Subject.class);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return subjects;
    }

    /**
     * Upserts one notice. Returns true when the save ran without an exception.
     */
    public boolean updateNotice(String chapterId, Notice postsMessage) {
        boolean isOK = false;
        try {
            dbUtils.saveOrUpdate(postsMessage);
            isOK = true;
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return isOK;
    }

    /**
     * Deletes the notice whose id equals partId. A null partId returns false.
     */
    public boolean deleteNotice(String chapterId, String partId) {
        boolean isOK = false;
        if (partId != null) {
            try {
                dbUtils.deleteById(Notice.class, partId);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Returns newest first, because the true flag of orderBy sorts timeSend in descending order. A
     * null chapterId returns null without a query. Otherwise every Notice row is read.
     */
    public ArrayList<Notice> readNotices(String chapterId) {
        ArrayList<Notice> postsMessageList = null;
        if (chapterId != null) {
            try {
                postsMessageList = (ArrayList<Notice>) dbUtils.findAll(Selector.from(Notice.class).orderBy(COLUMN_TIME_SEND, true));
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return postsMessageList;
    }

    /**
     * Marks one notice as read. The blank Notice only carries the new isRead value. The trailing
     * COLUMN_IS_READ limits the UPDATE to that column, so the other columns of the matched row
     * keep their values. The where clause skips rows already read, so a second call for the same
     * noticeId changes nothing.
     */
    public void updateNoticeToRead(String partId, String noticeId) {
        if (partId != null) {
            try {
                Notice notice = new Notice();
                notice.setRead(true);
                dbUtils.update(
                        notice,
                        WhereBuilder.b(COLUMN_IS_READ, "=", false).and(COLUMN_ID,
                                "=", noticeId), COLUMN_IS_READ);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);

            }
        }
    }

    /**
     * Same update without the id condition, so every unread notice becomes read. A null partId
     * skips the update.
     */
    public void updateNoticeToRead(String partId ) {
        if (partId != null) {
            try {
                Notice notice = new Notice();
                notice.setRead(true);
                dbUtils.update(
                        notice,
                        WhereBuilder.b(COLUMN_IS_READ, "=", false),
                        COLUMN_IS_READ);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Counts all notices whose isRead is false. The count drops by one after
     * updateNoticeToRead(partId, noticeId) on an unread notice and becomes 0 after
     * updateNoticeToRead(partId). A null chapterId or a failed count yields 0.
     */
    public long getUnReadNoticeNum(String chapterId) {
        long unReadNoticeNum = 0;
        if (chapterId != null) {
            try {
                unReadNoticeNum = dbUtils
                        .count(Selector.from(Notice.class).where(COLUMN_IS_READ, "=", false));

            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return unReadNoticeNum;
    }

    /**
     * Upserts each notice in one transaction and deletes none, so notices missing from the list
     * stay cached. A null or empty list returns false.
     */
    public boolean updateNotices(String chapterId, ArrayList<Notice> postsMessages) {
        boolean isOK = false;
        if (postsMessages != null && postsMessages.size() != 0) {
            try {
                dbUtils.beginTransaction();
                for (Notice postsMessage : postsMessages) {
                    dbUtils.saveOrUpdateNoCommit(postsMessage);
                }
                dbUtils.setTransactionSuccessful();
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            } finally {
                if (dbUtils != null) {
                    dbUtils.endTransaction();
                }
            }
        }
        return isOK;
    }

    /**
     * Reads every LessonReview row. A null chapterId returns null without a query.
     */
    public ArrayList<LessonReview> readLessonReviews(String chapterId) {
        ArrayList<LessonReview> LessonReviews = null;
        if (chapterId != null) {
            try {
                LessonReviews = (ArrayList<LessonReview>) dbUtils.findAll(LessonReview.class);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return LessonReviews;
    }

    /**
     * Upserts every review in one transaction. If one save throws, none of the list is kept and
     * the method returns false.
     */
    public boolean updateLessonReviews(ArrayList<LessonReview> lessonReviews) {
        boolean isOK = false;
        if (lessonReviews != null && lessonReviews.size() != 0) {
            try {
                dbUtils.beginTransaction();
                for (LessonReview es : lessonReviews) {
                    dbUtils.saveOrUpdateNoCommit(es);
                }
                dbUtils.setTransactionSuccessful();
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            } finally {
                if (dbUtils != null) {
                    dbUtils.endTransaction();
                }
            }
        }
        return isOK;
    }

    /**
     * Requires a review with a non-null ID, then upserts it.
     */
    public boolean updateLessonReview(String chapterId, LessonReview lessonReview) {
        boolean isOK = false;
        if (lessonReview != null && lessonReview.getID() != null) {
            try {
                dbUtils.saveOrUpdate(lessonReview);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    public boolean deleteLessonReview(String id) {
        boolean isOK = false;
        if (id != null) {
            try {
                dbUtils.deleteById(LessonReview.class, id);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * A null teacherId returns null without touching the database. An unknown id also gives null.
     */
    public Teacher readTeacher(String teacherId) {
        Teacher teacher = null;
        try {
            teacher = teacherId == null ? null : dbUtils.findById(Teacher.class, teacherId);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return teacher;
    }

    /**
     * Finds teachers whose name matches the LIKE pattern and who carry the given sourceBy tag. The
     * name goes into LIKE exactly as given, so a caller who wants a substring match must add the %
     * wildcards. The statement reads roughly: select from Teacher where name like pattern and id
     * in (select teacher_id from TeacherSourceBy where sourceBy = n group by teacher_id).
     */
    public ArrayList<Teacher> readTeacherByName(String name, byte sourceBy) {
        ArrayList<Teacher> teachers = null;
        try {
            // The subquery names the TeacherSourceBy table, so this call creates the table when it
            // is absent. The query can then run even before any teacher has been saved with a tag.
            dbUtils.createExistTable(TeacherSourceBy.class);
            StringBuffer sql = new StringBuffer(Selector.from(Teacher.class).where(COLUMN_NAME, "like", name).toString());
            // the selector already carries a WHERE clause, so the source filter is joined with AND
            sql.append(" and id in (");
            // Grouping by teacher_id yields each tagged teacher id once for the IN list.
            sql.append(DbModelSelector.from(TeacherSourceBy.class).groupBy("teacher_id").select("teacher_id").where(COLUMN_SOURCE_BY, "=", sourceBy).toString());
            sql.append(")");
            teachers = (ArrayList<Teacher>) dbUtils.findAll(Teacher.class, sql.toString());
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return teachers;
    }

    /**
     * Saves every teacher with its subjects, sites, certificates, video resources and activity
     * flags in one transaction, so a failure on any teacher discards the whole batch. Each related
     * record is saved before its link row. A null or empty list returns false.
     */
    public boolean updateTeachers(ArrayList<Teacher> teachers, byte sourceBy) {
        boolean isOK = false;
        if (teachers != null && teachers.size() != 0) {
            try {
                dbUtils.beginTransaction();
                for (Teacher teacher : teachers) {
                    dbUtils.saveOrUpdateNoCommit(teacher);
                    if (teacher.teacherSubjects != null) {
                        for (TeacherSubject ts : teacher.teacherSubjects) {
                            dbUtils.saveOrUpdateNoCommit(ts.subject);
                            dbUtils.saveOrUpdateNoCommit(ts);
                        }
                    }
                    if (teacher.teacherSites != null) {
                        for (TeacherSite ts : teacher.teacherSites) {
                            dbUtils.saveOrUpdateNoCommit(ts.site);
                            dbUtils.saveOrUpdateNoCommit(ts);
                        }
                    }
                    if (teacher.teacherCertificates != null) {
                        for (TeacherCertificate ts : teacher.teacherCertificates) {
                            dbUtils.saveOrUpdateNoCommit(ts.certificate);
                            dbUtils.saveOrUpdateNoCommit(ts);
                        }
                    }
                    if (teacher.teacherVideoResources != null) {
                        for (TeacherVideoResource ts : teacher.teacherVideoResources) {
                            dbUtils.saveOrUpdateNoCommit(ts.videoResource);
                            dbUtils.saveOrUpdateNoCommit(ts);
                        }
                    }
                    if (teacher.activityFlags != null) {
                        for (ActivityFlag ts : teacher.activityFlags) {
                            dbUtils.saveOrUpdateNoCommit(ts);
                        }
                    }
                    // Deleting the (teacher, sourceBy) pair before inserting it again keeps a
                    // single tag row for that pair, however often the teacher is saved. Tags with
                    // other sourceBy values stay, so one teacher can appear in several
                    // readTeachers lists.
                    dbUtils.deleteNoCommit(TeacherSourceBy.class,
                            WhereBuilder.b(COLUMN_TEACHER_ID, "=", teacher.getID()).and(COLUMN_SOURCE_BY, "=", sourceBy));
                    dbUtils.saveOrUpdateNoCommit(new TeacherSourceBy(teacher.getID(), sourceBy));
                }
                dbUtils.setTransactionSuccessful();
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            } finally {
                if (dbUtils != null) {
                    dbUtils.endTransaction();
                }
            }
        }
        return isOK;
    }

    /**
     * Lists the teachers tagged with sourceBy, using the same TeacherSourceBy subquery as
     * readTeacherByName. Here the plain selector has no WHERE clause, so the filter starts with
     * where instead of and. A teacher appears only after updateTeachers or updateTeacher has saved
     * it with this sourceBy.
     */
    public ArrayList<Teacher> readTeachers(byte sourceBy) {
        ArrayList<Teacher> teachers = null;
        try {
            dbUtils.createExistTable(TeacherSourceBy.class);
            StringBuffer sql = new StringBuffer(Selector.from(Teacher.class).toString());
            sql.append(" where id in (");
            sql.append(DbModelSelector.from(TeacherSourceBy.class).groupBy("teacher_id").select("teacher_id").where(COLUMN_SOURCE_BY, "=", sourceBy).toString());
            sql.append(")");
            teachers = (ArrayList<Teacher>) dbUtils.findAll(Teacher.class, sql.toString());
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
        return teachers;
    }

    /**
     * Single-teacher form of the loop body in updateTeachers, with the same save order and the
     * same tag replacement. It also requires a non-null ID.
     */
    public boolean updateTeacher(Teacher teacher, byte sourceBy) {
        boolean isOK = false;
        if (teacher != null && teacher.getID() != null) {
            try {
                dbUtils.beginTransaction();
                dbUtils.saveOrUpdateNoCommit(teacher);
                if (teacher.teacherSubjects != null) {
                    for (TeacherSubject ts : teacher.teacherSubjects) {
                        dbUtils.saveOrUpdateNoCommit(ts.subject);
                        dbUtils.saveOrUpdateNoCommit(ts);
                    }
                }
                if (teacher.teacherSites != null) {
                    for (TeacherSite ts : teacher.teacherSites) {
                        dbUtils.saveOrUpdateNoCommit(ts.site);
                        dbUtils.saveOrUpdateNoCommit(ts);
                    }
                }
                if (teacher.teacherCertificates != null) {
                    for (TeacherCertificate ts : teacher.teacherCertificates) {
                        dbUtils.saveOrUpdateNoCommit(ts.certificate);
                        dbUtils.saveOrUpdateNoCommit(ts);
                    }
                }
                if (teacher.teacherVideoResources != null) {
                    for (TeacherVideoResource ts : teacher.teacherVideoResources) {
                        dbUtils.saveOrUpdateNoCommit(ts.videoResource);
                        dbUtils.saveOrUpdateNoCommit(ts);
                    }
                }
                if (teacher.activityFlags != null) {
                    for (ActivityFlag ts : teacher.activityFlags) {
                        dbUtils.saveOrUpdateNoCommit(ts);
                    }
                }
                dbUtils.deleteNoCommit(TeacherSourceBy.class,
                        WhereBuilder.b(COLUMN_TEACHER_ID, "=", teacher.getID()).and(COLUMN_SOURCE_BY, "=", sourceBy));
                dbUtils.saveOrUpdateNoCommit(new TeacherSourceBy(teacher.getID(), sourceBy));
                dbUtils.setTransactionSuccessful();
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            } finally {
                if (dbUtils != null) {
                    dbUtils.endTransaction();
                }
            }
        }
        return isOK;
    }

    /**
     * Uses TextUtils.isEmpty, so an empty string is refused as well as null. Deletes the Teacher
     * row with that id.
     */
    public boolean deleteTeacher(String teacherId) {
        boolean isOK = false;
        if (!TextUtils.isEmpty(teacherId)) {
            try {
                dbUtils.deleteById(Teacher.class, teacherId);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * A null chapterId returns null. Otherwise all Order rows are read.
     */
    public ArrayList<Order> readOrders(String chapterId) {
        ArrayList<Order> orders = null;
        if (chapterId != null) {
            try {
                orders = (ArrayList<Order>) dbUtils.findAll(Order.class);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return orders;
    }

    /**
     * Replaces the whole Order table, like updateBannerList. An empty or null list returns false
     * and keeps the existing orders.
     */
    public boolean updateOrders(ArrayList<Order> orders) {
        boolean isOK = false;
        if (orders != null && orders.size() != 0) {
            try {
                dbUtils.deleteAll(Order.class);
                dbUtils.saveAll(orders);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Requires an order with a non-null ID, then upserts it.
     */
    public boolean updateOrder(Order order) {
        boolean isOK = false;
        if (order != null && order.getID() != null) {
            try {
                dbUtils.saveOrUpdate(order);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    public boolean deleteOrder(String Id) {
        boolean isOK = false;
        if (Id != null) {
            try {
                dbUtils.deleteById(Order.class, Id);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * A null chapterId returns null. Otherwise every LessonTable row is read.
     */
    public ArrayList<LessonTable> readLessonTables(String chapterId) {
        ArrayList<LessonTable> LessonTableList = null;
        if (chapterId != null) {
            try {
                LessonTableList = (ArrayList<LessonTable>) dbUtils
                        .findAll(LessonTable.class);
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return LessonTableList;
    }

    /**
     * Requires a table with a non-null ID, then upserts it.
     */
    public boolean updateLessonTable(LessonTable lessonTable) {
        boolean isOK = false;
        if (lessonTable != null && lessonTable.getID() != null) {
            try {
                dbUtils.saveOrUpdate(lessonTable);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * The argument is used as the id of the LessonTable row to delete. A null argument returns
     * false.
     */
    public boolean deleteLessonTable(String chapterId) {
        boolean isOK = false;
        if (chapterId != null) {
            try {
                dbUtils.deleteById(LessonTable.class, chapterId);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Upserts each lesson in one transaction and deletes none. A null tableId, a null list or an
     * empty list returns false.
     */
    public boolean updateLessonList(String tableId, ArrayList<Lesson> lessons) {
        boolean isOK = false;
        if (tableId != null && lessons != null && lessons.size() != 0) {
            try {
                dbUtils.beginTransaction();
                for (Lesson lesson : lessons) {
                    dbUtils.saveOrUpdateNoCommit(lesson);
                }
                dbUtils.setTransactionSuccessful();
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            } finally {
                if (dbUtils != null) {
                    dbUtils.endTransaction();
                }
            }
        }
        return isOK;
    }

    /**
     * Requires a non-null tableId. The selector has no where clause, so every Lesson row is
     * returned.
     */
    public ArrayList<Lesson> readLessons(String tableId) {
        ArrayList<Lesson> lessons = null;
        if (tableId != null) {
            try {
                lessons = (ArrayList<Lesson>) dbUtils.findAll(Selector.from(Lesson.class));
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return lessons;
    }

    /**
     * Requires a non-null tableId and a lesson with a non-null ID, then upserts the lesson.
     */
    public boolean updateLesson(String tableId, Lesson lesson) {
        boolean isOK = false;
        if (tableId != null && lesson != null && lesson.getID() != null) {
            try {
                dbUtils.saveOrUpdate(lesson);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Deletes the lesson by lessonId. A null tableId or a null lessonId returns false.
     */
    public boolean deleteLesson(String tableId, String lessonId) {
        boolean isOK = false;
        if (tableId != null && lessonId != null) {
            try {
                dbUtils.deleteById(Lesson.class, lessonId);
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return isOK;
    }

    /**
     * Selects dates by the teacherId column, which updateTeachingDates sets on every row it saves.
     * A null teacherId returns null.
     */
    public ArrayList<TeachingDate> readTeachingDate(String teacherId) {
        ArrayList<TeachingDate> teachingDates = null;
        if (teacherId != null) {
            try {
                teachingDates = (ArrayList<TeachingDate>) dbUtils.findAll(Selector.from(TeachingDate.class).where("teacherId", "=", teacherId));
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return teachingDates;
    }

    /**
     * Replaces one teacher's dates in a transaction. Old rows for teacherId are deleted first,
     * then each incoming date gets teacherId set before it is saved, so
     * readTeachingDate(teacherId) finds this list after the commit. If a save throws, the delete
     * is rolled back too. A null or empty input returns false and keeps the old dates.
     */
    public boolean updateTeachingDates(String teacherId, ArrayList<TeachingDate> teachingDates) {
        boolean isOK = false;
        if (teacherId != null && teachingDates != null && teachingDates.size() != 0) {
            try {
                dbUtils.beginTransaction();
                dbUtils.deleteNoCommit(TeachingDate.class, WhereBuilder.b("teacherId", "=", teacherId));
                for (TeachingDate td : teachingDates) {
                    td.setTeacherId(teacherId);
                    dbUtils.saveOrUpdateNoCommit(td);
                }
                dbUtils.setTransactionSuccessful();
                isOK = true;
            } catch (Exception e) {
                LogUtils.e(e.getMessage(), e);
            } finally {
                if (dbUtils != null) {
                    dbUtils.endTransaction();
                }
            }
        }
        return isOK;
    }


}
