/*
 * Converts a value that must be an Integer to Integer, Boolean or String; any other type fails the
 * cast.
 */
package com.amoad.amoadsdk;

public final class IntegerConverter extends BaseConverter {

	@Override
	protected final Integer asInteger(Object value) {
		return (Integer)value;
	}

	@Override
	protected final Boolean asBoolean(Object value) {
		return toBoolean((Integer)value);
	}

	@Override
	protected final String asString(Object value) {
		return ((Integer)value).toString();
	}

	/**
	 * Non-zero is true; unboxing makes a null argument throw NullPointerException.
	 */
	static protected Boolean toBoolean(Integer iv) {
		return iv != 0;
	}

}
