// Stand-in for the ad SDK's key-value store com.gzh.base.yuts.YMmkvUtils: SharedPreferences named like MMKV's default instance, which the app shares.
package com.gzh.base.yuts;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public final class YMmkvUtils {

    private static final String FILE = "mmkv.default";

    private YMmkvUtils() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
