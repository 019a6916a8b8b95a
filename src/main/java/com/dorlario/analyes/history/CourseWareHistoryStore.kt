/*
 * Keeps courseware actions for each document and page, in a sorted map from document id to a
 * sorted map from page to that page's actions. setHistory picks the current document, and save
 * drops everything until one is picked. When a new document or page would go past its cap, the
 * lowest key is removed and the analyser is told to clear it. Names in disposeList keep one entry
 * per page, and other actions are keyed by hash.
 */
package com.dorlario.analyes.history

import android.annotation.SuppressLint
import com.dorlario.analyes.analyes.BaseDataAnalyes
import com.dorlario.analyes.course.ZmlActionBean
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import java.util.concurrent.ConcurrentSkipListMap

/**
 * cachDocNum caps the number of documents, and cachPageNum caps the number of pages in each
 * document.
 */
class CourseWareHistoryStore(var cachDocNum: Int = 25,
                             var cachPageNum: Int = 100) :
        BaseHistoryStore<WhiteBoardEventBean, ConcurrentLinkHashMap<String, WhiteBoardEventBean>>() {

    /**
     * Ids are sorted as strings, so eviction removes the smallest string, not the oldest document:
     * "10" goes before "9".
     */
    @SuppressLint("NewApi")
    private val allHistoryMap = ConcurrentSkipListMap<String, ConcurrentSkipListMap<Float, ConcurrentLinkHashMap<String, WhiteBoardEventBean>>>()

    /**
     * This is the same map instance that is stored in allHistoryMap for the current id, so saves
     * through it are visible there. It stays null until the first setHistory call with a non-null
     * id.
     */
    private var singleAllHistory : ConcurrentSkipListMap<Float, ConcurrentLinkHashMap<String, WhiteBoardEventBean>>? = null

    // Actions stored once per page under their name, replacing the earlier entry
    private val disposeList = ArrayList<String>(7)

    init {
        disposeList.add("zmldoc")
        disposeList.add("!scroll-slide")
        disposeList.add("!rotate-slide")
        disposeList.add("scrollTop")
        disposeList.add("setHeightRatio")
        disposeList.add("sendPageInfo")
        disposeList.add("setMediaModal")
        disposeList.add("changeSubPageData")
        disposeList.add("returnCatalogData")
        disposeList.add("hasMultiBoard")
    }

    override fun clearHistory(id: String?) {
        if (id != null)
            allHistoryMap.remove(id)
    }

    override fun destory(isClear: Boolean) {
        allHistoryMap.clear()
        singleAllHistory?.clear()
    }

    /**
     * A String value is parsed, so "1.5" gives 1.5; otherwise the value is cast to Double. A null
     * page, a missing page or a missing entry gives null.
     */
    override fun getHeightRatio(nowPage: Float?): Double? {
        var heightRatio: Double? = null

        val ratioBean = singleAllHistory?.get(nowPage)?.get("setHeightRatio")?.actionOptions

        if (ratioBean is ZmlMessageBean)
            heightRatio = if (ratioBean.data is String) ratioBean.data.toString().toDouble() else ratioBean.data as Double

        return heightRatio
    }

    @SuppressLint("NewApi")
    override fun setHistory(baseDataAnalyes: BaseDataAnalyes<*, *, *, *>?,
                            id: String?) {
        // A null id keeps the current document selected.
        id?.let {
            this.id = it

            allHistoryMap[it]?.let { history ->
                singleAllHistory = history
            } ?: run {
                // Eviction runs only for an id that is not yet stored and when exactly cachDocNum
                // documents are held. With 25 stored, a 26th id removes firstKey first.
                if (allHistoryMap.size == cachDocNum) {
                    val firstId = allHistoryMap.firstKey()
                    allHistoryMap.remove(firstId)

                    // The new id, the evicted id and true are passed to the analyser.
                    baseDataAnalyes?.clear(it, firstId.toString(), true)
                }

                singleAllHistory = ConcurrentSkipListMap()
                allHistoryMap[it] = singleAllHistory!!
            }
        }
    }

    override fun getHistory(nowPage: Float): ConcurrentLinkHashMap<String, WhiteBoardEventBean> {
        return singleAllHistory?.get(nowPage) ?: ConcurrentLinkHashMap()
    }

    override fun save(baseDataAnalyes: BaseDataAnalyes<*, *, *, *>?,
                      whiteBoardBean: WhiteBoardEventBean, nowPage: Float) {
        // If no document is selected, the bean is dropped.
        singleAllHistory?.let { single ->
            var singlePageHistoryList = single[nowPage]

            if (singlePageHistoryList == null) {
                // With pages 1 to 100 already stored, saving page 101 removes page 1 and clears
                // "1.0" in the analyser for the current id.
                if (singleAllHistory?.size == cachPageNum) {
                    val firstPage = singleAllHistory?.firstKey()
                    singleAllHistory?.remove(firstPage)

                    baseDataAnalyes?.clear(id, firstPage.toString())
                }

                singlePageHistoryList = ConcurrentLinkHashMap()
                singleAllHistory?.put(nowPage, singlePageHistoryList)
            }

            // A "zmlMessage" is keyed by the action name inside its ZmlActionBean, and other beans
            // by their own actionName. A null name becomes "".
            val actionName = if ("zmlMessage" == whiteBoardBean.actionName) {
                (whiteBoardBean.actionOptions as ZmlActionBean?)?.action ?: ""
            } else whiteBoardBean.actionName ?: ""

            if (disposeList.contains(actionName)) {
                // Keep the larger height ratio for the page
                if (singlePageHistoryList.containsKey("setHeightRatio") && "setHeightRatio" == actionName) {
                    val preRatio = ((singlePageHistoryList["setHeightRatio"]?.actionOptions) as ZmlMessageBean).data
                    val nowRatio = (whiteBoardBean.actionOptions as ZmlMessageBean).data

                    if (preRatio.toString().toDouble() > nowRatio.toString().toDouble())
                        return
                }

                singlePageHistoryList[actionName] = whiteBoardBean
            } else singlePageHistoryList[whiteBoardBean.hashCode().toString()] = whiteBoardBean
        }
    }

}
