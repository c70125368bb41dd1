/*
 * Holds one shared instance of each type converter and offers static helpers that all dispatch
 * through the object converter. The *OrDefault helpers pass allowNull false, so a null value or a
 * type mismatch returns the supplied default. toInteger, toBoolean and toStringValue return null
 * for null instead. BytesConverter reaches its peer converters through these static fields.
 */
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

  public static Boolean toBooleanOrDefault(Object value, Boolean defaultValue)
  {
    return objectConverter.convertBoolean(value, false, defaultValue);
  }

  public static Integer toInteger(Object value)
  {
    return objectConverter.getInteger(value);
  }

  public static Integer toIntegerOrDefault(Object value, Integer defaultValue)
  {
    return objectConverter.convertInteger(value, false, defaultValue);
  }

  public static Boolean toBoolean(Object value)
  {
    return objectConverter.getBoolean(value);
  }

  public static String toStringValue(Object value)
  {
    return objectConverter.getString(value);
  }
}
