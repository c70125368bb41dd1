package com.amoad.amoadsdk;

import android.content.DialogInterface;

final class WallCancelListener
  implements DialogInterface.OnCancelListener
{
  final AMoAdSdkWallActivity activity;

  WallCancelListener(AMoAdSdkWallActivity paramAMoAdSdkWallActivity)
  {
    this.activity = paramAMoAdSdkWallActivity;
  }

  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.cancelWall();
  }
}
