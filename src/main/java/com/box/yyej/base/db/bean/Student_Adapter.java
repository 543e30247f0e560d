/*
 * Maps Student objects to and from the SQLite `Student` table for DBFlow. On the way in, each
 * field is written into ContentValues or into positional statement arguments; on the way out, the
 * row is read back from a Cursor. The same class builds the table's create and insert SQL, and the
 * id condition that exists uses. Dates pass through one shared DateConverter as long values in
 * both directions. The save, insert, update and delete overrides first act on each element of
 * getSubjects() and only then on the student row. The address relation is stored only as
 * `address_id` and is reloaded with a separate query when a row is read.
 */
package com.box.yyej.base.db.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class Student_Adapter extends ModelAdapter<Student> {
    /**
     * Supplied by the holder for Date; it turns loginTime into a Long for storage and back into a
     * Date on load. It is the only state the adapter keeps.
     */
    private final DateConverter global_typeConverterDateConverter;

    public  Student_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast expects the converter registered for Date to be a DateConverter; any other
        // registered type would make construction fail with a ClassCastException.
        global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);

    }

    @Override
    public final Class<Student> getModelClass() {
        return Student.class;
    }

    @Override
    public final String getTableName() {
        return "`Student`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Student_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Student model) {
        if (model.id != null) {
            values.put(Student_Table.id.getCursorKey(), model.id);
        } else {
            values.putNull(Student_Table.id.getCursorKey());
        }
        if (model.username != null) {
            values.put(Student_Table.username.getCursorKey(), model.username);
        } else {
            values.putNull(Student_Table.username.getCursorKey());
        }
        if (model.password != null) {
            values.put(Student_Table.password.getCursorKey(), model.password);
        } else {
            values.putNull(Student_Table.password.getCursorKey());
        }
        // The Date is converted first, so a null loginTime gives a null Long and falls through to
        // putNull.
        Long refloginTime = null;
        if (model.loginTime != null) {
            refloginTime = this.global_typeConverterDateConverter.getDBValue(model.loginTime);
        }
        if (refloginTime != null) {
            values.put(Student_Table.loginTime.getCursorKey(), refloginTime);
        } else {
            values.putNull(Student_Table.loginTime.getCursorKey());
        }

        if (model.accessToken != null) {
            values.put(Student_Table.accessToken.getCursorKey(), model.accessToken);
        } else {
            values.putNull(Student_Table.accessToken.getCursorKey());
        }
        if (model.gtCid != null) {
            values.put(Student_Table.gtCid.getCursorKey(), model.gtCid);
        } else {
            values.putNull(Student_Table.gtCid.getCursorKey());
        }
        if (model.hxUsername != null) {
            values.put(Student_Table.hxUsername.getCursorKey(), model.hxUsername);
        } else {
            values.putNull(Student_Table.hxUsername.getCursorKey());
        }
        if (model.hxPassword != null) {
            values.put(Student_Table.hxPassword.getCursorKey(), model.hxPassword);
        } else {
            values.putNull(Student_Table.hxPassword.getCursorKey());
        }
        if (model.name != null) {
            values.put(Student_Table.name.getCursorKey(), model.name);
        } else {
            values.putNull(Student_Table.name.getCursorKey());
        }
        if (model.phone != null) {
            values.put(Student_Table.phone.getCursorKey(), model.phone);
        } else {
            values.putNull(Student_Table.phone.getCursorKey());
        }
        if (model.headPhoto != null) {
            values.put(Student_Table.headPhoto.getCursorKey(), model.headPhoto);
        } else {
            values.putNull(Student_Table.headPhoto.getCursorKey());
        }
        // These primitives cannot be null and are stored as they are, so a student with no age set
        // is saved as 0, not NULL.
        values.put(Student_Table.gender.getCursorKey(), model.gender);
        values.put(Student_Table.age.getCursorKey(), model.age);
        values.put(Student_Table.balance.getCursorKey(), model.balance);
        values.put(Student_Table.lastLoginLongitude.getCursorKey(), model.lastLoginLongitude);
        values.put(Student_Table.lastLoginLatitude.getCursorKey(), model.lastLoginLatitude);
        if (model.nickname != null) {
            values.put(Student_Table.nickname.getCursorKey(), model.nickname);
        } else {
            values.putNull(Student_Table.nickname.getCursorKey());
        }
        // Only the address's id is stored. A null address and an address whose id is null both
        // write NULL into `address_id`.
        if (model.address != null) {
            if (model.address.id != null) {
                values.put(Student_Table.address_id.getCursorKey(), model.address.id);
            } else {
                values.putNull(Student_Table.address_id.getCursorKey());
            }
        } else {
            values.putNull("`address_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Student model) {
        // Updates reuse the insert binding, so the id column is part of the update values as well.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Student model, int start) {
        if (model.id != null) {
            statement.bindLong(1 + start, model.id);
        } else {
            statement.bindNull(1 + start);
        }
        if (model.username != null) {
            statement.bindString(2 + start, model.username);
        } else {
            statement.bindNull(2 + start);
        }
        if (model.password != null) {
            statement.bindString(3 + start, model.password);
        } else {
            statement.bindNull(3 + start);
        }
        // Same conversion as in bindToInsertValues: a null Date binds NULL at position 4 + start.
        Long refloginTime = null;
        if (model.loginTime != null) {
            refloginTime = this.global_typeConverterDateConverter.getDBValue(model.loginTime);
        }
        if (refloginTime != null) {
            statement.bindLong(4 + start, refloginTime);
        } else {
            statement.bindNull(4 + start);
        }

        if (model.accessToken != null) {
            statement.bindString(5 + start, model.accessToken);
        } else {
            statement.bindNull(5 + start);
        }
        if (model.gtCid != null) {
            statement.bindString(6 + start, model.gtCid);
        } else {
            statement.bindNull(6 + start);
        }
        if (model.hxUsername != null) {
            statement.bindString(7 + start, model.hxUsername);
        } else {
            statement.bindNull(7 + start);
        }
        if (model.hxPassword != null) {
            statement.bindString(8 + start, model.hxPassword);
        } else {
            statement.bindNull(8 + start);
        }
        if (model.name != null) {
            statement.bindString(9 + start, model.name);
        } else {
            statement.bindNull(9 + start);
        }
        if (model.phone != null) {
            statement.bindString(10 + start, model.phone);
        } else {
            statement.bindNull(10 + start);
        }
        if (model.headPhoto != null) {
            statement.bindString(11 + start, model.headPhoto);
        } else {
            statement.bindNull(11 + start);
        }
        // gender (a byte) and age are widened to long for the INTEGER columns. balance and both
        // coordinates bind as doubles to REAL columns.
        statement.bindLong(12 + start, model.gender);
        statement.bindLong(13 + start, model.age);
        statement.bindDouble(14 + start, model.balance);
        statement.bindDouble(15 + start, model.lastLoginLongitude);
        statement.bindDouble(16 + start, model.lastLoginLatitude);
        if (model.nickname != null) {
            statement.bindString(17 + start, model.nickname);
        } else {
            statement.bindNull(17 + start);
        }
        // Position 18 + start gets NULL both when there is no address and when the address has no
        // id.
        if (model.address != null) {
            if (model.address.id != null) {
                statement.bindLong(18 + start, model.address.id);
            } else {
                statement.bindNull(18 + start);
            }
        } else {
            statement.bindNull(18 + start);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Student model) {
        // An offset of 0 numbers the placeholders 1 to 18, matching a statement that holds only
        // this insert.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Eighteen placeholders, one per column, in the order bindToInsertStatement fills them.
        return "INSERT INTO `Student`(`id`,`username`,`password`,`loginTime`,`accessToken`,`gtCid`,`hxUsername`,`hxPassword`,`name`,`phone`,`headPhoto`,`gender`,`age`,`balance`,`lastLoginLongitude`,`lastLoginLatitude`,`nickname`,`address_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The text is identical to getInsertStatementQuery, so the compiled statement and the
        // plain insert bind the same way.
        return "INSERT INTO `Student`(`id`,`username`,`password`,`loginTime`,`accessToken`,`gtCid`,`hxUsername`,`hxPassword`,`name`,`phone`,`headPhoto`,`gender`,`age`,`balance`,`lastLoginLongitude`,`lastLoginLatitude`,`nickname`,`address_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // `id` is the primary key. `address_id` references the id column of whatever table name
        // FlowManager reports for Address when this runs. NO ACTION means deleting or renumbering
        // an Address does not change student rows.
        return "CREATE TABLE IF NOT EXISTS `Student`(`id` INTEGER,`username` TEXT,`password` TEXT,`loginTime` INTEGER,`accessToken` TEXT,`gtCid` TEXT,`hxUsername` TEXT,`hxPassword` TEXT,`name` TEXT,`phone` TEXT,`headPhoto` TEXT,`gender` INTEGER,`age` INTEGER,`balance` REAL,`lastLoginLongitude` REAL,`lastLoginLatitude` REAL,`nickname` TEXT,`address_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`address_id`) REFERENCES "
	+ FlowManager.getTableName(Address.class)
	+ "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Student model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = null;
        }
        int index_username = cursor.getColumnIndex("username");
        if (index_username != -1 && !cursor.isNull(index_username)) {
            model.username = cursor.getString(index_username);
        } else {
            model.username = null;
        }
        int index_password = cursor.getColumnIndex("password");
        if (index_password != -1 && !cursor.isNull(index_password)) {
            model.password = cursor.getString(index_password);
        } else {
            model.password = null;
        }
        int index_loginTime = cursor.getColumnIndex("loginTime");
        if (index_loginTime != -1 && !cursor.isNull(index_loginTime)) {
            // The stored long goes back through the same converter that produced it on insert.
            model.loginTime = this.global_typeConverterDateConverter.getModelValue(cursor.getLong(index_loginTime));
        } else {
            model.loginTime = null;
        }
        int index_accessToken = cursor.getColumnIndex("accessToken");
        if (index_accessToken != -1 && !cursor.isNull(index_accessToken)) {
            model.accessToken = cursor.getString(index_accessToken);
        } else {
            model.accessToken = null;
        }
        int index_gtCid = cursor.getColumnIndex("gtCid");
        if (index_gtCid != -1 && !cursor.isNull(index_gtCid)) {
            model.gtCid = cursor.getString(index_gtCid);
        } else {
            model.gtCid = null;
        }
        int index_hxUsername = cursor.getColumnIndex("hxUsername");
        if (index_hxUsername != -1 && !cursor.isNull(index_hxUsername)) {
            model.hxUsername = cursor.getString(index_hxUsername);
        } else {
            model.hxUsername = null;
        }
        int index_hxPassword = cursor.getColumnIndex("hxPassword");
        if (index_hxPassword != -1 && !cursor.isNull(index_hxPassword)) {
            model.hxPassword = cursor.getString(index_hxPassword);
        } else {
            model.hxPassword = null;
        }
        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.name = cursor.getString(index_name);
        } else {
            model.name = null;
        }
        int index_phone = cursor.getColumnIndex("phone");
        if (index_phone != -1 && !cursor.isNull(index_phone)) {
            model.phone = cursor.getString(index_phone);
        } else {
            model.phone = null;
        }
        int index_headPhoto = cursor.getColumnIndex("headPhoto");
        if (index_headPhoto != -1 && !cursor.isNull(index_headPhoto)) {
            model.headPhoto = cursor.getString(index_headPhoto);
        } else {
            model.headPhoto = null;
        }
        int index_gender = cursor.getColumnIndex("gender");
        if (index_gender != -1 && !cursor.isNull(index_gender)) {
            // The int is narrowed to byte, so values outside -128..127 wrap; a stored 200 comes
            // back as -56.
            model.gender = (byte) cursor.getInt(index_gender);
        } else {
            model.gender = 0;
        }
        int index_age = cursor.getColumnIndex("age");
        if (index_age != -1 && !cursor.isNull(index_age)) {
            model.age = cursor.getInt(index_age);
        } else {
            model.age = 0;
        }
        int index_balance = cursor.getColumnIndex("balance");
        if (index_balance != -1 && !cursor.isNull(index_balance)) {
            model.balance = cursor.getDouble(index_balance);
        } else {
            model.balance = 0.0;
        }
        int index_lastLoginLongitude = cursor.getColumnIndex("lastLoginLongitude");
        if (index_lastLoginLongitude != -1 && !cursor.isNull(index_lastLoginLongitude)) {
            model.lastLoginLongitude = cursor.getDouble(index_lastLoginLongitude);
        } else {
            model.lastLoginLongitude = 0.0;
        }
        int index_lastLoginLatitude = cursor.getColumnIndex("lastLoginLatitude");
        if (index_lastLoginLatitude != -1 && !cursor.isNull(index_lastLoginLatitude)) {
            model.lastLoginLatitude = cursor.getDouble(index_lastLoginLatitude);
        } else {
            model.lastLoginLatitude = 0.0;
        }
        int index_nickname = cursor.getColumnIndex("nickname");
        if (index_nickname != -1 && !cursor.isNull(index_nickname)) {
            model.nickname = cursor.getString(index_nickname);
        } else {
            model.nickname = null;
        }
        // When `address_id` is present, a second query loads the Address with that id, and its
        // result replaces model.address. When the column is missing or NULL, model.address is left
        // untouched, unlike every other field here.
        int index_address_id = cursor.getColumnIndex("address_id");
        if (index_address_id != -1 && !cursor.isNull(index_address_id)) {
            model.address = new Select().from(Address.class).where()
				.and(Address_Table.id.eq(cursor.getLong(index_address_id))).querySingle();
        }
    }

    @Override
    public final boolean exists(Student model, DatabaseWrapper wrapper) {
        // Counts rows matching the id condition from getPrimaryConditionClause, on the given
        // wrapper; any count above zero means the student exists.
        return new Select(Method.count()).from(Student.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Student model) {
        // The primary condition is `id` equal to model.id. Both exists and DBFlow's base update
        // and delete locate the row through it.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Student_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final void delete(Student model) {
        // Each subject is deleted before the student row. A null list skips this step, and an
        // exception from a subject stops before the student is removed.
        if (model.getSubjects() != null){
            for (Model subject:model.getSubjects()) {
                subject.delete();
            }
        }
        // The relation field is cleared before the base delete removes the student row.
        model.studentSubjects = null;
        super.delete(model);
    }

    @Override
    public final void save(Student model) {
        // Subjects are saved first and the student row last, so a failure while saving a subject
        // leaves the student unsaved.
        if (model.getSubjects() != null){
            for (Model subject:model.getSubjects()) {
                subject.save();
            }
        }
        super.save(model);
    }

    @Override
    public final void insert(Student model) {
        // Same order as save: every subject's insert runs before the student row is inserted.
        if (model.getSubjects() != null){
            for (Model subject:model.getSubjects()) {
                subject.insert();
            }
        }
        super.insert(model);
    }

    @Override
    public final void update(Student model) {
        // Each subject is updated before the student row; a null subject list updates only the
        // student.
        if (model.getSubjects() != null){
            for (Model subject:model.getSubjects()) {
                subject.update();
            }
        }
        super.update(model);
    }

    @Override
    public final Student newInstance() {
        // The empty object that DBFlow hands to loadFromCursor to fill from a row.
        return new Student();
    }
    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates to the table's column lookup, so column names resolve the same way as in
        // Student_Table.
        return Student_Table.getProperty(columnName);
    }
}
