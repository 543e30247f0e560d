/*
 * Stand-in for the DBFlow library's DatabaseWrapper, written for this project: an open
 * SQLiteDatabase that compiles statements and runs queries with typed bound parameters.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * args 依次绑定到语句的 ? 上
     */
    public DatabaseStatement compileStatement(String query, Object... args) {
        SQLiteStatement statement = database.compileStatement(query);
        bindArgs(statement, args);
        return new DatabaseStatement(statement);
    }

    /**
     * This takes Object arguments and binds each by its type. DBFlow's rawQuery takes String[]
     * selection arguments, which SQLite binds as text.
     */
    public Cursor rawQuery(String query, final Object[] args) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bindArgs(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, query, null, null);
    }

    /**
     * 按值的类型绑定: 布尔值存 1/0, 整数、小数、文本各按其类型, null 为 NULL
     */
    private static void bindArgs(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }
}
