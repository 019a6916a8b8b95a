/*
 * Carries a list of objects and a question id as one event; the constructor sets both, the setters
 * replace them, and neither value is checked.
 */
package com.zenvevio.lib.whiteboard.event;

import java.util.List;

/**
 * 回放器中列表互动标题像
 * 获取 WebView快照
 */
public class PlaybackSubmitAnswerEvent {
    private List<Object> list;
    private String questionId;

    public PlaybackSubmitAnswerEvent(List<Object> list, String questionId) {
        this.list = list;
        this.questionId = questionId;
    }

    public List<Object> getList() {
        return list;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
