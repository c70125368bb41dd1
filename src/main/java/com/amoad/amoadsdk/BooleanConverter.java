package com.amoad.amoadsdk;

public final class BooleanConverter extends BaseConverter {
    protected static Integer booleanToInteger(Boolean paramBoolean) {
        int i = 0;
        if (paramBoolean) {
            i = 1;
        }
        return Integer.valueOf(i);
    }

    protected static String booleanToString(Boolean paramBoolean) {
        return paramBoolean ? "true" : "false";
    }

    protected final String asString(Object paramObject) {
        return booleanToString((Boolean) paramObject);
    }

    protected final Boolean asBoolean(Object paramObject) {
        return (Boolean) paramObject;
    }

    protected final Integer asInteger(Object paramObject) {
        return booleanToInteger((Boolean) paramObject);
    }
}
