package com.amoad.amoadsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * The SDK's shared state: the ad server's address, the counts kept in the SDK's preferences and the
 * server's pages.
 */
final class AdUtil {

	static final Object cacheLock = new Object();

	private static final Random random = new Random();

	private static Context appContext;

	// ends with "/"
	private static String server;

	/**
	 * Keeps the application context rather than the activity in the static field. Every URL built
	 * here starts with server, so call this before building any of them.
	 */
	static void init(Context context) {
		appContext = context.getApplicationContext();
		server = appContext.getString(R.string.amoadsdk_server);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("AMoAdSdk", Context.MODE_PRIVATE);
	}

	static int getLaunchCount(Context context) {
		return prefs(context).getInt("launchCount", 0);
	}

	static void setLaunchCount(Context context, int count) {
		// commit() writes to disk before it returns.
		prefs(context).edit().putInt("launchCount", count).commit();
	}

	static int getExecCount(Context context) {
		return prefs(context).getInt("execCount", 0);
	}

	static void setExecCount(Context context, int count) {
		prefs(context).edit().putInt("execCount", count).commit();
	}

	static long getWallShownTime(Context context) {
		return prefs(context).getLong("wallShownTime", 0L);
	}

	static void setWallShownTime(Context context, long time) {
		prefs(context).edit().putLong("wallShownTime", time).commit();
	}

	/**
	 * Compares calendar days in the device's default time zone. For example, 23:59 and 00:01 the
	 * next day are different days.
	 */
	static boolean isSameDay(Date date1, Date date2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(date1).equals(format.format(date2));
	}

	// non-negative, so "% freq == 0" holds for about one value in freq
	static int frequencyValue() {
		return random.nextInt(Integer.MAX_VALUE);
	}

	/**
	 * True when the cache file was not written today.
	 */
	static boolean isCacheStale(Context context) {
		// A missing file has lastModified 0, a day long past, so it counts as stale.
		return isSameDay(new Date(context.getFileStreamPath("interstitialCache.html").lastModified()), new Date()) == false;
	}

	/**
	 * An unconnected request; HttpResponse connects, reads and disconnects it. Null when the
	 * address is unusable.
	 */
	static HttpURLConnection openConnection(String urlStr, String method) {
		// Each timeout is 30000 ms, so a request can wait up to 30 s to connect and up to 30 s for
		// each read.
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(urlStr).openConnection();
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setRequestMethod(method);
			return con;
		} catch (IOException ex) {
			Log.e("AMoAdSdk", "IOの例外", ex);
			return null;
		}
	}

	/**
	 * The interstitial rules as the server sends them; empty when it can't be reached.
	 */
	static String getParamSource() {
		return new HttpResponse(openConnection(server + "interstitial.json", "GET"), true).body;
	}

	/**
	 * A JSON object read into a ConfigMap keyed by ConfigKey; anything unreadable gives an empty map
	 * whose flag is false.
	 */
	static ConfigMap parseInterstitialParam(String source) {
		try {
			JSONObject json = new JSONObject(source);
			// Any parsed object, even {}, gives a true flag. Only a parse failure gives false.
			ConfigMap map = ConfigMap.create(true);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				// Values are stored as the JSON gave them and converted on read. Names ConfigKey
				// doesn't know land on ConfigKey.Unknown, as "bogus" does in ConfigTest.
				map.withKey(ConfigKey.fromName(key), json.get(key));
			}
			return map;
		} catch (JSONException ex) {
			// Covers both an empty source and text that isn't JSON.
			Log.e("AMoAdSdk", "パラメータの解析で例外", ex);
			return ConfigMap.create(false);
		}
	}

	/**
	 * Skips null values and joins pairs with '&' in the map's iteration order. Keys and values are
	 * form-encoded as UTF-8, so {name: "ad 1", x: null} gives "name=ad+1".
	 */
	private static String buildQuery(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getValue() == null)
					continue;
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException ex) {
			// Every Java platform supports UTF-8, so this is never reached in practice.
			throw new IllegalStateException(ex);
		}
		return sb.toString();
	}

	static String buildInterstitialUrl(Map<String, String> params) {
		// A TreeMap sorts the keys, so the same parameters always give the same address whatever
		// order they were put in.
		return server + "interstitial.html?" + buildQuery(new TreeMap<String, String>(params));
	}

	static String getWallUrl() {
		return server + "wall.html";
	}

	/**
	 * Opens the server's click-through address for the ad in the browser.
	 */
	static void openAd(String appKey, String name, String appendix) {
		// A LinkedHashMap keeps the order appKey, name, appendix in the click address.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("appKey", appKey);
		params.put("name", name);
		params.put("appendix", appendix);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(server + "click?" + buildQuery(params)));
		// NEW_TASK is required because the activity is started from the application context, not
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}

	private static ConfigMap findMarketConfig(String url, String host, String path) {
		Uri uri = Uri.parse(url);
		// getQueryParameter throws on an opaque URI such as mailto:, so only hierarchical ones are
		// read.
		String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
		if (id != null && host.equals(uri.getHost()) && path.equals(uri.getPath())) {
			return ConfigMap.create(true).withKey(ConfigKey.marketUrl, "market://details?id=" + id);
		}
		return ConfigMap.create(false);
	}

	/**
	 * A Google Play web link as a market:// address.
	 */
	static ConfigMap findMarketConfig(String url) {
		return findMarketConfig(url, "play.google.com", "/store/apps/details");
	}

	/**
	 * The older Android Market web link as a market:// address.
	 */
	static ConfigMap findAltMarketConfig(String url) {
		return findMarketConfig(url, "market.android.com", "/details");
	}

}
