/*
 * Stand-in for the DBFlow library's FlowManager, written for this project: keeps the Context given
 * at init and the database holder, and finds each table's database, adapter and name.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashSet;

/**
 * In this stub the holder is built lazily on the first lookup, and a second init closes each open
 * database and drops the holder, so later lookups reopen them with the new Context.
 */
public class FlowManager {

    private static Context context;

    private static DatabaseHolder holder;

    /**
     * 初始化; 再次初始化(如换了 Context)时关闭之前打开的数据库, 之后按新的 Context 重新打开
     */
    public static synchronized void init(FlowConfig config) {
        if (holder != null) {
            for (DatabaseDefinition database : new HashSet<>(holder.databaseForTable.values())) {
                database.close();
            }
            holder = null;
        }
        context = config.getContext();
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager is not initialized: call FlowManager.init first");
        }
        return context;
    }

    private static synchronized DatabaseHolder getHolder() {
        if (holder == null) {
            holder = new GeneratedDatabaseHolder();
        }
        return holder;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = getHolder().databaseForTable.get(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds the table " + table.getName());
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
    }

    /**
     * 只有声明了容器适配器的表才有, 其他返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> ModelContainerAdapter<T> getContainerAdapter(Class<T> table) {
        return (ModelContainerAdapter<T>) getDatabaseForTable(table).modelContainerAdapters.get(table);
    }

    /**
     * 带反引号的表名, 如 `Address`
     */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
