/*
 * Converts byte arrays by decoding them as UTF-8 text; integers are parsed from that text by the
 * shared string converter, and booleans are rejected with a type mismatch.
 */
package com.amoad.amoadsdk;

import java.io.UnsupportedEncodingException;

public final class BytesConverter extends BaseConverter {
    protected static Integer bytesToInteger(byte[] bytes) {
        // Through BaseConverter bytes is never null; this guard covers direct calls to the static
        // method.
        if (bytes == null) {
            throw new TypeMismatchException(Integer.class, bytes);
        }
        // Decodes via the shared bytes converter, then applies the string converter's integer
        // rules to the text.
        return ConverterRegistry.stringConverter.getInteger(ConverterRegistry.bytesConverter.getString(bytes));
    }

    protected static Boolean bytesToBoolean(byte[] bytes) {
        throw new TypeMismatchException(Boolean.class, bytes);
    }

    protected static String bytesToString(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new TypeMismatchException(ex, String.class, bytes);
        }
    }

    protected final Integer asInteger(Object value) {
        return bytesToInteger((byte[]) value);
    }

    protected final Boolean asBoolean(Object value) {
        return bytesToBoolean((byte[]) value);
    }

    protected final String asString(Object value) {
        return bytesToString((byte[]) value);
    }
}
