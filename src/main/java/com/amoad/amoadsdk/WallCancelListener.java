/*
 * Cancel listener that cancels the wall through the activity when the dialog is cancelled, for
 * example with the Back key.
 */
package com.amoad.amoadsdk;

import android.content.DialogInterface;

final class WallCancelListener
  implements DialogInterface.OnCancelListener
{
  final AMoAdSdkWallActivity activity;

  WallCancelListener(AMoAdSdkWallActivity activity)
  {
    this.activity = activity;
  }

  public final void onCancel(DialogInterface dialog)
  {
    this.activity.cancelWall();
  }
}
