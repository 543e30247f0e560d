/*
 * Stand-in for the DBFlow library's SQLCondition, written for this project: a piece of a WHERE or
 * SET clause that writes its SQL with "?" for each value and adds the values to bind.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
