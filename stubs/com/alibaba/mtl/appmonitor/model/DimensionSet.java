// Stand-in for the Alibaba app-monitor model class com.alibaba.mtl.appmonitor.model.DimensionSet: the dimension names of a monitor point.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet implements Parcelable {

    private final List<String> dimensions;

    private DimensionSet(List<String> dimensions) {
        this.dimensions = dimensions;
    }

    public static DimensionSet create() {
        return new DimensionSet(new ArrayList<String>());
    }

    public DimensionSet addDimension(String name) {
        dimensions.add(name);
        return this;
    }

    public List<String> getDimensions() {
        return dimensions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(dimensions);
    }

    public static final Creator<DimensionSet> CREATOR = new Creator<DimensionSet>() {
        @Override
        public DimensionSet createFromParcel(Parcel in) {
            return new DimensionSet(in.createStringArrayList());
        }

        @Override
        public DimensionSet[] newArray(int size) {
            return new DimensionSet[size];
        }
    };
}
