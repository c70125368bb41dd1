package com.amoad.amoadsdk;

import java.math.BigDecimal;

public final class BigDecimalConverter extends BaseConverter {
    protected static Integer toInteger(BigDecimal paramBigDecimal) {
        return Integer.valueOf(paramBigDecimal.toBigInteger().toString());
    }

    protected static Boolean toBoolean(BigDecimal paramBigDecimal) {
        String str = paramBigDecimal.toBigInteger().toString();
        return !str.equals("0");
    }

    protected final String asString(Object paramObject) {
        return ((BigDecimal) paramObject).toString();
    }

    protected final Boolean asBoolean(Object paramObject) {
        return toBoolean((BigDecimal) paramObject);
    }

    protected final Integer asInteger(Object paramObject) {
        return toInteger((BigDecimal) paramObject);
    }
}
