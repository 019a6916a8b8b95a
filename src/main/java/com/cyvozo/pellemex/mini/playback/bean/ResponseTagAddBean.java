/*
 * Response for addTag, whose DataBean returns the new tag's tagId and a screenshot string.
 * PlaybackServiceImpl.addTag hands the whole response to onTagAdded together with the progress it
 * sent, since neither field holds the progress.
 */
package com.cyvozo.pellemex.mini.playback.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 添加打点id
 */
public class ResponseTagAddBean extends PelleMexBaseResponseBean<ResponseTagAddBean.DataBean> {
    public static class DataBean {
        private String screenshot;
        private String tagId;

        public String getScreenshot() {
            return screenshot;
        }

        public String getTagId() {
            return tagId;
        }

        public void setScreenshot(String screenshot) {
            this.screenshot = screenshot;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }
    }
}
