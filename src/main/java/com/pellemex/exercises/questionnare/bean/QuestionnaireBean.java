/*
 * Plain record of one questionnaire: id, title, entry image URL, questionnaire URL, and two int
 * fields, showClient and showPage, that QuestionnaireManager uses to pick an entry for a page.
 */
package com.pellemex.exercises.questionnare.bean;

public class QuestionnaireBean {

    private String entryImgUrl;
    private int questionnaireId;
    private String questionnaireUrl;
    /**
     * QuestionnaireManager.getQuestionnaireByPage only returns beans whose value here is 1.
     */
    private int showClient;
    /**
     * Compared for equality with the page argument of getQuestionnaireByPage; the first matching
     * bean in list order wins.
     */
    private int showPage;
    private String title;

    public String getEntryImgUrl() {
        return entryImgUrl;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public int getShowClient() {
        return showClient;
    }

    public int getShowPage() {
        return showPage;
    }

    public String getTitle() {
        return title;
    }

    public void setEntryImgUrl(String entryImgUrl) {
        this.entryImgUrl = entryImgUrl;
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }

    public void setShowClient(int showClient) {
        this.showClient = showClient;
    }

    public void setShowPage(int showPage) {
        this.showPage = showPage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
