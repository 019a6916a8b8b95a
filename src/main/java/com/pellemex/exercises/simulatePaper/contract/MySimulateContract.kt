/*
 * Pairs a BaseView with a Presenter for the user's own mock exams. The View has two data callbacks
 * that take the same bean type, plus one for a choice bean, and requestData adds a showDialog
 * flag.
 */
package com.pellemex.exercises.simulatePaper.contract

import com.pellemex.exercises.simulatePaper.bean.MySimulateChooseBean
import com.pellemex.exercises.simulatePaper.bean.MySimulateDataBean
import com.norrotia.base.mvpbase.BaseView

/**
 * 我的模考相关接口
 */
interface MySimulateContract {
    interface View : BaseView {
        fun showData(bean: MySimulateDataBean)
        fun showExtraData(data: MySimulateDataBean)
        fun showChoose(bean: MySimulateChooseBean)
    }

    interface Presenter{
        fun requestData(url: String, params: Map<String, Any?>, showDialog: Boolean)
        fun postData(url: String, params: Map<String, Any?>)
    }
}
