/*
 * Tells DBFlow how to store, load and cache HistoryLocation rows. Writes go through ContentValues
 * or through the prepared INSERT statement, and both bind longitude, latitude, name, district and
 * createTime. createTime is turned into its database value by the Date converter taken from the
 * DatabaseHolder. Reads fill a model column by column from a Cursor. Caching is on, and each model
 * is keyed by its longitude and latitude, the same pair that forms the table's primary key.
 * insert, save, update and delete keep the model cache in step with the table.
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
import com.raizlabs.android.dbflow.structure.cache.IMultiKeyCacheConverter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class HistoryLocation_Adapter extends
        ModelAdapter<HistoryLocation> {
    /**
     * Looked up once in the constructor. Every bind and load of createTime goes through it.
     */
    private final DateConverter dateConverter;

    public HistoryLocation_Adapter(DatabaseHolder holder,
                                 DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast requires the holder to register a DateConverter for Date. Any other converter
        // type makes construction fail with ClassCastException.
        dateConverter = (DateConverter) holder
                .getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<HistoryLocation> getModelClass() {
        return HistoryLocation.class;
    }

    @Override
    public final String getTableName() {
        return "`HistoryLocation`";
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return HistoryLocation_Table.getProperty(name);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return HistoryLocation_Table.getAllColumnProperties();
    }

    @Override
    public final SingleModelLoader createSingleModelLoader() {
        // Cache-aware loaders, so single and list queries go through the model cache rather than
        // always building fresh instances.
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

    /**
     * Fills slots 0 and 1 with longitude and latitude. HistoryLocation.multiKeyCacheModel reads
     * them in that order to build the key.
     */
    @Override
    public final Object[] getCachingColumnValuesFromModel(Object[] columnValues,
                                                          HistoryLocation model) {
        columnValues[0] = model.longitude;
        columnValues[1] = model.latitude;
        return columnValues;
    }

    /**
     * Must produce the same pair as the model version, so a row read from a cursor and an
     * in-memory model map to the same cache key. The names are unquoted because
     * Cursor.getColumnIndex matches result column names.
     */
    @Override
    public final Object[] getCachingColumnValuesFromCursor(
            Object[] columnValues, Cursor cursor) {
        columnValues[0] = cursor.getDouble(cursor
                .getColumnIndex("longitude"));
        columnValues[1] = cursor.getDouble(cursor
                .getColumnIndex("latitude"));
        return columnValues;
    }

    /**
     * Quoted names of the caching columns, in the same order as the slot values filled above.
     */
    @Override
    public final String[] createCachingColumns() {
        return new String[] {"`longitude`", "`latitude`"};
    }

    @Override
    public final int getCacheSize() {
        return 5;
    }

    @Override
    public final IMultiKeyCacheConverter<?> getCacheConverter() {
        return HistoryLocation.multiKeyCacheModel;
    }

    /**
     * Only name, district and createTime can be null, and each null is written with putNull so the
     * column key is still present. Longitude and latitude are primitives and are always written.
     */
    @Override
    public final void bindToInsertValues(ContentValues values,
                                         HistoryLocation model) {

        values.put(HistoryLocation_Table.longitude.getCursorKey(),
                model.longitude);
        values.put(HistoryLocation_Table.latitude.getCursorKey(),
                model.latitude);

        if (model.name != null) {
            values.put(HistoryLocation_Table.name.getCursorKey(),
                    model.name);
        } else {
            values.putNull(HistoryLocation_Table.name.getCursorKey());
        }

        if (model.district != null) {
            values.put(HistoryLocation_Table.district.getCursorKey(), model.district);
        } else {
            values.putNull(HistoryLocation_Table.district.getCursorKey());
        }

        // Holds the converter's value for createTime. It stays null when createTime is null, which
        // leads to putNull below.
        Long refreshTokenExpiredTime = null;
        if (model.createTime != null) {
            refreshTokenExpiredTime = dateConverter
                    .getDBValue(model.createTime);
        }
        if (refreshTokenExpiredTime != null) {
            values.put(HistoryLocation_Table.createTime.getCursorKey(),
                    refreshTokenExpiredTime);
        } else {
            values.putNull(HistoryLocation_Table.createTime.getCursorKey());
        }

    }

    /**
     * Updates use the same column set as inserts, primary key columns included.
     */
    @Override
    public final void bindToContentValues(ContentValues values,
                                          HistoryLocation model) {
        bindToInsertValues(values, model);
    }

    /**
     * Positions start+1 to start+5 follow the column order in getInsertStatementQuery. With start
     * 0, longitude binds to position 1 and createTime to position 5.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                            HistoryLocation model, int start) {

        statement.bindDouble(start + 1, model.longitude);
        statement.bindDouble(start + 2, model.latitude);
        if (model.name != null)  {
            statement.bindString(start + 3, model.name);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.district != null) {
            statement.bindString(start + 4, model.district);
        } else {
            statement.bindNull(start + 4);
        }

        Long refreshTokenExpiredTime = null;
        if (model.createTime != null) {
            refreshTokenExpiredTime = dateConverter
                    .getDBValue(model.createTime);
        }
        if (refreshTokenExpiredTime != null) {
            statement.bindLong(start + 5, refreshTokenExpiredTime);
        } else {
            statement.bindNull(start + 5);
        }

    }

    /**
     * Always binds from position 1 by passing a start of 0.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement,
                                      HistoryLocation model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `HistoryLocation`(`longitude`,`latitude`,`name`,`district`,`createTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `HistoryLocation`(`longitude`,`latitude`,`name`,`district`,`createTime`) VALUES (?,?,?,?,?)";
    }

    /**
     * The composite primary key means two locations with equal longitude and latitude share one
     * row, matching the cache key built from the same pair.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `HistoryLocation`("
                + "`longitude` REAL,`latitude` REAL," +
                "`name` TEXT,`district` TEXT,`createTime` INTEGER,"
                + " PRIMARY KEY(`longitude`,`latitude`));";
    }

    @Override
    public final void reloadRelationships(HistoryLocation model,
                                          Cursor cursor) {
    }

    /**
     * Each column falls back to 0 or null when it is absent from the cursor or NULL. That way a
     * reused model never keeps a value from an earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor,
                                     HistoryLocation model) {

        int index_longitude = cursor.getColumnIndex("longitude");
        if (index_longitude != -1
                && !cursor.isNull(index_longitude)) {
            model.longitude = cursor.getDouble(index_longitude);
        } else {
            model.longitude = 0;
        }
        int index_latitude = cursor.getColumnIndex("latitude");
        if (index_latitude != -1
                && !cursor.isNull(index_latitude)) {
            model.latitude = cursor.getDouble(index_latitude);
        } else {
            model.latitude = 0;
        }

        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1
                && !cursor.isNull(index_name)) {
            model.name = cursor.getString(index_name);
        } else {
            model.name = null;
        }
        int index_district = cursor.getColumnIndex("district");
        if (index_district != -1
                && !cursor.isNull(index_district)) {
            model.district = cursor.getString(index_district);
        } else {
            model.district = null;
        }

        int v_createTime = cursor.getColumnIndex("createTime");
        if (v_createTime != -1
                && !cursor.isNull(v_createTime)) {
            model.createTime = dateConverter.getModelValue(cursor
                    .getLong(v_createTime));
        } else {
            model.createTime = null;
        }


    }

    /**
     * Counts rows that match the primary key clause; any count above zero means the row exists.
     */
    @Override
    public final boolean exists(HistoryLocation model,
                                DatabaseWrapper wrapper) {
        return new Select(Method.count())
                .from(HistoryLocation.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Matches on exact double equality of both coordinates, so 39.9 and 39.900001 are different
     * rows.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(
            HistoryLocation model) {
        ConditionGroup clause = ConditionGroup.clause();

        clause.and(HistoryLocation_Table.longitude
                .eq(model.longitude));

        clause.and(HistoryLocation_Table.latitude
                .eq(model.latitude));

        return clause;
    }

    /**
     * Removes the cache entry before deleting the row. The caching id is built from the model's
     * current coordinates.
     */
    @Override
    public final void delete(HistoryLocation model) {
        getModelCache().removeModel(getCachingId(model));
        super.delete(model);
    }

    /**
     * After the table write, this instance is stored in the cache under its coordinates' key, so
     * later cached loads of that row return it. insert and update below do the same.
     */
    @Override
    public final void save(HistoryLocation model) {
        super.save(model);
        getModelCache().addModel(getCachingId(model), model);
    }

    @Override
    public final void insert(HistoryLocation model) {
        super.insert(model);
        getModelCache().addModel(getCachingId(model), model);
    }

    @Override
    public final void update(HistoryLocation model) {
        super.update(model);
        getModelCache().addModel(getCachingId(model), model);
    }

    /**
     * Used when the framework needs an empty model. createTime starts as the current time until a
     * load overwrites it.
     */
    @Override
    public final HistoryLocation newInstance() {
        return new HistoryLocation();
    }
}
