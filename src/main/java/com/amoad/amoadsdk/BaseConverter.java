package com.amoad.amoadsdk;

abstract class BaseConverter {
    Integer asInteger(Object paramObject) {
        throw new TypeMismatchException(Integer.class, paramObject);
    }

    Boolean asBoolean(Object paramObject) {
        throw new TypeMismatchException(Boolean.class, paramObject);
    }

    String asString(Object paramObject) {
        throw new TypeMismatchException(String.class, paramObject);
    }

    private Integer parseInteger(Object paramObject, boolean paramBoolean) {
        Integer localInteger = null;
        if (paramObject == null) {
            if (!paramBoolean) {
                throw new TypeMismatchException(Integer.class, null);
            }
        } else {
            localInteger = asInteger(paramObject);
        }
        return localInteger;
    }

    public Integer getInteger(Object paramObject) {
        return parseInteger(paramObject, true);
    }

    public Integer convertInteger(Object paramObject, boolean paramBoolean, Integer paramInteger) {
        try {
            paramInteger = parseInteger(paramObject, paramBoolean);
        } catch (TypeMismatchException localTypeMismatchException) {
            // keep the given default
        }
        return paramInteger;
    }

    private Boolean parseBoolean(Object paramObject, boolean paramBoolean) {
        Boolean localBoolean = null;
        if (paramObject == null) {
            if (!paramBoolean) {
                throw new TypeMismatchException(Boolean.class, null);
            }
        } else {
            localBoolean = asBoolean(paramObject);
        }
        return localBoolean;
    }

    public Boolean getBoolean(Object paramObject) {
        return parseBoolean(paramObject, true);
    }

    public Boolean convertBoolean(Object paramObject, boolean paramBoolean, Boolean paramBoolean1) {
        try {
            paramBoolean1 = parseBoolean(paramObject, paramBoolean);
        } catch (TypeMismatchException localTypeMismatchException) {
            // keep the given default
        }
        return paramBoolean1;
    }

    public String getString(Object paramObject) {
        if (paramObject == null) {
            return null;
        }
        return asString(paramObject);
    }
}
