/*
 * A plain Handler that overrides nothing and only holds the interstitial.
 */
package com.amoad.amoadsdk;

import android.os.Handler;

final class InterstitialHandler extends Handler {

	final AMoAdSdkInterstitialActivity activity;

	InterstitialHandler(AMoAdSdkInterstitialActivity activity) {
		this.activity = activity;
	}
}
