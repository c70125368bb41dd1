package com.amoad.amoadsdk;

import android.content.DialogInterface;

final class BackPressClickListener
  implements DialogInterface.OnClickListener
{
  final AMoAdSdkWallActivity activity;

  BackPressClickListener(AMoAdSdkWallActivity paramAMoAdSdkWallActivity)
  {
    this.activity = paramAMoAdSdkWallActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.onBackPressed();
  }
}
