// Stand-in for the ad SDK entry point com.gzh.base.YSky: serves no ads; show flags read false unless set, intervals and stored times work.
package com.gzh.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gzh.base.yuts.YMmkvUtils;
import com.gzh.base.ywall.ybean.YWallMsg;

import org.greenrobot.eventbus.EventBus;

public final class YSky {

    private static final String TAG = "YSky";

    /** Ad position names, passed through decode as they are. */
    public static final String XT_FULLVIDEO = "xt_fullvideo";
    public static final String XT_NATIVE = "xt_native";

    /** Master ad switch: Kotlin reads this field, Java-style callers read getYIsShow(). */
    public static boolean yIsShow;

    private static boolean yTagApp;
    private static boolean yTagWallpaper;
    private static boolean yTagDeviceMag;

    private YSky() {
    }

    public static boolean getYIsShow() {
        return yIsShow;
    }

    public static void setYIsShow(boolean show) {
        yIsShow = show;
    }

    public static boolean isYTagApp() {
        return yTagApp;
    }

    public static boolean isYTagWallpaper() {
        return yTagWallpaper;
    }

    public static boolean isYTagDeviceMag() {
        return yTagDeviceMag;
    }

    /** Turns the in-app ad, wallpaper and device-manager tags on or off. */
    public static void setYTags(boolean app, boolean wallpaper, boolean deviceMag) {
        yTagApp = app;
        yTagWallpaper = wallpaper;
        yTagDeviceMag = deviceMag;
    }

    /** Returns its input unchanged: the stand-in has no decoder. */
    public static String decode(String s) {
        return s;
    }

    public static XBean findXBeanByPositionId(String positionId) {
        return new XBean(positionId);
    }

    /** Key under which the widget show time is stored in YMmkvUtils. */
    public static String wgtimeYKey() {
        return "YWgShowTime";
    }

    /** Last widget show time when none is stored yet. */
    public static long wgtimeYValue() {
        return 0L;
    }

    /** Widget interval in seconds. */
    public static long getYDTInterTime() {
        return 3600L;
    }

    /** Float-window interval in seconds. */
    public static long getYFWInterTime() {
        return 3600L;
    }

    /** Device-manager interval in seconds. */
    public static long getYDMInterTime() {
        return 3600L;
    }

    /** Shows no widget; records the show time under wgtimeYKey(). */
    public static void createYWpWidget(Activity activity) {
        YMmkvUtils.setLong(wgtimeYKey(), System.currentTimeMillis());
        Log.d(TAG, "createYWpWidget: no widget in the stand-in");
    }

    /** Shows no device-manager page; records the time under "ShowDeviceManagerTime". */
    public static void showDeveMag(Activity activity) {
        YMmkvUtils.setLong("ShowDeviceManagerTime", System.currentTimeMillis());
        Log.d(TAG, "showDeveMag: no device manager in the stand-in");
    }

    /**
     * Wallpaper flow. Off (false) unless the wallpaper tag is set; otherwise returns true and, as
     * the stand-in can set no wallpaper, posts the end of the flow on the main looper: what 111,
     * then code 222. Posting after the return keeps a caller's stored result from overwriting
     * what the 222 handler does.
     */
    public static boolean showYWallWgX1(Activity activity) {
        if (!yTagWallpaper) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            EventBus.getDefault().post(new YWallMsg(0, 111));
            EventBus.getDefault().post(new YWallMsg(222, 0));
        });
        return true;
    }

    /** Same flow; the stand-in does not use the flag. */
    public static boolean showYWallWgX1(Activity activity, boolean flag) {
        return showYWallWgX1(activity);
    }

    /** Ad position found by id; the stand-in keeps only the id. */
    public static final class XBean {

        private final String positionId;

        XBean(String positionId) {
            this.positionId = positionId;
        }

        public String getPositionId() {
            return positionId;
        }
    }
}
