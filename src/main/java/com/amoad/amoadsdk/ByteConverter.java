/*
 * Converts Byte values: any nonzero byte is true, the integer keeps the sign (-1 stays -1), and
 * the string is the decimal form.
 */
package com.amoad.amoadsdk;

public final class ByteConverter extends BaseConverter {
    protected static Boolean byteToBoolean(Byte value) {
        return value.byteValue() != 0;
    }

    protected final String asString(Object value) {
        return ((Byte) value).toString();
    }

    protected final Boolean asBoolean(Object value) {
        return byteToBoolean((Byte) value);
    }

    protected final Integer asInteger(Object value) {
        return Integer.valueOf(((Byte) value).intValue());
    }
}
