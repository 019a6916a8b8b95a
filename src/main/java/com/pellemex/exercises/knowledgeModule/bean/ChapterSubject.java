/*
 * Plain record of a chapter: int id, name, phase id, a selected flag, and the list of subject
 * beans that belong to it.
 */
package com.pellemex.exercises.knowledgeModule.bean;

import java.util.List;

/**
 * 功能描述：章节
 */

public class ChapterSubject {
    private int id;
    private String name;
    private int phaseId;
    /**
     * Defaults to false; it is read through getSelected rather than the usual isSelected boolean
     * accessor name.
     */
    private boolean selected;
    /**
     * Null until setSubjects is called; the getter returns the stored list itself.
     */
    private List<SubjectsBean> subjects;
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public boolean getSelected() {
        return selected;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }
}
