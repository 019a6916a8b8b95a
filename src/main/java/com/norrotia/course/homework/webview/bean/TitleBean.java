/*
 * Read-only pair of name and subject strings, both null unless filled directly.
 */
package com.norrotia.course.homework.webview.bean;

public class TitleBean {

    private String name;
    private String subject;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }
}
