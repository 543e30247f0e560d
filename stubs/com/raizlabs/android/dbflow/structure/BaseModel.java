/*
 * Stand-in for the DBFlow library's BaseModel, written for this project: a model that saves,
 * inserts, updates and deletes itself through the ModelAdapter of its class.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Nothing in this stub sends a change notification after save, insert, update or delete, unlike
 * DBFlow, which notifies listeners that the table's rows changed.
 */
public class BaseModel implements Model {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /**
     * 已有这一行时更新, 否则插入
     */
    @Override
    public void save() {
        getModelAdapter().save(this);
    }

    @Override
    public void insert() {
        getModelAdapter().insert(this);
    }

    @Override
    public void update() {
        getModelAdapter().update(this);
    }

    @Override
    public void delete() {
        getModelAdapter().delete(this);
    }
}
