/*
 * Serves the knowledge detail screen with two independent loads: loadDetailList calls
 * queryKnowledgePoints and loadSubjectAnswer calls getQuestionStat, each with the caller's token
 * and map. A result goes to showDetailList or showSubjectAnswer on the attached view, and a
 * failure goes to showErrorMessage. The class holds no state of its own, so neither load depends
 * on the other having run.
 */
package com.pellemex.exercises.knowledge.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.knowledge.contract.KnowledgeDetailContract
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListBean
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeSubjectAnswerBean
import com.norrotia.base.mvpbase.ApiObserver

@SuppressWarnings("checkstyle:FileTabCharacter")
class KnowledgeDetailPresenter : ExerciseBasePresenter<KnowledgeDetailContract.KnowledgeDetailView>(), KnowledgeDetailContract.KnowledgeDetailModel {
    override fun loadDetailList(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(createApi().queryKnowledgePoints(token, map), object : ApiObserver<KnowledgeDetailListBean>() {
            override fun doNext(bean: KnowledgeDetailListBean?) {
                // Requires an attached view and a non-null list bean, as both are asserted with
                // !!.
                view!!.showDetailList(bean!!)
            }

            override fun doError(e: Throwable?) {
                // A missing error message is reported as empty; the second argument is always passed
                // empty.
                view!!.showErrorMessage(e?.message ?: "", "")
            }

            override fun doCompleted() {

            }

        })
    }

    override fun loadSubjectAnswer(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(createApi().getQuestionStat(token, map), object : ApiObserver<KnowledgeSubjectAnswerBean>() {
            override fun doNext(bean: KnowledgeSubjectAnswerBean?) {
                // Same preconditions as the detail list: a view must be attached and the answer
                // bean must be non-null.
                view!!.showSubjectAnswer(bean!!)
            }
            override fun doError(e: Throwable?) {
                view!!.showErrorMessage(e?.message ?: "", "")
            }
            // Completion needs no action because each result was already delivered in doNext.
            override fun doCompleted() {
            }

        })
    }

}
