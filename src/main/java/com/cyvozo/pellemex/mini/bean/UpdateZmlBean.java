/*
 * Wraps courseware sync data in three levels: the outer bean holds a Data, Data holds a URL and a
 * ZmlDto, and ZmlDto holds content, a name and two int ids. Reading the content means walking
 * getZmlCoursewareSyncData().getZmlDto().getContent(), and each step can return null if that level
 * was never set.
 */
package com.cyvozo.pellemex.mini.bean;

public class UpdateZmlBean {

    private Data zmlCoursewareSyncData;

    public Data getZmlCoursewareSyncData() {
        return zmlCoursewareSyncData;
    }

    public void setZmlCoursewareSyncData(Data zmlCoursewareSyncData) {
        this.zmlCoursewareSyncData = zmlCoursewareSyncData;
    }

    public static class Data {

        private ZmlDto zmlDto;
        /**
         * Stored beside zmlDto with no link between them; setting one does not change the other.
         */
        private String zmlUrl;

        public ZmlDto getZmlDto() {
            return zmlDto;
        }

        public String getZmlUrl() {
            return zmlUrl;
        }

        public void setZmlDto(ZmlDto zmlDto) {
            this.zmlDto = zmlDto;
        }

        public void setZmlUrl(String zmlUrl) {
            this.zmlUrl = zmlUrl;
        }

        /**
         * The two ids are primitive ints, so an unset id reads as 0 rather than null, unlike the
         * String fields.
         */
        public static class ZmlDto {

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
    }
}
