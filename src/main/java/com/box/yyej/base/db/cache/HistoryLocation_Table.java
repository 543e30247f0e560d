/*
 * Declares the five HistoryLocation columns as typed DBFlow properties and resolves column names
 * back to them. The order in getAllColumnProperties matches the column order of the adapter's
 * INSERT statement. getProperty accepts names with or without backticks and throws
 * IllegalArgumentException for anything else. PROPERTY_CONVERTER exposes the same lookup to a
 * content provider.
 */
package com.box.yyej.base.db.cache;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class HistoryLocation_Table {

    /**
     * Longitude and latitude use DoubleProperty. Together they form the table's primary key and
     * the cache key.
     */
    public static final DoubleProperty longitude = new DoubleProperty(HistoryLocation.class,
            "longitude");

    public static final DoubleProperty latitude = new DoubleProperty(HistoryLocation.class,
            "latitude");

    public static final Property<String> name = new Property<>(
            HistoryLocation.class, "name");

    public static final Property<String> district = new Property<>(
            HistoryLocation.class, "district");

    /**
     * A generic Date property. The adapter stores its value through the Date converter as an
     * INTEGER column.
     */
    public static final Property<Date> createTime = new Property<>(
            HistoryLocation.class, "createTime");


    /**
     * Returns a fresh array on each call, so callers may change it freely.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{longitude, latitude, name, district, createTime};
    }

    /**
     * quoteIfNeeded adds backticks when they are missing, so "name" and "`name`" both return the
     * name field.
     */
    public final static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`longitude`":
                return longitude;
            case "`latitude`":
                return latitude;
            case "`name`":
                return name;
            case "`district`":
                return district;
            case "`createTime`":
                return createTime;
            default:
                throw new IllegalArgumentException(
                        "Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Content-provider hook that delegates to getProperty, with the same results and exceptions.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };
}
