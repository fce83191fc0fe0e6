package app.stat.sdk.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the statistics binder in its own process (":stat" in the manifest) for other processes to bind.
 */
public class StatService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new StatServiceImpl(getApplication());
    }
}
