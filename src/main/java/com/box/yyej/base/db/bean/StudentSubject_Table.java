/*
 * Holds the column properties of the StudentSubject table and maps a quoted or bare column name to
 * its property, throwing IllegalArgumentException for any other name. The adapter and queries such
 * as Student.getSubjects use these constants.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class StudentSubject_Table {
  /**
   * Delegates name lookups to getProperty for content provider use.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final Property<Long> studentId = new Property<>(StudentSubject.class, "studentId");

  public static final Property<Long> subjectId = new Property<>(StudentSubject.class, "subjectId");

  public static final Property<String> subjectName = new Property<>(StudentSubject.class, "subjectName");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{studentId,subjectId,subjectName};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets "studentId" and "`studentId`" both match the case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`studentId`": {
        return studentId;
      }
      case "`subjectId`": {
        return subjectId;
      }
      case "`subjectName`": {
        return subjectName;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
