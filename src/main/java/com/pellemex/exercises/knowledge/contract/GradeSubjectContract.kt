/*
 * Declares the contract for a grade-subject screen. Its loader takes a token and a request map,
 * and its view receives the resulting bean.
 */
package com.pellemex.exercises.knowledge.contract

import com.pellemex.exercises.knowledgeModule.bean.KnowledgeGradeSubjectBean
import com.norrotia.base.mvpbase.BaseView

@SuppressWarnings("checkstyle:FileTabCharacter")
interface GradeSubjectContract {

    interface GradeSubjectView : BaseView {
        fun showGradeSubjects(knowledgeGradeSubjectBean: KnowledgeGradeSubjectBean)
    }

    interface GradeSubjectModel {
        fun loadGradeSubjects(token: String, map: Map<String, Any>)
    }
}
