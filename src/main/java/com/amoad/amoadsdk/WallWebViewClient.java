/*
 * Intercepts every navigation in the wall web view and opens the target with an external
 * ACTION_VIEW intent instead of inside the view.
 */
package com.amoad.amoadsdk;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WallWebViewClient extends WebViewClient {

  final AMoAdSdkWallActivity activity;

  public WallWebViewClient(AMoAdSdkWallActivity activity) {
    this.activity = activity;
  }

  /**
   * Order matters: a market details link opens as is; otherwise the market config, then the
   * alternative market config, can supply a replacement URL when its flag is set; with neither set
   * the original URL opens.
   */
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("market://details?id="))
      this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    else {
      ConfigMap marketConfig = AdUtil.findMarketConfig(url);
      ConfigMap altMarketConfig;
      if (marketConfig.flag)
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketConfig.getString(ConfigKey.marketUrl))));
      else {
        altMarketConfig = AdUtil.findAltMarketConfig(url);
        if (altMarketConfig.flag)
          this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(altMarketConfig.getString(ConfigKey.marketUrl))));
        else
          this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      }
    }

    // Returning true tells the WebView the URL was handled, so the view itself does not load it.
    return true;
  }
}
