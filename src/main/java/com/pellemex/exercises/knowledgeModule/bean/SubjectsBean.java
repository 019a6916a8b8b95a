/*
 * Plain record of a subject: an int id, a name and two icon URL fields, all read and written
 * through getters and setters.
 */
package com.pellemex.exercises.knowledgeModule.bean;

/**
 * 功能描述：学科
 */

public class SubjectsBean {
    private int id;
    private String name;
    /**
     * Both icon URL fields are typed Object, so callers must check the stored type before treating
     * them as strings.
     */
    private Object subjectBackIconUrl;
    private Object subjectIconUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getSubjectBackIconUrl() {
        return subjectBackIconUrl;
    }

    public Object getSubjectIconUrl() {
        return subjectIconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubjectBackIconUrl(Object subjectBackIconUrl) {
        this.subjectBackIconUrl = subjectBackIconUrl;
    }

    public void setSubjectIconUrl(Object subjectIconUrl) {
        this.subjectIconUrl = subjectIconUrl;
    }
}
