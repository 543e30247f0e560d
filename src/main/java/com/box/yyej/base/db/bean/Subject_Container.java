/*
 * Moves Subject data between the Subject table and a ModelContainer, a container that holds column
 * values under column-name keys rather than in model fields. The constructor records each column's
 * Java type in columnMap. Writes read values from the container by name and bind them in the order
 * id, name, type, hot, the same order as the plain adapter. loadFromCursor fills the container
 * from a row, toModel copies the container into a new Subject, and toForeignKeyContainer keeps
 * only the id needed to refer to a subject.
 */
package com.box.yyej.base.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class Subject_Container extends ModelContainerAdapter<Subject> {
  public Subject_Container(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
        // id and name are registered as reference types that may be null; type and hot as
        // primitive int.
        columnMap.put("id", Long.class);
        columnMap.put("name", String.class);
        columnMap.put("type", int.class);
        columnMap.put("hot", int.class);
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
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<Subject, ?> modelContainer) {
    // Values come from the container by column name; a null id or name is stored as SQL NULL.
    Long modelContainerid = modelContainer.getLongValue("id");
    if (modelContainerid != null) {
      values.put(Subject_Table.id.getCursorKey(), modelContainerid);
    } else {
      values.putNull(Subject_Table.id.getCursorKey());
    }
    String modelContainername = modelContainer.getStringValue("name");
    if (modelContainername != null) {
      values.put(Subject_Table.name.getCursorKey(), modelContainername);
    } else {
      values.putNull(Subject_Table.name.getCursorKey());
    }
    values.put(Subject_Table.type.getCursorKey(), modelContainer.getIntValue("type"));
    values.put(Subject_Table.hot.getCursorKey(), modelContainer.getIntValue("hot"));
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<Subject, ?> modelContainer) {
    // Updates use the same four columns as inserts.
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<Subject, ?> modelContainer, int start) {
    // Indexes are 1-based plus start, so with start 0 id is 1, name 2, type 3, hot 4. The null
    // checks send a null Long or String to bindNull instead of unboxing.
    Long modelContainerid = modelContainer.getLongValue("id");
    if (modelContainerid != null) {
      statement.bindLong(1 + start, modelContainerid);
    } else {
      statement.bindNull(1 + start);
    }
    String modelContainername = modelContainer.getStringValue("name");
    if (modelContainername != null) {
      statement.bindString(2 + start, modelContainername);
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, modelContainer.getIntValue("type"));
    statement.bindLong(4 + start, modelContainer.getIntValue("hot"));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<Subject, ?> modelContainer) {
    // Start 0 binds a standalone insert statement.
    bindToInsertStatement(statement, modelContainer, 0);
  }

  @Override
  public final boolean exists(ModelContainer<Subject, ?> modelContainer, DatabaseWrapper wrapper) {
    // Counts rows matching the container's id and reports true for one or more.
    return new Select(Method.count()).from(Subject.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<Subject, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key value is read from the container under "id", so the container must hold the id for
    // the condition to find the row.
    clause.and(Subject_Table.id.eq(modelContainer.getLongValue("id")));
    return clause;
  }

  @Override
  public final Subject toModel(ModelContainer<Subject, ?> modelContainer) {
    // Builds a fresh Subject from the four container values, so later changes to the container do
    // not reach the returned model.
    Subject model = new Subject();
    model.id = modelContainer.getLongValue("id");
    model.name = modelContainer.getStringValue("name");
    model.type = modelContainer.getIntValue("type");
    model.hot = modelContainer.getIntValue("hot");
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Subject, ?> modelContainer) {
    // A column missing from the cursor (index -1) or holding SQL NULL goes through putDefault for
    // that key instead of put, leaving the value to the container's default.
    final int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
        modelContainer.put("id", cursor.getLong(indexid));
    } else {
        modelContainer.putDefault("id");
    }
    final int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
        modelContainer.put("name", cursor.getString(indexname));
    } else {
        modelContainer.putDefault("name");
    }
    // type and hot are read as int when present.
    final int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
        modelContainer.put("type", cursor.getInt(indextype));
    } else {
        modelContainer.putDefault("type");
    }
    final int indexhot = cursor.getColumnIndex("hot");
    if (indexhot != -1 && !cursor.isNull(indexhot)) {
        modelContainer.put("hot", cursor.getInt(indexhot));
    } else {
        modelContainer.putDefault("hot");
    }
  }

  @Override
  public final ForeignKeyContainer<Subject> toForeignKeyContainer(Subject model) {
    // Only the primary key id is copied, which is all another table needs to reference a Subject
    // row.
    ForeignKeyContainer<Subject> foreignKeyContainer = new ForeignKeyContainer<Subject>(Subject.class);
    foreignKeyContainer.put(Subject_Table.id, model.id);
    return foreignKeyContainer;
  }
}
