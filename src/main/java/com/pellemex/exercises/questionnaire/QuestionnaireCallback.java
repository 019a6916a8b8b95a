package com.pellemex.exercises.questionnaire;

/**
 * msg is null on success. On failure it carries the error text, which itself may be null.
 */
public interface QuestionnaireCallback {
    /**
     * 调查问卷获取结果回调
     * @param success 是否成功获取调查问卷
     * @param msg 调查问卷获取错误信息
     */
    void onResult(boolean success, String msg);
}
