/*
 * A parameter map keyed by ConfigKey, with typed reads and a flag fixed when built through create.
 */
package com.amoad.amoadsdk;

@SuppressWarnings({ "rawtypes" })
final class ConfigMap extends ParamMap {
	boolean flag = false;

	@Override
	@SuppressWarnings({ "unchecked" })
	public final ParamMap with(Object key, Object value) {
		// The cast makes a key of any other non-null type fail with ClassCastException before
		// anything is stored.
		return withKey((ConfigKey)key, value);
	}
	final public ConfigMap withKey(ConfigKey key, Object value) {
		super.with(key, value);
		return this;
	}

	// 0 and false where the key is missing or does not convert.
	final int readInt(ConfigKey key) {
		return getInt(key, 0);
	}

	final boolean readBoolean(ConfigKey key) {
		return getBoolean(key, false);
	}

	// A plain constructor call leaves flag false.
	static ConfigMap create(boolean flag) {
		ConfigMap result = new ConfigMap();
		result.flag = flag;
		return result;
	}
}
