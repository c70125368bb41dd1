/*
 * Handler tied to the wall activity whose handleMessage does nothing, so messages posted to it
 * have no effect.
 */
package com.amoad.amoadsdk;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

  final AMoAdSdkWallActivity activity;

  ActivityHandler(AMoAdSdkWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {}
}
