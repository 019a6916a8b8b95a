/*
 * Declares the view and loader interfaces for a knowledge detail screen that makes two separate
 * requests, a detail list and a subject answer.
 */
package com.pellemex.exercises.knowledge.contract

import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListBean
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeSubjectAnswerBean
import com.norrotia.base.mvpbase.BaseView

@SuppressWarnings("checkstyle:FileTabCharacter")
interface KnowledgeDetailContract {

    interface KnowledgeDetailView : BaseView {
        fun showDetailList(knowledgeDetailBean: KnowledgeDetailListBean)

        fun showSubjectAnswer(bean: KnowledgeSubjectAnswerBean)
    }

    interface KnowledgeDetailModel {
        /**
         * Each load method takes a token and a request map; the view method with the matching bean
         * type receives that request's result.
         */
        fun loadDetailList(token: String, map: Map<String, Any>)

        fun loadSubjectAnswer(token: String, map: Map<String, Any>)
    }

}
