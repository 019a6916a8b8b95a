/*
 * Callbacks through which QuestionDescriptionPresenter hands the view a submit result or an error
 * message.
 */
package com.norrotia.online.help.apiservice;

import com.norrotia.online.help.bean.QuestionSubmitBean;

public interface QuestionDescriptionViewListener {
    void notifySubmitResult(String message, QuestionSubmitBean data);
    void error(String errorMsg);
}
