/*
 * Stand-in for the DBFlow library's DateConverter, written for this project: stores a Date as its
 * milliseconds since 1970 (INTEGER column); null stays null.
 */
package com.raizlabs.android.dbflow.converter;

import java.util.Date;

public class DateConverter extends TypeConverter<Long, Date> {

    @Override
    public Long getDBValue(Date model) {
        return model == null ? null : model.getTime();
    }

    @Override
    public Date getModelValue(Long data) {
        return data == null ? null : new Date(data);
    }
}
