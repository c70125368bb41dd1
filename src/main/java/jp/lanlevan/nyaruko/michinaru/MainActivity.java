/*
 * Starts the game only on ARMv7-A CPUs with NEON. When the native library loads, onCreate sets up
 * billing, games sign-in, leaderboards, dialogs, ads and a background loader; otherwise it shows
 * an error dialog. The static sLoadLibrary flag gates the lifecycle callbacks, because helpers
 * such as gamesClientHandler exist only after a successful load. Background work uses one loader
 * id, and a retry flag queues one rerun.
 */
package jp.lanlevan.nyaruko.michinaru;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import jp.lanlevan.lib.BackgroundTask;
import jp.lanlevan.lib.BackgroundTaskListener;
import jp.lanlevan.lib.CpuFeatures;
import jp.lanlevan.lib.Dialog;
import jp.lanlevan.lib.FontBitmap;
import jp.lanlevan.lib.GamesClientHandler;
import jp.lanlevan.lib.InAppBilling;
import jp.lanlevan.lib.Launcher;
import jp.lanlevan.lib.Leaderboard;
import jp.lanlevan.lib.Notification;
import jp.lanlevan.lib.Process;
import jp.lanlevan.lib.SignInListener;
import jp.lanlevan.lib.ad.AMoAd;

import org.cocos2dx.lib.a;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class MainActivity extends a implements LoaderCallbacks<String>, BackgroundTaskListener, SignInListener {
	private static final int LOADER_ID = 0;
	// This counts only creations where the library is loaded, since the error path skips the
	// increment.
	static int count = 0;
	static boolean sLoadLibrary = false;

	GamesClientHandler gamesClientHandler;
	Handler handler;
	// This is set when startBackgroundTask arrives while a loader still runs. It is read and
	// written only inside synchronized(this).
	boolean retry;

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		// Without the library the helpers were never created and gamesClientHandler stays null, so
		// only the superclass sees the result.
		if (sLoadLibrary) {
			// javaが取るものが先に取る
			if (!InAppBilling.onActivityResult(request, result, data)) {
				super.onActivityResult(request, result, data);
				gamesClientHandler.onActivityResult(request, result, data);
				AMoAd.onActivityResult(request, result, data);
			}
		} else {
			super.onActivityResult(request, result, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The library loads before super.onCreate. sLoadLibrary is static, so a later creation in
		// the same process keeps an earlier load even when checkFirst returns false.
		if (Notification.checkFirst()) {
			// ライブラリのロード
			CpuFeatures.init();
			// Both features are required. Lacking either leaves sLoadLibrary false, which leads to
			// the error dialog.
			if (CpuFeatures.checkArmeabiV7a() && CpuFeatures.checkNeon()) {
				System.loadLibrary("game");
				sLoadLibrary = true;
				a.notifyLoadLibrary();
			}
		}

		super.onCreate(savedInstanceState);
		Process.init(this);
		if (!sLoadLibrary) {
			showErrorDialog();
		} else {
			Notification.activityCreate();

			// 音量ボタンでのメディア再生への切り替え
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			handler = new Handler();
			gamesClientHandler = new GamesClientHandler(this,
					9001,
					9002);

			FontBitmap.setContext(this);

			BackgroundTask.init(this);

			Launcher.init(this);

			// ダイアログの初期化
			Dialog.init(this, handler);

			// バックグランドタスクの開始
			retry = false;
			getSupportLoaderManager().initLoader(LOADER_ID, null, this);

			// in-app billingの初期化
			InAppBilling.init(this, 10001);

			gamesClientHandler.setup(this, GamesClientHandler.CLIENT_GAMES);

			// ランキングの初期化
			Leaderboard.init(this, handler, gamesClientHandler, 5001);

			// ad
			AMoAd.init(this,
					R.anim.amoadsdk_wall_animation_zoom_in_with_fade_in, R.anim.amoadsdk_wall_animation_open_exit,
					0x3039);

			// Counts onCreate calls in this process.
			count++;
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new BackgroundTask(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sLoadLibrary) {
			InAppBilling.dispose();
		}
	}

	@Override
	public void onLoadFinished(Loader loader, String result) {
		synchronized (this) {
			// The finished loader is destroyed first so the same id can be started again. A
			// pending retry then restarts it once.
			getSupportLoaderManager().destroyLoader(loader.getId());
			if (retry) {
				retry = false;
				getSupportLoaderManager().initLoader(LOADER_ID, null, this);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded(boolean isFirst, String id) {
		if (isFirst) {
			Leaderboard.firstShow(id);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (sLoadLibrary) {
			gamesClientHandler.onStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (sLoadLibrary) {
			gamesClientHandler.onStop();
			// On an exit request, billing is disposed before Process.exit, the same cleanup that
			// onDestroy performs.
			if (Process.checkExitFlag()) {
				InAppBilling.dispose();
				Process.exit();
			}
		} else {
			if (Process.checkExitFlag()) {
				Process.exit();
			}
		}
	}

	void showErrorDialog() {
		// For example, a CPU lacking both ARMv7-A and NEON gets the base message, a blank line,
		// then both reason lines.
		String mes = getString(R.string.CpuErrorMes) + "\n\n";
		if (!CpuFeatures.checkArmeabiV7a()) {
			mes += getString(R.string.CpuABIMes) + "\n";
		}
		if (!CpuFeatures.checkNeon()) {
			mes += getString(R.string.CpuFeatureMes) + "\n";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(mes);
		ExitDialogListener listener = new ExitDialogListener(this);
		builder.setPositiveButton(getString(R.string.DialogButton), listener);
		AlertDialog dialog = builder.create();
		// The exit path hangs on dismissal rather than the click, so the button and other
		// dismissals end alike. Outside touches cannot dismiss the dialog.
		dialog.setOnDismissListener(listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void startBackgroundTask() {
		synchronized (this) {
			// A running loader is not restarted. Repeated calls while it runs only set retry, so
			// they collapse into a single rerun.
			if (getSupportLoaderManager().getLoader(LOADER_ID) == null) {
				getSupportLoaderManager().initLoader(LOADER_ID, null, this);
			} else {
				retry = true;
			}
		}
	}
}
