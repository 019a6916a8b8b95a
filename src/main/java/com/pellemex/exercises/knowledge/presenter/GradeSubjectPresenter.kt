/*
 * Loads grade subjects for an attached view. The presenter fills the contract's model role: it
 * passes the token and map to queryGradeSubject, then hands the result bean or the error message
 * to the view.
 */
package com.pellemex.exercises.knowledge.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.knowledge.contract.GradeSubjectContract
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeGradeSubjectBean
import com.norrotia.base.mvpbase.ApiObserver

@SuppressWarnings("checkstyle:FileTabCharacter")
class GradeSubjectPresenter : ExerciseBasePresenter<GradeSubjectContract.GradeSubjectView>(), GradeSubjectContract.GradeSubjectModel {
    override fun loadGradeSubjects(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(createApi().queryGradeSubject(token, map), object : ApiObserver<KnowledgeGradeSubjectBean>() {
            override fun doNext(bean: KnowledgeGradeSubjectBean?) {
                // Requires an attached view and a non-null result, since both are asserted with
                // !!; the bean reaches the view unchanged.
                view!!.showGradeSubjects(bean!!)
            }

            override fun doError(e: Throwable?) {
                view!!.showErrorMessage(e?.message ?: "", "")
            }

            override fun doCompleted() {

            }

        })
    }

}
