package jp.lanlevan.nyaruko.michinaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import jp.lanlevan.lib.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void clearExitFlag() {
		ReflectionHelpers.setStaticField(Process.class, "sExit", false);
		ShadowProcess.clearKilledProcesses();
	}

	private static void endsTheApp(ActivityController<MainActivity> controller) {
		MainActivity activity = controller.get();
		assertTrue(Process.checkExitFlag());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		controller.pause().stop();
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals(activity.getPackageName(), shadowOf(manager).getBackgroundPackage());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/** MainActivity as the launcher starts it. */
	static ActivityController<MainActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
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
		assertTrue(message.startsWith(activity.getString(R.string.CpuErrorMes) + "\n\n"));
		// no machine here has ARMv7 NEON
		assertTrue(message.contains(activity.getString(R.string.CpuFeatureMes)));
		assertEquals(activity.getString(R.string.DialogButton),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertFalse(Process.checkExitFlag());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
}
