/*
 * Fetches two string lists through the API service and hands them to the attached view. Hot words
 * come from getCoursePackageEntry and history from getHotEntryList. Each request is subscribed
 * through subscribeBindDestroy. The list and error callbacks check isViewAttached before they
 * touch the view.
 */
package com.norrotia.course.search.contract

import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.course.apiservice.BaseApiPresenter

class SearchPresenterImpl : BaseApiPresenter<SearchContract.SearchView2>(), SearchContract.SearchPresenter {

    override fun loadHotWords(map: Map<String, Any>) {

        subscribeBindDestroy(getApiService().getCoursePackageEntry(map), object :
            ApiObserver<List<String>>() {
            override fun doNext(hotKeyWords: List<String>?) {
                if (isViewAttached) {
                    // A null list throws at the !! operator.
                    view?.showHotWords(hotKeyWords!!)
                }
            }

            override fun doCompleted() {
            }

            override fun doError(e: Throwable?) {
                if (isViewAttached) {
                    // The second argument here is "1", which differs from the value the history
                    // error handler passes. The !! throws if no Throwable is supplied.
                    e!!.message?.let { view?.showErrorMessage(it, "1") }
                }
            }

            // This runs without the attachment check; the view? call does nothing when no view is
            // set.
            override fun onShowLoading() {
                view?.showMessage("")
            }
        })
    }

    override fun loadHistory(map: Map<String, Any>) {
        subscribeBindDestroy(getApiService().getHotEntryList(map), object :
            ApiObserver<List<String>>() {
            override fun doNext(historyList: List<String>?) {
                if (isViewAttached) {
                    view?.showHistory(historyList!!)
                }
            }

            override fun doCompleted() {
            }

            override fun doError(e: Throwable?) {
                if (isViewAttached) {
                    e!!.message?.let { view?.showErrorMessage(it, "") }
                }
            }

            override fun onShowLoading() {
                view?.showMessage("")
            }
        })
    }

}
