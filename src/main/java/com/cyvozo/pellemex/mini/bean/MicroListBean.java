/*
 * Carries a list of videos with two int callback values; the nested UserVideo holds one video's
 * id, name, image, url, durations and three flags. Getters return stored references directly, so
 * getUserVideos hands out the list itself and returns null if it was never filled. Only some
 * fields have setters: the callback pair here, and view time, duration, last-one and watched on
 * UserVideo.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class MicroListBean {

    private int callBackParam;
    private int callBackValue;
    private List<UserVideo> basicInfo;

    public int getCallBackParam() {
        return callBackParam;
    }

    public int getCallBackValue() {
        return callBackValue;
    }

    /**
     * Returns the field basicInfo under the name getUserVideos; this class has no setter for it.
     */
    public List<UserVideo> getUserVideos() {
        return basicInfo;
    }

    public void setCallBackParam(int callBackParam) {
        this.callBackParam = callBackParam;
    }

    public void setCallBackValue(int callBackValue) {
        this.callBackValue = callBackValue;
    }

    public static class UserVideo{
        /**
         * These are Integer rather than int, so they can be null, and unboxing a null one into an
         * int throws NullPointerException.
         */
        private Integer curViewTime;
        private Integer videoId;
        private Integer videoDuration;
        private String videoImage;
        private String videoName;
        private String videoUrl;
        private Integer accTime;
        private boolean watched;
        private boolean viewCompleted;
        private boolean lastOne;

        public Integer getAccTime() {
            return accTime;
        }

        public Integer getCurViewTime() {
            return curViewTime;
        }

        public Integer getVideoDuration() {
            return videoDuration;
        }

        public Integer getVideoId() {
            return videoId;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isLastOne() {
            return lastOne;
        }

        public boolean isViewCompleted() {
            return viewCompleted;
        }

        /**
         * Reads the field watched, not viewCompleted; setWatchCompleted writes the same watched
         * field.
         */
        public boolean isWatchCompleted() {
            return watched;
        }

        public void setCurViewTime(Integer curViewTime) {
            this.curViewTime = curViewTime;
        }

        public void setLastOne(boolean lastOne) {
            this.lastOne = lastOne;
        }

        public void setVideoDuration(Integer videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setWatchCompleted(boolean watched) {
            this.watched = watched;
        }
    }
}
