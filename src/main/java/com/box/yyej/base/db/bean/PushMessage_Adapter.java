/*
 * Maps PushMessage objects to and from rows of the PushMessage SQLite table for the DBFlow ORM.
 * Writing follows two paths that share one column order: ContentValues keyed by the column names
 * from PushMessage_Table, or positional binds into the prepared INSERT strings this class returns.
 * Reading fills an existing model from a Cursor and gives defaults for absent or NULL columns. The
 * id column is an autoincrement key, so inserts leave it out and the new row id is written back
 * into the model. Existence checks and the primary-key clause match on id alone.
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

public final class PushMessage_Adapter extends ModelAdapter<PushMessage> {
  public PushMessage_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is not used; only the database definition reaches the base adapter.
    super(databaseDefinition);
  }

  @Override
  public final Class<PushMessage> getModelClass() {
    return PushMessage.class;
  }

  @Override
  public final String getTableName() {
    return "`PushMessage`";
  }

  @Override
  public final void updateAutoIncrement(PushMessage model, Number id) {
    // Stores the row id that SQLite assigned after an insert back into the model, narrowed to a
    // long.
    model.id= id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(PushMessage model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PushMessage_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PushMessage model) {
    if (model.title != null) {
      values.put(PushMessage_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(PushMessage_Table.title.getCursorKey());
    }
    if (model.actionUri != null) {
      values.put(PushMessage_Table.actionUri.getCursorKey(), model.actionUri);
    } else {
      values.putNull(PushMessage_Table.actionUri.getCursorKey());
    }
    if (model.sendTime != null) {
      values.put(PushMessage_Table.sendTime.getCursorKey(), model.sendTime);
    } else {
      values.putNull(PushMessage_Table.sendTime.getCursorKey());
    }
    if (model.content != null) {
      values.put(PushMessage_Table.content.getCursorKey(), model.content);
    } else {
      values.putNull(PushMessage_Table.content.getCursorKey());
    }
    values.put(PushMessage_Table.type.getCursorKey(), model.type);
    values.put(PushMessage_Table.unread.getCursorKey(), model.unread ? 1 : 0);
    if (model.belongAccount != null) {
      values.put(PushMessage_Table.belongAccount.getCursorKey(), model.belongAccount);
    } else {
      values.putNull(PushMessage_Table.belongAccount.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PushMessage model) {
    // Puts id ahead of the remaining columns so the full row, key included, is written, which
    // keeps an existing row's id.
    values.put(PushMessage_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PushMessage model,
      int start) {
    // Placeholders are offset by start. With start 0 the seven values fill positions 1 to 7 of
    // getInsertStatementQuery; with start 1 they fill positions 2 to 8, after the id.
    if (model.title != null) {
      statement.bindString(start + 1, model.title);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.actionUri != null) {
      statement.bindString(start + 2, model.actionUri);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.sendTime != null) {
      statement.bindString(start + 3, model.sendTime);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.content != null) {
      statement.bindString(start + 4, model.content);
    } else {
      statement.bindNull(start + 4);
    }
    statement.bindLong(start + 5, model.type);
    statement.bindLong(start + 6, model.unread ? 1 : 0);
    if (model.belongAccount != null) {
      statement.bindString(start + 7, model.belongAccount);
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PushMessage model) {
    // Id takes placeholder 1, so the other columns are bound with start 1 to line up with the
    // eight placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must match the bind positions in bindToInsertStatement; reordering one
    // without the other stores values in the wrong columns.
    return "INSERT INTO `PushMessage`(`title`,`actionUri`,`sendTime`,`content`,`type`,`unread`,`belongAccount`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PushMessage`(`id`,`title`,`actionUri`,`sendTime`,`content`,`type`,`unread`,`belongAccount`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PushMessage`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`actionUri` TEXT,`sendTime` TEXT,`content` TEXT,`type` INTEGER,`unread` INTEGER,`belongAccount` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PushMessage model) {
    // Each column is looked up by name. If the projection lacks it (index -1) or the value is
    // NULL, the field is reset to 0, null or false instead of keeping the model's earlier value.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = 0;
    }
    int indextitle = cursor.getColumnIndex("title");
    if(indextitle != -1 && !cursor.isNull(indextitle)) {
      model.title = cursor.getString(indextitle);
    } else {
      model.title = null;
    }
    int indexactionUri = cursor.getColumnIndex("actionUri");
    if(indexactionUri != -1 && !cursor.isNull(indexactionUri)) {
      model.actionUri = cursor.getString(indexactionUri);
    } else {
      model.actionUri = null;
    }
    int indexsendTime = cursor.getColumnIndex("sendTime");
    if(indexsendTime != -1 && !cursor.isNull(indexsendTime)) {
      model.sendTime = cursor.getString(indexsendTime);
    } else {
      model.sendTime = null;
    }
    int indexcontent = cursor.getColumnIndex("content");
    if(indexcontent != -1 && !cursor.isNull(indexcontent)) {
      model.content = cursor.getString(indexcontent);
    } else {
      model.content = null;
    }
    int indextype = cursor.getColumnIndex("type");
    if(indextype != -1 && !cursor.isNull(indextype)) {
      model.type = cursor.getInt(indextype);
    } else {
      model.type = 0;
    }
    int indexunread = cursor.getColumnIndex("unread");
    if(indexunread != -1 && !cursor.isNull(indexunread)) {
      // Only exactly 1 reads as true; a stored 2, for example, loads as false.
      model.unread = cursor.getInt(indexunread)==1;
    } else {
      model.unread = false;
    }
    int indexbelongAccount = cursor.getColumnIndex("belongAccount");
    if(indexbelongAccount != -1 && !cursor.isNull(indexbelongAccount)) {
      model.belongAccount = cursor.getString(indexbelongAccount);
    } else {
      model.belongAccount = null;
    }
  }

  @Override
  public final boolean exists(PushMessage model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never inserted and returns false without a query; otherwise it
    // counts the rows whose id equals the model's.
    return model.id > 0 && new Select(Method.count()).from(PushMessage.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PushMessage model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The table has a single key column, so the clause is just id = model.id.
    clause.and(PushMessage_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final PushMessage newInstance() {
    return new PushMessage();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Resolves the name through the table class, which throws on unknown names.
    return PushMessage_Table.getProperty(name);
  }
}
