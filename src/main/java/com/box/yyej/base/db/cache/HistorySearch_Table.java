/*
 * Declares typed column properties for HistorySearch, String key and Date createTime, that the
 * adapter uses to build queries and bind values. getProperty and PROPERTY_CONVERTER map a column
 * name back to its property.
 */
package com.box.yyej.base.db.cache;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

/**
 * This is generated code. Please do not modify
 */
public final class HistorySearch_Table {
  public static final Property<String> key = new Property<>(HistorySearch.class, "key");

  public static final Property<Date> createTime = new Property<>(HistorySearch.class, "createTime");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same column order as the table and the insert
    // statement.
    return new IProperty[]{key,createTime};
  }

  /**
   * Lets content-provider code resolve names through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return HistorySearch_Table.getProperty(propertyName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quoting first makes both key and `key` reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`key`": {
        return key;
      }
      case "`createTime`": {
        return createTime;
      }
      default: {
        // Misspelled names and other tables' columns throw here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
