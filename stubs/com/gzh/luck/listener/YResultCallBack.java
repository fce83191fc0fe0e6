// Stand-in for the ad SDK's ad result listener com.gzh.luck.listener.YResultCallBack.
package com.gzh.luck.listener;

public interface YResultCallBack {

    void onClose();

    void onSuccess();
}
