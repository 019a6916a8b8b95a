/*
 * Response whose single payload is a Serializable DataBean describing one work order: its ticket,
 * group, category, state, description, images, user name, creation time and abnormal user ids,
 * exposed through getters and setters.
 */
package com.norrotia.online.help.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.io.Serializable;

public class WorkOrderDetailBean extends PelleMexBaseResponseBean<WorkOrderDetailBean.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * The setter keeps the passed array itself, so later changes the caller makes to that
         * array show through here.
         */
        private long[] abnormalUsers;
        private Long categoryId;
        private String categoryName;
        /**
         * The boxed Long fields stay null when unset, so callers that unbox them must check first.
         */
        private Long createdAt;
        private String description;
        private String groupId;
        /**
         * All image URLs share one String, and nothing in this class splits it into separate URLs.
         */
        private String imageUrls;
        private Long state;
        private String ticketId;
        private String userName;

        /**
         * Returns the long[] with a declared type of Object, so a caller must cast it back to
         * long[] before reading ids; it is null if never set.
         */
        public Object getAbnormalUsers() {
            return abnormalUsers;
        }

        public void setAbnormalUsers(long[] abnormalUsers) {
            this.abnormalUsers = abnormalUsers;
        }

        public Long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public Long getCreatedAt() {
            return createdAt;
        }

        /**
         * The parameter is named createTime, but it writes createdAt, the field that getCreatedAt
         * returns.
         */
        public void setCreatedAt(Long createTime) {
            this.createdAt = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public Long getState() {
            return state;
        }

        public void setState(Long state) {
            this.state = state;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
