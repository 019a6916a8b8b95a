/*
 * Fetches the home banner and the type-grouped paper lists for the simulate exam and pushes each
 * result to the bound BannerContract view. Each request picks the API overload by whether the
 * token is blank, subscribes through subscribeBindDestroy, and hands an ApiObserver the job of
 * forwarding data or errors to the view. Only the item request drives loading state: it clears the
 * view message when loading starts and calls stopLoading on both completion and error.
 */
package com.pellemex.exercises.simulatePaper.presenter

import com.pellemex.exercises.base.ExerciseBasePresenter
import com.pellemex.exercises.simulatePaper.bean.SimulateBannerBean
import com.pellemex.exercises.simulatePaper.bean.SimulateItemBean
import com.pellemex.exercises.simulatePaper.contract.BannerContract
import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.base.utils.StringUtils

/**
 * 模拟考试 首页Banner列表信息
 */
class SimulateBannerPresenter : ExerciseBasePresenter<BannerContract.View>(), BannerContract.Presenter {
    /**
     * 获取首页 banner 信息
     */
    override fun requestBanner(token: String, map: Map<String, Any?>) {
        // A token that StringUtils.isBlank accepts selects the overload taking only the map; any
        // other token is sent along with the map.
        subscribeBindDestroy(
            if (StringUtils.isBlank(token)) createApi().queryHotExamPaper(map) else
                createApi().queryHotExamPaper(token, map),
            object : ApiObserver<SimulateBannerBean?>() {
                override fun doNext(bean: SimulateBannerBean?) {
                    bean?.let {
                        view!!.showBanner(bean)
                    }
                }

                override fun doError(e: Throwable?) {
                    // A null error or null message becomes an empty string, and the second
                    // argument is always empty.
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
     * 获取首页 按类型分组的列表信息
     */
    override fun requestItems(token: String, map: Map<String, Any?>) {
        subscribeBindDestroy(
            if (StringUtils.isBlank(token)) createApi().queryBatchExamPaper(map) else
                createApi().queryBatchExamPaper(token, map),
            object : ApiObserver<Map<Int, List<SimulateItemBean>>?>() {
                // A null map is dropped without calling the view, so showItemsByType only receives
                // a non-null map keyed by Int.
                override fun doNext(data: Map<Int, List<SimulateItemBean>>?) {
                    data?.let {
                        view!!.showItemsByType(data)
                    }
                }

                override fun doCompleted() {
                    view?.stopLoading()
                }

                override fun doError(e: Throwable?) {
                    view?.stopLoading()
                    view!!.showErrorMessage(e?.message ?: "", "")
                }

                override fun onShowLoading() {
                    super.onShowLoading()
                    view?.showMessage("")
                }
            })
    }

}
