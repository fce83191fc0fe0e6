package app.stat.sdk.ipc;

import android.app.Application;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stat.sdk.core.ContextHolder;
import app.stat.sdk.core.util.AppMonitorLog;

/**
 * The statistics state of this process: registered monitor points (module, point), what was
 * recorded for them, and the settings. Collections are guarded by the StatCore class lock, since
 * calls arrive on binder threads; single settings are volatile.
 */
public class StatCore {

    private static final int DEFAULT_SAMPLE_RATE = 100;

    /** Measures and dimensions registered for one monitor point. */
    private static final class Registration {
        final List<String> measures = new ArrayList<String>();
        final List<String> dimensions = new ArrayList<String>();
        boolean commitDetail;
    }

    /** One recorded call: its kind and its arguments as given. */
    private static final class Record {
        final String kind;
        final List<Object> args;

        Record(String kind, Object... args) {
            this.kind = kind;
            this.args = Arrays.asList(args);
        }
    }

    private static final Map<List<String>, Registration> registrations = new HashMap<List<String>, Registration>();
    private static final Map<List<String>, List<Record>> records = new HashMap<List<String>, List<Record>>();
    private static final Map<List<String>, Double> counters = new HashMap<List<String>, Double>();
    private static final Map<List<String>, String> tags = new HashMap<List<String>, String>();
    private static final Map<List<String>, Map<Object, Object>> extras = new HashMap<List<String>, Map<Object, Object>>();
    private static final Map<Object, Object> globalParams = new HashMap<Object, Object>();
    private static final Map<Slot, Integer> slotValues = new EnumMap<Slot, Integer>(Slot.class);
    private static final List<Object> reportSettings = new ArrayList<Object>();

    private static volatile boolean initialized;
    private static volatile boolean logEnabled;
    private static volatile String userId;
    private static volatile int logLevel;
    private static volatile int sampleRate = DEFAULT_SAMPLE_RATE;
    private static volatile int policy;
    private static volatile int uploadMode;
    private static volatile int priority;
    private static volatile int mode;
    private static volatile int cacheSize;
    private static volatile int batchSize;
    private static volatile int capacity;
    private static volatile int maxRetry;

    public static void init(Application application) {
        ContextHolder.setContext(application);
        initialized = true;
    }

    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setMaxRetry(int retry) {
        maxRetry = retry;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void registerMeasure(String module, String point, MeasureSet measures, boolean commitDetail) {
        register(module, point, measures, null, commitDetail);
    }

    public static void registerMeasureOnly(String module, String point, MeasureSet measures) {
        register(module, point, measures, null, false);
    }

    public static void registerDimensions(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        register(module, point, measures, dimensions, false);
    }

    public static void registerStat(String module, String point, MeasureSet measures, DimensionSet dimensions, boolean commitDetail) {
        register(module, point, measures, dimensions, commitDetail);
    }

    /** Replaces the registration of the point with the given sets. */
    private static synchronized void register(String module, String point, MeasureSet measures, DimensionSet dimensions, boolean commitDetail) {
        Registration registration = new Registration();
        if (measures != null) registration.measures.addAll(measures.getMeasures());
        if (dimensions != null) registration.dimensions.addAll(dimensions.getDimensions());
        registration.commitDetail = commitDetail;
        registrations.put(key(module, point), registration);
    }

    /** Keeps the arguments of the last reportAll call. */
    public static synchronized void reportAll(boolean all, String s, String s1, String s2) {
        reportSettings.clear();
        reportSettings.addAll(Arrays.<Object>asList(all, s, s1, s2));
    }

    public static synchronized void setGlobalParams(Map<?, ?> params) {
        globalParams.clear();
        if (params != null) globalParams.putAll(params);
    }

    /** A value for a null slot (an index Slot.forIndex does not know) is dropped. */
    public static synchronized void setSlotValue(Slot slot, int value) {
        if (slot != null) slotValues.put(slot, value);
    }

    public static synchronized Integer getSlotValue(Slot slot) {
        return slotValues.get(slot);
    }

    public static synchronized double getCounter(String module, String point) {
        Double value = counters.get(key(module, point));
        return value != null ? value : 0;
    }

    /** Hands over what was recorded (there is no uploader here, so it is dropped) and logs the count. */
    public static void flush() {
        int count;
        synchronized (StatCore.class) {
            count = counters.size();
            for (List<Record> list : records.values()) count += list.size();
            records.clear();
            counters.clear();
        }
        AppMonitorLog.commitLog("Monitor", "flush " + count);
    }

    /** Forgets everything recorded and registered per point; settings stay. */
    public static synchronized void clear() {
        records.clear();
        counters.clear();
        tags.clear();
        extras.clear();
        registrations.clear();
    }

    /** Back to the state before init: everything cleared, settings at their defaults. */
    public static synchronized void destroy() {
        clear();
        globalParams.clear();
        slotValues.clear();
        reportSettings.clear();
        userId = null;
        logEnabled = false;
        logLevel = 0;
        sampleRate = DEFAULT_SAMPLE_RATE;
        policy = uploadMode = priority = mode = cacheSize = batchSize = capacity = maxRetry = 0;
        initialized = false;
        ContextHolder.setContext(null);
    }

    private static List<String> key(String module, String point) {
        return Arrays.asList(module, point);
    }

    private static Map<Object, Object> copy(Map<?, ?> map) {
        return map != null ? new HashMap<Object, Object>(map) : null;
    }

    private static synchronized void record(String module, String point, Record record) {
        List<String> key = key(module, point);
        List<Record> list = records.get(key);
        if (list == null) {
            list = new ArrayList<Record>();
            records.put(key, list);
        }
        list.add(record);
    }

    private static synchronized void count(String module, String point, double value) {
        List<String> key = key(module, point);
        Double old = counters.get(key);
        counters.put(key, (old != null ? old : 0) + value);
    }

    private static synchronized boolean isRegistered(String module, String point) {
        return registrations.containsKey(key(module, point));
    }

    public static class StatHelper {

        public static void recordStat(String module, String point, String arg, Map<?, ?> map) {
            record(module, point, new Record("stat", arg, copy(map)));
        }

        public static void recordEx(String module, String point, String arg, String code, String msg, Map<?, ?> map) {
            record(module, point, new Record("ex", arg, code, msg, copy(map)));
        }

        public static void recordFull(String module, String point, String code, String msg, Map<?, ?> map) {
            record(module, point, new Record("full", code, msg, copy(map)));
        }

        public static void setExtras(String module, String point, Map<?, ?> map) {
            synchronized (StatCore.class) {
                extras.put(key(module, point), copy(map));
            }
        }

        public static boolean isEnabledFor(String module, String point) {
            return isRegistered(module, point);
        }

        public static void setUploadMode(int value) {
            uploadMode = value;
        }

        public static void setBatchSize(int value) {
            batchSize = value;
        }
    }

    public static class Metrics {

        public static void recordDuration(String module, String point, double duration, Map<?, ?> map) {
            record(module, point, new Record("duration", duration, copy(map)));
        }

        public static void recordMetric(String module, String point, String name, double value, Map<?, ?> map) {
            record(module, point, new Record("metric", name, value, copy(map)));
        }

        /** On between init and destroy, for a point the sampling lets through. */
        public static boolean isStatEnabled(String module, String point) {
            return initialized && Counter.isAllowed(module, point);
        }

        public static void setSampleRate(int rate) {
            sampleRate = rate;
        }

        public static void setPolicy(int value) {
            policy = value;
        }
    }

    public static class Counter {

        /** A registered point while the sample rate is above 0. */
        public static boolean isAllowed(String module, String point) {
            return sampleRate > 0 && isRegistered(module, point);
        }

        public static void addValue(String module, String point, double value) {
            count(module, point, value);
        }

        public static void setMode(int value) {
            mode = value;
        }

        public static void setCacheSize(int value) {
            cacheSize = value;
        }
    }

    public static class Stat {

        public static void recordEvent(String module, String point, String arg) {
            record(module, point, new Record("event", arg));
        }

        public static void recordWithDimensions(String module, String point, DimensionValueSet dimensions, double value, Map<?, ?> map) {
            record(module, point, new Record("dimensions", dimensions, value, copy(map)));
        }

        public static void commitValues(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures, Map<?, ?> map) {
            record(module, point, new Record("values", dimensions, measures, copy(map)));
        }

        public static void recordCounter(String module, String point, double value, Map<?, ?> map) {
            count(module, point, value);
            record(module, point, new Record("counter", value, copy(map)));
        }

        public static boolean isRecorded(String module, String point) {
            synchronized (StatCore.class) {
                List<String> key = key(module, point);
                return records.containsKey(key) || counters.containsKey(key);
            }
        }

        public static void setTag(String module, String point, String tag) {
            synchronized (StatCore.class) {
                tags.put(key(module, point), tag);
            }
        }

        public static void setPriority(int value) {
            priority = value;
        }

        public static void setCapacity(int value) {
            capacity = value;
        }
    }
}
