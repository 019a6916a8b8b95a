/*
 * Models a lesson-material reply as a code, a message and one DataBean payload, which in turn
 * nests plain holders for a content item, a teacher courseware list and two PDF descriptions.
 * Every getter hands back the stored reference, so lists and nested beans are shared with the
 * caller, not copied. No method checks or derives anything: each field reads back exactly what was
 * last set, and unset fields keep Java defaults, null for objects and 0 for numbers. Callers
 * walking into data, the list or either PDF bean have to guard each step against null.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class ResponseLessonMaterialBean {

    /**
     * Kept as a String, so comparisons against it are textual, not numeric.
     */
    private String code;
    /**
     * Null until setData is called; nothing here creates a default DataBean.
     */
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload combining class, group and lesson identity with the material sources: one
     * EduLiveZmlDtoBean, a list of teacher courseware entries, a zmlUrl string and the before and
     * after PDF beans.
     */
    public static class DataBean {

        /**
         * buyType, groupId and classId are primitive ints, so a missing value reads as 0 and
         * cannot be told apart from a real 0.
         */
        private int buyType;
        private EduLiveZmlDtoBean eduLiveZmlDto;
        private int groupId;
        /**
         * Typed as Object, unlike the int field of the same name in EduLiveZmlDtoBean, so callers
         * must check its runtime type before casting.
         */
        private Object stuCoursewareId;
        private String type;
        /**
         * Stored and returned as the same List reference; an absent list stays null rather than
         * empty, so iterate only after a null check.
         */
        private List<CoursewareForTeacherDtoListBean> coursewareForTeacherDtoList;
        /**
         * A plain string kept alongside eduLiveZmlDto; nothing links the two, so each is set and
         * read on its own.
         */
        private String zmlUrl;
        private String groupName;
        private String className;
        private String lessonName;
        private int classId;
        /**
         * Two separately typed PDF beans; either may be null independently of the other.
         */
        private AfterPdfDataBean afterPdfData;
        private BeforePdfDataBean beforePdfData;

        public AfterPdfDataBean getAfterPdfData() {
            return afterPdfData;
        }

        public BeforePdfDataBean getBeforePdfData() {
            return beforePdfData;
        }

        public int getBuyType() {
            return buyType;
        }

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public List<CoursewareForTeacherDtoListBean> getCoursewareForTeacherDtoList() {
            return coursewareForTeacherDtoList;
        }

        public EduLiveZmlDtoBean getEduLiveZmlDto() {
            return eduLiveZmlDto;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getLessonName() {
            return lessonName;
        }

        public Object getStuCoursewareId() {
            return stuCoursewareId;
        }

        public String getType() {
            return type;
        }

        public String getZmlUrl() {
            return zmlUrl;
        }

        /**
         * Setters only replace references and copy nothing, so later edits to the passed object
         * show through this bean.
         */
        public void setAfterPdfData(AfterPdfDataBean afterPdfData) {
            this.afterPdfData = afterPdfData;
        }

        public void setBeforePdfData(BeforePdfDataBean beforePdfData) {
            this.beforePdfData = beforePdfData;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCoursewareForTeacherDtoList(List<CoursewareForTeacherDtoListBean> coursewareForTeacherDtoList) {
            this.coursewareForTeacherDtoList = coursewareForTeacherDtoList;
        }

        public void setEduLiveZmlDto(EduLiveZmlDtoBean eduLiveZmlDto) {
            this.eduLiveZmlDto = eduLiveZmlDto;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setStuCoursewareId(Object stuCoursewareId) {
            this.stuCoursewareId = stuCoursewareId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setZmlUrl(String zmlUrl) {
            this.zmlUrl = zmlUrl;
        }

        /**
         * Single content item referenced from DataBean; its stuCoursewareId is a primitive int, so
         * an unset value reads 0.
         */
        public static class EduLiveZmlDtoBean {

            private String content;
            private int coursewareHfiveId;
            private String name;
            private int stuCoursewareId;

            public String getContent() {
                return content;
            }

            public int getCoursewareHfiveId() {
                return coursewareHfiveId;
            }

            public String getName() {
                return name;
            }

            public int getStuCoursewareId() {
                return stuCoursewareId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCoursewareHfiveId(int coursewareHfiveId) {
                this.coursewareHfiveId = coursewareHfiveId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStuCoursewareId(int stuCoursewareId) {
                this.stuCoursewareId = stuCoursewareId;
            }
        }

        /**
         * One entry of coursewareForTeacherDtoList; its two timestamps are longs while deleteTime
         * is an untyped Object.
         */
        public static class CoursewareForTeacherDtoListBean {

            /**
             * createTime and updateTime are longs that default to 0 when unset; the code assigns
             * them no unit.
             */
            private long createTime;
            /**
             * Object-typed, so it may hold any value, including null, and needs a type check
             * before use.
             */
            private Object deleteTime;
            /**
             * Kept as an int, not a boolean, so any integer value can be stored here.
             */
            private int deleted;
            private String docContent;
            private int id;
            /**
             * Defaults to 0.0 when never set; the value is stored and returned unchanged.
             */
            private double imgWHRatio;
            /**
             * lesHash is held as an opaque string; this class never computes or compares it.
             */
            private String lesHash;
            private String name;
            private String tessonId;
            private long updateTime;

            public long getCreateTime() {
                return createTime;
            }

            public Object getDeleteTime() {
                return deleteTime;
            }

            public int getDeleted() {
                return deleted;
            }

            public String getDocContent() {
                return docContent;
            }

            public int getId() {
                return id;
            }

            public double getImgWHRatio() {
                return imgWHRatio;
            }

            public String getLesHash() {
                return lesHash;
            }

            public String getName() {
                return name;
            }

            public String getTessonId() {
                return tessonId;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDeleteTime(Object deleteTime) {
                this.deleteTime = deleteTime;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public void setDocContent(String docContent) {
                this.docContent = docContent;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImgWHRatio(double imgWHRatio) {
                this.imgWHRatio = imgWHRatio;
            }

            public void setLesHash(String lesHash) {
                this.lesHash = lesHash;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTessonId(String tessonId) {
                this.tessonId = tessonId;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Describes one PDF: a docContent string, a docContentList of strings, a lesHash, a name
         * and a double ratio.
         */
        public static class AfterPdfDataBean {

            private String docContent;
            /**
             * Held separately from docContent; setting one never updates the other, so the two can
             * disagree.
             */
            private List<String> docContentList;
            private String lesHash;
            private String name;
            private double ratio;

            public String getDocContent() {
                return docContent;
            }

            public List<String> getDocContentList() {
                return docContentList;
            }

            public String getLesHash() {
                return lesHash;
            }

            public String getName() {
                return name;
            }

            public double getRatio() {
                return ratio;
            }

            public void setDocContent(String docContent) {
                this.docContent = docContent;
            }

            public void setDocContentList(List<String> docContentList) {
                this.docContentList = docContentList;
            }

            public void setLesHash(String lesHash) {
                this.lesHash = lesHash;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRatio(double ratio) {
                this.ratio = ratio;
            }
        }

        /**
         * Has exactly the same five fields and accessors as AfterPdfDataBean but is a distinct
         * type, so an instance of one cannot be passed to the other's setter.
         */
        public static class BeforePdfDataBean {

            private String docContent;
            private List<String> docContentList;
            private String lesHash;
            private String name;
            private double ratio;

            public String getDocContent() {
                return docContent;
            }

            public List<String> getDocContentList() {
                return docContentList;
            }

            public String getLesHash() {
                return lesHash;
            }

            public String getName() {
                return name;
            }

            public double getRatio() {
                return ratio;
            }

            public void setDocContent(String docContent) {
                this.docContent = docContent;
            }

            public void setDocContentList(List<String> docContentList) {
                this.docContentList = docContentList;
            }

            public void setLesHash(String lesHash) {
                this.lesHash = lesHash;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRatio(double ratio) {
                this.ratio = ratio;
            }
        }
    }
}
