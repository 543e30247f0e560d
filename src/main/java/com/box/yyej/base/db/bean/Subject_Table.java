/*
 * Holds the typed column properties of the Subject table, used to build conditions and to look a
 * column up by name.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class Subject_Table {
  /**
   * Lets a content provider resolve a column name through getProperty, rejecting unknown names the
   * same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  /**
   * id and name use generic properties because their fields may be null; type and hot use
   * IntProperty.
   */
  public static final Property<Long> id = new Property<Long>(Subject.class, "id");

  public static final Property<String> name = new Property<String>(Subject.class, "name");

  public static final IntProperty type = new IntProperty(Subject.class, "type");

  public static final IntProperty hot = new IntProperty(Subject.class, "hot");

  public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, in insert-column order.
        return new IProperty[]{id,name,type,hot};
      }

  public static BaseProperty getProperty(String columnName) {
   // The name is backtick-quoted first if needed, so both hot and `hot` reach the same case;
   // matching is case-sensitive.
   switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }

      case "`name`": {
        return name;
      }

      case "`type`": {
        return type;
      }

      case "`hot`": {
        return hot;
      }

      default: {
        // Any name outside the four Subject columns, such as a column of another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
