/*
 * Holds a lesson id and the list of resource entries for that lesson. The class has only getters
 * and never assigns its fields, so every value, the list included, reads as null unless something
 * outside the class fills it.
 */
package com.norrotia.libprotocol.bean;

import java.util.List;

public class DebugLessonResource {

    private Long lessonId;
    private List<DataBean> lessonResourceList;

    public Long getLessonId() {
        return lessonId;
    }

    public List<DataBean> getLessonResourceList() {
        return lessonResourceList;
    }

    /**
     * Each entry carries an id, a title, a file, description content and two type codes; all are
     * boxed types, so an absent value reads as null rather than 0.
     */
    public static class DataBean {

        private String descContent;
        private Integer descType;
        private Long id;
        private String resourceFile;
        private String resourceTitle;
        private Integer resourceType;

        public String getDescContent() {
            return descContent;
        }

        public Integer getDescType() {
            return descType;
        }

        public Long getId() {
            return id;
        }

        public String getResourceFile() {
            return resourceFile;
        }

        public String getResourceTitle() {
            return resourceTitle;
        }

        public Integer getResourceType() {
            return resourceType;
        }
    }
}
