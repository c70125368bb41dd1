package jp.lanlevan.nyaruko.michinaru;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric as the launcher does and prints what the screen shows:
 * mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		// There is no NeonCpu shadow here, so on this machine the CPU dialog appears and its
		// message and button are printed.
		MainActivityTest.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(dialog == null ? "(no dialog: the engine draws the screen)"
				: shadowOf(dialog).getMessage() + "[" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
	}
}
