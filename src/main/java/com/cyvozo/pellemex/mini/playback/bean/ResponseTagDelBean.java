/*
 * Response for deleteTag, with a DataBean of the same shape as ResponseTagAddBean's.
 * PlaybackServiceImpl.deleteTag passes it to onTagDeleted along with a progress value that the
 * request itself never sent.
 */
package com.cyvozo.pellemex.mini.playback.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ResponseTagDelBean extends PelleMexBaseResponseBean<ResponseTagDelBean.DataBean> {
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
