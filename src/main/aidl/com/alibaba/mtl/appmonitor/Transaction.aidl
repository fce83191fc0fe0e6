package com.alibaba.mtl.appmonitor; parcelable Transaction;
