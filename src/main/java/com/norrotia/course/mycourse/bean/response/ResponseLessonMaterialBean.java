/*
 * Wraps a lesson material response whose DataBean payload gathers class, group and lesson details
 * with that lesson's material: two EduLessonPdfResult values, an EduLiveZmlDto, a zml URL, a
 * courseware id and a type string. The fields are declared between the accessors, which has no
 * effect in Java. Every field is a reference type and reads null until set.
 */
package com.norrotia.course.mycourse.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.mycourse.bean.EduLessonPdfResult;
import com.norrotia.course.mycourse.bean.EduLiveZmlDto;

public class ResponseLessonMaterialBean extends PelleMexBaseResponseBean<ResponseLessonMaterialBean.DataBean> {

    public static class DataBean {
        /**
         * beforePdfData and afterPdfData share the EduLessonPdfResult type, so one handling path
         * can serve both. Each can be null independently of the other.
         */
        private EduLessonPdfResult beforePdfData;

        public EduLessonPdfResult getBeforePdfData() {
            return beforePdfData;
        }

        public void setBeforePdfData(EduLessonPdfResult beforePdfData) {
            this.beforePdfData = beforePdfData;
        }
        public EduLessonPdfResult getAfterPdfData() {
            return afterPdfData;
        }

        public void setAfterPdfData(EduLessonPdfResult afterPdfData) {
            this.afterPdfData = afterPdfData;
        }
        private Integer classId;
        private Integer groupId;
        private String lessonName;
        private String groupName;

        private String className;
        /**
         * A plain string, separate from eduLiveZmlDto; nothing here keeps the two consistent.
         */
        private String zmlUrl;

        private EduLessonPdfResult afterPdfData;

        private EduLiveZmlDto eduLiveZmlDto;

        public EduLiveZmlDto getEduLiveZmlDto() {
            return eduLiveZmlDto;
        }

        public void setEduLiveZmlDto(EduLiveZmlDto eduLiveZmlDto) {
            this.eduLiveZmlDto = eduLiveZmlDto;
        }

        /**
         * An Integer, so an absent id is null rather than 0, and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer stuCoursewareId;
        /**
         * A free-form String, unlike the FileTypeEnum used by the cloud-disk entries, so any value
         * the response holds is kept as it is.
         */
        private String type;

        public Integer getClassId() {
            return classId;
        }

        public Integer getGroupId() {
            return groupId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getClassName() {
            return className;
        }

        public String getZmlUrl() {
            return zmlUrl;
        }

        public Integer getStuCoursewareId() {
            return stuCoursewareId;
        }

        public String getType() {
            return type;
        }

        public void setClassId(Integer classId) {
            this.classId = classId;
        }

        public void setGroupId(Integer groupId) {
            this.groupId = groupId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setZmlUrl(String zmlUrl) {
            this.zmlUrl = zmlUrl;
        }

        public void setStuCoursewareId(Integer stuCoursewareId) {
            this.stuCoursewareId = stuCoursewareId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
