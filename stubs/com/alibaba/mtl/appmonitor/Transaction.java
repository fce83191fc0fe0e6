// Stand-in for the Alibaba app-monitor model class com.alibaba.mtl.appmonitor.Transaction: one timed transaction of a monitor point.
package com.alibaba.mtl.appmonitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.UUID;

public class Transaction implements Parcelable {

    private final String module;
    private final String monitorPoint;
    private final String transactionId;
    private final DimensionValueSet dimensionValues;

    public Transaction(String module, String monitorPoint, DimensionValueSet dimensionValues) {
        this(module, monitorPoint, UUID.randomUUID().toString(), dimensionValues);
    }

    private Transaction(String module, String monitorPoint, String transactionId, DimensionValueSet dimensionValues) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.transactionId = transactionId;
        this.dimensionValues = dimensionValues;
    }

    public String getModule() {
        return module;
    }

    public String getMonitorPoint() {
        return monitorPoint;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public DimensionValueSet getDimensionValues() {
        return dimensionValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(module);
        dest.writeString(monitorPoint);
        dest.writeString(transactionId);
        dest.writeInt(dimensionValues != null ? 1 : 0);
        if (dimensionValues != null) {
            dimensionValues.writeToParcel(dest, flags);
        }
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            String module = in.readString();
            String point = in.readString();
            String id = in.readString();
            DimensionValueSet dims = in.readInt() != 0 ? DimensionValueSet.CREATOR.createFromParcel(in) : null;
            return new Transaction(module, point, id, dims);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
