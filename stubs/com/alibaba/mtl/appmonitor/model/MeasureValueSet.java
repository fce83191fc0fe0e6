// Stand-in for the Alibaba app-monitor model class com.alibaba.mtl.appmonitor.model.MeasureValueSet: measure name to value.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet implements Parcelable {

    private final Map<String, Double> map = new LinkedHashMap<String, Double>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        map.put(name, value);
        return this;
    }

    public Map<String, Double> getMap() {
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(map.size());
        for (Map.Entry<String, Double> e : map.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeDouble(e.getValue());
        }
    }

    public static final Creator<MeasureValueSet> CREATOR = new Creator<MeasureValueSet>() {
        @Override
        public MeasureValueSet createFromParcel(Parcel in) {
            MeasureValueSet set = new MeasureValueSet();
            for (int n = in.readInt(); n > 0; n--) {
                set.map.put(in.readString(), in.readDouble());
            }
            return set;
        }

        @Override
        public MeasureValueSet[] newArray(int size) {
            return new MeasureValueSet[size];
        }
    };
}
