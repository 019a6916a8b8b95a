/*
 * Gson model of the log-retrieval check response that ZMLoganManager parses after each poll. A
 * null or "0" code means nothing is requested. Any other code lets the nested Data supply the pull
 * date and business ID, which are passed on to InternalTrack.sendLogBack.
 */
package com.cyvozo.track.event.logan;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 * desc: 查询日志回捞的实体类
 * </pre>
 */
public class ZMCheckLogBean {

    /**
     * Compared as a string, so "0" and a missing code both stop processing, and any other value,
     * not only "1", counts as a request.
     */
    @SerializedName("code")
    private String code;
    /**
     * May be absent even when code is non-zero; checkAndSendLog checks it for null before use.
     */
    @SerializedName("data")
    private Data data;
    /**
     * Typed as Object, as is message, so Gson fills it with whatever JSON shape arrives: a map,
     * list, string, number or boolean.
     */
    @SerializedName("extension")
    private Object extension;
    @SerializedName("message")
    private Object message;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public Object getExtension() {
        return extension;
    }

    public Object getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setExtension(Object extension) {
        this.extension = extension;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ZMCheckLogBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", extension=" + extension +
                ", message=" + message +
                '}';
    }

    /**
     * One retrieval task; ZMLoganManager reads only pullDate and bizId from it to trigger the
     * upload.
     */
    public static class Data {
        @SerializedName("id")
        private String id;
        /**
         * Used as epoch milliseconds: formatDate turns it into a yyyy-MM-dd string in the device's
         * default time zone, e.g. 86400000 becomes 1970-01-02 in UTC.
         */
        @SerializedName("pullDate")
        private long pullDate;
        @SerializedName("appId")
        private String appId;
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("type")
        private String type;
        /**
         * Kept as a string; the caller parses it to an int and keeps -1 when it is empty or not a
         * number, e.g. "12" gives 12 while "12a" stays -1.
         */
        @SerializedName("bizId")
        private String bizId;

        public String getAppId() {
            return appId;
        }

        public String getBizId() {
            return bizId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getId() {
            return id;
        }

        public long getPullDate() {
            return pullDate;
        }

        public String getType() {
            return type;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPullDate(long pullDate) {
            this.pullDate = pullDate;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", pullDate=" + pullDate +
                    ", appId='" + appId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", type='" + type + '\'' +
                    ", bizId='" + bizId + '\'' +
                    '}';
        }
    }
}
