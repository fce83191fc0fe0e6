package app.stat.sdk.ipc;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StatServiceImplTest {

    private IStatService service;

    @Before
    public void setUp() {
        StatCore.destroy();
        final StatServiceImpl impl = new StatServiceImpl(RuntimeEnvironment.getApplication());
        // No local interface: asInterface gives the Proxy, so every call is marshalled through Parcels.
        service = IStatService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return impl.transact(code, data, reply, flags);
            }
        });
    }

    @Test
    public void answersFollowRegisteredAndRecordedState() throws Exception {
        assertFalse(service.isEnabledFor("m", "p"));
        service.registerStat("m", "p", MeasureSet.create().addMeasure("size"), DimensionSet.create().addDimension("type"), true);
        assertTrue(service.isEnabledFor("m", "p"));
        assertTrue(service.checkPermission("m", "p"));
        assertFalse(service.checkPermission("m", "other"));
        assertFalse(service.isStatEnabled("m", "p"));
        service.init();
        assertTrue(service.isStatEnabled("m", "p"));

        assertFalse(service.isRecorded("m", "p"));
        service.commitValues("m", "p", DimensionValueSet.create().setValue("type", "a"),
                MeasureValueSet.create().setValue("size", 2), Collections.singletonMap("k", "v"));
        assertTrue(service.isRecorded("m", "p"));
        service.addValue("m", "q", 1.5);
        service.recordCounter("m", "q", 2, null);
        assertEquals(3.5, StatCore.getCounter("m", "q"), 0);

        service.flush();
        assertFalse(service.isRecorded("m", "p"));
        assertTrue(service.isEnabledFor("m", "p"));
        service.recordEvent("m", "p", "e");
        service.clear();
        assertFalse(service.isRecorded("m", "p"));
        assertFalse(service.isEnabledFor("m", "p"));

        service.registerMeasure("m", "p", MeasureSet.create(), false);
        service.setSampleRate(0);
        assertFalse(service.checkPermission("m", "p"));
        assertFalse(service.isStatEnabled("m", "p"));
        service.destroy();
        assertFalse(service.isStatEnabled("m", "p"));
    }

    @Test
    public void transactionCommitRecordsDurationOnlyAfterLog() throws Exception {
        Transaction t = new Transaction("m", "t", DimensionValueSet.create().setValue("a", "b"));
        service.commitTransaction(t, "load");
        assertFalse(service.isRecorded("m", "t"));
        service.logTransaction(t, "load");
        service.commitTransaction(t, "load");
        assertTrue(service.isRecorded("m", "t"));
    }

    @Test
    public void setSlotValueMapsIndex() throws Exception {
        service.setSlotValue(2, 7);
        assertEquals(Integer.valueOf(7), StatCore.getSlotValue(Slot.SLOT_2));
        service.setSlotValue(9, 1);
        service.setSlotValue(-1, 1);
        for (Slot slot : Slot.values()) {
            assertEquals(slot == Slot.SLOT_2 ? Integer.valueOf(7) : null, StatCore.getSlotValue(slot));
        }
    }

    @Test
    public void sdkInfoRestoresRemovedVersion() {
        SdkInfo.SDK_INFO.remove("sdk-version");
        assertEquals("2.6.4.11_for_bc", SdkInfo.getMetadata().get("sdk-version"));
    }
}
