/*
 * Shows a dialog by posting a DialogRunnable to the handler set in init, so init must run before
 * show. The native result method takes a button index and the caller's parameter.
 */
package jp.lanlevan.lib;

import android.content.Context;
import android.os.Handler;

/**
 * ダイアログ表示（標準）
 */

public class Dialog
{
  static Context sContext;
  private static Handler sHandler;

  public static void init(Context context, Handler handler)
  {
    sContext = context; sHandler = handler;
  }

  static native void result(int which, int parameter);

  public static void show(String title, String message, String ok, String ng, int parameter)
  {
    // Posting lets callers on any thread create the dialog on the handler's thread.
    sHandler.post(new DialogRunnable(title, message, parameter, ok, ng));
  }

}
