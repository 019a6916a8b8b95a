/*
 * Fetches the grade-subject data and the textbook edition list for the knowledge-grade view. Both
 * request methods call createApi() and subscribe through subscribeBindDestroy. A result goes to
 * the matching show method on the view, and any error goes to showErrorMessage.
 */
package com.pellemex.exercises.chapter.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.chapter.bean.ChapterSubjectVersionTypeBean
import com.pellemex.exercises.chapter.contract.KnowledgeGradeContract
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeGradeSubjectBean
import com.norrotia.base.mvpbase.ApiObserver

class ChapterGradePresenter : ExerciseBasePresenter<KnowledgeGradeContract.KnowledgeGradeView>(), KnowledgeGradeContract.KnowledgeGradeRequest {
    override fun postRequest(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(createApi().queryGradeSubject(token, map), object : ApiObserver<KnowledgeGradeSubjectBean>() {
            override fun doNext(bean: KnowledgeGradeSubjectBean?) {
                view!!.showSubject(bean)
            }

            override fun doError(e: Throwable?) {
                // A null throwable or a null message becomes an empty string, and the second
                // argument is always empty.
                view!!.showErrorMessage(e?.message.orEmpty(), "")
            }

            override fun doCompleted() {
            }
        })
    }

    override fun getRequest(token: String, map: Map<String, Any>) {
        // The map goes to findTextbookEditions unchanged, and a null list from the response
        // reaches showVersionTypes as null.
        subscribeBindDestroy(createApi().findTextbookEditions(token, map), object : ApiObserver<MutableList<ChapterSubjectVersionTypeBean>>() {
            override fun doNext(beans: MutableList<ChapterSubjectVersionTypeBean>?) {
                view!!.showVersionTypes(beans)
            }

            override fun doError(e: Throwable?) {
                view!!.showErrorMessage(e?.message.orEmpty(), "")
            }

            override fun doCompleted() {
            }
        })
    }
}
