/*
 * Posted through the activity's Handler, it shows the loading dialog and then loads the cached
 * page or the remote URL.
 */
package com.amoad.amoadsdk;

final class LoadRunnable implements Runnable {

	final AMoAdSdkInterstitialActivity activity;

	LoadRunnable(AMoAdSdkInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showLoadingDialog();
		activity.loadCacheOrUrl();
	}
}
