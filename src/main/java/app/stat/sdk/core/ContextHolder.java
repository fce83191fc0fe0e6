package app.stat.sdk.core;

import android.content.Context;

/**
 * The context the statistics SDK runs in, set by StatCore.init and cleared by StatCore.destroy.
 */
public class ContextHolder {

    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
