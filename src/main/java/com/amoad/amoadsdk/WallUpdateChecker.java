/*
 * Sends a HEAD request for the wall page and compares its Last-Modified header with the time the
 * wall activity stored when it last opened.
 */
package com.amoad.amoadsdk;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The wall update check.
 */
public final class WallUpdateChecker {

	/**
	 * True when the server's wall page changed (its Last-Modified) since the wall was last shown.
	 */
	@SuppressWarnings("unchecked")
	public static boolean hasUpdate(Context context) {
		// init has to come first because it sets the server address that getWallUrl prefixes.
		AdUtil.init(context);
		HttpResponse response = new HttpResponse(AdUtil.openConnection(AdUtil.getWallUrl(), "HEAD"), false);
		// Header names are matched ignoring case, and the first Last-Modified header with a value
		// decides; no such header, or a date that won't parse, gives false.
		for (Map.Entry<String, List<String>> header : ((Map<String, List<String>>) response.headers).entrySet()) {
			if ("Last-Modified".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
				try {
					long modified = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
							.parse(header.getValue().get(0)).getTime();
					// With no wall shown yet the stored time is 0, so any parsed date counts as an
					// update; Locale.US keeps the English day and month names parsable on any
					// device locale.
					return modified > AdUtil.getWallShownTime(context);
				} catch (ParseException ex) {
					return false;
				}
			}
		}
		return false;
	}
}
