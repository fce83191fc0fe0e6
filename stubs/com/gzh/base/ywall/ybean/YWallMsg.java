// Stand-in for the ad SDK's wallpaper-flow event com.gzh.base.ywall.ybean.YWallMsg (posted on EventBus).
package com.gzh.base.ywall.ybean;

public class YWallMsg {

    private final int code;
    private final int what;

    public YWallMsg(int code, int what) {
        this.code = code;
        this.what = what;
    }

    public int getCode() {
        return code;
    }

    public int getWhat() {
        return what;
    }
}
