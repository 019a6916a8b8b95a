/*
 * Gson model for the load-balancing reply. It binds BaseRespBean's payload to Data, which carries
 * the stream protocol, the retry flag, the main host list and the backup host list.
 */
package com.dorlario.sync.signal.http.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoadBalanceRespBean extends BaseRespBean<LoadBalanceRespBean.Data> {

    public static class Data {
        @SerializedName("protocol")
        private String protocol; // 码流类型

        /**
         * As the field note says, 0 means retrying on a backup host is allowed and 1 means it is
         * not. A reply without this key leaves the int at 0, which therefore reads as "retry
         * allowed".
         */
        @SerializedName("retry")
        private int retry; // 是否支持备链重试（1不支持 0支持重试）

        @SerializedName("urls")
        private List<String> urls; // 主机列表

        @SerializedName("backHosts")
        private List<String> backHosts; // 备链列表

        public List<String> getBackHosts() {
            return backHosts;
        }

        public String getProtocol() {
            return protocol;
        }

        public int getRetry() {
            return retry;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setBackHosts(List<String> backHosts) {
            this.backHosts = backHosts;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setRetry(int retry) {
            this.retry = retry;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }


        @Override
        public String toString() {
            return "Data{" +
                    "protocol='" + protocol + '\'' +
                    ", retry=" + retry +
                    ", urls=" + urls +
                    ", backHosts=" + backHosts +
                    '}';
        }
    }
}
