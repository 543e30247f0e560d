/*
 * Maps each column of the Teacher table to a typed DBFlow property object that queries use to name
 * and compare columns. The static fields are the shared column objects. getAllColumnProperties
 * lists them in declaration order, and getProperty turns a raw column name back into the same
 * instance. PROPERTY_CONVERTER exposes that lookup to a content provider. A column added to the
 * model needs a field here, an entry in the array and a case in the switch, or lookups by that
 * name will throw.
 */
package com.box.yyej.base.db.bean;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.ByteProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Teacher_Table {

    /**
     * Typed as Long, so conditions built from id take Long values. The string is the column name
     * that getProperty matches after quoting.
     */
    public static final Property<Long> id = new Property<>(Teacher.class,
            "id");

    public static final Property<String> username = new Property<>(
            Teacher.class, "username");

    public static final Property<String> password = new Property<>(
            Teacher.class, "password");

    /**
     * A generic Property of Date rather than a numeric property, so queries on loginTime pass Date
     * values through it.
     */
    public static final Property<Date> loginTime = new Property<>(
            Teacher.class, "loginTime");

    public static final Property<String> accessToken = new Property<>(
            Teacher.class, "accessToken");

    public static final Property<String> gtCid = new Property<>(Teacher.class,
            "gtCid");

    public static final Property<String> hxUsername = new Property<>(
            Teacher.class, "hxUsername");

    public static final Property<String> hxPassword = new Property<>(
            Teacher.class, "hxPassword");

    public static final Property<String> name = new Property<>(Teacher.class,
            "name");

    public static final Property<String> phone = new Property<>(Teacher.class,
            "phone");

    public static final Property<String> headPhoto = new Property<>(
            Teacher.class, "headPhoto");

    /**
     * ByteProperty makes comparisons on gender take byte values rather than int.
     */
    public static final ByteProperty gender = new ByteProperty(Teacher.class,
            "gender");

    public static final IntProperty age = new IntProperty(Teacher.class,
            "age");

    /**
     * Fractional values use DoubleProperty, so comparisons take primitive doubles. The same holds
     * for the two login coordinates below.
     */
    public static final DoubleProperty balance = new DoubleProperty(
            Teacher.class, "balance");

    public static final DoubleProperty lastLoginLongitude = new DoubleProperty(
            Teacher.class, "lastLoginLongitude");

    public static final DoubleProperty lastLoginLatitude = new DoubleProperty(
            Teacher.class, "lastLoginLatitude");

    public static final Property<String> introduction = new Property<>(
            Teacher.class, "introduction");


    /**
     * Count-like and price-like columns use IntProperty, so their conditions take int values.
     */
    public static final IntProperty teachingAge = new IntProperty(
            Teacher.class, "teachingAge");

    public static final ByteProperty authStatus = new ByteProperty(
            Teacher.class, "authStatus");


    public static final Property<String> courseSubjects = new Property<>(
            Teacher.class, "courseSubjects");
    public static final Property<String> systemTags = new Property<>(
            Teacher.class, "systemTags");

    public static final IntProperty trialStudentCount = new IntProperty(
            Teacher.class, "trialStudentCount");

    public static final IntProperty teachedStudentCount = new IntProperty(
            Teacher.class, "teachedStudentCount");

    public static final IntProperty lowestPrice = new IntProperty(
            Teacher.class, "lowestPrice");

    public static final IntProperty distance = new IntProperty(
            Teacher.class, "distance");

    public static final IntProperty recommend = new IntProperty(
            Teacher.class, "recommend");

    public static final IntProperty status = new IntProperty(
            Teacher.class, "status");

    /**
     * Builds a new array on every call, so a caller that changes its contents does not affect
     * other callers. The 27 entries follow field declaration order.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[] {id, username, password, loginTime,
                accessToken, gtCid, hxUsername, hxPassword, name, phone,
                headPhoto, gender, age, balance,
                lastLoginLongitude, lastLoginLatitude, introduction,
                teachingAge, authStatus, courseSubjects, systemTags, trialStudentCount, teachedStudentCount, lowestPrice, distance,
                recommend, status};
    }

    /**
     * Normalizes the name with QueryBuilder.quoteIfNeeded so plain and backtick-quoted forms both
     * match: "age" becomes "`age`" and returns the age field. A String switch is exact and
     * case-sensitive, so "Age" falls through to the default branch.
     */
    public final static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`username`":
                return username;
            case "`password`":
                return password;
            case "`loginTime`":
                return loginTime;
            case "`accessToken`":
                return accessToken;
            case "`gtCid`":
                return gtCid;
            case "`hxUsername`":
                return hxUsername;
            case "`hxPassword`":
                return hxPassword;
            case "`name`":
                return name;
            case "`phone`":
                return phone;
            case "`headPhoto`":
                return headPhoto;
            case "`gender`":
                return gender;
            case "`age`":
                return age;
            case "`balance`":
                return balance;
            case "`lastLoginLongitude`":
                return lastLoginLongitude;
            case "`lastLoginLatitude`":
                return lastLoginLatitude;
            case "`introduction`":
                return introduction;

            case "`teachingAge`":
                return teachingAge;
            case "`authStatus`":
                return authStatus;

            case "`courseSubjects`":
                return courseSubjects;
            case "`systemTags`":
                return systemTags;
            case "`trialStudentCount`":
                return trialStudentCount;
            case "`teachedStudentCount`":
                return teachedStudentCount;
            case "`lowestPrice`":
                return lowestPrice;
            case "`distance`":
                return distance;
            case "`recommend`":
                return recommend;
            case "`status`":
                return status;
            // Unknown names fail fast with IllegalArgumentException rather than returning null, so
            // a mistyped or foreign column surfaces at the call.
            default:
                throw new IllegalArgumentException(
                        "Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Content-provider hook that delegates to getProperty. It returns the same shared field
     * instances and throws for unknown names in the same way.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };
}
