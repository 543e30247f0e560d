/*
 * Maps Advert objects to and from the `Advert` SQLite table for the DBFlow framework. Writes take
 * one of two paths: ContentValues keyed by the column descriptors in Advert_Table, or positional
 * binding into a prepared statement whose placeholder order follows getInsertStatementQuery. Reads
 * go the other way through loadFromCursor, which fills an existing Advert instance column by
 * column. Row identity is the single `id` key: getPrimaryConditionClause builds the WHERE clause,
 * and exists() reuses it in a COUNT query.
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
 * Every column list here (insert values, statement indices, SQL strings, cursor reads) must stay
 * in step with Advert_Table and with the Advert fields.
 */
public final class Advert_Adapter extends ModelAdapter<Advert> {


  public Advert_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_Advert) {
    // Only the database definition reaches the superclass; the holder argument is not read here.
    super(databaseDefinition_Advert);
  }

  @Override
  public final Class<Advert> getModelClass() {
    return Advert.class;
  }

  @Override
  public final String getTableName() {
    return "`Advert`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Advert_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Advert model) {

    // Boxed and String fields that are null are written as explicit NULLs, so the ContentValues
    // always carries all seven keys.
    if (model.id != null) values.put(Advert_Table.id.getCursorKey(), model.id); else values.putNull(Advert_Table.id.getCursorKey());
    if (model.name != null) values.put(Advert_Table.name.getCursorKey(), model.name); else values.putNull(Advert_Table.name.getCursorKey());
    if (model.picUrl != null) values.put(Advert_Table.picUrl.getCursorKey(), model.picUrl); else values.putNull(Advert_Table.picUrl.getCursorKey());
    if (model.targetUrl != null) values.put(Advert_Table.targetUrl.getCursorKey(), model.targetUrl); else values.putNull(Advert_Table.targetUrl.getCursorKey());
    // showType and status are primitives, so they can never be null and are put directly without a
    // null branch.
    values.put(Advert_Table.showType.getCursorKey(), model.showType);
    values.put(Advert_Table.status.getCursorKey(), model.status);
    if (model.createTime != null) values.put(Advert_Table.createTime.getCursorKey(), model.createTime); else values.putNull(Advert_Table.createTime.getCursorKey());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Advert model) {
    // Updates reuse the insert mapping, so an update writes every column, including `id`.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Advert model, int start) {

    // Placeholders are 1-based and offset by start: with start 0, `id` binds to 1 and `createTime`
    // to 7. This matches the column order of the INSERT text below, so reordering one side without
    // the other puts values in the wrong columns.
    if (model.id != null) statement.bindLong(start + 1, model.id); else statement.bindNull(start + 1);
    if (model.name != null) statement.bindString( start + 2, model.name); else statement.bindNull(start + 2);
    if (model.picUrl != null) statement.bindString( start + 3, model.picUrl); else statement.bindNull(start + 3);
    if (model.targetUrl != null) statement.bindString( start + 4, model.targetUrl); else statement.bindNull(start + 4);
    statement.bindLong(start + 5, model.showType);
    statement.bindLong(start + 6, model.status);
    if (model.createTime != null) statement.bindString( start + 7, model.createTime); else statement.bindNull(start + 7);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Advert model) {
    // An offset of 0 makes the bindings line up with the seven `?` placeholders of the plain
    // insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Advert`(`id`,`name`,`picUrl`,`targetUrl`,`showType`,`status`,`createTime`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so both statement kinds share the binding layout of
    // bindToInsertStatement.
    return "INSERT INTO `Advert`(`id`,`name`,`picUrl`,`targetUrl`,`showType`,`status`,`createTime`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is the declared primary key. IF NOT EXISTS lets creation run against an existing
    // database without failing.
    return "CREATE TABLE IF NOT EXISTS `Advert`(`id` INTEGER,`name` TEXT,`picUrl` TEXT,`targetUrl` TEXT,`showType` INTEGER,`status` INTEGER,`createTime` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Advert model) {
    
    // getColumnIndex gives -1 when the cursor's projection lacks the column. Both that case and a
    // stored NULL leave the boxed field null.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = null;
    }
    
    int indexname = cursor.getColumnIndex("name");
    if(indexname != -1 && !cursor.isNull(indexname)) {
      model.name = cursor.getString(indexname);
    } else {
      model.name = null;
    }
    
    int indexpicUrl = cursor.getColumnIndex("picUrl");
    if(indexpicUrl != -1 && !cursor.isNull(indexpicUrl)) {
      model.picUrl = cursor.getString(indexpicUrl);
    } else {
      model.picUrl = null;
    }
    
    int indextargetUrl = cursor.getColumnIndex("targetUrl");
    if(indextargetUrl != -1 && !cursor.isNull(indextargetUrl)) {
      model.targetUrl = cursor.getString(indextargetUrl);
    } else {
      model.targetUrl = null;
    }
    
    int indexshowType = cursor.getColumnIndex("showType");
    if(indexshowType != -1 && !cursor.isNull(indexshowType)) {
      // showType is read as a long, which matches its long column property in Advert_Table.
      model.showType = cursor.getLong(indexshowType);
    } else {
      // A missing or NULL value falls back to 0 for the primitives, so a stored 0 cannot be told
      // apart from an absent column after loading.
      model.showType = 0;
    }
    
    int indexstatus = cursor.getColumnIndex("status");
    if(indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.status = cursor.getInt(indexstatus);
    } else {
      model.status = 0;
    }
    
    int indexcreateTime = cursor.getColumnIndex("createTime");
    if(indexcreateTime != -1 && !cursor.isNull(indexcreateTime)) {
      model.createTime = cursor.getString(indexcreateTime);
    } else {
      model.createTime = null;
    }
  }

  @Override
  public final boolean exists(Advert model, DatabaseWrapper wrapper) {
    // COUNT over rows matching the primary-key clause; any count above 0 means the row is present.
    return new Select(Method.count()).from(Advert.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Advert model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key is the `id` column alone, compared for equality with the model's current id.
    clause.and(Advert_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Advert newInstance() {
    return new Advert();
  }

  @Override
  public final BaseProperty getProperty(String key) {
    // Delegates name-to-column lookup, so unknown names fail the same way as in
    // Advert_Table.getProperty.
    return Advert_Table.getProperty(key);
  }

}
