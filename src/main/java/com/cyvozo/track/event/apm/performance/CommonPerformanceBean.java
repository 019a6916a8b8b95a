/*
 * Gson data holder for one performance snapshot: a frame rate plus memory and CPU figures. The
 * fields are written as JSON keys "fps", "mem" and "cpu", and the two nested objects each use the
 * keys "cur" and "total". The class only stores values and formats them; it does not sample or
 * check them.
 */
package com.cyvozo.track.event.apm.performance;

import com.google.gson.annotations.SerializedName;

/**
 * @description : 封装一个时间点app的各项性能情况
 */
public class CommonPerformanceBean {

    /**
     * 当前帧率
     */
    @SerializedName("fps")
    private float fps;

    /**
     * 内存用量；mem.cur:内存使用情况（单位M）
     */
    @SerializedName("mem")
    private Mem mem;

    /**
     * 当前cpu占用情况
     */
    @SerializedName("cpu")
    private Cpu cpu;


    public Cpu getCpu() {
        return cpu;
    }

    public float getFps() {
        return fps;
    }

    public Mem getMem() {
        return mem;
    }

    public void setCpu(Cpu cpu) {
        this.cpu = cpu;
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    public void setMem(Mem mem) {
        this.mem = mem;
    }

    /**
     * The text starts with "CommonBean" rather than the class name. The nested Mem and Cpu print
     * through their own toString, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "CommonBean{" + "fps=" + fps + ", mem=" + mem + ", cpu=" + cpu + '}';
    }

    /**
     * A float pair with keys cur and total. Fields that are never set stay at 0 and are serialized
     * as 0.
     */
    public static class Mem {

        /**
         * 当前内存占用
         */
        @SerializedName("cur")
        private float cur;

        /**
         * 最大内存占用
         */
        @SerializedName("total")
        private float total;

        public float getCur() {
            return cur;
        }

        public float getTotal() {
            return total;
        }

        public void setCur(float cur) {
            this.cur = cur;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "Mem{" + "cur=" + cur + ", total=" + total + '}';
        }
    }

    /**
     * Has the same shape and JSON keys as Mem but is a separate type, so CPU and memory values
     * cannot be swapped by accident at the setters.
     */
    public static class Cpu {


        /**
         * 当前cpu使用情况
         */
        @SerializedName("cur")
        private float cur;

        /**
         * cpu总占用情况
         */
        @SerializedName("total")
        private float total;


        public float getCur() {
            return cur;
        }

        public float getTotal() {
            return total;
        }

        public void setCur(float cur) {
            this.cur = cur;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "Cpu{" + "cur=" + cur + ", total=" + total + '}';
        }
    }
}
