/*
 * Pairs a BaseView with a Presenter whose single list request carries a showDialog flag. Both View
 * callbacks take SimulateListBean and differ only in which one is called.
 */
package com.pellemex.exercises.simulatePaper.contract

import com.pellemex.exercises.simulatePaper.bean.SimulateListBean
import com.norrotia.base.mvpbase.BaseView

/**
 * 模考item合约类
 */
interface SimulateListContract {
    interface View : BaseView {
        fun showSimulateList(bean: SimulateListBean)
        fun showSimulateListMore(bean: SimulateListBean)
    }
    interface Presenter{
        fun requestSimulateList(url:String, params: Map<String, Any?>, showDialog:Boolean)
    }
}
