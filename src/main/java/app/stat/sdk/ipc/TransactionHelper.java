package app.stat.sdk.ipc;

import com.alibaba.mtl.appmonitor.Transaction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times transactions: log() marks the start of a measure, commit() records the elapsed
 * milliseconds as a duration of the transaction's monitor point.
 */
public class TransactionHelper {

    private static final Map<String, Long> STARTS = new ConcurrentHashMap<String, Long>();

    public static void log(Transaction transaction, String measure) {
        STARTS.put(key(transaction, measure), System.currentTimeMillis());
    }

    /**
     * A commit without a matching log() has no start time and records nothing.
     */
    public static void commit(Transaction transaction, String measure) {
        Long start = STARTS.remove(key(transaction, measure));
        if (start == null) {
            return;
        }
        Map<String, String> dims = transaction.getDimensionValues() != null
                ? transaction.getDimensionValues().getMap() : null;
        StatCore.Metrics.recordDuration(transaction.getModule(), transaction.getMonitorPoint(),
                System.currentTimeMillis() - start, dims);
    }

    private static String key(Transaction transaction, String measure) {
        return transaction.getTransactionId() + "/" + measure;
    }
}
