/*
 * Listener for the CPU error dialog. Its button click does nothing, and any dismissal, including
 * the one after a click, calls Process.moveTaskToBack.
 */
package jp.lanlevan.nyaruko.michinaru;

import android.content.DialogInterface;

import jp.lanlevan.lib.Process;

/**
 * ダイアログのリスナクラス
 */
final class ExitDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
	final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// nop
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Process.moveTaskToBack();
	}
}
