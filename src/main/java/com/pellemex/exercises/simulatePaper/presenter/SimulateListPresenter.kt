/*
 * Requests one page of simulate exam papers and hands it to the SimulateListContract view,
 * choosing the token or tokenless queryExamPaper overload by whether the token is blank. The
 * caller's isRefresh flag decides which of two view methods receives the page, and a null page
 * reaches neither. Loading starts by clearing the view message and ends with stopLoading on both
 * completion and error.
 */
package com.pellemex.exercises.simulatePaper.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.simulatePaper.bean.SimulateListBean
import com.pellemex.exercises.simulatePaper.contract.SimulateListContract
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.utils.StringUtils

class SimulateListPresenter: ExerciseBasePresenter<SimulateListContract.View>(), SimulateListContract.Presenter {
    override fun requestSimulateList(token: String, params: Map<String, Any?>, isRefresh: Boolean) {
        subscribeBindDestroy(
            if (StringUtils.isBlank(token)) createApi().queryExamPaper(params) else
                createApi().queryExamPaper(token, params),
            object : ApiObserver<SimulateListBean?>() {
                override fun doNext(bean: SimulateListBean?) {
                    // 刷新 加载更多解析
                    if (isRefresh) {
                        bean?.run { view!!.showSimulateListMore(this) }
                    } else {
                        bean?.run { view!!.showSimulateList(this) }
                    }
                }

                override fun doCompleted() {
                    view?.stopLoading()
                }

                // Loading is stopped before the error is shown, and both calls use safe calls, so
                // a null view is skipped.
                override fun doError(e: Throwable?) {
                    view?.stopLoading()
                    view?.showErrorMessage(e?.message ?: "", "")
                }

                override fun onShowLoading() {
                    super.onShowLoading()
                    view?.showMessage("")
                }
            })
    }


}
