/*
 * Maps Teacher objects to rows of the SQLite table `Teacher` and back, as the ModelAdapter the
 * database layer uses for that model. Writes go either through ContentValues (bindToInsertValues)
 * or through positional binding into the 27 `?` placeholders of getInsertStatementQuery
 * (bindToInsertStatement); reads go through loadFromCursor, which fills an instance from
 * newInstance. The column order in the insert query, the bind indices and the creation query must
 * all agree, and loginTime moves through the shared DateConverter in both directions. Row identity
 * for exists and for the primary-key clause rests on the id column alone.
 */
package com.box.yyej.base.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * Adapter used to bind to {@link Teacher}
 */
public final class Teacher_Adapter extends ModelAdapter<Teacher> {
  /**
   * Shared by every write and read path so that loginTime is stored as an INTEGER column and
   * turned back into a Date with the same conversion.
   */
  private final DateConverter dateConverter;

  public Teacher_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder to have a DateConverter registered for Date; any other
    // converter type would throw ClassCastException here, when the adapter is built.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Teacher> getModelClass() {
    return Teacher.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the identifier the same way the insert and creation queries do.
    return "`Teacher`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Column properties come from Teacher_Table so the adapter and the table metadata share one
    // column list.
    return Teacher_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Teacher model) {
    // Each reference-typed field either puts its value or explicitly puts null under the column
    // key, so the ContentValues always holds all 27 keys and a null field clears the column
    // instead of leaving the key out.
    if (model.id != null) {
      values.put(Teacher_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(Teacher_Table.id.getCursorKey());
    }
    if (model.username != null) {
      values.put(Teacher_Table.username.getCursorKey(), model.username);
    } else {
      values.putNull(Teacher_Table.username.getCursorKey());
    }
    if (model.password != null) {
      values.put(Teacher_Table.password.getCursorKey(), model.password);
    } else {
      values.putNull(Teacher_Table.password.getCursorKey());
    }
    // Conversion and the null check are separate steps so a null Date never reaches the converter,
    // and a null returned by the converter still ends up as SQL NULL.
    Long loginTimeValue = null;
    if (model.loginTime != null) {
      loginTimeValue = dateConverter.getDBValue(model.loginTime);
    }
    if (loginTimeValue != null) {
      values.put(Teacher_Table.loginTime.getCursorKey(), loginTimeValue);
    } else {
      values.putNull(Teacher_Table.loginTime.getCursorKey());
    }
    if (model.accessToken != null) {
      values.put(Teacher_Table.accessToken.getCursorKey(), model.accessToken);
    } else {
      values.putNull(Teacher_Table.accessToken.getCursorKey());
    }
    if (model.gtCid != null) {
      values.put(Teacher_Table.gtCid.getCursorKey(), model.gtCid);
    } else {
      values.putNull(Teacher_Table.gtCid.getCursorKey());
    }
    if (model.hxUsername != null) {
      values.put(Teacher_Table.hxUsername.getCursorKey(), model.hxUsername);
    } else {
      values.putNull(Teacher_Table.hxUsername.getCursorKey());
    }
    if (model.hxPassword != null) {
      values.put(Teacher_Table.hxPassword.getCursorKey(), model.hxPassword);
    } else {
      values.putNull(Teacher_Table.hxPassword.getCursorKey());
    }
    if (model.name != null) {
      values.put(Teacher_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(Teacher_Table.name.getCursorKey());
    }
    if (model.phone != null) {
      values.put(Teacher_Table.phone.getCursorKey(), model.phone);
    } else {
      values.putNull(Teacher_Table.phone.getCursorKey());
    }
    if (model.headPhoto != null) {
      values.put(Teacher_Table.headPhoto.getCursorKey(), model.headPhoto);
    } else {
      values.putNull(Teacher_Table.headPhoto.getCursorKey());
    }
    // Primitive fields have no null branch and are always written; a zero in the object is stored
    // as 0, not NULL.
    values.put(Teacher_Table.gender.getCursorKey(), model.gender);
    values.put(Teacher_Table.age.getCursorKey(), model.age);
    values.put(Teacher_Table.balance.getCursorKey(), model.balance);
    values.put(Teacher_Table.lastLoginLongitude.getCursorKey(), model.lastLoginLongitude);
    values.put(Teacher_Table.lastLoginLatitude.getCursorKey(), model.lastLoginLatitude);
    if (model.introduction != null) {
      values.put(Teacher_Table.introduction.getCursorKey(), model.introduction);
    } else {
      values.putNull(Teacher_Table.introduction.getCursorKey());
    }
    values.put(Teacher_Table.teachingAge.getCursorKey(), model.teachingAge);
    values.put(Teacher_Table.authStatus.getCursorKey(), model.authStatus);
    // courseSubjects is read through its getter, and loadFromCursor writes it back through the
    // matching setter, unlike the other fields, which are accessed directly.
    if (model.getCourseSubjects() != null) {
      values.put(Teacher_Table.courseSubjects.getCursorKey(), model.getCourseSubjects());
    } else {
      values.putNull(Teacher_Table.courseSubjects.getCursorKey());
    }
    if (model.systemTags != null) {
      values.put(Teacher_Table.systemTags.getCursorKey(), model.systemTags);
    } else {
      values.putNull(Teacher_Table.systemTags.getCursorKey());
    }
    values.put(Teacher_Table.trialStudentCount.getCursorKey(), model.trialStudentCount);
    values.put(Teacher_Table.teachedStudentCount.getCursorKey(), model.teachedStudentCount);
    values.put(Teacher_Table.lowestPrice.getCursorKey(), model.lowestPrice);
    values.put(Teacher_Table.distance.getCursorKey(), model.distance);
    values.put(Teacher_Table.recommend.getCursorKey(), model.recommend);
    values.put(Teacher_Table.status.getCursorKey(), model.status);
  }

  /**
   * ContentValues for any use are the full insert set, so the id column is written along with
   * every other column.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Teacher model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Teacher model, int start) {
    // Indices are 1-based offsets from start, and each n matches the column's position in the
    // INSERT column list; with start 0, username binds to index 2, the second placeholder, and
    // status to 27, the last.
    if (model.id != null) {
      statement.bindLong(start + 1, model.id);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.username != null) {
      statement.bindString(start + 2, model.username);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.password != null) {
      statement.bindString(start + 3, model.password);
    } else {
      statement.bindNull(start + 3);
    }
    // Same conversion order as in bindToInsertValues: a null loginTime or a null converted value
    // binds NULL at position start + 4.
    Long loginTimeValue = null;
    if (model.loginTime != null) {
      loginTimeValue = dateConverter.getDBValue(model.loginTime);
    }
    if (loginTimeValue != null) {
      statement.bindLong(start + 4, loginTimeValue);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.accessToken != null) {
      statement.bindString(start + 5, model.accessToken);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.gtCid != null) {
      statement.bindString(start + 6, model.gtCid);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.hxUsername != null) {
      statement.bindString(start + 7, model.hxUsername);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.hxPassword != null) {
      statement.bindString(start + 8, model.hxPassword);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.name != null) {
      statement.bindString(start + 9, model.name);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.phone != null) {
      statement.bindString(start + 10, model.phone);
    } else {
      statement.bindNull(start + 10);
    }
    if (model.headPhoto != null) {
      statement.bindString(start + 11, model.headPhoto);
    } else {
      statement.bindNull(start + 11);
    }
    // The byte gender and int fields widen to long for bindLong, while balance and the two
    // coordinates bind as doubles to match their REAL columns.
    statement.bindLong(start + 12, model.gender);
    statement.bindLong(start + 13, model.age);
    statement.bindDouble(start + 14, model.balance);
    statement.bindDouble(start + 15, model.lastLoginLongitude);
    statement.bindDouble(start + 16, model.lastLoginLatitude);
    if (model.introduction != null) {
      statement.bindString(start + 17, model.introduction);
    } else {
      statement.bindNull(start + 17);
    }
    statement.bindLong(start + 18, model.teachingAge);
    statement.bindLong(start + 19, model.authStatus);
    // Any reordering here must be mirrored in the INSERT column list, or values land in the wrong
    // columns without an error whenever the SQL types are compatible.
    if (model.getCourseSubjects() != null) {
      statement.bindString(start + 20, model.getCourseSubjects());
    } else {
      statement.bindNull(start + 20);
    }
    if (model.systemTags != null) {
      statement.bindString(start + 21, model.systemTags);
    } else {
      statement.bindNull(start + 21);
    }
    statement.bindLong(start + 22, model.trialStudentCount);
    statement.bindLong(start + 23, model.teachedStudentCount);
    statement.bindLong(start + 24, model.lowestPrice);
    statement.bindLong(start + 25, model.distance);
    statement.bindLong(start + 26, model.recommend);
    statement.bindLong(start + 27, model.status);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Teacher model) {
    // Binding from offset 0 fills placeholders 1 through 27 of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // 27 columns and 27 placeholders; adding a Teacher field means updating this query,
    // getCompiledStatementQuery, getCreationQuery, both bind methods and loadFromCursor together.
    return "INSERT INTO `Teacher`(`id`,`username`,`password`,`loginTime`,`accessToken`,`gtCid`,`hxUsername`,`hxPassword`,`name`,`phone`,`headPhoto`,`gender`,`age`,`balance`,`lastLoginLongitude`,`lastLoginLatitude`,`introduction`,`teachingAge`,`authStatus`,`courseSubjects`,`systemTags`,`trialStudentCount`,`teachedStudentCount`,`lowestPrice`,`distance`,`recommend`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query, so a compiled statement binds with the same indices as
    // bindToInsertStatement.
    return "INSERT INTO `Teacher`(`id`,`username`,`password`,`loginTime`,`accessToken`,`gtCid`,`hxUsername`,`hxPassword`,`name`,`phone`,`headPhoto`,`gender`,`age`,`balance`,`lastLoginLongitude`,`lastLoginLatitude`,`introduction`,`teachingAge`,`authStatus`,`courseSubjects`,`systemTags`,`trialStudentCount`,`teachedStudentCount`,`lowestPrice`,`distance`,`recommend`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes the statement a no-op on an existing table, so a column added here does
    // not appear in a table that was already created. The composite-style PRIMARY KEY(`id`) makes
    // id the only key column used by getPrimaryConditionClause.
    return "CREATE TABLE IF NOT EXISTS `Teacher`(`id` INTEGER,`username` TEXT,`password` TEXT,`loginTime` INTEGER,`accessToken` TEXT,`gtCid` TEXT,`hxUsername` TEXT,`hxPassword` TEXT,`name` TEXT,`phone` TEXT,`headPhoto` TEXT,`gender` INTEGER,`age` INTEGER,`balance` REAL,`lastLoginLongitude` REAL,`lastLoginLatitude` REAL,`introduction` TEXT,`teachingAge` INTEGER,`authStatus` INTEGER,`courseSubjects` TEXT,`systemTags` TEXT,`trialStudentCount` INTEGER,`teachedStudentCount` INTEGER,`lowestPrice` INTEGER,`distance` INTEGER,`recommend` INTEGER,`status` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Teacher model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column; missing and NULL
    // columns both reset the field to null or zero, so a reused model keeps no stale values. For a
    // cursor selecting only id and name, every other string becomes null and every number 0.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = null;
    }
    int indexusername = cursor.getColumnIndex("username");
    if(indexusername != -1 && !cursor.isNull(indexusername)) {
      model.username = cursor.getString(indexusername);
    } else {
      model.username = null;
    }
    int indexpassword = cursor.getColumnIndex("password");
    if(indexpassword != -1 && !cursor.isNull(indexpassword)) {
      model.password = cursor.getString(indexpassword);
    } else {
      model.password = null;
    }
    int indexloginTime = cursor.getColumnIndex("loginTime");
    if(indexloginTime != -1 && !cursor.isNull(indexloginTime)) {
      // The stored INTEGER is passed back through the same DateConverter that produced it on
      // insert.
      model.loginTime = dateConverter.getModelValue(cursor.getLong(indexloginTime));
    } else {
      model.loginTime = null;
    }
    int indexaccessToken = cursor.getColumnIndex("accessToken");
    if(indexaccessToken != -1 && !cursor.isNull(indexaccessToken)) {
      model.accessToken = cursor.getString(indexaccessToken);
    } else {
      model.accessToken = null;
    }
    int indexgtCid = cursor.getColumnIndex("gtCid");
    if(indexgtCid != -1 && !cursor.isNull(indexgtCid)) {
      model.gtCid = cursor.getString(indexgtCid);
    } else {
      model.gtCid = null;
    }
    int indexhxUsername = cursor.getColumnIndex("hxUsername");
    if(indexhxUsername != -1 && !cursor.isNull(indexhxUsername)) {
      model.hxUsername = cursor.getString(indexhxUsername);
    } else {
      model.hxUsername = null;
    }
    int indexhxPassword = cursor.getColumnIndex("hxPassword");
    if(indexhxPassword != -1 && !cursor.isNull(indexhxPassword)) {
      model.hxPassword = cursor.getString(indexhxPassword);
    } else {
      model.hxPassword = null;
    }
    int indexname = cursor.getColumnIndex("name");
    if(indexname != -1 && !cursor.isNull(indexname)) {
      model.name = cursor.getString(indexname);
    } else {
      model.name = null;
    }
    int indexphone = cursor.getColumnIndex("phone");
    if(indexphone != -1 && !cursor.isNull(indexphone)) {
      model.phone = cursor.getString(indexphone);
    } else {
      model.phone = null;
    }
    int indexheadPhoto = cursor.getColumnIndex("headPhoto");
    if(indexheadPhoto != -1 && !cursor.isNull(indexheadPhoto)) {
      model.headPhoto = cursor.getString(indexheadPhoto);
    } else {
      model.headPhoto = null;
    }
    int indexgender = cursor.getColumnIndex("gender");
    if(indexgender != -1 && !cursor.isNull(indexgender)) {
      // getInt is narrowed to byte, so only the low 8 bits survive; a stored 300 would load as 44.
      model.gender = (byte) cursor.getInt(indexgender);
    } else {
      model.gender = (byte) 0;
    }
    int indexage = cursor.getColumnIndex("age");
    if(indexage != -1 && !cursor.isNull(indexage)) {
      model.age = cursor.getInt(indexage);
    } else {
      model.age = 0;
    }
    int indexbalance = cursor.getColumnIndex("balance");
    if(indexbalance != -1 && !cursor.isNull(indexbalance)) {
      model.balance = cursor.getDouble(indexbalance);
    } else {
      // Absent or NULL REAL columns load as 0.0, indistinguishable from a stored zero.
      model.balance = 0.0;
    }
    int indexlastLoginLongitude = cursor.getColumnIndex("lastLoginLongitude");
    if(indexlastLoginLongitude != -1 && !cursor.isNull(indexlastLoginLongitude)) {
      model.lastLoginLongitude = cursor.getDouble(indexlastLoginLongitude);
    } else {
      model.lastLoginLongitude = 0.0;
    }
    int indexlastLoginLatitude = cursor.getColumnIndex("lastLoginLatitude");
    if(indexlastLoginLatitude != -1 && !cursor.isNull(indexlastLoginLatitude)) {
      model.lastLoginLatitude = cursor.getDouble(indexlastLoginLatitude);
    } else {
      model.lastLoginLatitude = 0.0;
    }
    int indexintroduction = cursor.getColumnIndex("introduction");
    if(indexintroduction != -1 && !cursor.isNull(indexintroduction)) {
      model.introduction = cursor.getString(indexintroduction);
    } else {
      model.introduction = null;
    }
    int indexteachingAge = cursor.getColumnIndex("teachingAge");
    if(indexteachingAge != -1 && !cursor.isNull(indexteachingAge)) {
      model.teachingAge = cursor.getInt(indexteachingAge);
    } else {
      model.teachingAge = 0;
    }
    int indexauthStatus = cursor.getColumnIndex("authStatus");
    if(indexauthStatus != -1 && !cursor.isNull(indexauthStatus)) {
      // Same byte narrowing as gender applies to authStatus.
      model.authStatus = (byte) cursor.getInt(indexauthStatus);
    } else {
      model.authStatus = (byte) 0;
    }
    int indexcourseSubjects = cursor.getColumnIndex("courseSubjects");
    if(indexcourseSubjects != -1 && !cursor.isNull(indexcourseSubjects)) {
      // Goes through the setter so the model's own handling of courseSubjects applies on load,
      // mirroring the getter used on write.
      model.setCourseSubjects(cursor.getString(indexcourseSubjects));
    } else {
      model.setCourseSubjects(null);
    }
    int indexsystemTags = cursor.getColumnIndex("systemTags");
    if(indexsystemTags != -1 && !cursor.isNull(indexsystemTags)) {
      model.systemTags = cursor.getString(indexsystemTags);
    } else {
      model.systemTags = null;
    }
    int indextrialStudentCount = cursor.getColumnIndex("trialStudentCount");
    if(indextrialStudentCount != -1 && !cursor.isNull(indextrialStudentCount)) {
      model.trialStudentCount = cursor.getInt(indextrialStudentCount);
    } else {
      model.trialStudentCount = 0;
    }
    int indexteachedStudentCount = cursor.getColumnIndex("teachedStudentCount");
    if(indexteachedStudentCount != -1 && !cursor.isNull(indexteachedStudentCount)) {
      model.teachedStudentCount = cursor.getInt(indexteachedStudentCount);
    } else {
      model.teachedStudentCount = 0;
    }
    int indexlowestPrice = cursor.getColumnIndex("lowestPrice");
    if(indexlowestPrice != -1 && !cursor.isNull(indexlowestPrice)) {
      model.lowestPrice = cursor.getInt(indexlowestPrice);
    } else {
      // The int columns load through getInt, so a stored value outside the int range is narrowed;
      // writes bind them as long.
      model.lowestPrice = 0;
    }
    int indexdistance = cursor.getColumnIndex("distance");
    if(indexdistance != -1 && !cursor.isNull(indexdistance)) {
      model.distance = cursor.getInt(indexdistance);
    } else {
      model.distance = 0;
    }
    int indexrecommend = cursor.getColumnIndex("recommend");
    if(indexrecommend != -1 && !cursor.isNull(indexrecommend)) {
      model.recommend = cursor.getInt(indexrecommend);
    } else {
      model.recommend = 0;
    }
    int indexstatus = cursor.getColumnIndex("status");
    if(indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.status = cursor.getInt(indexstatus);
    } else {
      // status is the last column read and defaults to 0 like the other primitive fields.
      model.status = 0;
    }
  }

  @Override
  public final boolean exists(Teacher model, DatabaseWrapper wrapper) {
    // Builds SELECT COUNT(*) FROM `Teacher` WHERE the id condition and runs it on the given
    // wrapper; any count above zero means a row with that id is already stored.
    return new Select(Method.count())
    .from(Teacher.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Teacher model) {
    // Only id is matched, so two Teacher objects with the same id count as the same row regardless
    // of their other fields.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Teacher_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Teacher newInstance() {
    // Requires a no-argument Teacher constructor; the instance starts empty and is filled by
    // loadFromCursor.
    return new Teacher();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Column-name lookup is delegated to Teacher_Table so names resolve against the same property
    // set as getAllColumnProperties.
    return Teacher_Table.getProperty(columnName);
  }
}
