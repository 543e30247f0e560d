// Stand-in for the xUtils library's DbUtils, written for this project: stores annotated entities
// (see com.lidroid.xutils.db.annotation) in an Android SQLite database, one table per entity
// class, created when first used. Values always go in as bind args. Reading fills @Foreign fields
// with the referenced rows and @Finder fields with the matching rows (or a FinderLazyLoader).
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    /** 同名数据库共用一个实例 */
    private static final HashMap<String, DbUtils> DAO_MAP = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final HashSet<String> createdTables = new HashSet<String>();
    private boolean debug = false;
    private boolean allowTransaction = false;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDbName(String dbName) {
            if (!TextUtils.isEmpty(dbName)) {
                this.dbName = dbName;
            }
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    private DbUtils(DaoConfig config) {
        database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * 打开（没有时新建）数据库。已有的库版本与配置不同时，交给升级监听处理，没有监听就清空旧表。
     */
    public static synchronized DbUtils create(DaoConfig daoConfig) throws DbException {
        DbUtils dao = DAO_MAP.get(daoConfig.dbName);
        if (dao == null) {
            dao = new DbUtils(daoConfig);
            DAO_MAP.put(daoConfig.dbName, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != daoConfig.dbVersion) {
            if (oldVersion != 0) {
                if (daoConfig.dbUpgradeListener != null) {
                    daoConfig.dbUpgradeListener.onUpgrade(dao, oldVersion, daoConfig.dbVersion);
                } else {
                    dao.dropDb();
                }
            }
            dao.database.setVersion(daoConfig.dbVersion);
        }
        return dao;
    }

    /** 为 true 时 saveOrUpdate、saveAll 各自在一个事务里执行 */
    public void configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
    }

    /** 为 true 时打印执行的 SQL */
    public void configDebug(boolean debug) {
        this.debug = debug;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /** 表不存在时建表 */
    public void createExistTable(Class<?> entityType) throws DbException {
        table(entityType);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        begin();
        try {
            saveOrUpdateNoCommit(entity);
            commit();
        } finally {
            end();
        }
    }

    /** 不开事务的 saveOrUpdate，由调用者管理事务 */
    public void saveOrUpdateNoCommit(Object entity) throws DbException {
        save(entity, true, newIdentitySet());
    }

    /** 逐个插入（主键已存在时失败） */
    public void saveAll(List<?> entities) throws DbException {
        begin();
        try {
            Set<Object> saving = newIdentitySet();
            for (Object entity : entities) {
                save(entity, false, saving);
            }
            commit();
        } finally {
            end();
        }
    }

    /**
     * 把 entity 的指定列（没指定时为除主键外的所有列）写到满足条件的行。
     */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)
            throws DbException {
        TableInfo table = table(entity.getClass());
        Collection<String> names = new ArrayList<String>(table.columns.keySet());
        names.remove(table.idColumn);
        if (updateColumnNames.length > 0) {
            names = Arrays.asList(updateColumnNames);
        }
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableInfo.quote(table.name)).append(" SET ");
        for (String name : names) {
            String column = table.column(name);
            if (column == null) {
                throw new DbException("no column " + name + " in " + table.name);
            }
            if (!args.isEmpty()) {
                sql.append(", ");
            }
            sql.append(TableInfo.quote(column)).append("=?");
            args.add(table.value(entity, column));
        }
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder.toSql(args));
        }
        exec(sql.toString(), args);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        exec("DELETE FROM " + TableInfo.quote(table(entityType).name), null);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        exec("DELETE FROM " + TableInfo.quote(table.name) + " WHERE " + TableInfo.quote(idColumn(table)) + "=?",
                Collections.singletonList(idValue));
    }

    /** 不开事务地删除满足条件的行 */
    public void deleteNoCommit(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        List<Object> args = new ArrayList<Object>();
        exec("DELETE FROM " + TableInfo.quote(table(entityType).name) + " WHERE " + whereBuilder.toSql(args), args);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        if (idValue == null) {
            return null;
        }
        TableInfo table = table(entityType);
        return first(query(entityType, "SELECT * FROM " + TableInfo.quote(table.name) + " WHERE "
                        + TableInfo.quote(idColumn(table)) + "=? LIMIT 1",
                Collections.singletonList(idValue), new HashMap<String, Object>()));
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return first(query(entityType, "SELECT * FROM " + TableInfo.quote(table(entityType).name) + " LIMIT 1",
                null, new HashMap<String, Object>()));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector<T> selector) throws DbException {
        // If the entity's table does not exist, this creates it and returns an empty list, where
        // xUtils returns null.
        table(selector.getEntityType());
        List<Object> args = new ArrayList<Object>();
        String sql = selector.toSql("*", args);
        return query(selector.getEntityType(), sql, args, new HashMap<String, Object>());
    }

    /** 用给定的整条 SQL 查 entityType 的行 */
    public <T> List<T> findAll(Class<T> entityType, String sql) throws DbException {
        return query(entityType, sql, null, new HashMap<String, Object>());
    }

    public long count(Selector<?> selector) throws DbException {
        table(selector.getEntityType());
        List<Object> args = new ArrayList<Object>();
        String sql = selector.toSql("COUNT(*)", args);
        debug(sql);
        try {
            return DatabaseUtils.longForQuery(database, sql, selectionArgs(args));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** 删除库里所有的表 */
    public void dropDb() throws DbException {
        List<String> tables = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                    + " AND name NOT IN ('sqlite_sequence', 'android_metadata')", null);
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (String name : tables) {
            // A failing DROP here throws DbException and leaves the remaining tables in place.
            // xUtils instead logs the failure for that table and goes on with the next one.
            exec("DROP TABLE IF EXISTS " + TableInfo.quote(name), null);
        }
        createdTables.clear();
    }

    // ---------------------------------------------------------------------------------------

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void commit() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private static Set<Object> newIdentitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static String idColumn(TableInfo table) throws DbException {
        if (table.idColumn == null) {
            throw new DbException("no id column in " + table.name);
        }
        return table.idColumn;
    }

    private void debug(String sql) {
        if (debug) {
            LogUtils.d(sql);
        }
    }

    private void exec(String sql, List<Object> args) throws DbException {
        debug(sql);
        Object[] bindArgs = new Object[args == null ? 0 : args.size()];
        for (int i = 0; i < bindArgs.length; i++) {
            bindArgs[i] = TableInfo.toDb(args.get(i));
        }
        try {
            database.execSQL(sql, bindArgs);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static String[] selectionArgs(List<Object> args) {
        if (args == null || args.isEmpty()) {
            return null;
        }
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(TableInfo.toDb(args.get(i)));
        }
        return strings;
    }

    /** 实体的表，第一次用到时建表 */
    private TableInfo table(Class<?> entityType) throws DbException {
        // Every read, count, update and delete passes through here, so each of them creates a
        // missing table. xUtils first checks whether the table exists and, if not, returns null, 0
        // or nothing without touching the database.
        TableInfo table = TableInfo.get(entityType);
        if (!createdTables.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(TableInfo.quote(table.name)).append(" (");
            for (Map.Entry<String, Field> entry : table.columns.entrySet()) {
                String column = entry.getKey();
                if (sql.charAt(sql.length() - 1) != '(') {
                    sql.append(", ");
                }
                sql.append(TableInfo.quote(column)).append(' ').append(TableInfo.sqlType(table.columnType(column)));
                if (column.equals(table.idColumn)) {
                    sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                Column annotation = entry.getValue().getAnnotation(Column.class);
                if (annotation != null && !TextUtils.isEmpty(annotation.defaultValue())) {
                    sql.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(annotation.defaultValue()));
                }
            }
            exec(sql.append(")").toString(), null);
            createdTables.add(table.name);
        }
        return table;
    }

    /**
     * 插入或替换一行。isNeedUpdate 的外键实体先保存；saving 记下本次已保存的实体，避免互相引用时死循环。
     */
    private void save(Object entity, boolean replace, Set<Object> saving) throws DbException {
        if (entity == null || !saving.add(entity)) {
            return;
        }
        TableInfo table = table(entity.getClass());
        Field idField = table.idColumn == null ? null : table.columns.get(table.idColumn);
        Object idValue = idField == null ? null : TableInfo.get(idField, entity);
        boolean newId = table.autoIncrement && (idValue == null || ((Number) idValue).longValue() == 0);

        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Map.Entry<String, Field> entry : table.columns.entrySet()) {
            Foreign foreign = entry.getValue().getAnnotation(Foreign.class);
            if (foreign != null && foreign.isNeedUpdate()) {
                save(TableInfo.get(entry.getValue(), entity), true, saving);
            }
            if (newId && entry.getKey().equals(table.idColumn)) {
                continue;
            }
            if (!args.isEmpty()) {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append(TableInfo.quote(entry.getKey()));
            marks.append('?');
            args.add(table.value(entity, entry.getKey()));
        }
        exec((replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + TableInfo.quote(table.name)
                + " (" + columns + ") VALUES (" + marks + ")", args);
        // Generated ids are written back to the entity on every insert, including those made by
        // saveAll. In xUtils, saveAll leaves the id field unchanged, and only the saveBindingId
        // methods and saveOrUpdate fill it in.
        if (newId) {
            long rowId = DatabaseUtils.longForQuery(database, "SELECT last_insert_rowid()", null);
            boolean isInt = idField.getType() == int.class || idField.getType() == Integer.class;
            TableInfo.set(idField, entity, isInt ? (Object) (int) rowId : (Object) rowId);
        }
    }

    /**
     * 执行查询并把每行读成 entityType 的实体。loaded 记下本次已读出的实体（表名:主键），
     * 外键和 Finder 引用到它们时直接复用，互相引用的实体不会无限读下去。
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> query(Class<T> entityType, String sql, List<Object> args, Map<String, Object> loaded)
            throws DbException {
        TableInfo table = table(entityType);
        debug(sql);
        List<T> result = new ArrayList<T>();
        List<Object[]> pending = new ArrayList<Object[]>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs(args));
            int idIndex = table.idColumn == null ? -1 : cursor.getColumnIndex(table.idColumn);
            while (cursor.moveToNext()) {
                Object idValue = idIndex < 0 ? null
                        : TableInfo.read(cursor, idIndex, table.columns.get(table.idColumn).getType());
                String key = table.name + ":" + idValue;
                if (idValue != null && loaded.containsKey(key)) {
                    result.add((T) loaded.get(key));
                    continue;
                }
                Constructor<T> constructor = entityType.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                // 外键列和 Finder 的值列先记下，游标关闭后再去读关联的行
                Map<Field, String> links = new HashMap<Field, String>();
                for (Map.Entry<String, Field> entry : table.columns.entrySet()) {
                    int index = cursor.getColumnIndex(entry.getKey());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Field field = entry.getValue();
                    if (field.isAnnotationPresent(Foreign.class)) {
                        links.put(field, cursor.getString(index));
                    } else {
                        TableInfo.set(field, entity, TableInfo.read(cursor, index, field.getType()));
                    }
                }
                for (Field field : table.finders) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Finder.class).valueColumn());
                    if (index >= 0 && !cursor.isNull(index)) {
                        links.put(field, cursor.getString(index));
                    }
                }
                if (idValue != null) {
                    loaded.put(key, entity);
                }
                result.add(entity);
                pending.add(new Object[]{entity, links});
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Object[] item : pending) {
            loadLinks(item[0], (Map<Field, String>) item[1], loaded);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private void loadLinks(Object entity, Map<Field, String> links, Map<String, Object> loaded)
            throws DbException {
        for (Map.Entry<Field, String> link : links.entrySet()) {
            Field field = link.getKey();
            String value = link.getValue();
            Foreign foreign = field.getAnnotation(Foreign.class);
            if (foreign != null) {
                // Only a field whose type is the referenced entity itself is filled here. xUtils
                // also accepts ForeignLazyLoader and List fields for @Foreign.
                TableInfo target = table(field.getType());
                Object ref = foreign.foreign().equalsIgnoreCase(target.idColumn)
                        ? loaded.get(target.name + ":" + value) : null;
                if (ref == null) {
                    ref = first(query(field.getType(), "SELECT * FROM " + TableInfo.quote(target.name) + " WHERE "
                                    + TableInfo.quote(foreign.foreign()) + "=? LIMIT 1",
                            Collections.<Object>singletonList(value), loaded));
                }
                TableInfo.set(field, entity, ref);
            } else {
                Finder finder = field.getAnnotation(Finder.class);
                Class<Object> elementType = (Class<Object>)
                        ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                if (field.getType() == FinderLazyLoader.class) {
                    TableInfo.set(field, entity,
                            new FinderLazyLoader<Object>(this, elementType, finder.targetColumn(), value));
                } else {
                    Selector<Object> selector = Selector.from(elementType).where(finder.targetColumn(), "=", value);
                    List<Object> args = new ArrayList<Object>();
                    String sql = selector.toSql("*", args);
                    TableInfo.set(field, entity, new ArrayList<Object>(query(elementType, sql, args, loaded)));
                }
            }
        }
    }
}
