/*
 * Base for per-type value converters. The three as* hooks throw TypeMismatchException unless a
 * subclass overrides them, so each subclass supports only the target types it overrides. The
 * public get* methods map null to null and send other values to the hooks. The convert* methods do
 * the same but return a caller's default when null is not allowed or the hook reports a mismatch.
 */
package com.amoad.amoadsdk;

abstract class BaseConverter {
    Integer asInteger(Object value) {
        throw new TypeMismatchException(Integer.class, value);
    }

    Boolean asBoolean(Object value) {
        throw new TypeMismatchException(Boolean.class, value);
    }

    String asString(Object value) {
        throw new TypeMismatchException(String.class, value);
    }

    /**
     * Null gives null when allowNull is true and a mismatch otherwise; any non-null value goes to
     * the subclass hook.
     */
    private Integer parseInteger(Object value, boolean allowNull) {
        Integer result = null;
        if (value == null) {
            if (!allowNull) {
                throw new TypeMismatchException(Integer.class, null);
            }
        } else {
            result = asInteger(value);
        }
        return result;
    }

    public Integer getInteger(Object value) {
        return parseInteger(value, true);
    }

    public Integer convertInteger(Object value, boolean allowNull, Integer defaultValue) {
        try {
            // The parameter is overwritten only on success, so a parsed value (even a null one)
            // replaces the default, while a TypeMismatchException keeps it; other exceptions such
            // as ClassCastException still propagate.
            defaultValue = parseInteger(value, allowNull);
        } catch (TypeMismatchException ex) {
            // keep the given default
        }
        return defaultValue;
    }

    private Boolean parseBoolean(Object value, boolean allowNull) {
        Boolean result = null;
        if (value == null) {
            if (!allowNull) {
                throw new TypeMismatchException(Boolean.class, null);
            }
        } else {
            result = asBoolean(value);
        }
        return result;
    }

    public Boolean getBoolean(Object value) {
        return parseBoolean(value, true);
    }

    public Boolean convertBoolean(Object value, boolean allowNull, Boolean defaultValue) {
        try {
            defaultValue = parseBoolean(value, allowNull);
        } catch (TypeMismatchException ex) {
            // keep the given default
        }
        return defaultValue;
    }

    /**
     * There is no convert variant for strings: null returns null and every other value goes
     * straight to asString.
     */
    public String getString(Object value) {
        if (value == null) {
            return null;
        }
        return asString(value);
    }
}
