/*
 * Fetches error-book content lists for the view. Each request creates an API client, subscribes
 * through subscribeBindDestroy, and sends either a successful list to showErrorContents or the
 * failure's message to showErrorMessage. The two requests differ only in the endpoint they call
 * and end in the same view callbacks.
 */
package com.pellemex.exercises.errorHomework.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.errorHomework.bean.ErrorContentBean
import com.pellemex.exercises.errorHomework.contract.ErrorContentContract.ErrorContentDataSource
import com.pellemex.exercises.errorHomework.contract.ErrorContentContract.ErrorContentView
import com.norrotia.base.mvpbase.ApiObserver

/**
 * 错题本内容 P
 */
class ErrorContentPresenter : ExerciseBasePresenter<ErrorContentView>(), ErrorContentDataSource {

    override fun requestErrorContents(token: String, params: Map<String, Any>) {
        val api = createApi()
        subscribeBindDestroy(api.queryKnowledgeInfo(token, params), object : ApiObserver<List<ErrorContentBean>>() {
            override fun doNext(t: List<ErrorContentBean>?) {
                // Both view!! and t!! throw a NullPointerException when the view or the emitted
                // list is null.
                view!!.showErrorContents(t!!)
             }

            override fun doError(t: Throwable?) {
                // A null throwable or a null message falls back to an empty string, and the second
                // argument is always passed empty here.
                view!!.showErrorMessage(t?.message ?: "", "")
            }

            override fun doCompleted() {

            }
        })
    }

    override fun requestErrorTotal(token: String, params: Map<String, Any>) {
        val api = createApi()
        subscribeBindDestroy(api.queryCourseInfo(token, params), object : ApiObserver<List<ErrorContentBean>>() {
            override fun doNext(t: List<ErrorContentBean>?) {
                view!!.showErrorContents(t!!)
            }

            override fun doError(t: Throwable?) {
                view!!.showErrorMessage(t?.message ?: "", "")
            }

            override fun doCompleted() {

            }
        })
    }
}
