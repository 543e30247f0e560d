/*
 * Maps Subject objects to and from rows of the Subject table for DBFlow, keyed by id. Writes use
 * ContentValues or a prepared statement with four placeholders in the order id, name, type, hot.
 * Reads copy cursor columns onto a model. Column keys come from Subject_Table, and exists reuses
 * the key condition from getPrimaryConditionClause.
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
public final class Subject_Adapter extends ModelAdapter<Subject> {
  /**
   * The holder argument is unused; only the database definition reaches the base adapter.
   */
  public Subject_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Subject> getModelClass() {
    return Subject.class;
  }

  @Override
  public final String getTableName() {
    return "`Subject`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Subject_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Subject model) {
    // id and name are reference fields that may be null and are then stored as SQL NULL; type and
    // hot are primitives put directly.
    if (model.id != null) {
      values.put(Subject_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(Subject_Table.id.getCursorKey());
    }
    if (model.name != null) {
      values.put(Subject_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(Subject_Table.name.getCursorKey());
    }
    values.put(Subject_Table.type.getCursorKey(), model.type);
    values.put(Subject_Table.hot.getCursorKey(), model.hot);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Subject model) {
    // Updates write all four columns, id included, exactly as inserts do.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Subject model,
      int start) {
    // Indexes are 1-based plus start: with start 0, id binds to 1, name to 2, type to 3, hot to 4.
    // This must match the column order of the insert query. Null checks keep the Long from
    // unboxing and route null name to bindNull.
    if (model.id != null) {
      statement.bindLong(1 + start, model.id);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.name != null) {
      statement.bindString(2 + start, model.name);
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, model.type);
    statement.bindLong(4 + start, model.hot);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Subject model) {
    // Start 0 fills the placeholders of a standalone insert.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Subject`(`id`,`name`,`type`,`hot`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Subject`(`id`,`name`,`type`,`hot`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table untouched, so a changed column list here does not
    // alter a table already on a device.
    return "CREATE TABLE IF NOT EXISTS `Subject`(`id` INTEGER,`name` TEXT,`type` INTEGER,`hot` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Subject model) {

    // A column absent from the cursor gives index -1; together with SQL NULL it leaves id null
    // instead of throwing.
    int indexid= cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = null;
    }
    // A missing or NULL name becomes null.
    int indexname= cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.name = cursor.getString(indexname);
    } else {
      model.name = null;
    }
    // type and hot are primitives, so a missing column or NULL becomes 0, the same as a stored 0.
    int indextype= cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.type = cursor.getInt(indextype);
    } else {
      model.type = 0;
    }
    int indexhot= cursor.getColumnIndex("hot");
    if (indexhot != -1 && !cursor.isNull(indexhot)) {
      model.hot = cursor.getInt(indexhot);
    } else {
      model.hot = 0;
    }
  }

  @Override
  public final boolean exists(Subject model, DatabaseWrapper wrapper) {
    // Counts rows that match the key condition on the given wrapper; one or more means the subject
    // exists.
    return new Select(Method.count()).from(Subject.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Subject model) {
    ConditionGroup clause = ConditionGroup.clause();
    // id alone is the key, so rows are matched only by id.
    clause.and(Subject_Table.id.eq(model.id));
    return clause;
  }


  @Override
  public final Subject newInstance() {
    return new Subject();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Throws IllegalArgumentException for names outside the four Subject columns.
    return Subject_Table.getProperty(columnName);
  }
}
