// Stand-in for the ad SDK's type com.gzh.base.yok.YOkCallBack: the callback of one SDK request (success or error, then finish).
package com.gzh.base.yok;

public abstract class YOkCallBack {

    public void success() {
    }

    public void error() {
    }

    public void finish() {
    }
}
