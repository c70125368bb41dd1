/*
 * Overrides nothing, so WebViewClient's defaults apply; it only holds the interstitial.
 */
package com.amoad.amoadsdk;

import android.webkit.WebViewClient;

final class HiddenWebViewClient extends WebViewClient {

	final AMoAdSdkInterstitialActivity activity;

	HiddenWebViewClient(AMoAdSdkInterstitialActivity activity) {
		this.activity = activity;
	}
}
