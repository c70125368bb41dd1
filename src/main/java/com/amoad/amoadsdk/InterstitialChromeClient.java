package com.amoad.amoadsdk;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The ad page sends its commands to prompt() as a JSON object: "command" names the CommandName,
 * the other members are ConfigKey values.
 */
final class InterstitialChromeClient extends WebChromeClient {

	final AMoAdSdkInterstitialActivity activity;

	InterstitialChromeClient(AMoAdSdkInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		ConfigMap json = AdUtil.parseInterstitialParam(message);
		activity.handleAction(CommandName.parse(json.getString(ConfigKey.command)), json);
		// confirm() answers the page's prompt() at once. Returning true stops the default prompt
		// dialog.
		result.confirm();
		return true;
	}
}
