/*
 * Declares the view callbacks and presenter requests for loading hot words and history, each
 * request taking a parameter map.
 */
package com.norrotia.course.search.contract

import com.norrotia.base.mvpbase.BaseView

interface SearchContract{

    interface SearchView2 : BaseView {

        fun showHotWords(hotKeyWords: List<String>?)

        fun showHistory(historyList: List<String>?)
    }

    interface SearchPresenter {

        fun loadHotWords(map: Map<String, Any>)

        fun loadHistory(map: Map<String, Any>)

    }

}
