/*
 * Converts Boolean values: true and false become 1 and 0 as integers and "true" and "false" as
 * strings.
 */
package com.amoad.amoadsdk;

public final class BooleanConverter extends BaseConverter {
    protected static Integer booleanToInteger(Boolean value) {
        int i = 0;
        // Unboxing throws on null, which BaseConverter avoids by never passing null to the hooks.
        if (value) {
            i = 1;
        }
        return Integer.valueOf(i);
    }

    protected static String booleanToString(Boolean value) {
        return value ? "true" : "false";
    }

    protected final String asString(Object value) {
        return booleanToString((Boolean) value);
    }

    protected final Boolean asBoolean(Object value) {
        return (Boolean) value;
    }

    protected final Integer asInteger(Object value) {
        return booleanToInteger((Boolean) value);
    }
}
