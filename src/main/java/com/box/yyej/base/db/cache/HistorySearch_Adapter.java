/*
 * Maps HistorySearch objects to and from a two-column SQLite table for DBFlow: text `key` is the
 * primary key, and `createTime` is stored as an INTEGER through the Date converter. The bind
 * methods write key and then createTime, into ContentValues or into statement slots 1 and 2.
 * loadFromCursor reads both back by column name. Model caching is on and keyed by `key` alone.
 * save, insert, update and delete keep the model cache in step with each table write. Column
 * properties and name lookup are delegated to HistorySearch_Table.
 */
package com.box.yyej.base.db.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.CacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.CacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * This is generated code. Please do not modify
 */
public final class HistorySearch_Adapter extends ModelAdapter<HistorySearch> {
  /**
   * Fetched once in the constructor and used by every write and read of createTime that is not
   * null.
   */
  private final DateConverter global_typeConverterDateConverter;

  public HistorySearch_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder's converter for Date is a DateConverter; any other type throws
    // ClassCastException here.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<HistorySearch> getModelClass() {
    return HistorySearch.class;
  }

  @Override
  public final String getTableName() {
    return "`HistorySearch`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return HistorySearch_Table.getAllColumnProperties();
  }

  @Override
  public final SingleModelLoader createSingleModelLoader() {
    // These cacheable loaders go with cachingEnabled returning true below.
    return new CacheableModelLoader<>(getModelClass());
  }

  @Override
  public final ListModelLoader createListModelLoader() {
    return new CacheableListModelLoader<>(getModelClass());
  }

  @Override
  public final boolean cachingEnabled() {
    return true;
  }

  @Override
  public final Object[] getCachingColumnValuesFromModel(Object[] inValues,
      HistorySearch model) {
    // The caching id is built from key alone, which matches the single entry in
    // createCachingColumns.
    inValues[0] = model.key;
    return inValues;
  }

  @Override
  public final Object[] getCachingColumnValuesFromCursor(Object[] inValues, Cursor cursor) {
    // This is the cursor counterpart of the method above, so a loaded row and an in-memory model
    // with the same key give the same caching id.
    inValues[0] = cursor.getString(cursor.getColumnIndex("key"));
    return inValues;
  }

  @Override
  public final String[] createCachingColumns() {
    // There is one caching column, so every inValues array passed here has one slot.
    return new String[] {"`key`"};
  }

  @Override
  public final int getCacheSize() {
    // Capacity reported for this table's model cache.
    return 5;
  }

  /**
   * Left empty because the table's two columns hold no relationships to reload.
   */
  @Override
  public final void reloadRelationships(HistorySearch model, Cursor cursor) {
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HistorySearch model) {
    // Null fields are written as explicit NULL rather than left out, so an update through these
    // values clears the column. For example, key "piano" with createTime null gives {key: "piano",
    // createTime: NULL}.
    if (model.key != null) {
      values.put(HistorySearch_Table.key.getCursorKey(), model.key);
    } else {
      values.putNull(HistorySearch_Table.key.getCursorKey());
    }

    // The Date becomes a Long only when present; the converter is never called with null.
    Long refcreateTime = model.createTime != null ? global_typeConverterDateConverter.getDBValue(model.createTime) : null;
    if (refcreateTime != null) {
      values.put(HistorySearch_Table.createTime.getCursorKey(), refcreateTime);
    } else {
      values.putNull(HistorySearch_Table.createTime.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, HistorySearch model) {
    // Inserts and updates use the same values because both columns are always written.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HistorySearch model,
      int start) {
    // Statement indices are 1-based, so with start 0, key binds to 1 and createTime to 2. This
    // matches the (?,?) order in the INSERT text below.
    if (model.key != null) {
      statement.bindString(start + 1, model.key);
    } else {
      statement.bindNull(start + 1);
    }
    Long refcreateTime = model.createTime != null ? global_typeConverterDateConverter.getDBValue(model.createTime) : null;
    if (refcreateTime != null) {
      statement.bindLong(start + 2, refcreateTime);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HistorySearch model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // This string and the compiled one are the same. Any column change must update both, together
    // with the bind order above.
    return "INSERT INTO `HistorySearch`(`key`,`createTime`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `HistorySearch`(`key`,`createTime`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because key is the primary key, each key string has at most one row.
    return "CREATE TABLE IF NOT EXISTS `HistorySearch`(`key` TEXT,`createTime` INTEGER, PRIMARY KEY(`key`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, HistorySearch model) {
    int index_key = cursor.getColumnIndex("key");
    // A column left out of the projection (-1) and a SQL NULL both leave the field null, so
    // partial selects load without error.
    if (index_key != -1 && !cursor.isNull(index_key)) {
      model.key = cursor.getString(index_key);
    } else {
      model.key = null;
    }
    int index_createTime = cursor.getColumnIndex("createTime");
    if (index_createTime != -1 && !cursor.isNull(index_createTime)) {
      // Turns the stored long back into a Date through the same converter used for writes.
      model.createTime = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createTime));
    } else {
      model.createTime = null;
    }
  }

  @Override
  public final boolean exists(HistorySearch model, DatabaseWrapper wrapper) {
    // Counts the rows whose key equals the model's key; any count above zero means the row is
    // stored.
    return new Select(Method.count()).from(HistorySearch.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(HistorySearch model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(HistorySearch_Table.key.eq(model.key));
    return clause;
  }

  @Override
  public final void delete(HistorySearch model) {
    // The cache entry goes before the row is deleted. The three write methods below add the model
    // only after the superclass write returns, so a write that throws never reaches the cache.
    getModelCache().removeModel(getCachingId(model));
    super.delete(model);
  }

  @Override
  public final void save(HistorySearch model) {
    super.save(model);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final void insert(HistorySearch model) {
    super.insert(model);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final void update(HistorySearch model) {
    super.update(model);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final HistorySearch newInstance() {
    // Loaders call this to get an empty model before loadFromCursor fills it.
    return new HistorySearch();
  }

  @Override
  public final BaseProperty getProperty(String propertyName) {
    // Delegates to the table class, which throws IllegalArgumentException for unknown names.
    return HistorySearch_Table.getProperty(propertyName);
  }
}
