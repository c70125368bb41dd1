package com.amoad.amoadsdk;

import android.content.DialogInterface;

final class RetryClickListener
  implements DialogInterface.OnClickListener
{
  final AMoAdSdkWallActivity activity;

  RetryClickListener(AMoAdSdkWallActivity paramAMoAdSdkWallActivity)
  {
    this.activity = paramAMoAdSdkWallActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finishWithResult(100);
  }
}
