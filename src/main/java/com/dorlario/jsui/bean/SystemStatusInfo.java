/*
 * Gson model for a device status report with five string fields, camera, mic, cpu, network and
 * volume, read and written under the same lowercase keys. It has plain accessors and no checks, so
 * each value is whatever string the caller sets. Under Gson's default settings, a field left null
 * is left out of the JSON.
 */
package com.dorlario.jsui.bean;

import com.google.gson.annotations.SerializedName;

public class SystemStatusInfo {
    @SerializedName("camera")
    private String camera;
    @SerializedName("mic")
    private String mic;
    @SerializedName("cpu")
    private String cpu;
    @SerializedName("network")
    private String network;
    @SerializedName("volume")
    private String volume;

    public String getCamera() {
        return camera;
    }

    public String getCpu() {
        return cpu;
    }

    public String getMic() {
        return mic;
    }

    public String getNetwork() {
        return network;
    }

    public String getVolume() {
        return volume;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setMic(String mic) {
        this.mic = mic;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Meant for logs; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "SystemStatusInfo{" +
            "camera='" + camera + '\'' +
            ", mic='" + mic + '\'' +
            ", cpu='" + cpu + '\'' +
            ", network='" + network + '\'' +
            ", volume='" + volume + '\'' +
            '}';
    }
}
