package com.alibaba.mtl.appmonitor.model; parcelable MeasureValueSet;
