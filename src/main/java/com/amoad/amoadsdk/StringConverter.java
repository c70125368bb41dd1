/*
 * Converts a value that must be a String to Integer, Boolean or String.
 */
package com.amoad.amoadsdk;

public final class StringConverter extends BaseConverter {

	@Override
	protected final Integer asInteger(Object value) {
		return parseInt((String)value);
	}

	@Override
	protected final Boolean asBoolean(Object value) {
		return Boolean.valueOf((String)value);
	}

	@Override
	protected final String asString(Object value) {
		return (String)value;
	}

	/**
	 * Parses the text as a double and truncates toward zero, so "7.8" is 7, "1e3" is 1000, and
	 * "2e10" saturates to Integer.MAX_VALUE. Unparsable or null text throws TypeMismatchException.
	 */
	static protected Integer parseInt(String v) {
		try {
			return new Double(v).intValue();
		} catch(Exception e) {
			throw new TypeMismatchException(e, Integer.class, v);
		}
	}

}
