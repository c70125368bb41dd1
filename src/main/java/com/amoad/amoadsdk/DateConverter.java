package com.amoad.amoadsdk;

import java.util.Date;

/**
 * Converts Date values only to their toString text; integer and boolean requests reach the base
 * hooks, which throw a type mismatch.
 */
public final class DateConverter extends BaseConverter {
    protected static Integer toInteger(Date date) {
        throw new TypeMismatchException(Integer.class, date);
    }

    protected static Boolean toBoolean(Date date) {
        throw new TypeMismatchException(Boolean.class, date);
    }

    protected final String asString(Object value) {
        return ((Date) value).toString();
    }
}
