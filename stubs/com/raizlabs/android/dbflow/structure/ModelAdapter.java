/*
 * Stand-in for the DBFlow library's ModelAdapter, written for this project: the base of the
 * generated *_Adapter classes. They give the table's SQL, bindings and cursor reading; this class
 * runs save, insert, update and delete on the table's database and keeps the model cache of the
 * tables that enable one.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.structure.cache.IMultiKeyCacheConverter;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    private ModelCache<T> modelCache;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /**
     * 表里已有这一行(按主键)时更新, 否则插入. 直接写表, 不经过子类覆盖的 insert/update,
     * 子类在覆盖的 save 里自己处理关联的对象和缓存
     */
    public void save(T model) {
        if (exists(model, databaseDefinition.getWritableDatabase())) {
            updateRow(model);
        } else {
            insertRow(model);
        }
    }

    public void insert(T model) {
        insertRow(model);
    }

    public void update(T model) {
        updateRow(model);
    }

    private void insertRow(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            // Unlike DBFlow's model saver, which writes the id back only when it is above -1 and
            // then posts a change notification, this stub passes executeInsert's result straight
            // to updateAutoIncrement, -1 included, and notifies no one.
            updateAutoIncrement(model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    /**
     * 按主键更新这一行的全部列
     */
    private void updateRow(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        Update<T> update = new Update<>(getModelClass());
        for (String key : values.keySet()) {
            update.set(new Condition(QueryBuilder.quoteIfNeeded(key), "=", values.get(key)));
        }
        update.where(getPrimaryConditionClause(model)).execute();
    }

    public void delete(T model) {
        // DBFlow's saver also sets the auto-increment id back to 0 and posts a change notification
        // after a delete, while this stub only runs the DELETE.
        new Delete().from(getModelClass()).where(getPrimaryConditionClause(model)).execute();
    }

    /**
     * 插入后得到的行号; 有自增主键的适配器把它写回模型
     */
    public void updateAutoIncrement(T model, Number id) {
    }

    /**
     * 有自增主键的适配器覆盖
     */
    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    public SingleModelLoader<T> createSingleModelLoader() {
        return new SingleModelLoader<>(getModelClass());
    }

    public ListModelLoader<T> createListModelLoader() {
        return new ListModelLoader<>(getModelClass());
    }

    // 以下用于模型缓存, 启用缓存的适配器覆盖

    public boolean cachingEnabled() {
        return false;
    }

    public Object[] getCachingColumnValuesFromModel(Object[] inValues, T model) {
        return inValues;
    }

    public Object[] getCachingColumnValuesFromCursor(Object[] inValues, Cursor cursor) {
        return inValues;
    }

    public String[] createCachingColumns() {
        return new String[0];
    }

    public int getCacheSize() {
        return 25;
    }

    public IMultiKeyCacheConverter<?> getCacheConverter() {
        return null;
    }

    /**
     * 从缓存取出的模型在这里重新读取关联的对象
     */
    public void reloadRelationships(T model, Cursor cursor) {
    }

    public synchronized ModelCache<T> getModelCache() {
        if (modelCache == null) {
            modelCache = new ModelCache<>(getCacheSize());
        }
        return modelCache;
    }

    public Object getCachingId(T model) {
        return getCachingKey(getCachingColumnValuesFromModel(new Object[createCachingColumns().length], model));
    }

    public Object getCachingIdFromCursor(Cursor cursor) {
        return getCachingKey(getCachingColumnValuesFromCursor(new Object[createCachingColumns().length], cursor));
    }

    /**
     * 一个缓存列时用它的值, 多个时由 getCacheConverter 合成
     */
    private Object getCachingKey(Object[] values) {
        return values.length == 1 ? values[0] : getCacheConverter().getCachingKey(values);
    }
}
