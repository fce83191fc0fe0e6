package app.stat.sdk.core.util;

import android.util.Log;

import app.stat.sdk.ipc.StatCore;

/**
 * Writes statistics log lines to android.util.Log, only while StatCore.enableLog(true) is on.
 */
public class AppMonitorLog {

    public static void commitLog(String tag, String msg) {
        if (StatCore.isLogEnabled()) {
            Log.d(tag, msg);
        }
    }
}
