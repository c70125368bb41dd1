package com.amoad.amoadsdk;

/**
 * What RefreshRunnable refreshes: its loader reloads the wall and clears what that load left.
 */
final class WallController {

	final Loader loader;

	WallController(AMoAdSdkWallActivity activity) {
		loader = new Loader(activity);
	}

	static final class Loader {
		final AMoAdSdkWallActivity activity;

		Loader(AMoAdSdkWallActivity activity) {
			this.activity = activity;
		}

		/**
		 * Runs the reload on the caller's thread instead of posting it.
		 */
		void load() {
			new ReloadRunnable(activity).run();
		}

		/**
		 * Clears the back history so earlier pages can't be returned to.
		 */
		void reset() {
			activity.webView.clearHistory();
		}
	}
}
