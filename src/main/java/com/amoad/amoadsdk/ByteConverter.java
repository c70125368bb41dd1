package com.amoad.amoadsdk;

public final class ByteConverter extends BaseConverter {
    protected static Boolean byteToBoolean(Byte paramByte) {
        return paramByte.byteValue() != 0;
    }

    protected final String asString(Object paramObject) {
        return ((Byte) paramObject).toString();
    }

    protected final Boolean asBoolean(Object paramObject) {
        return byteToBoolean((Byte) paramObject);
    }

    protected final Integer asInteger(Object paramObject) {
        return Integer.valueOf(((Byte) paramObject).intValue());
    }
}
