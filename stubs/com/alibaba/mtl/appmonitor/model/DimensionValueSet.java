// Stand-in for the Alibaba app-monitor model class com.alibaba.mtl.appmonitor.model.DimensionValueSet: dimension name to value.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet implements Parcelable {

    private final Map<String, String> map = new LinkedHashMap<String, String>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        map.put(name, value);
        return this;
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(map.size());
        for (Map.Entry<String, String> e : map.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<DimensionValueSet> CREATOR = new Creator<DimensionValueSet>() {
        @Override
        public DimensionValueSet createFromParcel(Parcel in) {
            DimensionValueSet set = new DimensionValueSet();
            for (int n = in.readInt(); n > 0; n--) {
                set.map.put(in.readString(), in.readString());
            }
            return set;
        }

        @Override
        public DimensionValueSet[] newArray(int size) {
            return new DimensionValueSet[size];
        }
    };
}
