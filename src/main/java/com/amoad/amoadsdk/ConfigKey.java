/*
 * Enumerates configuration keys for ConfigMap; fromName returns the constant whose name matches
 * exactly, case-sensitively.
 */
package com.amoad.amoadsdk;

enum ConfigKey {
	command,
	interval,
	link,
	name,
	appKey,
	appendix,
	type,
	text,
	show,
	hide,
	marketUrl,
	enabled,
	freq,
	maxCount,
	fromHHMM,
	toHHMM,
	mondayEnabled,
	tuesdayEnabled,
	wednesdayEnabled,
	thursdayEnabled,
	fridayEnabled,
	saturdayEnabled,
	sundayEnabled,
	minExecCount,
	Unknown;
	
	static ConfigKey fromName(String s) {
		ConfigKey e;
		// valueOf throws for null or unmatched names, so any failure yields Unknown.
		try {
			e = valueOf(s);
		} catch(Throwable x) {
			e = ConfigKey.Unknown;
		}
		return e;
	}
	
}
