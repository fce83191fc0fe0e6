// Stand-in for the ad SDK's full-screen/native ad loader com.gzh.luck.na_and_vi.LuckSource: loads no ad and reports onClose at once.
package com.gzh.luck.na_and_vi;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.gzh.base.YSky;
import com.gzh.luck.listener.YResultCallBack;

public final class LuckSource {

    private final YSky.XBean bean;
    private final YResultCallBack callBack;

    private LuckSource(YSky.XBean bean, YResultCallBack callBack) {
        this.bean = bean;
        this.callBack = callBack;
    }

    /** Shows nothing and tells the listener, in this call, that the ad closed. */
    public void load() {
        Log.d("LuckSource", "no ad for " + bean.getPositionId());
        if (callBack != null) {
            callBack.onClose();
        }
    }

    public static final class Builder {

        private final YSky.XBean bean;
        private YResultCallBack callBack;

        public Builder(Activity activity, YSky.XBean bean) {
            this.bean = bean;
        }

        /** Nothing to preload in the stand-in. */
        public Builder setPreload(boolean preload) {
            return this;
        }

        public Builder setYResultCallBack(YResultCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /** No native ad is placed, so the container stays as it is. */
        public Builder setViewGroup(ViewGroup viewGroup) {
            return this;
        }

        public LuckSource builder() {
            return new LuckSource(bean, callBack);
        }
    }
}
