/*
 * Is a raw HashMap whose with call stores a pair and returns the same map for chaining. Its
 * getters hand stored values to ConverterRegistry for typed reads.
 */
package com.amoad.amoadsdk;

import java.util.HashMap;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ParamMap extends HashMap {

	public ParamMap with(Object key, Object value) {
		put(key, value);
		return this;
	}

	// get returns null for a missing key, and that null goes to ConverterRegistry together with
	// the default.
	public final Integer getInt(Object key, Integer defaultValue) {
		return ConverterRegistry.toIntegerOrDefault(get(key), defaultValue);
	}

	public final Boolean getBoolean(Object key, Boolean defaultValue) {
		return ConverterRegistry.toBooleanOrDefault(get(key), defaultValue);
	}

	public final String getString(Object key) {
		return ConverterRegistry.toStringValue(get(key));
	}

	// These overloads take no default, so what they return depends solely on ConverterRegistry.
	public final Integer getInt(Object key) {
		return ConverterRegistry.toInteger(get(key));
	}

	public final Boolean getBoolean(Object key) {
		return ConverterRegistry.toBoolean(get(key));
	}

}
