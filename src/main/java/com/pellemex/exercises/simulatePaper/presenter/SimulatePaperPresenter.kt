/*
 * Fetches the "my exam paper" list page by page, plus a filter tree, and sends the results to the
 * MySimulateContract view. Unlike the other simulate presenters, both calls always pass the token,
 * with no blank-token branch. requestData clears the view message when loading starts and stops
 * loading on completion or error. postData fetches through getFilterTree, overrides no loading
 * hooks and only forwards a non-null result to showChoose.
 */
package com.pellemex.exercises.simulatePaper.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.simulatePaper.bean.MySimulateChooseBean
import com.pellemex.exercises.simulatePaper.bean.MySimulateDataBean
import com.pellemex.exercises.simulatePaper.contract.MySimulateContract
import com.norrotia.base.mvpbase.ApiObserver

class SimulatePaperPresenter : ExerciseBasePresenter<MySimulateContract.View>(), MySimulateContract.Presenter {
    override fun requestData(token: String, map: Map<String, Any?>, isRefresh: Boolean) {
        subscribeBindDestroy(createApi().queryMyExamPaper(token, map), object : ApiObserver<MySimulateDataBean?>() {
            override fun doNext(bean: MySimulateDataBean?) {
                // 刷新 加载更多解析
                if (isRefresh) {
                    // A refresh is delivered through showData and any other page through
                    // showExtraData, and a null bean reaches neither.
                    bean?.run { view!!.showData(this) }
                } else {
                    bean?.run { view!!.showExtraData(this) }
                }

            }

            override fun doCompleted() {
                view?.stopLoading()
            }

            override fun doError(e: Throwable?) {
                view?.stopLoading()
                // Loading stops before the error message, which falls back to an empty string.
                view!!.showErrorMessage(e?.message ?: "", "")
            }

            override fun onShowLoading() {
                super.onShowLoading()
                view?.showMessage("")
            }
        })
    }

    override fun postData(token: String, map: Map<String, Any?>) {
        // The token goes straight to getFilterTree, and a blank token is not routed to any other
        // overload.
        subscribeBindDestroy(createApi().getFilterTree(token, map), object : ApiObserver<MySimulateChooseBean?>() {
            override fun doNext(bean: MySimulateChooseBean?) {
                bean?.run { view!!.showChoose(this) }
            }

            override fun doError(e: Throwable?) {
                view!!.showErrorMessage(e?.message ?: "", "")
            }

            override fun doCompleted() {

            }
        })
    }

}
