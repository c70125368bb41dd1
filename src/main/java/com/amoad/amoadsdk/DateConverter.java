package com.amoad.amoadsdk;

import java.util.Date;

public final class DateConverter extends BaseConverter {
    protected final String asString(Object paramObject) {
        return ((Date) paramObject).toString();
    }
}
