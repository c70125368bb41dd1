/*
 * One-method callback; implementers define startBackgroundTask, which takes no arguments and
 * returns nothing.
 */
package jp.lanlevan.lib;

public interface BackgroundTaskListener {

    public void startBackgroundTask();

}
