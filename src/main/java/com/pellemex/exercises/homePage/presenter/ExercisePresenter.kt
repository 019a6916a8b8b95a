/*
 * Fetches the three parts of the exercise home page and passes each result to the attached view.
 * Every load method picks an API overload by token: a non-blank token is sent along, otherwise
 * only the map is. Each request goes through requestBindDestroy with an ApiObserver whose doNext
 * forwards the bean to the matching show method and whose doError passes the exception message to
 * showErrorMessage. All callbacks dereference view with !!, so a view must be attached when any
 * response or error arrives.
 */
package com.pellemex.exercises.homePage.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.homePage.bean.HomeExerciseBean
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean
import com.pellemex.exercises.homePage.contract.HomeExerciseContract
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListBean
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.utils.StringUtils

class ExercisePresenter : ExerciseBasePresenter<HomeExerciseContract.ExerciseView>(),
    HomeExerciseContract.ExerciseSource {
    override fun loadHomeExercise(token: String, map: Map<String, Any>) {
        // The map is passed unchanged to both overloads; only the token argument differs.
        if (!StringUtils.isBlank(token))
            requestBindDestroy({ createApi().queryShow(token, map) }, object : ApiObserver<HomeExerciseBean>() {
                override fun doNext(bean: HomeExerciseBean?) {
                    // bean!! throws if the observer delivers a null body, so a successful empty
                    // response is not tolerated here.
                    view!!.showHomeExercise(bean!!)
                }

                override fun doError(e: Throwable?) {
                    // A null exception or a null message becomes an empty string, and the second
                    // argument is empty as well.
                    view!!.showErrorMessage(e?.message ?: "","")
                }

                // Completion needs no action; all view updates happen in doNext or doError.
                override fun doCompleted() {

                }
            })
        // Without a token the request goes to the guest endpoint
        else
            requestBindDestroy({ createApi().queryShow(map) }, object : ApiObserver<HomeExerciseBean>() {
                override fun doNext(bean: HomeExerciseBean?) {
                    view!!.showHomeExercise(bean!!)
                }

                override fun doError(e: Throwable?) {
                    view!!.showErrorMessage(e?.message ?: "","")
                }

                override fun doCompleted() {
                }
            })


    }

    override fun loadSimulatePapers(token: String, map: Map<String, Any>) {
        if (!StringUtils.isBlank(token))
            requestBindDestroy({ createApi().queryJingXuanExamPaper(token, map) }, object : ApiObserver<HomeSimulatePaperBean>() {
                override fun doNext(bean: HomeSimulatePaperBean?) {
                   // Unlike the other loads, a null bean is ignored and the view gets no call at
                   // all.
                   bean?.let {
                       view!!.showSimulatePapers(it.getList())
                   }
                }

                override fun doError(e: Throwable?) {
                    view!!.showErrorMessage(e?.message ?: "","")
                }

                override fun doCompleted() {
                }
            })
        else
            requestBindDestroy({ createApi().queryJingXuanExamPaper(map) }, object : ApiObserver<HomeSimulatePaperBean>() {
                override fun doNext(bean: HomeSimulatePaperBean?) {
                    bean?.let {
                        view!!.showSimulatePapers(it.getList())
                    }
                }

                override fun doError(e: Throwable?) {
                    view!!.showErrorMessage(e?.message ?: "","")
                }

                override fun doCompleted() {

                }
            })
    }

    override fun loadKnowledgeDetail(token: String, map: Map<String, Any>) {

        // Same token split as loadHomeExercise, aimed at the knowledge-point query.
        if (!StringUtils.isBlank(token))
            requestBindDestroy({ createApi().queryKnowledgePoints(token, map) }, object : ApiObserver<KnowledgeDetailListBean>() {
                override fun doNext(bean: KnowledgeDetailListBean?) {
                    view!!.showKnowledgeDetail(bean!!)
                }

                override fun doError(e: Throwable?) {
                    view!!.showErrorMessage(e?.message ?: "","")
                }

                override fun doCompleted() {
                }
            })
        else
            requestBindDestroy({ createApi().queryKnowledgePoints(map) }, object : ApiObserver<KnowledgeDetailListBean>() {
                override fun doNext(bean: KnowledgeDetailListBean?) {
                    // As in the token branch, a null bean here throws instead of being skipped.
                    view!!.showKnowledgeDetail(bean!!)
                }

                override fun doError(e: Throwable?) {
                    view!!.showErrorMessage(e?.message ?: "","")
                }

                override fun doCompleted() {

                }
            })
    }
}
