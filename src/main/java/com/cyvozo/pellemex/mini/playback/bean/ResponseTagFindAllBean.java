/*
 * Response listing the tags of a lesson. Unlike the add and delete responses, its data type is a
 * List of DataBean, one entry per tag. findAllTags passes the whole response to onTagsLoaded.
 */
package com.cyvozo.pellemex.mini.playback.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class ResponseTagFindAllBean extends PelleMexBaseResponseBean<List<ResponseTagFindAllBean.DataBean>> {
    public static class DataBean {
        /**
         * isShowDelete is read through isShowDelete() and written through setShowDelete. As a
         * primitive it stays false until set.
         */
        private boolean isShowDelete;
        private long progress;
        private String id;
        private String screenshot;

        public String getId() {
            return id;
        }

        public long getProgress() {
            return progress;
        }

        public String getScreenshot() {
            return screenshot;
        }

        public boolean isShowDelete() {
            return isShowDelete;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setScreenshot(String screenshot) {
            this.screenshot = screenshot;
        }

        public void setShowDelete(boolean showDelete) {
            isShowDelete = showDelete;
        }
    }
}
