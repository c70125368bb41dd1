/*
 * Converts a Float: to Integer by truncation, to Boolean as non-zero, to String with
 * Float.toString; for example, 1.5f gives 1, true and "1.5".
 */
package com.amoad.amoadsdk;

public final class FloatConverter extends BaseConverter {

	protected static Boolean floatToBoolean(Float v) {
		return v != 0;
	}

	@Override
	protected final Integer asInteger(Object value) {
		return ((Float) value).intValue();
	}

	@Override
	protected final Boolean asBoolean(Object value) {
		return floatToBoolean(((Float) value));
	}

	@Override
	protected final String asString(Object value) {
		return ((Float) value).toString();
	}

}
