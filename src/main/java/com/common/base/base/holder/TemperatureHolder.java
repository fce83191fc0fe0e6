package com.common.base.base.holder;

/**
 * 各页面共用的数值：首页给出的垃圾、深度清理、微信清理大小，降温后的温度，省电延长的分钟数
 */
public class TemperatureHolder {

    private static final TemperatureHolder INSTANCE = new TemperatureHolder();

    private double temperature = 0.0;
    private double clearSize = 1.0;
    private double deepSize = 1.0;
    private double wxSize = 46.0;
    private int delayMinutes = 0;

    private TemperatureHolder() {
    }

    public static TemperatureHolder getInstance() {
        return INSTANCE;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getClearSize() {
        return clearSize;
    }

    public void setClearSize(double clearSize) {
        this.clearSize = clearSize;
    }

    public double getDeepSize() {
        return deepSize;
    }

    public void setDeepSize(double deepSize) {
        this.deepSize = deepSize;
    }

    public double getWxSize() {
        return wxSize;
    }

    public void setWxSize(double wxSize) {
        this.wxSize = wxSize;
    }

    public int getDelayMinutes() {
        return delayMinutes;
    }

    public void setDelayMinutes(int delayMinutes) {
        this.delayMinutes = delayMinutes;
    }

    /**
     * 待清理的垃圾大小（GB），即首页的垃圾大小
     */
    public double getCount() {
        return clearSize;
    }

    /**
     * 深度清理的缓存大小（GB），即首页的深度清理大小
     */
    public double getCacheSize() {
        return deepSize;
    }

    /**
     * 结果页：垃圾清理的大小（GB）
     */
    public double getCleanGb() {
        return clearSize;
    }

    /**
     * 结果页：深度清理的大小（GB）
     */
    public double getDeepCleanGb() {
        return deepSize;
    }

    /**
     * 结果页：微信清理的大小
     */
    public double getCleanMb() {
        return wxSize;
    }

    /**
     * 结果页：降温后的电池温度
     */
    public double getBatteryTemp() {
        return temperature;
    }
}
