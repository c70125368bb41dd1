/*
 * Starts MainActivity from the package's launch intent and checks its two start paths. With the
 * CPU checks as they are on this test machine, it shows a CPU error dialog whose button or back
 * key ends the app. With the NeonCpu shadow, it sets up the engine helpers instead. Ending the app
 * is checked the same way each time: the exit flag is set and the home screen started, then after
 * pause and stop the package is moved to the background and the process killed. Static state in
 * MainActivity, Notification and Process is reset before each test, so one test's exit or library
 * load does not leak into the next.
 */
package jp.lanlevan.nyaruko.michinaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.lanlevan.lib.CpuFeatures;
import jp.lanlevan.lib.Leaderboard;
import jp.lanlevan.lib.Notification;
import jp.lanlevan.lib.Process;
import jp.lanlevan.lib.ad.AMoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Records the Notification and ad callbacks for the supported-CPU test.
	 */
	static final List<String> calls = new ArrayList<String>();

	/** An ARMv7 CPU with NEON, which no machine here is. */
	@Implements(CpuFeatures.class)
	public static class NeonCpu {
		@Implementation
		protected static boolean checkArmeabiV7a() {
			return true;
		}

		@Implementation
		protected static boolean checkNeon() {
			return true;
		}
	}

	/**
	 * Replaces the native activityCreate callback; count is the value the activity passes in.
	 */
	@Implements(Notification.class)
	public static class EngineNotification {
		@Implementation
		protected static void activityCreate(int count) {
			calls.add("activityCreate " + count);
		}
	}

	/**
	 * Replaces the native next callback, which the supported-CPU test expects once the splash
	 * returns.
	 */
	@Implements(AMoAd.class)
	public static class EngineAMoAd {
		@Implementation
		protected static void next() {
			calls.add("next");
		}
	}

	@Before
	public void clearExitFlag() {
		calls.clear();
		// Reset so that each launch goes through the library loading step again.
		MainActivity.sLoadLibrary = false;
		// Zeroed so the first create in each test reports a count of 0.
		ReflectionHelpers.setStaticField(Notification.class, "sActivityCreateN", 0);
		ReflectionHelpers.setStaticField(Process.class, "sExit", false);
		// Clears ShadowProcess's record of killed processes, so wasKilled only sees kills from
		// this test.
		ShadowProcess.clearKilledProcesses();
	}

	private static void endsTheApp(ActivityController<MainActivity> controller) {
		MainActivity activity = controller.get();
		// The exit flag must already be set before the activity is paused.
		assertTrue(Process.checkExitFlag());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		// Pause and stop move the package to the background and kill the process once the exit
		// flag is set.
		controller.pause().stop();
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals(activity.getPackageName(), shadowOf(manager).getBackgroundPackage());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/** MainActivity as the launcher starts it. */
	static ActivityController<MainActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the launch intent from the manifest. The assertion ties the launcher entry to
		// MainActivity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	@Test
	public void startShowsTheCpuDialogWhoseButtonEndsTheApp() {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = shadowOf(dialog).getMessage().toString();
		// The message is the CPU error text, a blank line, then the details, which include the
		// feature text.
		assertTrue(message.startsWith(activity.getString(R.string.CpuErrorMes) + "\n\n"));
		// no machine here has ARMv7 NEON
		assertTrue(message.contains(activity.getString(R.string.CpuFeatureMes)));
		assertEquals(activity.getString(R.string.DialogButton),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Showing the dialog alone does not end the app.
		assertFalse(Process.checkExitFlag());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs any work the click posted before the end state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		endsTheApp(controller);
	}

	@Test
	public void backOnTheCpuDialogEndsTheApp() {
		ActivityController<MainActivity> controller = launch();

		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		endsTheApp(controller);
	}

	@Test
	@Config(shadows = { NeonCpu.class, EngineNotification.class, EngineAMoAd.class })
	public void onASupportedCpuTheStartJoinsTheEngineHelpers() {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With the CPU accepted, the start calls activityCreate once and shows no dialog.
		assertEquals(Arrays.asList("activityCreate 0"), calls);

		// Starting the activity also asks to bind the billing service.
		Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.android.vending.billing.InAppBillingService.BIND", bind.getAction());
		assertEquals("com.android.vending", bind.getPackage());

		Leaderboard.show("board1");
		shadowOf(Looper.getMainLooper()).idle();
		// Leaderboard was initialised by MainActivity, so showing a board starts the activity for
		// request 9001, the sign-in code LeaderboardTest also sees.
		assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		AMoAd.showSplash();
		ShadowActivity.IntentForResult splash = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0x3039, splash.requestCode);
		// Returning RESULT_OK for the splash's request code makes the activity call next.
		shadowOf(activity).receiveResult(splash.intent, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("activityCreate 0", "next"), calls);

		// moveTaskToBack ends the app along the same path as the dialog.
		Process.moveTaskToBack();
		endsTheApp(controller);
	}
}
