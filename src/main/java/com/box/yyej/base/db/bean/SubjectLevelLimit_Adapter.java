/*
 * Maps SubjectLevelLimit objects to and from rows of the SubjectLevelLimit table for DBFlow, with
 * subjectId as the primary key. Writes go either into ContentValues or into a prepared statement
 * whose three placeholders are filled in the column order subjectId, level, maxLimit. Reads copy
 * cursor columns back onto a model instance. Column keys and property objects come from
 * SubjectLevelLimit_Table, and exists counts rows using the same key condition that
 * getPrimaryConditionClause returns.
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

/**
 * This is generated code. Please do not modify
 */
public final class SubjectLevelLimit_Adapter extends ModelAdapter<SubjectLevelLimit> {
  /**
   * The holder argument is not used; only the database definition is passed on to the base
   * adapter.
   */
  public SubjectLevelLimit_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SubjectLevelLimit> getModelClass() {
    return SubjectLevelLimit.class;
  }

  @Override
  public final String getTableName() {
    return "`SubjectLevelLimit`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SubjectLevelLimit_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SubjectLevelLimit model) {
    // subjectId is a boxed Long that may be null, so a null is stored as SQL NULL; level and
    // maxLimit are primitives and are put directly.
    if (model.subjectId != null) {
      values.put(SubjectLevelLimit_Table.subjectId.getCursorKey(), model.subjectId);
    } else {
      values.putNull(SubjectLevelLimit_Table.subjectId.getCursorKey());
    }
    values.put(SubjectLevelLimit_Table.level.getCursorKey(), model.level);
    values.put(SubjectLevelLimit_Table.maxLimit.getCursorKey(), model.maxLimit);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SubjectLevelLimit model) {
    // Updates write the same three columns as inserts, the key included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SubjectLevelLimit model,
      int start) {
    // Placeholder indexes are 1-based and shifted by start: with start 0, subjectId binds to 1,
    // level to 2 and maxLimit to 3. This order must match the column list in the insert query.
    // Binding the null Long through bindLong would fail on unboxing, hence bindNull.
    if (model.subjectId != null) {
      statement.bindLong(1 + start, model.subjectId);
    } else {
      statement.bindNull(1 + start);
    }
    statement.bindLong(2 + start, model.level);
    statement.bindLong(3 + start, model.maxLimit);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SubjectLevelLimit model) {
    // A start of 0 binds the placeholders of a standalone insert statement.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SubjectLevelLimit`(`subjectId`,`level`,`maxLimit`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SubjectLevelLimit`(`subjectId`,`level`,`maxLimit`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, so editing this column list does not change
    // a table already created on a device.
    return "CREATE TABLE IF NOT EXISTS `SubjectLevelLimit`(`subjectId` INTEGER,`level` INTEGER,`maxLimit` INTEGER, PRIMARY KEY(`subjectId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SubjectLevelLimit model) {

    // getColumnIndex returns -1 when the cursor lacks the column, so a partial projection leaves
    // subjectId null instead of failing; a SQL NULL gives null as well.
    int indexsubjectId= cursor.getColumnIndex("subjectId");
    if (indexsubjectId != -1 && !cursor.isNull(indexsubjectId)) {
      model.subjectId = cursor.getLong(indexsubjectId);
    } else {
      model.subjectId = null;
    }
    int indexlevel= cursor.getColumnIndex("level");
    // level and maxLimit are primitives, so a missing column or a NULL becomes 0, which looks the
    // same as a stored 0.
    if (indexlevel != -1 && !cursor.isNull(indexlevel)) {
      model.level = cursor.getInt(indexlevel);
    } else {
      model.level = 0;
    }
    int indexmaxLimit= cursor.getColumnIndex("maxLimit");
    if (indexmaxLimit != -1 && !cursor.isNull(indexmaxLimit)) {
      model.maxLimit = cursor.getInt(indexmaxLimit);
    } else {
      model.maxLimit = 0;
    }
  }

  @Override
  public final boolean exists(SubjectLevelLimit model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT against the given wrapper with the key condition and reports true for
    // one or more matching rows.
    return new Select(Method.count()).from(SubjectLevelLimit.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SubjectLevelLimit model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only subjectId forms the key, so rows are matched by subjectId alone; two models with the
    // same subjectId refer to the same row.
    clause.and(SubjectLevelLimit_Table.subjectId.eq(model.subjectId));
    return clause;
  }


  @Override
  public final SubjectLevelLimit newInstance() {
    return new SubjectLevelLimit();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table's lookup, which throws IllegalArgumentException for any name other
    // than the three columns.
    return SubjectLevelLimit_Table.getProperty(columnName);
  }
}
