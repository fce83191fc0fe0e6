package app.stat.sdk;

import android.content.Intent;
import android.os.IBinder;

import com.alibaba.mtl.appmonitor.model.MeasureSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.stat.sdk.ipc.IStatService;
import app.stat.sdk.ipc.Slot;
import app.stat.sdk.ipc.StatCore;
import app.stat.sdk.ipc.StatService;

/**
 * The host's side: binds StatService (":stat" process in the manifest) and makes a few calls.
 * Run with `mvn -q test -Dtest=StatServiceExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class StatServiceExample {

    @Test
    public void bindAndCall() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatService.class);
        IBinder binder = Robolectric.setupService(StatService.class).onBind(intent);
        IStatService service = IStatService.Stub.asInterface(binder);

        service.init();
        service.registerMeasure("home", "clear", MeasureSet.create().addMeasure("size"), false);
        System.out.println("before: isRecorded(home, clear) = " + service.isRecorded("home", "clear"));
        service.recordEvent("home", "clear", "one-key");
        service.addValue("home", "clear", 1.5);
        service.addValue("home", "clear", 2.0);
        System.out.println("after:  isRecorded(home, clear) = " + service.isRecorded("home", "clear")
                + ", counter = " + StatCore.getCounter("home", "clear"));
        System.out.println("checkPermission(home, clear) = " + service.checkPermission("home", "clear")
                + ", checkPermission(home, other) = " + service.checkPermission("home", "other"));
        service.setSlotValue(1, 42);
        System.out.println("setSlotValue(1, 42) -> " + StatCore.getSlotValue(Slot.forIndex(1))
                + " in " + Slot.forIndex(1));
    }
}
