/*
 * Drives the AMoAd entry points against a local ad server that serves copies of the files in
 * stubs/adserver/files, checking the splash interstitial, its page commands, the wall and the wall
 * update check. AMoAd.next is shadowed so that it records a call in calls, which lets a test see
 * when the splash hands control back. Each test starts with fresh files, a new server at the
 * address from R.string.amoadsdk_server, a cleared lastLoadDate, and AMoAd initialised with a bare
 * activity and a request code.
 */
package com.amoad.amoadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import adserver.AdServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.lanlevan.lib.ad.AMoAd;
import jp.lanlevan.nyaruko.michinaru.R;
import jp.lanlevan.test.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** AMoAd's splash interstitial, wall and wall update check, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AMoAdTest.EngineAMoAd.class)
public class AMoAdTest {

	/**
	 * Static so the static shadow method can reach it; cleared in each setUp so no test sees
	 * another test's calls.
	 */
	static final List<String> calls = new ArrayList<String>();

	@Implements(AMoAd.class)
	public static class EngineAMoAd {
		/**
		 * Replaces AMoAd.next, so the splash's hand-off only records "next" instead of running
		 * what follows it.
		 */
		@Implementation
		protected static void next() {
			calls.add("next");
		}
	}

	File files;
	AdServer server;
	String address;
	Activity main;

	@Before
	public void setUp() throws Exception {
		calls.clear();
		// Each test gets its own temporary copy of the server files, so edits made by rules() and
		// setLastModified never touch the originals.
		files = Files.createTempDirectory("adserver").toFile();
		for (File file : new File("stubs/adserver/files").listFiles())
			Files.copy(file.toPath(), new File(files, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The server listens at the same address the SDK reads from its resources, so the SDK's
		// requests reach it.
		address = RuntimeEnvironment.getApplication().getString(R.string.amoadsdk_server);
		server = new AdServer(files, address);
		// the rules are read again on a new day
		ReflectionHelpers.setStaticField(AMoAdSdkInterstitialActivity.class, "lastLoadDate", null);
		// A bare activity hosts AMoAd, so the activities it starts can be read from its shadow.
		main = Robolectric.buildActivity(Activity.class).setup().get();
		// 0x3039 is the request code; splash() asserts that the started intent comes back with it.
		AMoAd.init(main, R.anim.amoadsdk_wall_animation_zoom_in_with_fade_in, R.anim.amoadsdk_wall_animation_open_exit,
				0x3039);
	}

	@After
	public void tearDown() {
		// A test that stops the server itself sets the field to null, so the server isn't stopped
		// twice.
		if (server != null)
			server.stop();
	}

	/**
	 * Merges the members of change over the current interstitial.json and writes the result back.
	 * For example, {"maxCount":1} replaces only maxCount and leaves every other rule as it was.
	 */
	private void rules(String change) throws Exception {
		JSONObject rules = new JSONObject(new String(Files.readAllBytes(new File(files, "interstitial.json").toPath()), "UTF-8"));
		JSONObject changes = new JSONObject(change);
		for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext();) {
			String key = keys.next();
			rules.put(key, changes.get(key));
		}
		Files.write(new File(files, "interstitial.json").toPath(), rules.toString().getBytes("UTF-8"));
	}

	/** showSplash, then the interstitial it starts, once its rules are applied. */
	private AMoAdSdkInterstitialActivity splash() {
		AMoAd.showSplash();
		// The splash starts the interstitial for a result, with the request code given to init.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(0x3039, started.requestCode);
		final AMoAdSdkInterstitialActivity ad = Robolectric
				.buildActivity(AMoAdSdkInterstitialActivity.class, started.intent).setup().get();
		// The rules load in a background CacheLoadTask; afterwards the activity either builds its
		// web view or finishes, so the test waits for whichever happens.
		Wait.until(() -> ad.webView != null || ad.isFinishing());
		// Runs what is queued on the main looper, so its effects are in place before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		return ad;
	}

	private static void prompt(AMoAdSdkInterstitialActivity ad, String json) {
		// Calls the chrome client the way a page's prompt() would; the result gets a listener that
		// does nothing, since its outcome isn't checked.
		shadowOf(ad.webView).getWebChromeClient().onJsPrompt(ad.webView, "", json, "",
				new JsPromptResult(result -> { }));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashShowsTheAdAndItsCloseSavesTheCacheForTheNextLaunch() throws Exception {
		AMoAdSdkInterstitialActivity ad = splash();
		// With no cache yet, the page comes from the server with a query built from the sorted
		// params, which here is only loadingEnable.
		assertEquals(address + "interstitial.html?loadingEnable=true", shadowOf(ad.webView).getLastLoadedUrl());
		// The first splash counts one launch and one exec.
		assertEquals(1, AdUtil.getLaunchCount(ad));
		assertEquals(1, AdUtil.getExecCount(ad));
		// A finished load makes the web view visible.
		shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, address);
		assertEquals(View.VISIBLE, ad.webView.getVisibility());

		// close finishes the activity and starts saving the served page to interstitialCache.html
		// in the background, so the test waits for the file to fill before comparing it with the
		// server's copy.
		prompt(ad, "{\"command\":\"close\"}");
		assertTrue(ad.isFinishing());
		final File cache = ad.getFileStreamPath("interstitialCache.html");
		Wait.until(() -> cache.length() > 0);
		assertEquals(new String(Files.readAllBytes(new File(files, "interstitial.html").toPath()), "UTF-8"),
				new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
		// A cancelled result hands control back through AMoAd.next, which is recorded once.
		AMoAd.onActivityResult(0x3039, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.singletonList("next"), calls);

		ad = splash();
		// A cache written today is loaded from the file instead of the server, and the exec count
		// still rises, to 2.
		assertEquals("file://" + cache.getPath(), shadowOf(ad.webView).getLastLoadedUrl());
		assertEquals(2, AdUtil.getExecCount(ad));

		// a cache from another day is stale
		assertTrue(cache.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
		ad = splash();
		// Dating the cache two days back makes isCacheStale true, so the server page is loaded
		// again.
		assertEquals(address + "interstitial.html?loadingEnable=true", shadowOf(ad.webView).getLastLoadedUrl());
	}

	@Test
	public void splashClosesAtOnceWhenTheRulesHideTheAdOrTheServerIsDown() throws Exception {
		// Today's weekday in lower-case English, such as "monday", forms the key mondayEnabled.
		String today = new SimpleDateFormat("EEEE", Locale.US).format(Calendar.getInstance().getTime()).toLowerCase(Locale.US);
		// With the exec count at 2, each change should hide the ad: rules off, today off, a
		// maxCount of 1 or 2, a window from 23:58 to 00:01, or a minimum of 50 execs.
		String[] hiding = { "{\"enabled\":false}", "{\"" + today + "Enabled\":false}", "{\"maxCount\":1}", "{\"maxCount\":2}",
				"{\"fromHHMM\":2358,\"toHHMM\":1}", "{\"minExecCount\":50}" };
		for (String change : hiding) {
			// Reset before each case so every rule is judged against the same count.
			AdUtil.setExecCount(main, 2);
			rules(change);
			AMoAdSdkInterstitialActivity ad = splash();
			assertTrue(change, ad.isFinishing());
			assertNull(change, ad.webView);
			// Restores the original rules and clears lastLoadDate so the next case fetches its
			// rules afresh.
			rules(new String(Files.readAllBytes(new File("stubs/adserver/files/interstitial.json").toPath()), "UTF-8"));
			ReflectionHelpers.setStaticField(AMoAdSdkInterstitialActivity.class, "lastLoadDate", null);
		}
		// The count is still 2 after the last case, so a hidden ad adds no exec.
		assertEquals(2, AdUtil.getExecCount(main));

		// With the server down the rules can't be read, and the splash finishes at once.
		server.stop();
		server = null;
		assertTrue(splash().isFinishing());
	}

	@Test
	public void pageCommandsDoWhatTheyName() throws Exception {
		AMoAdSdkInterstitialActivity ad = splash();
		// The ad's own address, which the reload should return to.
		String url = shadowOf(ad.webView).getLastLoadedUrl();

		// Loading a blank page first shows that the reload goes back to the ad address, not just
		// to whatever page is current.
		ad.webView.loadUrl("about:blank");
		// A string interval still reads as a number; with 0, the reload has happened by the time
		// prompt() returns.
		prompt(ad, "{\"command\":\"reload\",\"interval\":\"0\"}");
		assertEquals(url, shadowOf(ad.webView).getLastLoadedUrl());

		prompt(ad, "{\"command\":\"toast\",\"type\":\"message\",\"text\":\"Hello\"}");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());

		// ad opens the click address in the browser; its params keep their insertion order and are
		// form-encoded, so "ad 1" becomes ad+1.
		prompt(ad, "{\"command\":\"ad\",\"appKey\":\"app1\",\"name\":\"ad 1\",\"appendix\":\"x\"}");
		Intent click = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, click.getAction());
		assertEquals(address + "click?appKey=app1&name=ad+1&appendix=x", click.getDataString());

		// wall starts AMoAdSdkWallActivity from the interstitial.
		prompt(ad, "{\"command\":\"wall\"}");
		assertEquals(AMoAdSdkWallActivity.class.getName(),
				shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

		// show and hide act on the same loading dialog.
		prompt(ad, "{\"command\":\"dialog\",\"type\":\"loading\",\"show\":true}");
		android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		prompt(ad, "{\"command\":\"dialog\",\"type\":\"loading\",\"hide\":true}");
		assertFalse(loading.isShowing());

		// Text that isn't JSON leaves the ad open.
		prompt(ad, "not a command");
		assertFalse(ad.isFinishing());
		// The error dialog command finishes the interstitial.
		prompt(ad, "{\"command\":\"dialog\",\"type\":\"error\",\"show\":true}");
		assertTrue(ad.isFinishing());
	}

	@Test
	public void wallShowsTheWallPageAndOpensItsLinks() {
		AMoAd.showWall();
		Intent intent = shadowOf(main).getNextStartedActivity();
		AMoAdSdkWallActivity wall = Robolectric.buildActivity(AMoAdSdkWallActivity.class, intent).setup().get();
		// Runs the ReloadRunnable that onCreate posts, which loads wall.html.
		shadowOf(Looper.getMainLooper()).idle();
		WebView webView = wall.webView;
		assertEquals(address + "wall.html", shadowOf(webView).getLastLoadedUrl());

		String[][] links = { { "https://play.google.com/store/apps/details?id=com.example.game", "market://details?id=com.example.game" },
				{ "https://market.android.com/details?id=com.example.old", "market://details?id=com.example.old" },
				{ "market://details?id=com.example.direct", "market://details?id=com.example.direct" },
				{ "https://example.com/page?id=1", "https://example.com/page?id=1" } };
		for (String[] link : links) {
			// The app takes over every one of these links, so the web view never loads it itself.
			assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link[0]));
			Intent opened = shadowOf(wall).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(link[1], opened.getDataString());
		}

		// Back finishes the wall.
		wall.onBackPressed();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void wallUpdateIsTrueWhenTheWallPageChangedSinceItWasShown() {
		// Nothing has been shown yet, so the stored time is 0 and any Last-Modified counts as
		// newer.
		assertTrue(AMoAd.checkWallUpdate());

		AMoAd.showWall();
		// Opening the wall stores the current time as the shown time.
		Robolectric.buildActivity(AMoAdSdkWallActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// A page one minute older than that showing is no update, while one a minute newer is.
		assertTrue(new File(files, "wall.html").setLastModified(System.currentTimeMillis() - 60000));
		assertFalse(AMoAd.checkWallUpdate());

		assertTrue(new File(files, "wall.html").setLastModified(System.currentTimeMillis() + 60000));
		assertTrue(AMoAd.checkWallUpdate());

		server.stop();
		server = null;
		// An unreachable server gives false rather than an exception.
		assertFalse(AMoAd.checkWallUpdate());
	}
}
