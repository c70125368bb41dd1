package com.amoad.amoadsdk;

import java.io.UnsupportedEncodingException;

public final class BytesConverter extends BaseConverter {
    protected static Integer bytesToInteger(byte[] paramArrayOfByte) {
        if (paramArrayOfByte == null) {
            throw new TypeMismatchException(Integer.class, paramArrayOfByte);
        }
        return ConverterRegistry.stringConverter.getInteger(ConverterRegistry.bytesConverter.getString(paramArrayOfByte));
    }

    protected static Boolean bytesToBoolean(byte[] paramArrayOfByte) {
        throw new TypeMismatchException(Boolean.class, paramArrayOfByte);
    }

    protected static String bytesToString(byte[] paramArrayOfByte) {
        try {
            return new String(paramArrayOfByte, "UTF-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            throw new TypeMismatchException(localUnsupportedEncodingException, String.class, paramArrayOfByte);
        }
    }

    protected final Integer asInteger(Object paramObject) {
        return bytesToInteger((byte[]) paramObject);
    }

    protected final Boolean asBoolean(Object paramObject) {
        return bytesToBoolean((byte[]) paramObject);
    }

    protected final String asString(Object paramObject) {
        return bytesToString((byte[]) paramObject);
    }
}
