/*
 * Dialog button listener that finishes the wall activity with result code 100 whichever button is
 * pressed.
 */
package com.amoad.amoadsdk;

import android.content.DialogInterface;

final class RetryClickListener
  implements DialogInterface.OnClickListener
{
  final AMoAdSdkWallActivity activity;

  RetryClickListener(AMoAdSdkWallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finishWithResult(100);
  }
}
