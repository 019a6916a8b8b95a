/*
 * Gson model for the replies of both access-token calls. It binds BaseRespBean's type parameter to
 * the nested Data class, which holds the user id, domain and jwt.
 */
package com.dorlario.sync.signal.http.resp;

import com.google.gson.annotations.SerializedName;

public class AccessTokenRespBean extends BaseRespBean<AccessTokenRespBean.Data> {

    public static class Data {

        @SerializedName("userId")
        private String userId; // 用户ID
        @SerializedName("domain")
        private String domain; // 域名
        @SerializedName("jwt")
        private String jwt; // 返回的jwt

        public String getDomain() {
            return domain;
        }

        public String getJwt() {
            return jwt;
        }

        public String getUserId() {
            return userId;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setJwt(String jwt) {
            this.jwt = jwt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "userId='" + userId + '\'' +
                    ", domain='" + domain + '\'' +
                    ", jwt='" + jwt + '\'' +
                    '}';
        }
    }
}
