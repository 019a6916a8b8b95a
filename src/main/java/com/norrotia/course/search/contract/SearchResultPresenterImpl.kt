/*
 * Sends a search request with a token and map through the API service. It delivers the resulting
 * bean to the view only while the view is attached. Errors are passed on as messages, and loading
 * shows an empty message.
 */
package com.norrotia.course.search.contract

import com.norrotia.base.mvpbase.ApiObserver
import com.norrotia.course.apiservice.BaseApiPresenter
import com.norrotia.course.search.bean.SearchResultBean

class SearchResultPresenterImpl : BaseApiPresenter<SearchResultContract.SearchResultView>(), SearchResultContract.SearchResultPresenter {

    override fun searchResults(token: String, map: Map<String, Any>) {
        subscribeBindDestroy(getApiService().searchContent(token, map), object :
            ApiObserver<SearchResultBean>() {
            override fun doNext(searchResultBean: SearchResultBean?) {
                if (isViewAttached) {
                    // A null bean throws at the !! operator before the view is called.
                    searchResultBean!!.let { view?.showSearchResult(it) }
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
