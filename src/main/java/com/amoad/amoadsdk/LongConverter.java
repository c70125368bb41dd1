/*
 * Converts a value that must be a Long to Integer, Boolean or String.
 */
package com.amoad.amoadsdk;

public final class LongConverter extends BaseConverter {

	/**
	 * intValue keeps only the low 32 bits, so 4294967297L becomes 1.
	 */
	@Override
	protected final Integer asInteger(Object value) {
		return ((Long)value).intValue();
	}

	@Override
	protected final Boolean asBoolean(Object value) {
		return toBoolean((Long)value);
	}

	@Override
	protected final String asString(Object value) {
		return ((Long)value).toString();
	}

	/**
	 * Any non-zero value is true.
	 */
	static protected Boolean toBoolean(Long lv) {
		return lv != 0L;
	}

}
