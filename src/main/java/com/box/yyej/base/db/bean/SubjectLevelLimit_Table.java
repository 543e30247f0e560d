/*
 * Holds the typed column properties of the SubjectLevelLimit table, used to build conditions and
 * to look a column up by its name.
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
public final class SubjectLevelLimit_Table {
  /**
   * Lets a content provider turn a column name into its property through getProperty, so unknown
   * names are rejected in the same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  /**
   * subjectId uses a generic Long property because the field may be null, while level and maxLimit
   * use IntProperty.
   */
  public static final Property<Long> subjectId = new Property<Long>(SubjectLevelLimit.class, "subjectId");

  public static final IntProperty level = new IntProperty(SubjectLevelLimit.class, "level");

  public static final IntProperty maxLimit = new IntProperty(SubjectLevelLimit.class, "maxLimit");

  public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, in the same order as the insert columns.
        return new IProperty[]{subjectId,level,maxLimit};
      }

  public static BaseProperty getProperty(String columnName) {
   // The name is backtick-quoted first if needed, so both subjectId and `subjectId` reach the
   // first case; matching is case-sensitive.
   switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`subjectId`": {
        return subjectId;
      }

      case "`level`": {
        return level;
      }

      case "`maxLimit`": {
        return maxLimit;
      }

      default: {
        // Any other name, including one from another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
