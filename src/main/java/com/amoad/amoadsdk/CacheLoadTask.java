package com.amoad.amoadsdk;

import android.os.AsyncTask;

/**
 * LoadParam reads the rules in the background, then sets the interstitial up; SaveCache stores the
 * ad page for the next launch.
 */
final class CacheLoadTask extends AsyncTask<LoadStep, Void, LoadStep> {

	final AMoAdSdkInterstitialActivity activity;

	CacheLoadTask(AMoAdSdkInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final LoadStep doInBackground(LoadStep... steps) {
		if (steps[0] == LoadStep.LoadParam) {
			activity.loadInterstitialParam();
		} else {
			activity.downloadCache(AdUtil.buildInterstitialUrl(activity.params));
		}
		return steps[0];
	}

	@Override
	protected final void onPostExecute(LoadStep step) {
		if (step == LoadStep.LoadParam) {
			activity.setupInterstitial();
		}
	}
}
