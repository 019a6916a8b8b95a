/*
 * Pairs a BaseView with a Presenter. The View displays home choice beans and title item beans,
 * both as mutable lists, and the Presenter issues two matching requests, each built from a URL and
 * a nullable-valued parameter map.
 */
package com.pellemex.exercises.simulatePaper.contract

import com.pellemex.exercises.simulatePaper.bean.SimulateHomeChooseBean
import com.pellemex.exercises.simulatePaper.bean.SimulateTitleItemBean
import com.norrotia.base.mvpbase.BaseView

/**
 * 科目选择相关接口
 */
interface ChooseContract {
    interface View : BaseView {
        fun showHomeChoose(list: MutableList<SimulateHomeChooseBean>)
        fun showTitleItems(mutableList: MutableList<SimulateTitleItemBean>)
    }

    interface Presenter{
        fun requestHomeChoose(url: String, params: Map<String, Any?>)
        fun requestTitleItems(url: String, params: Map<String, Any?>)
    }
}
