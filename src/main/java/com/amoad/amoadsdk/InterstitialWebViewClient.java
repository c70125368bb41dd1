/*
 * Passes the interstitial web view's page events to the activity: a finished load hides the
 * loading dialog and then shows the web view, and a load error shows the error dialog instead.
 */
package com.amoad.amoadsdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient {

	final AMoAdSdkInterstitialActivity activity;

	InterstitialWebViewClient(AMoAdSdkInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.hideLoadingDialog();
		activity.showWebView();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.showErrorDialog();
	}
}
