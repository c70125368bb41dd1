/*
 * Counts Activity creations and passes each count to native code.
 */
package jp.lanlevan.lib;

public class Notification {

    private static int sActivityCreateN = 0;

    public static void activityCreate() {

        // The count is passed before incrementing: the first call sends 0, and after it checkFirst
        // is false.
        activityCreate(sActivityCreateN);
        sActivityCreateN++;

    }

    public static boolean checkFirst() {

        if (sActivityCreateN == 0)
            return true;
        return false;

    }

    private static native void activityCreate(int count);

}
