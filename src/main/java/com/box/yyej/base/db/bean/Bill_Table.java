/*
 * Holds one typed property per column of the `Bill` table and resolves column names to them.
 * getProperty quotes a name and picks the matching constant, and PROPERTY_CONVERTER exposes that
 * lookup to DBFlow's content provider support.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Bill_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };
  
  public static final Property<Long> id = new Property<>(Bill.class, "id");
  
  public static final DoubleProperty amount = new DoubleProperty(Bill.class, "amount");
  
  public static final DoubleProperty balance = new DoubleProperty(Bill.class, "balance");
  
  public static final Property<String> summary = new Property<>(Bill.class, "summary");
  
  public static final Property<String> createTime = new Property<>(Bill.class, "createTime");
  
  public static final IProperty[] getAllColumnProperties() {
    // A new array on each call, in the same order as the adapter's INSERT columns.
    return new IProperty[]{id, amount, balance, summary, createTime};
  }
  
  public final static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded lets "amount" and "`amount`" both reach the amount case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`amount`": {
        return amount;
      }
      case "`balance`": {
        return balance;
      }
      case "`summary`": {
        return summary;
      }
      case "`createTime`": {
        return createTime;
      }
      // Any other name, including a different letter case, throws.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
