/*
 * Gson mapping for a remote tracker configuration. It holds a list of Config entries, each with an
 * appId, an enable value, an ab value, a list of AbParam records and an Rpc record of URL and
 * status-code lists. The classes only carry data. Each field's @SerializedName fixes its JSON key,
 * so a Java name can be renamed freely, but editing an annotation changes what gets parsed.
 * Missing int keys leave fields at 0 and missing objects or arrays leave references null, so
 * readers must handle both.
 */
package com.cyvozo.track.event.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level wrapper; the JSON root must hold the array under the key config for anything to be
 * read.
 */
public class TrackerConfigBean {
    @SerializedName("config")
    private List<Config> config;

    public List<Config> getConfig() {
        return config;
    }

    public void setConfig(List<Config> config) {
        this.config = config;
    }

    /**
     * One entry per appId in the received list; no lookup or selection among entries is done in
     * these classes.
     */
    public static class Config {
        @SerializedName("ab")
        private int ab;
        @SerializedName("abParam")
        private List<AbParam> abParam;
        @SerializedName("appId")
        private int appId;
        /**
         * Kept as the plain int given in the JSON; nothing here treats any value as on or off.
         */
        @SerializedName("enable")
        private int enable;
        @SerializedName("rpc")
        private Rpc rpc;

        public int getAb() {
            return ab;
        }

        public List<AbParam> getAbParam() {
            return abParam;
        }

        public int getAppId() {
            return appId;
        }

        public int getEnable() {
            return enable;
        }

        public Rpc getRpc() {
            return rpc;
        }

        public void setAb(int ab) {
            this.ab = ab;
        }

        public void setAbParam(List<AbParam> abParam) {
            this.abParam = abParam;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setRpc(Rpc rpc) {
            this.rpc = rpc;
        }

        @Override
        public String toString() {
            // The nested toString calls print the Rpc object and every AbParam in the list, so
            // logging one Config dumps its whole tree, with null shown for absent parts.
            return "Config{" +
                    "appId=" + appId +
                    ", enable=" + enable +
                    ", ab=" + ab +
                    ", rpc=" + rpc +
                    ", abParam=" + abParam +
                    '}';
        }

        /**
         * Values are stored exactly as parsed, with no range checks here. Range limits such as
         * 1..20 or 512..2048 exist only in TrackerConfig's setters.
         */
        public static class AbParam {
            @SerializedName("uSiz")
            private int uSiz;
            @SerializedName("uNTim")
            private int uNTim;
            @SerializedName("uQTim")
            private int uQTim;
            @SerializedName("uBatchCnt")
            private int uBatchCnt; // 上报条数
            @SerializedName("dbErrCnt")
            private int dbErrCnt;
            @SerializedName("curWinSize")
            private int curWinSize;  // db读写窗口大小
            /**
             * The Java name differs from its JSON key cacheQueSize, so search for the key when
             * tracing where this value comes from.
             */
            @SerializedName("cacheQueSize")
            private int normalCacheQueSize; // 普通缓存队列长度
            /**
             * No unit is attached on this side, whereas TrackerConfig.setDbFileSize reads its int
             * argument as megabytes.
             */
            @SerializedName("dbFileSize")
            private int dbFileSize;
            @SerializedName("quickCacheQueSize")
            private int quickCacheQueSize;
            @SerializedName("quickCacheTime")
            private int quickCacheTime;

            public int getCurWinSize() {
                return curWinSize;
            }

            public int getDbErrCnt() {
                return dbErrCnt;
            }

            public int getDbFileSize() {
                return dbFileSize;
            }

            public int getNormalCacheQueSize() {
                return normalCacheQueSize;
            }

            public int getQuickCacheQueSize() {
                return quickCacheQueSize;
            }

            public int getQuickCacheTime() {
                return quickCacheTime;
            }

            public int getUBatchCnt() {
                return uBatchCnt;
            }

            public int getUNTim() {
                return uNTim;
            }

            public int getUQTim() {
                return uQTim;
            }

            public int getUSiz() {
                return uSiz;
            }

            public void setCurWinSize(int curWinSize) {
                this.curWinSize = curWinSize;
            }

            public void setDbErrCnt(int dbErrCnt) {
                this.dbErrCnt = dbErrCnt;
            }

            public void setDbFileSize(int dbFileSize) {
                this.dbFileSize = dbFileSize;
            }

            public void setNormalCacheQueSize(int normalCacheQueSize) {
                this.normalCacheQueSize = normalCacheQueSize;
            }

            public void setQuickCacheQueSize(int quickCacheQueSize) {
                this.quickCacheQueSize = quickCacheQueSize;
            }

            public void setQuickCacheTime(int quickCacheTime) {
                this.quickCacheTime = quickCacheTime;
            }

            public void setUBatchCnt(int uBatchCnt) {
                this.uBatchCnt = uBatchCnt;
            }

            public void setUNTim(int uNTim) {
                this.uNTim = uNTim;
            }

            public void setUQTim(int uQTim) {
                this.uQTim = uQTim;
            }

            public void setUSiz(int uSiz) {
                this.uSiz = uSiz;
            }

            @Override
            public String toString() {
                return "AbParam{" +
                        "uSiz=" + uSiz +
                        ", uNTim=" + uNTim +
                        ", uQTim=" + uQTim +
                        ", uBatchCnt=" + uBatchCnt +
                        ", dbErrCnt=" + dbErrCnt +
                        ", curWinSize=" + curWinSize +
                        ", normalCacheQueSize=" + normalCacheQueSize +
                        ", dbFileSize=" + dbFileSize +
                        ", quickCacheQueSize=" + quickCacheQueSize +
                        ", quickCacheTime=" + quickCacheTime +
                        '}';
            }
        }

        /**
         * All three lists hold strings, status codes included, so comparing them with a numeric
         * HTTP code needs a conversion on one side.
         */
        public static class Rpc {
            // 白名单
            @SerializedName("urlWl")
            private List<String> urlWhiteList;
            // 黑名单
            @SerializedName("urlBl")
            private List<String> urlBlackList;
            // HTTP错误码黑名单
            @SerializedName("codBl")
            private List<String> codBlackList;

            public List<String> getCodBlackList() {
                return codBlackList;
            }

            public List<String> getUrlBlackList() {
                return urlBlackList;
            }

            public List<String> getUrlWhiteList() {
                return urlWhiteList;
            }

            public void setCodBlackList(List<String> codBlackList) {
                this.codBlackList = codBlackList;
            }

            public void setUrlBlackList(List<String> urlBlackList) {
                this.urlBlackList = urlBlackList;
            }

            public void setUrlWhiteList(List<String> urlWhiteList) {
                this.urlWhiteList = urlWhiteList;
            }

            @Override
            public String toString() {
                return "Rpc{" +
                        "urlWhiteList=" + urlWhiteList +
                        ", urlBlackList=" + urlBlackList +
                        ", codBlackList=" + codBlackList +
                        '}';
            }
        }
    }
}
