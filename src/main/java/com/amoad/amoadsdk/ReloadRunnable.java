/*
 * Runnable that prepares the wall activity for a reload, then loads the wall URL into its web
 * view.
 */
package com.amoad.amoadsdk;

final class ReloadRunnable
  implements Runnable
{
  final AMoAdSdkWallActivity activity;

  ReloadRunnable(AMoAdSdkWallActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    AMoAdSdkWallActivity.prepareReload(this.activity);
    this.activity.webView.loadUrl(AdUtil.getWallUrl());
  }
}
