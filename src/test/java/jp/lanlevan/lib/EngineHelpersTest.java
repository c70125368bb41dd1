/*
 * Runs the Java helpers that the native engine calls under Robolectric, with shadow classes
 * standing in for the engine's native entry points. The shadows record each callback as a string
 * in calls, or count runs in the case of the background task. Before each test the helpers are set
 * up on a freshly built MainActivity. Each test then drives one helper and checks the recorded
 * callbacks, the dialog or intent left behind, or the values written into an output array. For the
 * whole class, HTTP and HTTPS go through a proxy on a closed local port, so the Twitter requests
 * can only fail.
 */
package jp.lanlevan.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jp.lanlevan.nyaruko.michinaru.MainActivity;
import jp.lanlevan.test.Wait;
import jp.lanlevan.nyaruko.michinaru.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** The helpers the engine calls: Dialog, FontBitmap, BackgroundTask, Launcher, Twitter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { EngineHelpersTest.EngineDialog.class, EngineHelpersTest.EngineBackgroundTask.class,
		EngineHelpersTest.EngineTwitter.class })
public class EngineHelpersTest {

	// This list is static because the shadow methods are static, and it is cleared before each
	// test. It is synchronized so that callbacks delivered off the test thread can append to it
	// while the test reads it.
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	// Replaces Dialog's native result callback. The tests below show that which echoes the id
	// passed to show, and that parameter is 0 for the positive button, 1 for the negative button
	// and -1 for back.
	@Implements(Dialog.class)
	public static class EngineDialog {
		@Implementation
		protected static void result(int which, int parameter) {
			calls.add("result " + which + " " + parameter);
		}
	}

	@Implements(BackgroundTask.class)
	public static class EngineBackgroundTask {
		/**
		 * Counts each entry into nativeExecute. It is incremented before the wait, so a test can
		 * see that a run has started while that run is still blocked.
		 */
		static final AtomicInteger runs = new AtomicInteger();
		/**
		 * This latch holds a run in progress until the test counts it down. Its default count of 0
		 * lets await return at once. The field is volatile because the test thread replaces the
		 * latch while the worker thread reads it. The 10-second timeout on await keeps a forgotten
		 * countDown from hanging the worker forever.
		 */
		static volatile CountDownLatch gate = new CountDownLatch(0);

		@Implementation
		protected static void nativeExecute() throws InterruptedException {
			runs.incrementAndGet();
			gate.await(10, TimeUnit.SECONDS);
		}
	}

	@Implements(Twitter.class)
	public static class EngineTwitter {
		@Implementation
		protected static void OAuthError(int errorCode) {
			calls.add("OAuthError " + errorCode);
		}
	}

	Activity activity;

	@BeforeClass
	public static void noWayOut() {
		// Twitter's servers can't be reached from here: its requests go to a closed local port.
		for (String scheme : new String[] { "http", "https" }) {
			// System properties are global to the JVM. That is why clearProxy removes both pairs
			// after the class, so that later test classes in the same JVM connect directly.
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", "9");
		}
	}

	@AfterClass
	public static void clearProxy() {
		for (String scheme : new String[] { "http", "https" }) {
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
	}

	@Before
	public void initAsMainActivityDoes() {
		// calls is static, so entries left over from the previous test would otherwise break the
		// list comparisons.
		calls.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FontBitmap.setContext(activity);
		Launcher.init(activity);
		// Dialog is given a handler on the main looper, so it builds its dialogs there. Tests must
		// idle the main looper before a dialog appears.
		Dialog.init(activity, new Handler(Looper.getMainLooper()));
	}

	// Shows a dialog with id 7 and returns it after checking its title and message. Passing null
	// for ng asks for a dialog with a single button.
	private static AlertDialog shownDialog(String ng) {
		Dialog.show("Title", "Message", "Yes", ng, 7);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void dialogReportsTheButtonPressedOrBack() {
		// Each call shows a new dialog and ends it a different way. The expected order of results
		// is therefore positive (0), negative (1), then back (-1), all carrying id 7.
		shownDialog("No").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shownDialog("No").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shownDialog("No").onBackPressed();
		// Runs any result the back press posted before the list is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(java.util.Arrays.asList("result 7 0", "result 7 1", "result 7 -1"), calls);

		AlertDialog single = shownDialog(null);
		assertEquals("Yes", single.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// With no negative label, the negative button exists but is hidden.
		assertEquals(android.view.View.GONE, single.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	private static int width(Paint paint, String text) {
		// Rounds the measured width up, so a wrap width built from it fits the whole string and is
		// not a pixel short.
		return (int) Math.ceil(paint.measureText(text));
	}

	@Test
	public void bitmapStringWrapsAtTheWidthAndFillsFiveSlotsPerCharacter() throws Exception {
		Paint paint = new Paint();
		paint.setTextSize(20);
		paint.setTypeface(Typeface.create("sans", Typeface.NORMAL));
		// The line height is bottom minus top of the font metrics. The slots are expected to carry
		// it both as the second line's y and as each character's height.
		int lineHeight = (int) Math.ceil(paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top);

		// The array holds one header slot plus five slots per character, for six characters.
		// Character i starts at slot 1 + 5*i, so 'a' is at 1, 'c' at 11 and 'd' at 16. Within a
		// group, the asserts show offset 0 is the character, 1 is its x, 2 is its y and 4 is its
		// height. Offset 3 is not checked.
		char[] slots = new char[1 + 5 * 6];
		// The returned text follows each character with a space and ends each line with a newline.
		// A width equal to "a b c " holds three characters per line.
		String lines = FontBitmap.createBitmapString("abcdef", "sans", 20, width(paint, "a b c "), 0, slots);

		assertEquals("a b c \nd e f \n", lines);
		// The header slot flags byte order: 1 on a big-endian machine, otherwise 0.
		assertEquals(java.nio.ByteOrder.nativeOrder() == java.nio.ByteOrder.BIG_ENDIAN ? 1 : 0, slots[0]);
		assertEquals('a', slots[1]);
		assertEquals(0, slots[3]);
		assertEquals('c', slots[11]);
		// 'c' starts where "a b " ends on the first line.
		assertEquals((int) paint.measureText("a b "), slots[12]);
		assertEquals('d', slots[16]);
		assertEquals(0, slots[17]);
		// 'd' opens the second line, so its x is 0 and its y is one line height.
		assertEquals(lineHeight, slots[18]);
		assertEquals(lineHeight, slots[20]);

		// a width narrower than one character still gives one character a line
		FutureTask<String> narrow = new FutureTask<>(() -> FontBitmap.createBitmapString("ab", "sans", 20, 1, 0, new char[1 + 5 * 2]));
		Thread thread = new Thread(narrow);
		thread.setDaemon(true);
		thread.start();
		assertEquals("a \nb \n", narrow.get(30, TimeUnit.SECONDS));
	}

	@Test
	public void bitmapStringWithNoWidthIsOneLineAndAnUnknownFontFallsBack() {
		// The array is sized for three characters and reused for "xy", whose call writes only the
		// first 11 slots.
		char[] slots = new char[1 + 5 * 3];
		// A width of 0 turns off wrapping, so every character stays on the first line: slot 13,
		// the y of 'c', is 0.
		assertEquals("a b c \n", FontBitmap.createBitmapString("abc", "sans", 20, 0, 0, slots));
		assertEquals('c', slots[11]);
		assertEquals(0, slots[13]);

		// An unknown font file still yields the laid-out text.
		assertEquals("x y \n", FontBitmap.createBitmapString("xy", "missing.ttf", 20, 0, 0, slots));
	}

	@Test
	public void getStringsReadsTheNamedStrings() {
		String[] values = new String[2];
		// Looks each name up as a string resource and fills values with the first two results.
		FontBitmap.getStrings(new String[] { "CpuErrorMes", "DialogButton" }, values, 2);
		assertArrayEquals(new String[] { activity.getString(R.string.CpuErrorMes),
				activity.getString(R.string.DialogButton) }, values);
	}

	@Test
	public void backgroundTaskRunsOnceAndRerunsOnceForRequestsWhileRunning() {
		// This cast only works if MainActivity implements BackgroundTaskListener.
		BackgroundTask.init((BackgroundTaskListener) activity);
		EngineBackgroundTask.runs.set(0);
		// A latch with count 1 holds the first run open, so the next two start calls arrive while
		// it is running.
		EngineBackgroundTask.gate = new CountDownLatch(1);

		BackgroundTask.start();
		Wait.until(() -> EngineBackgroundTask.runs.get() == 1);
		BackgroundTask.start();
		BackgroundTask.start();
		// The two starts made during the run collapse into a single rerun, so runs reaches 2 and
		// not 3.
		EngineBackgroundTask.gate.countDown();
		Wait.until(() -> EngineBackgroundTask.runs.get() == 2);

		BackgroundTask.start();
		Wait.until(() -> EngineBackgroundTask.runs.get() == 3);
		// The gate is now open, so any further run would finish at once. The twenty extra idles
		// give an unwanted fourth run a chance to show before the count is checked.
		for (int i = 0; i < 20; i++)
			Wait.until(() -> true);
		assertEquals(3, EngineBackgroundTask.runs.get());
	}

	@Test
	public void launcherOpensTheAddress() {
		// Launcher.url starts a VIEW intent whose data is the given address.
		Launcher.url("https://example.com/x");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/x", intent.getDataString());
	}

	@Test
	public void twitterReportsAnUnreachableServerAsError1() {
		Twitter.OAuthRequest("key", "secret");
		Twitter.OAuthAccess("key", "secret", "token", "tokenSecret", "1234");
		Twitter.post("key", "secret", "token", "tokenSecret", "hello");
		// Each of the three requests is reported asynchronously as OAuthError 1 once the proxy
		// connection fails.
		Wait.until(() -> calls.size() == 3);
		assertEquals(Collections.nCopies(3, "OAuthError 1"), calls);
	}
}
