package com.amoad.amoadsdk;

abstract class ConverterRegistry {

  protected static final ObjectConverter objectConverter = new ObjectConverter();

  protected static final IntegerConverter integerConverter = new IntegerConverter();

  protected static final ShortConverter shortConverter = new ShortConverter();

  protected static final LongConverter longConverter = new LongConverter();

  protected static final FloatConverter floatConverter = new FloatConverter();

  protected static final DoubleConverter doubleConverter = new DoubleConverter();

  protected static final ByteConverter byteConverter = new ByteConverter();

  protected static final BooleanConverter booleanConverter = new BooleanConverter();

  protected static final DateConverter dateConverter = new DateConverter();

  protected static final StringConverter stringConverter = new StringConverter();

  protected static final BytesConverter bytesConverter = new BytesConverter();

  protected static final BigDecimalConverter bigDecimalConverter = new BigDecimalConverter();

  public static Boolean toBooleanOrDefault(Object paramObject, Boolean paramBoolean)
  {
    return objectConverter.convertBoolean(paramObject, false, paramBoolean);
  }

  public static Integer toInteger(Object paramObject)
  {
    return objectConverter.getInteger(paramObject);
  }

  public static Integer toIntegerOrDefault(Object paramObject, Integer paramInteger)
  {
    return objectConverter.convertInteger(paramObject, false, paramInteger);
  }

  public static Boolean toBoolean(Object paramObject)
  {
    return objectConverter.getBoolean(paramObject);
  }

  public static String toStringValue(Object paramObject)
  {
    return objectConverter.getString(paramObject);
  }
}
