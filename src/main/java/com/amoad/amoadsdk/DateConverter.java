package com.amoad.amoadsdk;

import java.util.Date;

public final class DateConverter extends BaseConverter {
    protected static Integer toInteger(Date paramDate) {
        throw new TypeMismatchException(Integer.class, paramDate);
    }

    protected static Boolean toBoolean(Date paramDate) {
        throw new TypeMismatchException(Boolean.class, paramDate);
    }

    protected final String asString(Object paramObject) {
        return ((Date) paramObject).toString();
    }
}
