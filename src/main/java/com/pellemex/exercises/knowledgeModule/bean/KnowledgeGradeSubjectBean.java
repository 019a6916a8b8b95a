/*
 * Groups subject data in two Integer-keyed maps: one maps each key to a single ChapterSubject, the
 * other maps each key to a list of SubjectsBean. Both maps are null until set and are returned as
 * stored.
 */
package com.pellemex.exercises.knowledgeModule.bean;

import java.util.List;
import java.util.Map;

public class KnowledgeGradeSubjectBean {
    private Map<Integer, ChapterSubject> subjectByChapter;

    private Map<Integer, List<SubjectsBean>> subjectByKnoledge;

    public Map<Integer, ChapterSubject> getSubjectByChapter() {
        return subjectByChapter;
    }

    public Map<Integer, List<SubjectsBean>> getSubjectByKnoledge() {
        return subjectByKnoledge;
    }

    public void setSubjectByChapter(Map<Integer, ChapterSubject> subjectByChapter) {
        this.subjectByChapter = subjectByChapter;
    }

    public void setSubjectByKnoledge(Map<Integer, List<SubjectsBean>> subjectByKnoledge) {
        this.subjectByKnoledge = subjectByKnoledge;
    }
}
