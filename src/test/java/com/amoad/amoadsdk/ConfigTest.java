/*
 * Checks how AdUtil.parseInterstitialParam reads rule JSON into a ConfigMap, and how
 * ConverterRegistry turns JSON values into ints, booleans and strings.
 */
package com.amoad.amoadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interstitial rules as the server sends them, and the conversions they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Test
	public void rulesAreReadIntoConfigKeysWithZeroAndFalseForWhatIsMissingOrWrong() {
		// String numbers and booleans convert, 2.9 truncates to 2, the unreadable "noon" and any
		// missing key read as 0 or false, and an unknown member lands under ConfigKey.Unknown.
		ConfigMap rules = AdUtil.parseInterstitialParam(
				"{\"enabled\":\"true\",\"freq\":\"3\",\"maxCount\":2.9,\"fromHHMM\":\"noon\",\"mondayEnabled\":1,\"bogus\":5}");
		assertTrue(rules.flag);
		assertTrue(rules.readBoolean(ConfigKey.enabled));
		assertEquals(3, rules.readInt(ConfigKey.freq));
		assertEquals(2, rules.readInt(ConfigKey.maxCount));
		assertEquals(0, rules.readInt(ConfigKey.fromHHMM));
		assertEquals(0, rules.readInt(ConfigKey.toHHMM));
		assertTrue(rules.readBoolean(ConfigKey.mondayEnabled));
		assertFalse(rules.readBoolean(ConfigKey.sundayEnabled));
		assertEquals(5, rules.readInt(ConfigKey.Unknown));

		// Empty or non-JSON text gives flag false and an empty map.
		assertFalse(AdUtil.parseInterstitialParam("").flag);
		assertFalse(AdUtil.parseInterstitialParam("<html>").flag);
		assertTrue(AdUtil.parseInterstitialParam("<html>").isEmpty());
	}

	/**
	 * Passes only when the conversion throws TypeMismatchException.
	 */
	private static void mismatch(Runnable conversion) {
		try {
			conversion.run();
			fail("converted");
		} catch (TypeMismatchException expected) {
		}
	}

	@Test
	public void conversionsFollowTheValuesTypeAndMismatchesThrow() {
		// Numbers truncate toward zero, so -2.7 gives -2. A long keeps its low 32 bits, so
		// 4294967297 gives 1. Strings and bytes parse, exponent notation included. true gives 1,
		// and null stays null.
		assertEquals(Integer.valueOf(1000), ConverterRegistry.toInteger("1e3"));
		assertEquals(Integer.valueOf(-2), ConverterRegistry.toInteger(-2.7d));
		assertEquals(Integer.valueOf(1), ConverterRegistry.toInteger(4294967297L));
		assertEquals(Integer.valueOf(12), ConverterRegistry.toInteger("12".getBytes()));
		assertEquals(Integer.valueOf(7), ConverterRegistry.toInteger(new BigDecimal("7.9")));
		assertEquals(Integer.valueOf(1), ConverterRegistry.toInteger(true));
		assertNull(ConverterRegistry.toInteger(null));

		// Any non-zero integer type is true, while the string "1" and a BigDecimal of 0.5 are
		// false.
		assertTrue(ConverterRegistry.toBoolean(Byte.valueOf((byte) 2)));
		assertFalse(ConverterRegistry.toBoolean(Byte.valueOf((byte) 0)));
		assertFalse(ConverterRegistry.toBoolean("1"));
		assertTrue(ConverterRegistry.toBoolean((short) -1));
		assertFalse(ConverterRegistry.toBoolean(new BigDecimal("0.5")));

		// Strings come from booleans and bytes, and from a date through its toString.
		assertEquals("true", ConverterRegistry.toStringValue(true));
		assertEquals("ab", ConverterRegistry.toStringValue("ab".getBytes()));

		final Date date = new Date();
		assertEquals(date.toString(), ConverterRegistry.toStringValue(date));
		// Dates, non-numeric strings, non-boolean bytes and plain objects throw; the OrDefault
		// forms return the default instead, including for null.
		mismatch(() -> ConverterRegistry.toInteger(date));
		mismatch(() -> ConverterRegistry.toBoolean(date));
		mismatch(() -> ConverterRegistry.toInteger("noon"));
		mismatch(() -> ConverterRegistry.toBoolean("x".getBytes()));
		mismatch(() -> ConverterRegistry.toStringValue(new Object()));
		assertEquals(Integer.valueOf(4), ConverterRegistry.toIntegerOrDefault(date, 4));
		assertEquals(Boolean.TRUE, ConverterRegistry.toBooleanOrDefault(null, true));
	}
}
