// Stand-in for the ad SDK's exit ad (support.SplashRepository.CacheManager.ExitAdHelper): shows no ad.
package support.SplashRepository.CacheManager;

import android.content.Context;
import android.util.Log;

public final class ExitAdHelper {

    private static final ExitAdHelper INSTANCE = new ExitAdHelper();

    private ExitAdHelper() {
    }

    public static ExitAdHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void showExitAd() {
        Log.d("ExitAdHelper", "showExitAd: no exit ad in the stand-in");
    }
}
