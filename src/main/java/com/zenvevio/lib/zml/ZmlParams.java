/*
 * Carries the data passed to ZmlBrowseFragment.setParams, built with a chained Builder. ZmlParams
 * keeps a reference to its builder, and every getter reads the builder's fields directly. Setting
 * a value on the builder after build() therefore changes what the params return.
 */
package com.zenvevio.lib.zml;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZmlParams {
    /**
     * Shared, not copied: getBuilder returns this same object, and calls on it alter these params.
     */
    private Builder builder;

    public ZmlParams(Builder builder) {
        this.builder = builder;
    }

    public JSONArray getAllUserInfo() {
        return builder.allUserInfo;
    }

    public Builder getBuilder() {
        return builder;
    }

    public String getDataUrl() {
        return builder.dataUrl;
    }

    public JSONObject getLessonInfo() {
        return builder.lessonInfo;
    }

    public String getLinkUrl() {
        return builder.linkUrl;
    }

    public JSONObject getTrackInfo() {
        return builder.trackInfo;
    }

    public String getType() {
        return builder.type;
    }

    public JSONObject getUserInfo() {
        return builder.userInfo;
    }

    public JSONObject getWaterMarkInfo() {
        return builder.waterMarkInfo;
    }

    /**
     * Every setter stores its value and returns this for chaining. Nothing is validated here, and
     * unset fields stay null, which ZmlBrowseFragment.setParams rejects for dataUrl and linkUrl.
     */
    public static class Builder {
        private String linkUrl;
        private String dataUrl;
        private JSONObject lessonInfo;
        private JSONObject userInfo;
        private JSONArray allUserInfo;
        private String type;
        private JSONObject trackInfo;
        private JSONObject waterMarkInfo;

        public Builder() {

        }

        public ZmlParams build() {
            // Passes the builder itself, so one builder built twice yields two params that share
            // the same fields.
            return new ZmlParams(this);
        }

        /**
         * Stores the array that is read back through getAllUserInfo().
         */
        public Builder setAllUser(JSONArray allUserInfo) {
            this.allUserInfo = allUserInfo;
            return this;
        }

        public Builder setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
            return this;
        }

        public Builder setLessonInfo(JSONObject lessonInfo) {
            this.lessonInfo = lessonInfo;
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder setTrackInfo(JSONObject trackInfo) {
            this.trackInfo = trackInfo;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setUserInfo(JSONObject userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setWaterMarkInfo(JSONObject waterMarkInfo) {
            this.waterMarkInfo = waterMarkInfo;
            return this;
        }
    }
}
