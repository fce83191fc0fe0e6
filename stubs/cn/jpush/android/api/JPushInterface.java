// Stand-in for the JPush push SDK API cn.jpush.android.api.JPushInterface: records notification opens locally.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class JPushInterface {

    private static final List<String> REPORTED_OPENS = new ArrayList<>();

    private JPushInterface() {
    }

    /** Records that the notification with this message id was opened. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        synchronized (REPORTED_OPENS) {
            REPORTED_OPENS.add(msgId);
        }
    }

    /** Message ids reported so far, oldest first. */
    public static List<String> getReportedOpens() {
        synchronized (REPORTED_OPENS) {
            return new ArrayList<>(REPORTED_OPENS);
        }
    }
}
