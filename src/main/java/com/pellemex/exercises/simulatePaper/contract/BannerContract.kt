/*
 * Pairs a BaseView that shows a banner bean and item lists grouped under Int keys with a
 * Presenter. Each of the Presenter's two requests takes a URL and a parameter map of nullable
 * values.
 */
package com.pellemex.exercises.simulatePaper.contract

import com.pellemex.exercises.simulatePaper.bean.SimulateBannerBean
import com.pellemex.exercises.simulatePaper.bean.SimulateItemBean
import com.norrotia.base.mvpbase.BaseView

/**
 * 模考头部轮播图和列表
 */
interface BannerContract {
    interface View : BaseView {
        fun showBanner(data: SimulateBannerBean)
        fun showItemsByType(dataMap: Map<Int, List<SimulateItemBean>>)
    }

    interface Presenter{
        fun requestBanner(url: String, params: Map<String, Any?>)
        fun requestItems(url: String, params: Map<String, Any?>)
    }
}
