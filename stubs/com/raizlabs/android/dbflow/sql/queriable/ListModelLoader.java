/*
 * Stand-in for the DBFlow library's ListModelLoader, written for this project: turns every row of
 * a cursor into a model, row by row as its row loader does.
 */
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ListModelLoader<T> {

    private final SingleModelLoader<T> rowLoader;

    public ListModelLoader(Class<T> modelClass) {
        this(new SingleModelLoader<>(modelClass));
    }

    protected ListModelLoader(SingleModelLoader<T> rowLoader) {
        this.rowLoader = rowLoader;
    }

    /**
     * 没有行时返回空列表
     */
    public List<T> load(Cursor cursor) {
        List<T> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            models.add(rowLoader.convertRow(cursor));
        }
        return models;
    }
}
