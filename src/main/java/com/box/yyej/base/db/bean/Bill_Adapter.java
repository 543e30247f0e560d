/*
 * Maps Bill objects to and from the `Bill` table for DBFlow, with five columns and no relations.
 * Writes go through ContentValues or through five positional parameters bound into the INSERT
 * text, reads copy each column back from a Cursor, and rows are identified by id alone. Bill_Table
 * supplies the column properties and name lookup. Parameter positions, the INSERT column list and
 * the order in getAllColumnProperties follow the same sequence, so a column added or moved must be
 * changed in all three.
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

public final class Bill_Adapter extends ModelAdapter<Bill> {
  public Bill_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
  
  @Override
  public final Class<Bill> getModelClass() {
    return Bill.class;
  }
  
  @Override
  public final String getTableName() {
    return "`Bill`";
  }
  
  @Override
  public final IProperty[] getAllColumnProperties() {
    return Bill_Table.getAllColumnProperties();
  }
  
  @Override
  public final void bindToInsertValues(ContentValues values, Bill model) {
    // A null id is written as an explicit NULL, so the id key is always present in values.
    if (model.id != null) {
      values.put(Bill_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(Bill_Table.id.getCursorKey());
    }
    // amount and balance are written without a null check, so an unset value is stored as 0.0.
    values.put(Bill_Table.amount.getCursorKey(), model.amount);
    values.put(Bill_Table.balance.getCursorKey(), model.balance);
    if (model.summary != null) {
      values.put(Bill_Table.summary.getCursorKey(), model.summary);
    } else {
      values.putNull(Bill_Table.summary.getCursorKey());
    }
    if (model.createTime != null) {
      values.put(Bill_Table.createTime.getCursorKey(), model.createTime);
    } else {
      values.putNull(Bill_Table.createTime.getCursorKey());
    }
  }
  
  @Override
  public final void bindToContentValues(ContentValues values, Bill model) {
    // Update values reuse the insert mapping, so both paths write all five columns.
    bindToInsertValues(values, model);
  }
  
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Bill model, int start) {
    // Parameters start+1 to start+5 follow the column order of getInsertStatementQuery; with start
    // 0, id is parameter 1 and createTime parameter 5.
    if (model.id != null) {
      statement.bindLong(start + 1, model.id);
    } else {
      statement.bindNull(start + 1);
    }
    // Both money values are bound as doubles into the REAL columns declared in getCreationQuery.
    statement.bindDouble(start + 2, model.amount);
    statement.bindDouble(start + 3, model.balance);
    if (model.summary != null) {
      statement.bindString(start + 4, model.summary);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.createTime != null) {
      statement.bindString(start + 5, model.createTime);
    } else {
      statement.bindNull(start + 5);
    }
  }
  
  @Override
  public final void bindToStatement(DatabaseStatement statement, Bill model) {
    // Offset 0 aligns the bindings with the five placeholders counted from 1.
    bindToInsertStatement(statement, model, 0);
  }
  
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Bill`(`id`,`amount`,`balance`,`summary`,`createTime`) VALUES (?,?,?,?,?)";
  }
  
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Bill`(`id`,`amount`,`balance`,`summary`,`createTime`) VALUES (?,?,?,?,?)";
  }
  
  @Override
  public final String getCreationQuery() {
    // The table has a primary key on id and no foreign keys.
    return "CREATE TABLE IF NOT EXISTS `Bill`(`id` INTEGER,`amount` REAL,`balance` REAL,`summary` TEXT,`createTime` TEXT, PRIMARY KEY(`id`));";
  }
  
  @Override
  public final void loadFromCursor(Cursor cursor, Bill model) {
    // A column the cursor lacks gives index -1, and that case and a NULL value both take the
    // default branch: null for id, summary and createTime, 0 for the amounts.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = null;
    }
    int index_amount = cursor.getColumnIndex("amount");
    if (index_amount != -1 && !cursor.isNull(index_amount)) {
      model.amount = cursor.getDouble(index_amount);
    } else {
      // A NULL amount loads as 0.0, the same as a stored zero change.
      model.amount = 0;
    }
    int index_balance = cursor.getColumnIndex("balance");
    if (index_balance != -1 && !cursor.isNull(index_balance)) {
      model.balance = cursor.getDouble(index_balance);
    } else {
      model.balance = 0;
    }
    int index_summary = cursor.getColumnIndex("summary");
    if (index_summary != -1 && !cursor.isNull(index_summary)) {
      model.summary = cursor.getString(index_summary);
    } else {
      model.summary = null;
    }
    int index_createTime = cursor.getColumnIndex("createTime");
    if (index_createTime != -1 && !cursor.isNull(index_createTime)) {
      model.createTime = cursor.getString(index_createTime);
    } else {
      model.createTime = null;
    }
  }
  
  @Override
  public final boolean exists(Bill model, DatabaseWrapper wrapper) {
    // The entry is reported as existing when at least one row has the same id.
    return new Select(Method.count()).from(Bill.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }
  
  @Override
  public final ConditionGroup getPrimaryConditionClause(Bill model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The clause compares id only.
    clause.and(Bill_Table.id.eq(model.id));
    return clause;
  }
  
  @Override
  public final Bill newInstance() {
    return new Bill();
  }
  
  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown names reach Bill_Table's default branch and throw IllegalArgumentException.
    return Bill_Table.getProperty(name);
  }
}
