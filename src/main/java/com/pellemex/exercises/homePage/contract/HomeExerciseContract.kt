/*
 * Declares the contract between the exercise home screen and its data loader: each source method
 * starts a request from a token and a parameter map, and the view receives the resulting bean
 * through the matching show method.
 */
package com.pellemex.exercises.homePage.contract

import com.pellemex.exercises.homePage.bean.HomeExerciseBean
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListBean
import com.norrotia.base.mvpbase.BaseView

interface HomeExerciseContract {
    interface ExerciseView : BaseView {
        fun showHomeExercise(bean: HomeExerciseBean)

        fun showSimulatePapers(list: List<HomeSimulatePaperBean.ListBean>)

        fun showKnowledgeDetail(bean: KnowledgeDetailListBean)
    }

    interface ExerciseSource {
        fun loadHomeExercise(token: String, params: Map<String, Any>)

        fun loadSimulatePapers(token: String, params: Map<String, Any>)

        fun loadKnowledgeDetail(token: String, params: Map<String, Any>)
    }
}
