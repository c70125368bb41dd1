/*
 * Dialog button listener that runs the wall activity's back-press handling whichever button is
 * pressed, so the button acts like the Back key.
 */
package com.amoad.amoadsdk;

import android.content.DialogInterface;

final class BackPressClickListener
  implements DialogInterface.OnClickListener
{
  final AMoAdSdkWallActivity activity;

  BackPressClickListener(AMoAdSdkWallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.onBackPressed();
  }
}
