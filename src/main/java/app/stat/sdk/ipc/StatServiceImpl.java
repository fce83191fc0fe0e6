package app.stat.sdk.ipc;

import android.app.Application;
import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

import app.stat.sdk.core.util.AppMonitorLog;

/**
 * Binder-side implementation of IStatService: every remote call is forwarded unchanged to
 * StatCore, its nested helpers or TransactionHelper, so this class holds no state of its own
 * beyond the application reference.
 */
public class StatServiceImpl extends IStatService.Stub{


    /**
     * Set once in the constructor and passed to StatCore only when init() is called; other methods
     * do not read it.
     */
    public Application application;

    public StatServiceImpl(Application app){
        application = app;
    }

    /**
     * Runs on a binder thread of the hosting process, so the Application given here is that
     * process's, not the caller's.
     */
    @Override
    public void init() throws RemoteException {
        StatCore.init(application);
    }

    @Override
    public void enableLog(boolean b) throws RemoteException {
        StatCore.enableLog(b);
    }

    @Override
    public void registerMeasure(String s, String s1, MeasureSet measureSet, boolean b) throws RemoteException {
        StatCore.registerMeasure(s,s1,measureSet,b);
    }

    @Override
    public void logTransaction(Transaction transaction, String s) throws RemoteException {
        TransactionHelper.log(transaction,s);
    }

    @Override
    public void destroy() throws RemoteException {
        StatCore.destroy();
    }

    /**
     * The raw Map arrives as unmarshalled by the Binder layer, so key and value types are not
     * checked here.
     */
    @Override
    public void recordStat(String s, String s1, String s2, Map map) throws RemoteException {
        StatCore.StatHelper.recordStat(s,s1,s2,map);
    }

    @Override
    public void setLogLevel(int i) throws RemoteException {
        StatCore.setLogLevel(i);
    }

    @Override
    public void setSampleRate(int i) throws RemoteException {
        StatCore.Metrics.setSampleRate(i);
    }

    @Override
    public boolean checkPermission(String s, String s1) throws RemoteException {
        return StatCore.Counter.isAllowed(s,s1);
    }

    @Override
    public void commitTransaction(Transaction transaction, String s) throws RemoteException {
        TransactionHelper.commit(transaction,s);
    }

    @Override
    public void recordEvent(String s, String s1, String s2) throws RemoteException {
        StatCore.Stat.recordEvent(s,s1,s2);
    }

    @Override
    public void setUploadMode(int i) throws RemoteException {
        StatCore.StatHelper.setUploadMode(i);
    }

    /**
     * The caller sends a plain int because an enum cannot cross the AIDL boundary; it is turned
     * back into a Slot before reaching StatCore.
     */
    @Override
    public void setSlotValue(int i, int i1) throws RemoteException {
        StatCore.setSlotValue(resolveSlot(i), i1);
    }

    @Override
    public void recordWithDimensions(String s, String s1, DimensionValueSet dimensionValueSet, double v, Map map) throws RemoteException {
        StatCore.Stat.recordWithDimensions(s,s1,dimensionValueSet,v,map);
    }

    @Override
    public boolean isRecorded(String s, String s1) throws RemoteException {
        return StatCore.Stat.isRecorded(s,s1);
    }

    @Override
    public boolean isEnabledFor(String s, String s1) throws RemoteException {
        return StatCore.StatHelper.isEnabledFor(s,s1);
    }

    /**
     * Maps the index received over IPC to a Slot; out-of-range handling is whatever Slot.forIndex
     * does.
     */
    public final Slot resolveSlot(int i){
        return Slot.forIndex(i);
    }

    @Override
    public void registerDimensions(String s, String s1, MeasureSet measureSet, DimensionSet dimensionSet) throws RemoteException {
        StatCore.registerDimensions(s,s1,measureSet,dimensionSet);
    }

    @Override
    public void setPolicy(int i) throws RemoteException {
        StatCore.Metrics.setPolicy(i);
    }

    @Override
    public void recordDuration(String s, String s1, double v, Map map) throws RemoteException {
        StatCore.Metrics.recordDuration(s,s1,v,map);
    }

    @Override
    public void setPriority(int i) throws RemoteException {
        StatCore.Stat.setPriority(i);
    }

    @Override
    public void reportAll(boolean b, String s, String s1, String s2) throws RemoteException {
        StatCore.reportAll(b,s,s1,s2);
    }

    @Override
    public void setMode(int i) throws RemoteException {
        StatCore.Counter.setMode(i);
    }

    @Override
    public void setExtras(String s, String s1, Map map) throws RemoteException {
        StatCore.StatHelper.setExtras(s,s1,map);
    }

    /**
     * Only this entry point writes a log line before forwarding, so commits arriving through the
     * service can be told apart in the log.
     */
    @Override
    public void commitValues(String s, String s1, DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet, Map map) throws RemoteException {
        // Logged before the commit, so the line appears even if the commit itself throws.
        AppMonitorLog.commitLog("Monitor","[stat_commit3]");
        StatCore.Stat.commitValues(s,s1,dimensionValueSet,measureValueSet,map);
    }

    @Override
    public void setGlobalParams(Map map) throws RemoteException {
        StatCore.setGlobalParams(map);
    }

    @Override
    public void setTag(String s, String s1, String s2) throws RemoteException {
        StatCore.Stat.setTag(s,s1,s2);
    }

    @Override
    public void recordEx(String s, String s1, String s2, String s3, String s4, Map map) throws RemoteException {
        StatCore.StatHelper.recordEx(s,s1,s2,s3,s4,map);
    }

    @Override
    public boolean isStatEnabled(String s, String s1) throws RemoteException {
        return StatCore.Metrics.isStatEnabled(s,s1);
    }

    @Override
    public void setBatchSize(int i) throws RemoteException {
        StatCore.StatHelper.setBatchSize(i);
    }

    @Override
    public void setCacheSize(int i) throws RemoteException {
        StatCore.Counter.setCacheSize(i);
    }

    @Override
    public void addValue(String s, String s1, double v) throws RemoteException {
        StatCore.Counter.addValue(s,s1,v);
    }

    @Override
    public void setMaxRetry(int i) throws RemoteException {
        StatCore.setMaxRetry(i);
    }

    @Override
    public void recordMetric(String s, String s1, String s2, double v, Map map) throws RemoteException {
        StatCore.Metrics.recordMetric(s,s1,s2,v,map);
    }

    @Override
    public void registerMeasureOnly(String s, String s1, MeasureSet measureSet) throws RemoteException {
        StatCore.registerMeasureOnly(s,s1,measureSet);
    }

    @Override
    public void recordFull(String s, String s1, String s2, String s3, Map map) throws RemoteException {
        StatCore.StatHelper.recordFull(s,s1,s2,s3,map);
    }

    @Override
    public void recordCounter(String s, String s1, double v, Map map) throws RemoteException {
        StatCore.Stat.recordCounter(s,s1,v,map);
    }

    @Override
    public void setUserId(String s) throws RemoteException {
        StatCore.setUserId(s);
    }

    @Override
    public void flush() throws RemoteException {
        StatCore.flush();
    }

    @Override
    public void registerStat(String s, String s1, MeasureSet measureSet, DimensionSet dimensionSet, boolean b) throws RemoteException {
        StatCore.registerStat(s,s1,measureSet,dimensionSet,b);
    }

    @Override
    public void setCapacity(int i) throws RemoteException {
        StatCore.Stat.setCapacity(i);
    }

    @Override
    public void clear() throws RemoteException {
        StatCore.clear();
    }

}
