/*
 * Loads the filter titles and the mock exams matching the chosen filters for the simulate-practice
 * home screen, and forwards each result to the ChooseContract view. Both requests follow the same
 * path: pick an API call by whether the token is blank, subscribe it through subscribeBindDestroy,
 * deliver non-null data to one view method and route any error to showErrorMessage. Neither
 * request changes loading state here: each doCompleted is empty and onShowLoading only calls the
 * base implementation.
 */
package com.pellemex.exercises.simulatePaper.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.simulatePaper.bean.SimulateHomeChooseBean
import com.pellemex.exercises.simulatePaper.bean.SimulateTitleItemBean
import com.pellemex.exercises.simulatePaper.contract.ChooseContract
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.utils.StringUtils

/**
 * 模拟练习首页Presenter
 */
class SimulateHomePresenter : ExerciseBasePresenter<ChooseContract.View>(), ChooseContract.Presenter {
    /**
     * 获取首页 题目筛选信息
     */
    override fun requestTitleItems(token: String, map: Map<String, Any?>) {
        // Unlike the other requests, the two branches call differently named endpoints,
        // queryExamPaperTypeList without a token and queryTypeList with one.
        subscribeBindDestroy(
            if (StringUtils.isBlank(token)) createApi().queryExamPaperTypeList(map) else
                createApi().queryTypeList(token, map),
            object : ApiObserver<MutableList<SimulateTitleItemBean>?>() {
                override fun doNext(list: MutableList<SimulateTitleItemBean>?) {
                    list?.let {
                        view!!.showTitleItems(it)
                    }
                }

                override fun doError(e: Throwable?) {
                    // The error text falls back to an empty string when the error or its message
                    // is null.
                    view!!.showErrorMessage(e?.message ?: "", "")
                }

                override fun doCompleted() {

                }

                override fun onShowLoading() {
                    super.onShowLoading()
                }
            })
    }

    /**
     * 获取首页 筛选条件下的模拟练习
     */
    override fun requestHomeChoose(token: String, map: Map<String, Any?>) {
        // getMockExam has overloads with and without the token, and a blank token picks the
        // map-only one.
        subscribeBindDestroy(
            if (StringUtils.isBlank(token)) createApi().getMockExam(map) else
                createApi().getMockExam(token, map),
            object : ApiObserver<MutableList<SimulateHomeChooseBean>?>() {
                // A null list is skipped; the grades are passed to the view unchanged.
                override fun doNext(list: MutableList<SimulateHomeChooseBean>?) {
                    list?.let {
                        view!!.showHomeChoose(list)
                    }
                }

                override fun doError(e: Throwable?) {
                    view!!.showErrorMessage(e?.message ?: "", "")
                }

                override fun doCompleted() {

                }

                override fun onShowLoading() {
                    super.onShowLoading()
                }
            })
    }

}
