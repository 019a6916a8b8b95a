/*
 * Response holding the data for sharing a lesson, carried as the base response's data: title,
 * description, share and thumbnail images, a web URL and an int share type.
 */
package com.norrotia.course.studyrecord.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ShareBeanResp extends PelleMexBaseResponseBean<ShareBeanResp.DataBean> {
    /**
     * Only getters exist, so the shown code never writes these fields.
     */
    public static class DataBean{
        private String descr;
        private String shareImage;
        private int shareType;
        private String thumbImage;
        private String title;
        private String webUrl;

        public String getDescr() {
            return descr;
        }

        public String getShareImage() {
            return shareImage;
        }

        public int getShareType() {
            return shareType;
        }

        public String getThumbImage() {
            return thumbImage;
        }

        public String getTitle() {
            return title;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }
}
