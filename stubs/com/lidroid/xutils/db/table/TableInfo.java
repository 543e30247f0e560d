// Stand-in for the xUtils library's table mapping, written for this project: reads an entity class's
// @Table/@Id/@Column/@NoAutoIncrement/@Foreign/@Finder/@Transient into the table name and its
// columns, and converts field values to and from SQLite values for DbUtils and the selectors.
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class TableInfo {

    private static final HashMap<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    public final String name;

    /** 列名 -> 字段（含主键列和外键列），父类的字段在前 */
    public final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();

    /** 主键列名，没有主键时为 null */
    public final String idColumn;

    /** 主键由 SQLite 生成 */
    public final boolean autoIncrement;

    /** 带 @Finder 的字段，不是列 */
    public final ArrayList<Field> finders = new ArrayList<Field>();

    public static synchronized TableInfo get(Class<?> entityType) {
        TableInfo table = TABLES.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    private TableInfo(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        name = table != null ? table.name() : entityType.getName().replace('.', '_');

        ArrayList<Class<?>> types = new ArrayList<Class<?>>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            types.add(0, c);
        }
        String id = null;
        Field idField = null;
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                field.setAccessible(true);
                String column;
                if (field.isAnnotationPresent(Finder.class)) {
                    finders.add(field);
                    continue;
                } else if (field.isAnnotationPresent(Foreign.class)) {
                    column = field.getAnnotation(Foreign.class).column();
                } else if (sqlType(field.getType()) != null) {
                    Column annotation = field.getAnnotation(Column.class);
                    column = annotation != null ? annotation.column() : field.getName();
                } else {
                    continue;
                }
                columns.put(column, field);
                if (field.isAnnotationPresent(Id.class)) {
                    id = column;
                    idField = field;
                }
            }
        }
        // 没有 @Id 时，名为 id 或 _id 的列作主键
        if (id == null) {
            id = column("id") != null ? column("id") : column("_id");
            idField = id == null ? null : columns.get(id);
        }
        idColumn = id;
        autoIncrement = idField != null && !idField.isAnnotationPresent(NoAutoIncrement.class)
                && (idField.getType() == int.class || idField.getType() == Integer.class
                || idField.getType() == long.class || idField.getType() == Long.class);
    }

    /** 按列名（不分大小写，SQLite 也不分）找本表的列名，没有时为 null */
    public String column(String columnName) {
        for (String column : columns.keySet()) {
            if (column.equalsIgnoreCase(columnName)) {
                return column;
            }
        }
        return null;
    }

    /** 列在库里的 Java 类型：外键列取被引用列的类型 */
    public Class<?> columnType(String column) {
        Field field = columns.get(column);
        Foreign foreign = field.getAnnotation(Foreign.class);
        if (foreign == null) {
            return field.getType();
        }
        TableInfo target = get(field.getType());
        return target.columns.get(target.column(foreign.foreign())).getType();
    }

    /** 实体在这一列要存的值（已转成 SQLite 的类型） */
    public Object value(Object entity, String column) {
        Field field = columns.get(column);
        Object value = get(field, entity);
        Foreign foreign = field.getAnnotation(Foreign.class);
        if (foreign != null && value != null) {
            TableInfo target = get(field.getType());
            value = get(target.columns.get(target.column(foreign.foreign())), value);
        }
        return toDb(value);
    }

    public static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 能存成一列的类型对应的 SQLite 类型，其余类型为 null（不存） */
    public static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /** Java 值 -> SQLite 值：整数为 Long，小数为 Double，布尔为 1/0，日期为毫秒数 */
    public static Object toDb(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    /** 游标里的值 -> 字段类型的值；SQL NULL 为 null */
    public static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        String text = cursor.getString(index);
        if (type == char.class || type == Character.class) {
            return text.isEmpty() ? null : text.charAt(0);
        }
        return text;
    }

    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
