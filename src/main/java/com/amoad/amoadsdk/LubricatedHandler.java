package com.amoad.amoadsdk;

import android.os.Handler;

final class LubricatedHandler extends Handler {

	final AMoAdSdkInterstitialActivity activity;

	LubricatedHandler(AMoAdSdkInterstitialActivity activity) {
		this.activity = activity;
	}
}
