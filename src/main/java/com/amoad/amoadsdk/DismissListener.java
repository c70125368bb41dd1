/*
 * Holds the interstitial activity it was built for, and on the dialog's cancel calls that
 * activity's closeInterstitial, ignoring which dialog it was.
 */
package com.amoad.amoadsdk;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog closes the interstitial.
 */
final class DismissListener implements DialogInterface.OnCancelListener {

	final AMoAdSdkInterstitialActivity activity;

	DismissListener(AMoAdSdkInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.closeInterstitial();
	}
}
