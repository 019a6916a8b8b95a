/*
 * Snapshot of device and app resource use as an APM event of track type 14, covering CPU, memory,
 * free storage, FPS and battery. The no-arg constructor fills the common identifiers, counter and
 * timestamp through ApmCommonInfo, and each metric is then set on its own. Every metric is a
 * primitive int, so an unset one is serialized as 0.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 性能事件
 */
public class ApmPerformanceEvent extends ApmCommonInfo {
    /**
     * App应用CPU使用率
     */
    @SerializedName("cpuapp")
    private int cpuApp;
    /**
     * 系统整体CPU使用率
     */
    @SerializedName("cpuall")
    private int cpuAll;
    /**
     * App应用使用内存占用总大小
     */
    @SerializedName("mapp")
    private int memoryApp;
    /**
     * 系统整体使用内存占用总大小
     */
    @SerializedName("mall")
    private int memoryAll;
    /**
     * 可用内存大小
     */
    @SerializedName("mema")
    private int memoryAvailable;
    /**
     * 可用物理存储空间
     */
    @SerializedName("disk")
    private int disk;
    /**
     * 当前FPS
     */
    @SerializedName("fps")
    private int fps;
    /**
     * 当前电量
     */
    @SerializedName("bat")
    private int battery;

    /**
     * Building an instance always runs the common initialization and advances the shared event
     * counter, even if the metrics are never filled.
     */
    public ApmPerformanceEvent() {
        super(14);
    }

    public int getBattery() {
        return battery;
    }

    public int getCpuAll() {
        return cpuAll;
    }

    public int getCpuApp() {
        return cpuApp;
    }

    public int getDisk() {
        return disk;
    }

    public int getFps() {
        return fps;
    }

    public int getMemoryAll() {
        return memoryAll;
    }

    public int getMemoryApp() {
        return memoryApp;
    }

    public int getMemoryAvailable() {
        return memoryAvailable;
    }

    /**
     * Setters store values with no range checks, so a negative or out-of-range reading is
     * serialized unchanged.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCpuAll(int cpuAll) {
        this.cpuAll = cpuAll;
    }

    public void setCpuApp(int cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setDisk(int disk) {
        this.disk = disk;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setMemoryAll(int memoryAll) {
        this.memoryAll = memoryAll;
    }

    public void setMemoryApp(int memoryApp) {
        this.memoryApp = memoryApp;
    }

    public void setMemoryAvailable(int memoryAvailable) {
        this.memoryAvailable = memoryAvailable;
    }

    /**
     * Prints only this class's metrics, not the inherited common fields.
     */
    @Override
    public String toString() {
        return "ApmPerformanceEvent{" +
                "cpuApp=" + cpuApp +
                ", cpuAll=" + cpuAll +
                ", memoryApp=" + memoryApp +
                ", memoryAll=" + memoryAll +
                ", memoryAvailable=" + memoryAvailable +
                ", disk=" + disk +
                ", fps=" + fps +
                ", battery=" + battery +
                '}';
    }
}
