// Stand-in for the ad SDK's type com.gzh.base.mode.YBJBean: the config bean that oaid/bj.json answers as data.
package com.gzh.base.mode;

public class YBJBean {

    /** 1 turns the config switch on. */
    public int status;

    /** Opaque config text, kept as given. */
    public String config;
}
