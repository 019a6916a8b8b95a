/*
 * Defines the contract for a history store: T is the type of saved item and B is the view of one
 * page that getHistory returns. nowPage is the default page for reads and saves, and id holds the
 * document that subclasses select in setHistory.
 */
package com.dorlario.analyes.history

import com.dorlario.analyes.analyes.BaseDataAnalyes

abstract class BaseHistoryStore<T, B> {

    var nowPage = 0f

    protected var id = ""

    abstract fun clearHistory(id: String?)

    abstract fun destory(isClear: Boolean = true)

    abstract fun getHeightRatio(nowPage: Float?): Double?

    abstract fun getHistory(nowPage: Float = this.nowPage): B

    abstract fun save(baseDataAnalyes : BaseDataAnalyes<*, *, *, *>?,
                      whiteBoardBean: T, nowPage: Float = this.nowPage)

    abstract fun setHistory(baseDataAnalyes : BaseDataAnalyes<*, *, *, *>?,
                            id: String?)

}
