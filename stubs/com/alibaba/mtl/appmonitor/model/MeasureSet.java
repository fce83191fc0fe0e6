// Stand-in for the Alibaba app-monitor model class com.alibaba.mtl.appmonitor.model.MeasureSet: the measure names of a monitor point.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet implements Parcelable {

    private final List<String> measures;

    private MeasureSet(List<String> measures) {
        this.measures = measures;
    }

    public static MeasureSet create() {
        return new MeasureSet(new ArrayList<String>());
    }

    public MeasureSet addMeasure(String name) {
        measures.add(name);
        return this;
    }

    public List<String> getMeasures() {
        return measures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(measures);
    }

    public static final Creator<MeasureSet> CREATOR = new Creator<MeasureSet>() {
        @Override
        public MeasureSet createFromParcel(Parcel in) {
            return new MeasureSet(in.createStringArrayList());
        }

        @Override
        public MeasureSet[] newArray(int size) {
            return new MeasureSet[size];
        }
    };
}
