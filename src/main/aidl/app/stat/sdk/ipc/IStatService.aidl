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
    void enableLog(boolean b);
    void registerMeasure(String s, String s1, in MeasureSet measureSet, boolean b);
    void logTransaction(in Transaction transaction, String s);
    void destroy();
    void recordStat(String s, String s1, String s2, in Map map);
    void setLogLevel(int i);
    void setSampleRate(int i);
    boolean checkPermission(String s, String s1);
    void commitTransaction(in Transaction transaction, String s);
    void recordEvent(String s, String s1, String s2);
    void setUploadMode(int i);
    void setSlotValue(int i, int i1);
    void recordWithDimensions(String s, String s1, in DimensionValueSet dimensionValueSet, double v, in Map map);
    boolean isRecorded(String s, String s1);
    boolean isEnabledFor(String s, String s1);
    void registerDimensions(String s, String s1, in MeasureSet measureSet, in DimensionSet dimensionSet);
    void setPolicy(int i);
    void recordDuration(String s, String s1, double v, in Map map);
    void setPriority(int i);
    void reportAll(boolean b, String s, String s1, String s2);
    void setMode(int i);
    void setExtras(String s, String s1, in Map map);
    void commitValues(String s, String s1, in DimensionValueSet dimensionValueSet, in MeasureValueSet measureValueSet, in Map map);
    void setGlobalParams(in Map map);
    void setTag(String s, String s1, String s2);
    void recordEx(String s, String s1, String s2, String s3, String s4, in Map map);
    boolean isStatEnabled(String s, String s1);
    void setBatchSize(int i);
    void setCacheSize(int i);
    void addValue(String s, String s1, double v);
    void setMaxRetry(int i);
    void recordMetric(String s, String s1, String s2, double v, in Map map);
    void registerMeasureOnly(String s, String s1, in MeasureSet measureSet);
    void recordFull(String s, String s1, String s2, String s3, in Map map);
    void recordCounter(String s, String s1, double v, in Map map);
    void setUserId(String s);
    void flush();
    void registerStat(String s, String s1, in MeasureSet measureSet, in DimensionSet dimensionSet, boolean b);
    void setCapacity(int i);
    void clear();
}
