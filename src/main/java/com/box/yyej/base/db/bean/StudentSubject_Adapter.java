/*
 * Maps StudentSubject link rows to and from the StudentSubject SQLite table for the DBFlow ORM.
 * The table has no generated id; the pair of studentId and subjectId is its primary key, so
 * existence checks and the primary-key clause match on both. Writes bind the three columns in one
 * fixed order, through ContentValues or positional placeholders. Reads fill a model from a Cursor,
 * with null for absent or NULL columns.
 */
package com.box.yyej.base.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class StudentSubject_Adapter extends ModelAdapter<StudentSubject> {
  public StudentSubject_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is not used.
    super(databaseDefinition);
  }

  @Override
  public final Class<StudentSubject> getModelClass() {
    return StudentSubject.class;
  }

  @Override
  public final String getTableName() {
    return "`StudentSubject`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return StudentSubject_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, StudentSubject model) {
    if (model.studentId != null) {
      // The ids are boxed Longs, so a null id is stored as SQL NULL rather than 0.
      values.put(StudentSubject_Table.studentId.getCursorKey(), model.studentId);
    } else {
      values.putNull(StudentSubject_Table.studentId.getCursorKey());
    }
    if (model.subjectId != null) {
      values.put(StudentSubject_Table.subjectId.getCursorKey(), model.subjectId);
    } else {
      values.putNull(StudentSubject_Table.subjectId.getCursorKey());
    }
    if (model.subjectName != null) {
      values.put(StudentSubject_Table.subjectName.getCursorKey(), model.subjectName);
    } else {
      values.putNull(StudentSubject_Table.subjectName.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, StudentSubject model) {
    // With no autoincrement column, the full values and the insert values are the same three
    // columns.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StudentSubject model,
      int start) {
    // With start 0, studentId, subjectId and subjectName fill placeholders 1, 2 and 3 of the
    // INSERT strings below.
    if (model.studentId != null) {
      statement.bindLong(start + 1, model.studentId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.subjectId != null) {
      statement.bindLong(start + 2, model.subjectId);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.subjectName != null) {
      statement.bindString(start + 3, model.subjectName);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, StudentSubject model) {
    // Start is 0 because there is no separate id to bind first.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `StudentSubject`(`studentId`,`subjectId`,`subjectName`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the insert query, since inserts leave out no key column.
    return "INSERT INTO `StudentSubject`(`studentId`,`subjectId`,`subjectName`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Composite key: one student can link many subjects, and each student and subject pair appears
    // once.
    return "CREATE TABLE IF NOT EXISTS `StudentSubject`(`studentId` INTEGER,`subjectId` INTEGER,`subjectName` TEXT, PRIMARY KEY(`studentId`,`subjectId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, StudentSubject model) {
    // A missing or NULL column gives null, not 0, which keeps an unknown id apart from id 0.
    int indexstudentId = cursor.getColumnIndex("studentId");
    if(indexstudentId != -1 && !cursor.isNull(indexstudentId)) {
      model.studentId = cursor.getLong(indexstudentId);
    } else {
      model.studentId = null;
    }
    int indexsubjectId = cursor.getColumnIndex("subjectId");
    if(indexsubjectId != -1 && !cursor.isNull(indexsubjectId)) {
      model.subjectId = cursor.getLong(indexsubjectId);
    } else {
      model.subjectId = null;
    }
    int indexsubjectName = cursor.getColumnIndex("subjectName");
    if(indexsubjectName != -1 && !cursor.isNull(indexsubjectName)) {
      model.subjectName = cursor.getString(indexsubjectName);
    } else {
      model.subjectName = null;
    }
  }

  @Override
  public final boolean exists(StudentSubject model, DatabaseWrapper wrapper) {
    // There is no id check that can skip the query, so every call runs a count query on both key
    // columns.
    return new Select(Method.count()).from(StudentSubject.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(StudentSubject model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The two conditions are joined with AND, so a row matches only when both the student id and
    // the subject id are equal.
    clause.and(StudentSubject_Table.studentId.eq(model.studentId));
    clause.and(StudentSubject_Table.subjectId.eq(model.subjectId));
    return clause;
  }

  @Override
  public final StudentSubject newInstance() {
    return new StudentSubject();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return StudentSubject_Table.getProperty(name);
  }
}
