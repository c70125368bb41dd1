package com.amoad.amoadsdk;

final class ReloadRunnable
  implements Runnable
{
  final AMoAdSdkWallActivity activity;

  ReloadRunnable(AMoAdSdkWallActivity paramAMoAdSdkWallActivity)
  {
    this.activity = paramAMoAdSdkWallActivity;
  }

  public final void run()
  {
    AMoAdSdkWallActivity.prepareReload(this.activity);
    this.activity.webView.loadUrl(AdUtil.getWallUrl());
  }
}
