/*
 * Holds integer constants named for layouts; the two set in the static block are not compile-time
 * constants.
 */
package com.amoad.amoadsdk;

public final class LayoutIds {

	public static final int amoadsdk_interstitial;

	public static final int amoadsdk_loading = 2130903041;

	public static final int amoadsdk_main;

	static {
		amoadsdk_interstitial = 2130903040;
		amoadsdk_main = 2130903042;
	}

}
