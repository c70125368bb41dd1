/*
 * Converts a Double: to Integer by truncation, to Boolean as non-zero, to String with
 * Double.toString; for example, 2.7 gives 2, true and "2.7".
 */
package com.amoad.amoadsdk;

public final class DoubleConverter extends BaseConverter {

	protected static Boolean doubleToBoolean(Double v) {
		return v != 0;
	}

	@Override
	protected final Integer asInteger(Object value) {
		return ((Double) value).intValue();
	}

	@Override
	protected final Boolean asBoolean(Object value) {
		return doubleToBoolean(((Double) value));
	}

	@Override
	protected final String asString(Object value) {
		return ((Double) value).toString();
	}

}
