/*
 * Shows a full-screen, web-based interstitial ad whose schedule lives in static fields, so every
 * instance shares it. onCreate reads intent extras into instance fields and the params map, bumps
 * the stored launch count, and starts a CacheLoadTask with the LoadParam step.
 * loadInterstitialParam refills the static schedule only when it is missing, disabled, or dated on
 * another day. setupInterstitial either builds the WebView and posts a LoadRunnable, which picks
 * the cached HTML file or the remote URL, or goes straight to the callback. Commands from the page
 * arrive in handleAction, and every access to the cache file holds AdUtil.cacheLock.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AMoAdSdkInterstitialActivity extends Activity {
	/**
	 * Thinning divisor: when non-zero, isShowable passes only when AdUtil.frequencyValue() is a
	 * multiple of it, so with 3, values 3, 6, 9 pass and 4 fails; 0 switches the check off.
	 */
	private static int freq;

	/**
	 * Upper limit for execCount; 0 means no limit.
	 */
	private static int maxCount;

	/**
	 * Time-of-day bound as an HHmm integer, for example 930 for 09:30; isShowable applies it only
	 * when it lies strictly between 0 and 2359.
	 */
	private static int fromHHMM;

	private static int toHHMM;

	/**
	 * One switch per weekday; isShowable rejects the current day when its switch is false, so with
	 * all of them false nothing shows unless forced.
	 */
	private static boolean mondayEnabled;

	private static boolean tuesdayEnabled;

	private static boolean wednesdayEnabled;

	private static boolean thursdayEnabled;

	private static boolean fridayEnabled;

	private static boolean saturdayEnabled;

	private static boolean sundayEnabled;

	/**
	 * Launches that must be counted before the ad may show; 0 switches the check off.
	 */
	private static int minExecCount;

	/**
	 * Date of the last schedule load; loadInterstitialParam reloads when AdUtil.isSameDay says
	 * this and now differ.
	 */
	private static Date lastLoadDate;

	LinearLayout bodyLayout = null;

	WebView webView = null;

	WebView hiddenWebView = null;

	/**
	 * Activity to start when the ad is skipped or closed; startCallback needs both names,
	 * otherwise it closes through onBackPressed.
	 */
	String callbackPackage = null;

	String callbackClass = null;

	/**
	 * Query values taken from intent extras and passed to AdUtil.buildInterstitialUrl.
	 */
	HashMap<String, String> params = new HashMap<String, String>();

	Handler handler = new InterstitialHandler(this);

	private static ConfigMap interstitialParam = null;

	/**
	 * Display count mirrored from AdUtil storage; setupInterstitial stores it plus one each time
	 * the ad is built.
	 */
	static int execCount;

	/**
	 * Static, so a false value from one day also makes the next loadInterstitialParam call reload.
	 */
	static boolean enabled;

	/**
	 * When true, isShowable skips every check and loadCacheOrUrl ignores the cached file.
	 */
	boolean forced = false;

	/**
	 * Set only from the loading-enabled extra; it gates showDialog(1) and dismissDialog(1).
	 */
	boolean loadingEnabled;

	private Toast loadingToast = null;

	int pendingCount = 0;

	/**
	 * Opens a GET connection that follows redirects, with a 300000 ms connect timeout. Any
	 * exception is logged and null comes back, so every caller must check for null.
	 */
	private static HttpURLConnection openGetConnection(String urlStr) {
		HttpURLConnection con = null;
		try {
			URL url = new URL(urlStr);

			con = (HttpURLConnection) url.openConnection();
			con.setInstanceFollowRedirects(true);
			con.setRequestProperty("Accept-Language", "ja;q=0.7,en;q=0.3");
			con.setConnectTimeout(300000);

			con.setRequestMethod("GET");
			con.connect();
			return con;
		} catch (MalformedURLException ex) {
			Log.e("AMoAdSdk", "～URLの例外", ex);
		} catch (IOException ex) {
			Log.e("AMoAdSdk", "IOの例外", ex);
		} catch (Exception ex) {
			Log.e("AMoAdSdk", "想定外の例外", ex);
		}
		// only a failed connection is released here; a successful one goes to the caller
		if (con != null) {
			con.disconnect();
		}
		return null;
	}

	private void postLoadDelayed(int delay) {
		handler.postDelayed(new LoadRunnable(this), delay);
	}

	/**
	 * Streams the response into the private file interstitialCache.html in 1024-byte chunks while
	 * holding AdUtil.cacheLock, so loadCacheOrUrl never chooses a half-written file. When the
	 * connection cannot be opened, nothing is written and failed stays false, so an older cache
	 * file is kept.
	 */
	void downloadCache(String urlStr) {
		FileOutputStream out = null;
		boolean failed = false;
		synchronized (AdUtil.cacheLock) {
			byte[] buffer = new byte[1024];
			HttpURLConnection con = null;
			try {
				con = openGetConnection(urlStr);
				if (con != null) {
					// Private mode truncates, so each download replaces the previous cache rather
					// than appending.
					out = openFileOutput("interstitialCache.html", MODE_PRIVATE);
					InputStream in = con.getInputStream();
					int len;
					while ((len = in.read(buffer, 0, buffer.length)) != -1) {
						out.write(buffer, 0, len);
					}
					con.disconnect();
					out.flush();
					out.close();
				}
			} catch (FileNotFoundException ex) {
				Log.e("AMoAdSdk", "キャッシュへ書き出しで例外", ex);
				failed = true;
			} catch (Exception ex) {
				Log.e("AMoAdSdk", "キャッシュへ書き出しで想定外の例外", ex);
				failed = true;
			} finally {
				// On success the stream is already closed; this close covers the paths where an
				// exception skipped that step.
				if (out != null) {
					try {
						out.close();
					} catch (IOException ex) {
						Log.e("AMoAdSdk", "キャッシュファイルの異常終了", ex);
						failed = true;
					}
				}
				if (con != null) {
					con.disconnect();
				}
			}
		}
		// a broken download must not be served as cache
		deleteCacheFile(failed);
	}

	/**
	 * Deletes the cache file only when force is true. Called with false it does nothing, which
	 * lets downloadCache pass its failure flag straight in.
	 */
	private void deleteCacheFile(boolean force) {
		synchronized (AdUtil.cacheLock) {
			if (force && getFileStreamPath("interstitialCache.html").exists()) {
				getFileStreamPath("interstitialCache.html").delete();
			}
		}
	}

	/**
	 * Uses the local file only when it exists, the run is not forced, and AdUtil.isCacheStale
	 * reports it fresh; otherwise it loads the URL built from params. The lock keeps downloadCache
	 * from rewriting the file while the source is chosen.
	 */
	void loadCacheOrUrl() {
		synchronized (AdUtil.cacheLock) {
			try {
				if (getFileStreamPath("interstitialCache.html").exists() && forced == false && AdUtil.isCacheStale(this) == false) {
					webView.loadUrl("file://" + getFileStreamPath("interstitialCache.html").getPath());
				} else {
					webView.loadUrl(AdUtil.buildInterstitialUrl(params));
				}
			} catch (Exception ex) {
				Log.e("AMoAdSdk#loadCacheOrUrl", "キャッシュ読み込み時の例外", ex);
			}
		}
	}

	/**
	 * Dialog id 1 is the loading dialog built in onCreateDialog.
	 */
	final void showLoadingDialog() {
		try {
			if (loadingEnabled) {
				showDialog(1);
			}
		} catch (Throwable ex) {
			Log.e("AMoAdSdk.AMoAdSdkInterstitialActivity#showLoadingDialog", "ロードで例外", ex);
		}
	}

	/**
	 * Cancels the progress toast first, because it is shown separately from dialog 1. Throwable is
	 * caught because dismissDialog throws when the dialog with that id was never shown.
	 */
	final void hideLoadingDialog() {
		try {
			if (loadingToast != null) {
				loadingToast.cancel();
				loadingToast = null;
			}
			if (loadingEnabled) {
				dismissDialog(1);
			}
		} catch (Throwable ex) {
			Log.e("AMoAdSdk.AMoAdSdkInterstitialActivity#hideLoadingDialog", "ロードダイアログ消去で例外", ex);
		}
	}

	/**
	 * Id 2 produces no dialog: onCreateDialog runs startCallback for it and returns null.
	 */
	final void showErrorDialog() {
		try {
			showDialog(2);
		} catch (Throwable ex) {
			Log.e("AMoAdSdk.AMoAdSdkInterstitialActivity#showErrorDialog", "エラーダイアログを表示で例外", ex);
		}
	}

	/**
	 * Sizes bodyLayout to full width and to contentHeight minus the top and bottom margins. Both
	 * margins are zero times layoutScale, so the height equals contentHeight.
	 */
	final void resizeBodyLayout() {
		ScreenMetrics sm = new ScreenMetrics(this);

		int top = (int) (0.0 * sm.layoutScale);
		int bottom = (int) (0.0 * sm.layoutScale);
		int height = (int) sm.contentHeight - top - bottom;

		ViewGroup.LayoutParams layoutParams = bodyLayout.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = height;
		bodyLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Starts the callback activity in a new task with a zoom-in transition, then finishes this
	 * one. Without both names, onBackPressed leads to closeInterstitial instead.
	 */
	final void startCallback() {
		if (callbackPackage != null && callbackClass != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName(callbackPackage, callbackClass);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(AnimationIds.amoadsdk_wall_animation_zoom_in_with_fade_in, AnimationIds.amoadsdk_wall_animation_open_exit);
			finish();
		} else {
			onBackPressed();
		}
	}

	void clearCache() {
		deleteCacheFile(true);
	}

	/**
	 * All checks are combined with &=, so one failing check is enough to hide the ad, and forced
	 * returns true at once. The time is read as HHmm text turned into an integer, so 09:05 becomes
	 * 905.
	 */
	final boolean isShowable() {
		boolean cond = true;
		if (!forced) {
			// (1) 表示回数
			cond &= (maxCount == 0 || execCount < maxCount);

			// (2) 間引き頻度
			cond &= (freq == 0 || AdUtil.frequencyValue() % freq == 0);

			// (3)表示開始と終了の時間
			Integer hhmm = new Integer(new SimpleDateFormat("HHmm").format(new Date()));
			// Example: with fromHHMM 900 and toHHMM 1800, 12:30 gives 1230 and passes both bounds,
			// while 18:05 gives 1805 and fails the upper one. A bound of 0, or of 2359 and above,
			// leaves that side open.
			if (fromHHMM > 0 && fromHHMM < 2359) {
				cond &= (hhmm >= fromHHMM);
			}
			if (toHHMM > 0 && toHHMM < 2359) {
				cond &= (toHHMM >= hhmm);
			}
			Calendar cal = Calendar.getInstance();

			// (4) 曜日(必ず必要)
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			// Calendar.SUNDAY is 1, so the cases cover every day; the default case rejects any
			// other value.
			case Calendar.SUNDAY:
				cond &= sundayEnabled;
				break;
			case Calendar.MONDAY:
				cond &= mondayEnabled;
				break;
			case Calendar.TUESDAY:
				cond &= tuesdayEnabled;
				break;
			case Calendar.WEDNESDAY:
				cond &= wednesdayEnabled;
				break;
			case Calendar.THURSDAY:
				cond &= thursdayEnabled;
				break;
			case Calendar.FRIDAY:
				cond &= fridayEnabled;
				break;
			case Calendar.SATURDAY:
				cond &= saturdayEnabled;
				break;
			default:
				cond &= false;
				break;
			}
			// (5) アプリ起動後の実行より大きいか(0なら、最初に表示)
			cond &= (minExecCount == 0 || AdUtil.getLaunchCount(this) >= minExecCount);
		}
		// True only when every check that applies has passed.
		return cond;
	}

	/**
	 * Copies string extras into fields and params. A missing extra keeps the earlier value, except
	 * forced, which drops back to false.
	 */
	void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("com.amoad.amoadsdk.IntentForcedKey")) {
				// new Boolean(String) is true only for "true" in any letter case; a null extra
				// gives false.
				forced = new Boolean(intent.getStringExtra("com.amoad.amoadsdk.IntentForcedKey"));
			} else {
				forced = false;
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentCallbackPackageKey")) {
				callbackPackage = intent.getStringExtra("com.amoad.amoadsdk.IntentCallbackPackageKey");
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentCallbackClassKey")) {
				callbackClass = intent.getStringExtra("com.amoad.amoadsdk.IntentCallbackClassKey");
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentFlameKey")) {
				params.put("flame", intent.getStringExtra("com.amoad.amoadsdk.IntentFlameKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentCrossDispKey")) {
				params.put("crossDisp", intent.getStringExtra("com.amoad.amoadsdk.IntentCrossDispKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentCrossLoadingBarKey")) {
				params.put("crossLoadingBar", intent.getStringExtra("com.amoad.amoadsdk.IntentCrossLoadingBarKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentCrossNextSecondsKey")) {
				params.put("crossNextSeconds", intent.getStringExtra("com.amoad.amoadsdk.IntentCrossNextSecondsKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentPaidLoadingBarKey")) {
				params.put("paidLoadingBar", intent.getStringExtra("com.amoad.amoadsdk.IntentPaidLoadingBarKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentPaidNextSecondsKey")) {
				params.put("paidNextSeconds", intent.getStringExtra("com.amoad.amoadsdk.IntentPaidNextSecondsKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentPaidCloseBtnSecondsKey")) {
				params.put("paidCloseBtnSeconds", intent.getStringExtra("com.amoad.amoadsdk.IntentPaidCloseBtnSecondsKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentCrossMyAdRateKey")) {
				params.put("crossMyAdRate", intent.getStringExtra("com.amoad.amoadsdk.IntentCrossMyAdRateKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentPaidMyAdRateKey")) {
				params.put("paidMyAdRate", intent.getStringExtra("com.amoad.amoadsdk.IntentPaidMyAdRateKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentWallBtnKey")) {
				params.put("wallBtn", intent.getStringExtra("com.amoad.amoadsdk.IntentWallBtnKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentSwipeIconKey")) {
				params.put("swipeIcon", intent.getStringExtra("com.amoad.amoadsdk.IntentSwipeIconKey"));
			}
			if (intent.hasExtra("com.amoad.amoadsdk.IntentLoadingEnabledKey")) {
				params.put("loadingEnable", intent.getStringExtra("com.amoad.amoadsdk.IntentLoadingEnabledKey"));
				try {
					// parseBoolean gives true only for "true" in any letter case, so any other
					// text turns the loading dialog off.
					loadingEnabled = Boolean.parseBoolean(params.get("loadingEnable"));
				} catch (Exception ex) {
					loadingEnabled = false;
				}
			}
		}
	}

	/**
	 * Builds the view only when the static enabled flag is set and isShowable passes; otherwise it
	 * goes straight to the callback. The count is stored right after the load is posted, so the
	 * next isShowable compares maxCount against the new value.
	 */
	void setupInterstitial() {
		if (enabled && isShowable()) {
			setContentView(LayoutIds.amoadsdk_interstitial);
			bodyLayout = (LinearLayout) findViewById(ViewIds.linearLayoutInterstitialBody);
			webView = (WebView) findViewById(ViewIds.webViewInterstitial);
			// Alpha 128 gives a half-transparent black backdrop behind the page.
			webView.setBackgroundColor(Color.argb(128, 0, 0, 0));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setAppCacheEnabled(true);
			// 4194304 bytes is 4 MiB.
			webView.getSettings().setAppCacheMaxSize(4194304L);
			webView.getSettings().setAppCachePath(getCacheDir().getPath() + "/amoad/adChash");
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.clearCache(true);
			webView.setWebChromeClient(new InterstitialChromeClient(this));
			webView.setWebViewClient(new InterstitialWebViewClient(this));

			// off-screen view, never attached to the layout
			hiddenWebView = new WebView(this);
			hiddenWebView.getSettings().setJavaScriptEnabled(true);
			hiddenWebView.setWebViewClient(new HiddenWebViewClient(this));
			hiddenWebView.setVisibility(View.INVISIBLE);

			resizeBodyLayout();
			// A zero delay still puts the first load after this method, when the Handler runs the
			// LoadRunnable.
			postLoadDelayed(0);
			execCount = AdUtil.getExecCount(this) + 1;
			AdUtil.setExecCount(this, execCount);
		} else {
			startCallback();
		}
	}

	/**
	 * The toast is cancelled before finishing so the progress bar does not stay on screen after
	 * the activity is gone.
	 */
	final void closeInterstitial() {
		if (loadingToast != null) {
			loadingToast.cancel();
			loadingToast = null;
		}
		finish();
		overridePendingTransition(AnimationIds.amoadsdk_wall_animation_open_exit, AnimationIds.amoadsdk_wall_animation_zoom_out_with_fade_out);
	}

	/**
	 * Runs a command sent by the page. Missing json values fall back to the given defaults: a
	 * reload without an interval runs at once, and a dialog or toast command with neither show nor
	 * hide does nothing.
	 */
	public final void handleAction(CommandName name, ParamMap json) {
		switch (name) {
		case resize:
			resizeBodyLayout();
			break;
		case reload:
			postLoadDelayed(json.getInt(ConfigKey.interval, 0));
			break;
		case wall:
			Intent intent = new Intent(this, AMoAdSdkWallActivity.class);
			startActivity(intent);
			overridePendingTransition(AnimationIds.amoadsdk_wall_animation_zoom_in_with_fade_in, AnimationIds.amoadsdk_wall_animation_open_exit);
			break;
		case close:
			startCallback();
			// finish() does not end this call, so the SaveCache step still starts after
			// startCallback has closed the activity.
			new CacheLoadTask(this).execute(new LoadStep[] { LoadStep.SaveCache });
			break;
		case ad:
			AdUtil.openAd(json.getString(ConfigKey.appKey), json.getString(ConfigKey.name), json.getString(ConfigKey.appendix));
			break;
		case dialog:
			String type = json.getString(ConfigKey.type);
			boolean show = json.getBoolean(ConfigKey.show, false);
			boolean hide = json.getBoolean(ConfigKey.hide, false);
			if ("loading".equals(type)) {
				if (show) {
					showLoadingDialog();
				} else if (hide) {
					hideLoadingDialog();
				}
			} else if ("error".equals(type)) {
				if (show) {
					showErrorDialog();
				} else if (hide) {
					try {
						dismissDialog(2);
					} catch (Throwable ex) {
						Log.e("AMoAdSdk.AMoAdSdkInterstitialActivity#hideErrorDialog", "エラーダイアログを表示(hide)で例外", ex);
					}
				}
			}
			break;
		case toast:
			if ("loading".equals(json.getString(ConfigKey.type))) {
				boolean toastShow = json.getBoolean(ConfigKey.show, false);
				boolean toastHide = json.getBoolean(ConfigKey.hide, false);
				if (toastShow) {
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);

					loadingToast = new Toast(this);
					loadingToast.setView(new ProgressBar(this, null, android.R.attr.progressBarStyleInverse));
					loadingToast.setDuration(Toast.LENGTH_LONG);
					// Offsets of 2 and 15 scaled units from the bottom-right corner; at
					// scaledDensity 2.0 that is 4 and 30 pixels.
					loadingToast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, (int) (2 * metrics.scaledDensity), (int) (15 * metrics.scaledDensity));
					loadingToast.show();
				} else if (toastHide) {
					if (loadingToast != null) {
						loadingToast.cancel();
						loadingToast = null;
					}
				}
			} else {
				// Any toast type other than loading shows the text the page sent.
				Toast.makeText(this, json.getString(ConfigKey.text), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Makes the WebView visible and adds it to bodyLayout only when it is not already among the
	 * layout's touchable views, so repeated calls do not attach it twice.
	 */
	final void showWebView() {
		try {
			if (webView != null && bodyLayout != null && webView.isShown() == false) {
				webView.setVisibility(View.VISIBLE);
				boolean onlayout = false;
				for (View view : bodyLayout.getTouchables()) {
					if (view.equals(webView)) {
						onlayout = true;
						break;
					}
				}
				if (onlayout == false) {
					bodyLayout.addView(webView);
				}
			}
		} catch (Throwable ex) {
			Log.e("AMoAdSdk.AMoAdSdkInterstitialActivity#showWebView", "表示で例外", ex);
		}
	}

	/**
	 * Reloads when nothing is loaded yet, the last load was on another day, or the ad is off;
	 * otherwise the static values set by an earlier instance are used again.
	 */
	public final void loadInterstitialParam() {
		if (interstitialParam == null || lastLoadDate == null || AdUtil.isSameDay(lastLoadDate, new Date()) == false || enabled == false) {
			lastLoadDate = new Date();
			execCount = AdUtil.getExecCount(this);

			interstitialParam = AdUtil.parseInterstitialParam(AdUtil.getParamSource());

			// A false flag only turns the ad off; the other schedule fields keep their older
			// values.
			if (interstitialParam.flag) {
				enabled = interstitialParam.readBoolean(ConfigKey.enabled);
				freq = interstitialParam.readInt(ConfigKey.freq);

				maxCount = interstitialParam.readInt(ConfigKey.maxCount);

				fromHHMM = interstitialParam.readInt(ConfigKey.fromHHMM);
				toHHMM = interstitialParam.readInt(ConfigKey.toHHMM);
				mondayEnabled = interstitialParam.readBoolean(ConfigKey.mondayEnabled);
				tuesdayEnabled = interstitialParam.readBoolean(ConfigKey.tuesdayEnabled);
				wednesdayEnabled = interstitialParam.readBoolean(ConfigKey.wednesdayEnabled);
				thursdayEnabled = interstitialParam.readBoolean(ConfigKey.thursdayEnabled);
				fridayEnabled = interstitialParam.readBoolean(ConfigKey.fridayEnabled);
				saturdayEnabled = interstitialParam.readBoolean(ConfigKey.saturdayEnabled);
				sundayEnabled = interstitialParam.readBoolean(ConfigKey.sundayEnabled);
				minExecCount = interstitialParam.readInt(ConfigKey.minExecCount);
			} else {
				enabled = false;
			}
		}
	}

	@Override
	public void onBackPressed() {
		closeInterstitial();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, which setupInterstitial calls later.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		AdUtil.init(this);
		readIntentExtras();

		int count = AdUtil.getLaunchCount(this);
		// Counted on each creation; isShowable compares this count with minExecCount.
		AdUtil.setLaunchCount(this, count + 1);

		new CacheLoadTask(this).execute(new LoadStep[] { LoadStep.LoadParam });
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog ret = null;
		if (id == 2) {
			startCallback();
		} else if (id == 1) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			loadingToast = new Toast(this);
			loadingToast.setView(new ProgressBar(this));
			loadingToast.setDuration(Toast.LENGTH_LONG);
			loadingToast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, (int) (2 * metrics.scaledDensity), (int) (15 * metrics.scaledDensity));
			loadingToast.show();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			ret = builder.setView(null).create();
			((AlertDialog) ret).setOnCancelListener(new DismissListener(this));
		}
		return ret;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
