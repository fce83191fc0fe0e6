package app.stat.sdk.ipc;

import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * Statistics calls made from other processes; StatServiceImpl forwards each one to StatCore.
 */
interface IStatService {
    void init();
    void enableLog(boolean enabled);
    void registerMeasure(String module, String point, in MeasureSet measureSet, boolean commitDetail);
    void logTransaction(in Transaction transaction, String measure);
    void destroy();
    void recordStat(String module, String point, String arg, in Map map);
    void setLogLevel(int level);
    void setSampleRate(int rate);
    boolean checkPermission(String module, String point);
    void commitTransaction(in Transaction transaction, String measure);
    void recordEvent(String module, String point, String arg);
    void setUploadMode(int mode);
    void setSlotValue(int index, int value);
    void recordWithDimensions(String module, String point, in DimensionValueSet dimensionValueSet, double value, in Map map);
    boolean isRecorded(String module, String point);
    boolean isEnabledFor(String module, String point);
    void registerDimensions(String module, String point, in MeasureSet measureSet, in DimensionSet dimensionSet);
    void setPolicy(int policy);
    void recordDuration(String module, String point, double duration, in Map map);
    void setPriority(int priority);
    void reportAll(boolean all, String s, String s1, String s2);
    void setMode(int mode);
    void setExtras(String module, String point, in Map map);
    void commitValues(String module, String point, in DimensionValueSet dimensionValueSet, in MeasureValueSet measureValueSet, in Map map);
    void setGlobalParams(in Map params);
    void setTag(String module, String point, String tag);
    void recordEx(String module, String point, String arg, String code, String msg, in Map map);
    boolean isStatEnabled(String module, String point);
    void setBatchSize(int size);
    void setCacheSize(int size);
    void addValue(String module, String point, double value);
    void setMaxRetry(int retry);
    void recordMetric(String module, String point, String name, double value, in Map map);
    void registerMeasureOnly(String module, String point, in MeasureSet measureSet);
    void recordFull(String module, String point, String code, String msg, in Map map);
    void recordCounter(String module, String point, double value, in Map map);
    void setUserId(String id);
    void flush();
    void registerStat(String module, String point, in MeasureSet measureSet, in DimensionSet dimensionSet, boolean commitDetail);
    void setCapacity(int capacity);
    void clear();
}
