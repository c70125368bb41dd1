/*
 * Detects on each init call whether the primary ABI is armeabi-v7a and whether the CPU advertises
 * NEON. The two check methods only return these cached flags, and both report false until init has
 * run.
 */
package jp.lanlevan.lib;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public final class CpuFeatures {

    private static boolean sArmeabiV7a;
    private static boolean sNeon;

    public static void init() {

        sArmeabiV7a = Build.CPU_ABI.indexOf("armeabi-v7a") != -1;

        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;

                // Stops at the first Features line that mentions neon, so later lines are not
                // read.
                if (line.startsWith("Features") && line.indexOf("neon") != -1) {
                    sNeon = true;
                    break;
                }
            }
            reader.close();
        } catch (Exception e) {
            sNeon = false;
        }

    }

    public static boolean checkArmeabiV7a() {
        return sArmeabiV7a;
    }

    public static boolean checkNeon() {
        return sNeon;
    }

}
