/*
 * Moves Address rows between SQLite and Address objects for DBFlow. There are two write paths:
 * ContentValues keyed by column name, and prepared statements bound by position. Both follow one
 * column order, id, province, city, area, address, houseNum, longitude, latitude, which the INSERT
 * text and Address_Table's property list also use. Reads look up each column by name in a Cursor.
 * Existence checks key on id alone through getPrimaryConditionClause.
 */
package com.box.yyej.base.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Address_Adapter extends ModelAdapter<Address> {
  public Address_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Address> getModelClass() {
    return Address.class;
  }

  @Override
  public final String getTableName() {
    return "`Address`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Address_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Address model) {
    // A null object field is written as an explicit SQL NULL rather than left out of the values.
    if (model.id != null) {
      values.put(Address_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(Address_Table.id.getCursorKey());
    }
    if (model.province != null) {
      values.put(Address_Table.province.getCursorKey(), model.province);
    } else {
      values.putNull(Address_Table.province.getCursorKey());
    }
    if (model.city != null) {
      values.put(Address_Table.city.getCursorKey(), model.city);
    } else {
      values.putNull(Address_Table.city.getCursorKey());
    }
    if (model.area != null) {
      values.put(Address_Table.area.getCursorKey(), model.area);
    } else {
      values.putNull(Address_Table.area.getCursorKey());
    }
    if (model.address != null) {
      values.put(Address_Table.address.getCursorKey(), model.address);
    } else {
      values.putNull(Address_Table.address.getCursorKey());
    }
    if (model.houseNum != null) {
      values.put(Address_Table.houseNum.getCursorKey(), model.houseNum);
    } else {
      values.putNull(Address_Table.houseNum.getCursorKey());
    }
    // The coordinates are written without a null check, unlike the fields above.
    values.put(Address_Table.longitude.getCursorKey(), model.longitude);
    values.put(Address_Table.latitude.getCursorKey(), model.latitude);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Address model) {
    // Uses the same keys as an insert, id included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Address model, int start) {
    if (model.id != null) {
      statement.bindLong(start + 1, model.id);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.province != null) {
      statement.bindString(start + 2, model.province);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.city != null) {
      statement.bindString(start + 3, model.city);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.area != null) {
      statement.bindString(start + 4, model.area);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.address != null) {
      statement.bindString(start + 5, model.address);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.houseNum != null) {
      statement.bindString(start + 6, model.houseNum);
    } else {
      statement.bindNull(start + 6);
    }
    // Positions 7 and 8 must match the column order in the INSERT text; if either side is
    // reordered, longitude and latitude are swapped without any error.
    statement.bindDouble(start + 7, model.longitude);
    statement.bindDouble(start + 8, model.latitude);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Address model) {
    // Binds from position 1, with no offset.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Address`(`id`,`province`,`city`,`area`,`address`,`houseNum`,`longitude`,`latitude`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery, so both statement paths share the eight-parameter
    // layout.
    return "INSERT INTO `Address`(`id`,`province`,`city`,`area`,`address`,`houseNum`,`longitude`,`latitude`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on an existing database without error. An INTEGER primary key is
    // SQLite's rowid alias, so inserting a null id lets SQLite assign one.
    return "CREATE TABLE IF NOT EXISTS `Address`(`id` INTEGER,`province` TEXT,`city` TEXT,`area` TEXT,`address` TEXT,`houseNum` TEXT,`longitude` REAL,`latitude` REAL, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Address model) {
    // Columns are found by name, so a cursor missing some columns still loads. A missing (-1) or
    // NULL column sets the field to null, or 0.0 for the coordinates, which overwrites any earlier
    // value in a reused model.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = null;
    }
    int indexprovince = cursor.getColumnIndex("province");
    if(indexprovince != -1 && !cursor.isNull(indexprovince)) {
      model.province = cursor.getString(indexprovince);
    } else {
      model.province = null;
    }
    int indexcity = cursor.getColumnIndex("city");
    if(indexcity != -1 && !cursor.isNull(indexcity)) {
      model.city = cursor.getString(indexcity);
    } else {
      model.city = null;
    }
    int indexarea = cursor.getColumnIndex("area");
    if(indexarea != -1 && !cursor.isNull(indexarea)) {
      model.area = cursor.getString(indexarea);
    } else {
      model.area = null;
    }
    int indexaddress = cursor.getColumnIndex("address");
    if(indexaddress != -1 && !cursor.isNull(indexaddress)) {
      model.address = cursor.getString(indexaddress);
    } else {
      model.address = null;
    }
    int indexhouseNum = cursor.getColumnIndex("houseNum");
    if(indexhouseNum != -1 && !cursor.isNull(indexhouseNum)) {
      model.houseNum = cursor.getString(indexhouseNum);
    } else {
      model.houseNum = null;
    }
    int indexlongitude = cursor.getColumnIndex("longitude");
    if(indexlongitude != -1 && !cursor.isNull(indexlongitude)) {
      model.longitude = cursor.getDouble(indexlongitude);
    } else {
      model.longitude = 0.0;
    }
    int indexlatitude = cursor.getColumnIndex("latitude");
    if(indexlatitude != -1 && !cursor.isNull(indexlatitude)) {
      model.latitude = cursor.getDouble(indexlatitude);
    } else {
      model.latitude = 0.0;
    }
  }

  @Override
  public final boolean exists(Address model, DatabaseWrapper wrapper) {
    // True when at least one row has the model's id.
    return new Select(Method.count()).from(Address.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Address model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id forms the key, so two models with the same id refer to one row.
    clause.and(Address_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Address newInstance() {
    return new Address();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Name lookup goes to Address_Table, which throws IllegalArgumentException for unknown
    // columns.
    return Address_Table.getProperty(name);
  }
}
