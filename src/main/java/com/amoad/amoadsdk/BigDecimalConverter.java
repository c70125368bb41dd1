/*
 * Converts BigDecimal values, truncating toward zero through toBigInteger before reading them as
 * an integer or boolean.
 */
package com.amoad.amoadsdk;

import java.math.BigDecimal;

public final class BigDecimalConverter extends BaseConverter {
    /**
     * Example: 12.9 gives 12 and -3.7 gives -3; a truncated value beyond int range makes
     * Integer.valueOf throw NumberFormatException.
     */
    protected static Integer toInteger(BigDecimal value) {
        return Integer.valueOf(value.toBigInteger().toString());
    }

    /**
     * True means nonzero after truncation, so 0.5 gives false and 1.2 gives true.
     */
    protected static Boolean toBoolean(BigDecimal value) {
        String str = value.toBigInteger().toString();
        return !str.equals("0");
    }

    protected final String asString(Object value) {
        return ((BigDecimal) value).toString();
    }

    protected final Boolean asBoolean(Object value) {
        return toBoolean((BigDecimal) value);
    }

    protected final Integer asInteger(Object value) {
        return toInteger((BigDecimal) value);
    }
}
