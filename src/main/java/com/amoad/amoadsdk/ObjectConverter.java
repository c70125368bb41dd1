/*
 * Converts a value of unknown type to Integer, Boolean or String by testing its runtime class and
 * handing it to the matching converter held in ConverterRegistry. All three methods test the same
 * eleven types in the same order: String, Integer, Long, Byte, byte[], Boolean, Date, Float,
 * Double, BigDecimal, Short. Anything else throws TypeMismatchException naming the target type.
 * This includes null, because instanceof is false for null.
 */
package com.amoad.amoadsdk;

import java.math.BigDecimal;
import java.util.Date;

public final class ObjectConverter extends BaseConverter {

	/**
	 * Integer, Long, Byte, Float, Double and Short reuse their converter's asInteger override.
	 * String, byte[], Boolean, Date and BigDecimal go to named helpers on their converters.
	 */
	@Override
	protected final Integer asInteger(Object value) {
		// A String goes through parseInt, which reads the text as a double and truncates toward
		// zero. So "3.9" gives 3, "-3.9" gives -3, and "abc" throws TypeMismatchException.
		if      (value instanceof String)     return ConverterRegistry.stringConverter.parseInt((String)value);
		else if (value instanceof Integer)    return ConverterRegistry.integerConverter.asInteger(value);
		else if (value instanceof Long)       return ConverterRegistry.longConverter.asInteger(value);
		else if (value instanceof Byte)       return ConverterRegistry.byteConverter.asInteger(value);
		else if (value instanceof byte[])     return ConverterRegistry.bytesConverter.bytesToInteger((byte[])value);
		else if (value instanceof Boolean)    return ConverterRegistry.booleanConverter.booleanToInteger((Boolean)value);
		else if (value instanceof Date)       return ConverterRegistry.dateConverter.toInteger((Date)value);
		else if (value instanceof Float)      return ConverterRegistry.floatConverter.asInteger(value);
		else if (value instanceof Double)     return ConverterRegistry.doubleConverter.asInteger(value);
		else if (value instanceof BigDecimal) return ConverterRegistry.bigDecimalConverter.toInteger((BigDecimal)value);
		else if (value instanceof Short)      return ConverterRegistry.shortConverter.asInteger(value);
		else throw new TypeMismatchException(Integer.class, value);
	}

	/**
	 * The type order matches asInteger, so a value takes the same converter for every target type.
	 */
	@Override
	protected final Boolean asBoolean(Object value) {
		// A String uses Boolean.valueOf, so only "true" in any letter case is true, and "1" or
		// "yes" is false. An Integer, Long or Short is true when non-zero, so 5 gives true and 0
		// gives false.
		if      (value instanceof String)     return ConverterRegistry.stringConverter.asBoolean(value);
		else if (value instanceof Integer)    return ConverterRegistry.integerConverter.toBoolean((Integer)value);
		else if (value instanceof Long)       return ConverterRegistry.longConverter.toBoolean((Long)value);
		else if (value instanceof Byte)       return ConverterRegistry.byteConverter.byteToBoolean((Byte)value);
		else if (value instanceof byte[])     return ConverterRegistry.bytesConverter.bytesToBoolean((byte[])value);
		else if (value instanceof Boolean)    return ConverterRegistry.booleanConverter.asBoolean(value);
		else if (value instanceof Date)       return ConverterRegistry.dateConverter.toBoolean((Date)value);
		else if (value instanceof Float)      return ConverterRegistry.floatConverter.floatToBoolean((Float)value);
		else if (value instanceof Double)     return ConverterRegistry.doubleConverter.doubleToBoolean((Double)value);
		else if (value instanceof BigDecimal) return ConverterRegistry.bigDecimalConverter.toBoolean((BigDecimal)value);
		else if (value instanceof Short)      return ConverterRegistry.shortConverter.toBoolean((Short)value);
		else throw new TypeMismatchException(Boolean.class, value);
	}

	/**
	 * The converter chosen for a value here is the same one asInteger and asBoolean pick for that
	 * type.
	 */
	@Override
	protected final String asString(Object value) {
		// A String is returned as is, and an Integer, Long or Short uses its own toString, so 42
		// becomes "42". The other types use helpers on their converters.
		if      (value instanceof String)     return ConverterRegistry.stringConverter.asString(value);
		else if (value instanceof Integer)    return ConverterRegistry.integerConverter.asString(value);
		else if (value instanceof Long)       return ConverterRegistry.longConverter.asString(value);
		else if (value instanceof Byte)       return ConverterRegistry.byteConverter.asString(value);
		else if (value instanceof byte[])     return ConverterRegistry.bytesConverter.bytesToString((byte[])value);
		else if (value instanceof Boolean)    return ConverterRegistry.booleanConverter.booleanToString((Boolean)value);
		else if (value instanceof Date)       return ConverterRegistry.dateConverter.asString((Date)value);
		else if (value instanceof Float)      return ConverterRegistry.floatConverter.asString(value);
		else if (value instanceof Double)     return ConverterRegistry.doubleConverter.asString(value);
		else if (value instanceof BigDecimal) return ConverterRegistry.bigDecimalConverter.asString(value);
		else if (value instanceof Short)      return ConverterRegistry.shortConverter.asString(value);
		else throw new TypeMismatchException(String.class, value);
	}

}
