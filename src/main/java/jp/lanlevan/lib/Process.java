/*
 * Ends the app either by killing its process or by sending the user home and raising a flag that
 * checkExitFlag reports.
 */
package jp.lanlevan.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class Process {

    private static Activity sContext;
    private static boolean sExit = false;

    public static void init(Activity context) {

        sContext = context;

    }

    // プロセス強制終了
    public static void exit() {

        ActivityManager activityManager = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);

        // Requires the KILL_BACKGROUND_PROCESSES permission; the killProcess that follows ends
        // this process without lifecycle callbacks.
        activityManager.killBackgroundProcesses(sContext.getPackageName());

        android.os.Process.killProcess(android.os.Process.myPid());

    }

    // アプリ終了
    public static void moveTaskToBack() {

        // Set before going home and never cleared here, so checks after this stay true for the
        // life of the process.
        sExit = true;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        sContext.startActivity(intent);
    }

    // アプリ終了チェック
    public static boolean checkExitFlag() {

        return sExit;
    }

}
