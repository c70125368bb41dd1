/*
 * Loader that runs a native routine off the main thread and caches the "OK" string returned
 * afterwards. init must set the listener before start is called, since start only forwards to it.
 * onStartLoading delivers any cached result and forces a new load when nothing is cached or the
 * content changed. Stopping cancels a running load, and reset does the same.
 */
package jp.lanlevan.lib;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * @brief ネイティブのバックグラウンド処理
 */

public class BackgroundTask extends AsyncTaskLoader<String>
{
  private static BackgroundTaskListener sBackgroundTaskListener;

  public static void init(BackgroundTaskListener backgroundTaskListener)
  {
    sBackgroundTaskListener = backgroundTaskListener;
  }

  public static void start()
  {
    sBackgroundTaskListener.startBackgroundTask();
  }

  private static native void nativeExecute();

  String result;

  public BackgroundTask(Context context)
  {
    super(context);
  }

  @Override
  public void deliverResult(String result)
  {
    // After a reset the result is discarded instead of kept or delivered.
    if (isReset())
    {
      if (this.result != null)
        this.result = null;
    }
    else
    {
      // The result is cached even while stopped, so the next onStartLoading can deliver it without
      // rerunning the native work.
      this.result = result;
      if (isStarted())
        super.deliverResult(result);
    }
  }

  @Override
  public String loadInBackground()
  {
    nativeExecute();
    return "OK";
  }

  @Override
  protected void onReset()
  {
    super.onReset();

    // Resetting also stops loading, which cancels any load still in flight.
    onStopLoading();
  }

  @Override
  protected void onStartLoading()
  {
    if (result != null)
      deliverResult(result);

    if (takeContentChanged() || result == null)
      forceLoad();
  }

  @Override
  protected void onStopLoading()
  {
    super.onStopLoading();

    cancelLoad();
  }

}
