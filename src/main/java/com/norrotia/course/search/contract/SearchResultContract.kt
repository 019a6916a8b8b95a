/*
 * Declares the view callback that receives a SearchResultBean and the presenter request that takes
 * a token plus query map.
 */
package com.norrotia.course.search.contract

import com.norrotia.base.mvpbase.BaseView
import com.norrotia.course.search.bean.SearchResultBean

interface SearchResultContract {

    interface SearchResultView : BaseView {
        fun showSearchResult(searchResult: SearchResultBean)
    }

    interface SearchResultPresenter {

        fun searchResults(token: String, map: Map<String, Any>)

    }

}
