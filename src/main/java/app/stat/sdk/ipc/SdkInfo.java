package app.stat.sdk.ipc;

import java.util.HashMap;
import java.util.Map;

import app.stat.sdk.core.ContextHolder;

 /**
  * Holds SDK metadata reported alongside statistics, currently only the version string.
  */
 public  class SdkInfo {


    private static final String SDK_VERSION = "sdk-version";
    /**
     * Public and mutable, so any code can change or remove entries; getMetadata() restores only
     * the version key.
     */
    public static final Map<String, String> SDK_INFO = new HashMap<String, String>();
    private static final String VER = "2.6.4.11_for_bc";

    static {
        SDK_INFO.put(SDK_VERSION, VER);
    }
    public static Map<String, String> getMetadata() {

        // Called for its side effect only; the returned context is discarded.
        ContextHolder.getContext();
        // puts the version entry back if it has been removed
        if (!SDK_INFO.containsKey(SDK_VERSION)) {
            SDK_INFO.put(SDK_VERSION, VER);
        }
        return SDK_INFO;
    }

}
