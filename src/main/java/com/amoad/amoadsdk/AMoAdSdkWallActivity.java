package com.amoad.amoadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;

/**
 * The wall: the server's wall page in a web view; its links open the market or the browser.
 */
public class AMoAdSdkWallActivity extends Activity {

	WebView webView = null;

	Handler handler = new ActivityHandler(this);

	/**
	 * Stops any load still in progress in the wall's web view.
	 */
	static void prepareReload(AMoAdSdkWallActivity activity) {
		activity.webView.stopLoading();
	}

	final void finishWithResult(int code) {
		setResult(code);
		finish();
	}

	final void cancelWall() {
		finishWithResult(RESULT_CANCELED);
	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition only affects this exit when it is called right after finish().
		finish();
		overridePendingTransition(AnimationIds.amoadsdk_wall_animation_open_exit, AnimationIds.amoadsdk_wall_animation_zoom_out_with_fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets AdUtil's context and server address, so it must run before anything on this screen
		// builds a server URL.
		AdUtil.init(this);

		setContentView(LayoutIds.amoadsdk_main);
		webView = (WebView) findViewById(ViewIds.webViewWall);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WallWebViewClient(this));

		// checkWallUpdate compares the wall page's date with this
		AdUtil.setWallShownTime(this, System.currentTimeMillis());
		// Posted, not run here, so the first load starts after onCreate has returned.
		handler.post(new ReloadRunnable(this));
	}
}
