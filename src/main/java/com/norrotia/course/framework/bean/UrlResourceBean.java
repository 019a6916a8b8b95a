/*
 * Holds one URL string for the free lesson H5 page, exposed through a getter.
 */
package com.norrotia.course.framework.bean;

public class UrlResourceBean {

    private String freeLessonH5Url;

    public String getFreeLessonH5Url() {
        return freeLessonH5Url;
    }
}
