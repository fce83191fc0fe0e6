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
    public void enableLog(boolean enabled) throws RemoteException {
        StatCore.enableLog(enabled);
    }

    @Override
    public void registerMeasure(String module, String point, MeasureSet measureSet, boolean commitDetail) throws RemoteException {
        StatCore.registerMeasure(module,point,measureSet,commitDetail);
    }

    @Override
    public void logTransaction(Transaction transaction, String measure) throws RemoteException {
        TransactionHelper.log(transaction,measure);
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
    public void recordStat(String module, String point, String arg, Map map) throws RemoteException {
        StatCore.StatHelper.recordStat(module,point,arg,map);
    }

    @Override
    public void setLogLevel(int level) throws RemoteException {
        StatCore.setLogLevel(level);
    }

    @Override
    public void setSampleRate(int rate) throws RemoteException {
        StatCore.Metrics.setSampleRate(rate);
    }

    @Override
    public boolean checkPermission(String module, String point) throws RemoteException {
        return StatCore.Counter.isAllowed(module,point);
    }

    @Override
    public void commitTransaction(Transaction transaction, String measure) throws RemoteException {
        TransactionHelper.commit(transaction,measure);
    }

    @Override
    public void recordEvent(String module, String point, String arg) throws RemoteException {
        StatCore.Stat.recordEvent(module,point,arg);
    }

    @Override
    public void setUploadMode(int mode) throws RemoteException {
        StatCore.StatHelper.setUploadMode(mode);
    }

    /**
     * The caller sends a plain int because an enum cannot cross the AIDL boundary; it is turned
     * back into a Slot before reaching StatCore.
     */
    @Override
    public void setSlotValue(int index, int value) throws RemoteException {
        StatCore.setSlotValue(resolveSlot(index), value);
    }

    @Override
    public void recordWithDimensions(String module, String point, DimensionValueSet dimensionValueSet, double value, Map map) throws RemoteException {
        StatCore.Stat.recordWithDimensions(module,point,dimensionValueSet,value,map);
    }

    @Override
    public boolean isRecorded(String module, String point) throws RemoteException {
        return StatCore.Stat.isRecorded(module,point);
    }

    @Override
    public boolean isEnabledFor(String module, String point) throws RemoteException {
        return StatCore.StatHelper.isEnabledFor(module,point);
    }

    /**
     * Maps the index received over IPC to a Slot; out-of-range handling is whatever Slot.forIndex
     * does.
     */
    public final Slot resolveSlot(int index){
        return Slot.forIndex(index);
    }

    @Override
    public void registerDimensions(String module, String point, MeasureSet measureSet, DimensionSet dimensionSet) throws RemoteException {
        StatCore.registerDimensions(module,point,measureSet,dimensionSet);
    }

    @Override
    public void setPolicy(int policy) throws RemoteException {
        StatCore.Metrics.setPolicy(policy);
    }

    @Override
    public void recordDuration(String module, String point, double duration, Map map) throws RemoteException {
        StatCore.Metrics.recordDuration(module,point,duration,map);
    }

    @Override
    public void setPriority(int priority) throws RemoteException {
        StatCore.Stat.setPriority(priority);
    }

    @Override
    public void reportAll(boolean all, String s, String s1, String s2) throws RemoteException {
        StatCore.reportAll(all,s,s1,s2);
    }

    @Override
    public void setMode(int mode) throws RemoteException {
        StatCore.Counter.setMode(mode);
    }

    @Override
    public void setExtras(String module, String point, Map map) throws RemoteException {
        StatCore.StatHelper.setExtras(module,point,map);
    }

    /**
     * Only this entry point writes a log line before forwarding, so commits arriving through the
     * service can be told apart in the log.
     */
    @Override
    public void commitValues(String module, String point, DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet, Map map) throws RemoteException {
        // Logged before the commit, so the line appears even if the commit itself throws.
        AppMonitorLog.commitLog("Monitor","[stat_commit3]");
        StatCore.Stat.commitValues(module,point,dimensionValueSet,measureValueSet,map);
    }

    @Override
    public void setGlobalParams(Map params) throws RemoteException {
        StatCore.setGlobalParams(params);
    }

    @Override
    public void setTag(String module, String point, String tag) throws RemoteException {
        StatCore.Stat.setTag(module,point,tag);
    }

    @Override
    public void recordEx(String module, String point, String arg, String code, String msg, Map map) throws RemoteException {
        StatCore.StatHelper.recordEx(module,point,arg,code,msg,map);
    }

    @Override
    public boolean isStatEnabled(String module, String point) throws RemoteException {
        return StatCore.Metrics.isStatEnabled(module,point);
    }

    @Override
    public void setBatchSize(int size) throws RemoteException {
        StatCore.StatHelper.setBatchSize(size);
    }

    @Override
    public void setCacheSize(int size) throws RemoteException {
        StatCore.Counter.setCacheSize(size);
    }

    @Override
    public void addValue(String module, String point, double value) throws RemoteException {
        StatCore.Counter.addValue(module,point,value);
    }

    @Override
    public void setMaxRetry(int retry) throws RemoteException {
        StatCore.setMaxRetry(retry);
    }

    @Override
    public void recordMetric(String module, String point, String name, double value, Map map) throws RemoteException {
        StatCore.Metrics.recordMetric(module,point,name,value,map);
    }

    @Override
    public void registerMeasureOnly(String module, String point, MeasureSet measureSet) throws RemoteException {
        StatCore.registerMeasureOnly(module,point,measureSet);
    }

    @Override
    public void recordFull(String module, String point, String code, String msg, Map map) throws RemoteException {
        StatCore.StatHelper.recordFull(module,point,code,msg,map);
    }

    @Override
    public void recordCounter(String module, String point, double value, Map map) throws RemoteException {
        StatCore.Stat.recordCounter(module,point,value,map);
    }

    @Override
    public void setUserId(String id) throws RemoteException {
        StatCore.setUserId(id);
    }

    @Override
    public void flush() throws RemoteException {
        StatCore.flush();
    }

    @Override
    public void registerStat(String module, String point, MeasureSet measureSet, DimensionSet dimensionSet, boolean commitDetail) throws RemoteException {
        StatCore.registerStat(module,point,measureSet,dimensionSet,commitDetail);
    }

    @Override
    public void setCapacity(int capacity) throws RemoteException {
        StatCore.Stat.setCapacity(capacity);
    }

    @Override
    public void clear() throws RemoteException {
        StatCore.clear();
    }

}
