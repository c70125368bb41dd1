/*
 * Converts a value that must be a Short to Integer, Boolean or String, widening to int without
 * loss.
 */
package com.amoad.amoadsdk;

public final class ShortConverter extends BaseConverter {

	@Override
	protected final Integer asInteger(Object value) {
		return ((Short)value).intValue();
	}

	@Override
	protected final Boolean asBoolean(Object value) {
		return toBoolean((Short)value);
	}

	@Override
	protected final String asString(Object value) {
		return ((Short)value).toString();
	}

	/**
	 * Non-zero is true; unboxing makes a null argument throw NullPointerException.
	 */
	static protected Boolean toBoolean(Short sv) {
		return sv != 0;
	}

}
