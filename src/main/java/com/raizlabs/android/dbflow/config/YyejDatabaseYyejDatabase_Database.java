/*
 * Ties thirteen model classes to one DBFlow database definition and states that database's fixed
 * settings. The constructor first tells the shared DatabaseHolder that each model class belongs to
 * this definition. It then fills the inherited model list, the table-name-to-class map and the
 * class-to-adapter map, so a lookup by class or by table name reaches the same adapter. The
 * overrides after it are constant answers the library reads when it opens the database: name,
 * version and which optional features are off.
 */
package com.raizlabs.android.dbflow.config;

import com.box.yyej.base.db.YyejDatabase;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.db.bean.Address_Adapter;
import com.box.yyej.base.db.bean.Advert;
import com.box.yyej.base.db.bean.Advert_Adapter;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.ArticleComment;
import com.box.yyej.base.db.bean.ArticleComment_Adapter;
import com.box.yyej.base.db.bean.Article_Adapter;
import com.box.yyej.base.db.bean.Bill;
import com.box.yyej.base.db.bean.Bill_Adapter;
import com.box.yyej.base.db.bean.PushMessage;
import com.box.yyej.base.db.bean.PushMessage_Adapter;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.StudentSubject;
import com.box.yyej.base.db.bean.StudentSubject_Adapter;
import com.box.yyej.base.db.bean.Student_Adapter;
import com.box.yyej.base.db.bean.Student_Container;
import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.db.bean.SubjectLevelLimit;
import com.box.yyej.base.db.bean.SubjectLevelLimit_Adapter;
import com.box.yyej.base.db.bean.Subject_Adapter;
import com.box.yyej.base.db.bean.Subject_Container;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.db.bean.Teacher_Adapter;
import com.box.yyej.base.db.cache.HistoryLocation;
import com.box.yyej.base.db.cache.HistoryLocation_Adapter;
import com.box.yyej.base.db.cache.HistorySearch;
import com.box.yyej.base.db.cache.HistorySearch_Adapter;

public final class YyejDatabaseYyejDatabase_Database extends DatabaseDefinition {
  /**
   * Each table gets four entries: a holder registration, a place in models, a key in
   * modelTableNames and an adapter in modelAdapters. A table added with only some of these is
   * missed by any lookup that goes through the others.
   */
  public YyejDatabaseYyejDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(Advert.class, this);
    holder.putDatabaseForTable(ArticleComment.class, this);
    holder.putDatabaseForTable(Address.class, this);
    holder.putDatabaseForTable(Article.class, this);
    holder.putDatabaseForTable(PushMessage.class, this);
    holder.putDatabaseForTable(Teacher.class, this);
    holder.putDatabaseForTable(HistoryLocation.class, this);
    holder.putDatabaseForTable(Student.class, this);
    holder.putDatabaseForTable(SubjectLevelLimit.class, this);
    holder.putDatabaseForTable(Subject.class, this);
    holder.putDatabaseForTable(HistorySearch.class, this);
    holder.putDatabaseForTable(StudentSubject.class, this);
    holder.putDatabaseForTable(Bill.class, this);

    models.add(Advert.class);
    // The string key is the table name, which here equals the simple class name, so renaming a
    // class means checking this string as well.
    modelTableNames.put("Advert", Advert.class);
    modelAdapters.put(Advert.class, new Advert_Adapter(holder, this));

    models.add(ArticleComment.class);
    modelTableNames.put("ArticleComment", ArticleComment.class);
    modelAdapters.put(ArticleComment.class, new ArticleComment_Adapter(holder, this));

    models.add(Address.class);
    modelTableNames.put("Address", Address.class);
    modelAdapters.put(Address.class, new Address_Adapter(holder, this));

    models.add(Article.class);
    modelTableNames.put("Article", Article.class);
    modelAdapters.put(Article.class, new Article_Adapter(holder, this));

    models.add(PushMessage.class);
    modelTableNames.put("PushMessage", PushMessage.class);
    modelAdapters.put(PushMessage.class, new PushMessage_Adapter(holder, this));

    models.add(Teacher.class);
    modelTableNames.put("Teacher", Teacher.class);
    modelAdapters.put(Teacher.class, new Teacher_Adapter(holder, this));

    models.add(HistoryLocation.class);
    modelTableNames.put("HistoryLocation", HistoryLocation.class);
    modelAdapters.put(HistoryLocation.class, new HistoryLocation_Adapter(holder, this));

    models.add(Student.class);
    modelTableNames.put("Student", Student.class);
    modelAdapters.put(Student.class, new Student_Adapter(holder, this));

    // Only Student and Subject also get a container adapter, stored under the same class key as
    // their model adapter. The other eleven tables have none.
    modelContainerAdapters.put(Student.class, new Student_Container(holder, this));

    models.add(SubjectLevelLimit.class);
    modelTableNames.put("SubjectLevelLimit", SubjectLevelLimit.class);
    modelAdapters.put(SubjectLevelLimit.class, new SubjectLevelLimit_Adapter(holder, this));

    models.add(Subject.class);
    modelTableNames.put("Subject", Subject.class);
    modelAdapters.put(Subject.class, new Subject_Adapter(holder, this));

    modelContainerAdapters.put(Subject.class, new Subject_Container(holder, this));

    models.add(HistorySearch.class);
    modelTableNames.put("HistorySearch", HistorySearch.class);
    modelAdapters.put(HistorySearch.class, new HistorySearch_Adapter(holder, this));

    models.add(StudentSubject.class);
    modelTableNames.put("StudentSubject", StudentSubject.class);
    modelAdapters.put(StudentSubject.class, new StudentSubject_Adapter(holder, this));

    models.add(Bill.class);
    modelTableNames.put("Bill", Bill.class);
    modelAdapters.put(Bill.class, new Bill_Adapter(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    // Returns the declaring class that this definition describes.
    return YyejDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Reported as off, so the library does not switch on SQLite foreign key enforcement, and links
    // between these tables go unchecked on insert or delete.
    return false;
  }

  @Override
  public final boolean isInMemory() {
    // File-backed rather than in memory, so stored rows outlive the process under the name below.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // The library compares this number with the version stored in the file to decide whether
    // upgrade steps run. A schema change to any table therefore needs this raised above 1.
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    // Basis of the database file name. A different name opens a separate, empty database instead
    // of renaming the existing one.
    return "YyejDatabase";
  }
}
