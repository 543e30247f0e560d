/*
 * Stand-in for the DBFlow library's Model, written for this project: a row object that writes
 * itself to its table.
 */
package com.raizlabs.android.dbflow.structure;

public interface Model {

    void save();

    void insert();

    void update();

    void delete();
}
