/*
 * Response whose payload is a list of work order entries, each a Serializable DataBean of lesson
 * and ticket details with plain getters and setters and no logic.
 */
package com.norrotia.online.help.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The generic argument makes the base response carry List<DataBean>, so callers iterate over the
 * entries rather than read a single object.
 */
public class UnConfirmWorkOrderBean extends PelleMexBaseResponseBean<List<UnConfirmWorkOrderBean.DataBean>> {

    /**
     * Implementing Serializable lets an entry be passed where Java serialization is required, and
     * every field type here is serializable too.
     */
    public static class DataBean implements Serializable {

        /**
         * confirmType and lesType are primitive longs, so they read 0 when never set instead of
         * null.
         */
        private long confirmType;
        /**
         * Times are kept as raw Strings; nothing here parses or checks their format, so comparing
         * or showing them is up to the caller.
         */
        private String createTime;
        private String description;
        private String lesSubject;
        private long lesType;
        private String lessonUid;
        private String processTime;
        private String qcategoryName;
        private String qresultName;
        /**
         * The String fields default to null until set.
         */
        private String ticketId;

        public long getConfirmType() {
            return confirmType;
        }

        public void setConfirmType(long confirmType) {
            this.confirmType = confirmType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLesSubject() {
            return lesSubject;
        }

        public void setLesSubject(String lesSubject) {
            this.lesSubject = lesSubject;
        }

        public long getLesType() {
            return lesType;
        }

        public void setLesType(long lesType) {
            this.lesType = lesType;
        }

        public String getLessonUid() {
            return lessonUid;
        }

        public void setLessonUid(String lessonUid) {
            this.lessonUid = lessonUid;
        }

        public String getProcessTime() {
            return processTime;
        }

        public void setProcessTime(String processTime) {
            this.processTime = processTime;
        }

        public String getQcategoryName() {
            return qcategoryName;
        }

        public void setQcategoryName(String qcategoryName) {
            this.qcategoryName = qcategoryName;
        }

        public String getQresultName() {
            return qresultName;
        }

        public void setQresultName(String qresultName) {
            this.qresultName = qresultName;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }
}
