// Stand-in for the xUtils library's FinderLazyLoader, written for this project: what DbUtils puts in
// a @Finder field of this type; getAllFromDb() reads the rows whose targetColumn equals the value
// of the owner's valueColumn. Serializable so an owner can still be put in a Parcel; the database
// is not carried along.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.util.List;

public class FinderLazyLoader<T> implements Serializable {

    private final Class<T> entityType;
    private final String targetColumn;
    private final Object value;
    private final transient DbUtils db;

    public FinderLazyLoader(DbUtils db, Class<T> entityType, String targetColumn, Object value) {
        this.db = db;
        this.entityType = entityType;
        this.targetColumn = targetColumn;
        this.value = value;
    }

    public List<T> getAllFromDb() throws DbException {
        if (db == null) {
            throw new DbException("no database for " + entityType.getName());
        }
        return db.findAll(Selector.from(entityType).where(targetColumn, "=", value));
    }
}
