/*
 * Defines the typed column handles of the Address table, which are used to build queries, and
 * resolves a column name to its handle. PROPERTY_CONVERTER offers the same lookup to a content
 * provider. getAllColumnProperties lists the handles in the same order the adapter uses for its
 * insert columns.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Address_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public static final Property<Long> id = new Property<>(Address.class, "id");

  public static final Property<String> province = new Property<>(Address.class, "province");

  public static final Property<String> city = new Property<>(Address.class, "city");

  public static final Property<String> area = new Property<>(Address.class, "area");

  public static final Property<String> address = new Property<>(Address.class, "address");

  public static final Property<String> houseNum = new Property<>(Address.class, "houseNum");

  public static final DoubleProperty longitude = new DoubleProperty(Address.class, "longitude");

  public static final DoubleProperty latitude = new DoubleProperty(Address.class, "latitude");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller that changes it does not affect others.
    return new IProperty[]{id,province,city,area,address,houseNum,longitude,latitude};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is backtick-quoted before matching, so "city" and "`city`" both resolve. The match
    // is case-sensitive, so "City" becomes "`City`", hits the default branch and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`province`": {
        return province;
      }
      case "`city`": {
        return city;
      }
      case "`area`": {
        return area;
      }
      case "`address`": {
        return address;
      }
      case "`houseNum`": {
        return houseNum;
      }
      case "`longitude`": {
        return longitude;
      }
      case "`latitude`": {
        return latitude;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
