/*
 * Routes history for the current courseware document and page to two stores, one for courseware
 * messages and one for whiteboard drawing actions. Saves go to one store or the other by action id
 * and name, while page and document changes, clears and teardown go to both. setActionIdCachById
 * must select a document before courseware saves are kept, and setPage sets the default page that
 * later reads use. Edits can also trigger a redraw message through the dispatcher.
 */
package com.dorlario.analyes.history

import com.dorlario.analyes.BaseDataManager
import com.dorlario.analyes.course.ZmlActionBean
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class BaseHistoryManager : BaseDataManager() {

    private val whiteBoardStore = WhiteBoardHistoryStore()

    private val courseWareStore = CourseWareHistoryStore()

    override fun destory() {
        whiteBoardStore.destory()
        courseWareStore.destory()
    }

    /**
     * Only the whiteboard store gets false here; the courseware store always empties both of its
     * maps, whatever flag it gets.
     */
    fun clear() {
        whiteBoardStore.destory(false)
        courseWareStore.destory()
    }

    /**
     * A null id leaves the courseware store unchanged.
     */
    fun clearWhiteBoardCach(closePptId: String?) {
        whiteBoardStore.clearHistory(closePptId)
        courseWareStore.clearHistory(closePptId)
    }

    /**
     * The redraw message carries the bean's soleId and is sent only when isDraw is true; nothing
     * is sent if dispatch or its dealManager is null.
     */
    fun dealEditAction(bean: WhiteBoardEventBean, isDraw: Boolean) {
        whiteBoardStore.dealEditAction(bean)
        if (isDraw)
            dispatch?.dealManager?.sendMessage(dispatch?.dealManager!!.DRAW_HISTORY_EDIT, bean.soleId)
    }

    fun dealEditDeleteAction(bean: WhiteBoardEventBean, isDraw: Boolean) {
        whiteBoardStore.dealEditDeleteAction(bean)
        if (isDraw)
            dispatch?.dealManager?.sendMessage(dispatch?.dealManager!!.DRAW_HISTORY_EDIT, bean.soleId)
    }

    /**
     * The courseware store never returns null here: a page with no history gives a new empty map
     * that is not stored.
     */
    fun getCourseWareHistory(page: Float): ConcurrentLinkHashMap<String, WhiteBoardEventBean>? {
        return courseWareStore.getHistory(page)
    }

    fun getHeightRatio(nowPage: Float): Double? {
        return courseWareStore.getHeightRatio(nowPage)
    }

    fun getWhiteBoardHistory(page: Float): LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>>? {
        return whiteBoardStore.getHistory(page)
    }

    /**
     * Reads the store's current page, as set by setPage.
     */
    fun getZmlHistoryAction(): JSONArray? {
        return getZmlHistoryAction(courseWareStore.getHistory())
    }

    fun resetMarkIndex() {
        whiteBoardStore.markUtils.resetMarkIndex()
    }

    @JvmOverloads
    fun saveWhiteBoardAction(whiteBoardBean: WhiteBoardEventBean, nowPage: Float = Float.MAX_VALUE) {
        if (whiteBoardBean.actionId == -1.0 || "zmlMessage" == whiteBoardBean.actionName)
            courseWareStore.save(dispatch?.analyesManager, whiteBoardBean, nowPage)
        else
            whiteBoardStore.save(dispatch?.analyesManager, whiteBoardBean, nowPage)
    }

    /**
     * Both stores select or create the history for this document id. The analyser is passed so
     * that evicting an old document can be reported to it.
     */
    fun setActionIdCachById(courseWareId: String?) {
        whiteBoardStore.setHistory(dispatch?.analyesManager, courseWareId)
        courseWareStore.setHistory(dispatch?.analyesManager, courseWareId)
    }

    fun setPage(page: Float) {
        whiteBoardStore.nowPage = page
        courseWareStore.nowPage = page
    }

    fun updateMarkIndex(page: Float) {
        whiteBoardStore.markUtils.updateMarkIndex(page)
    }

    /**
     * Keeps only "zmlMessage" entries whose options are a ZmlActionBean, and writes each as
     * {"action", "data"}. A null map gives an empty array, so the result is never null. If a
     * JSONException occurs, it is printed and the entries added before it are still returned.
     */
    fun getZmlHistoryAction(zmlActionMap: ConcurrentLinkHashMap<String, WhiteBoardEventBean>?): JSONArray? {
        val zmlHistoryActions = JSONArray()

        try {
            zmlActionMap?.entries?.forEach { entry ->
                if ("zmlMessage" == entry.value.actionName && entry.value.actionOptions is ZmlActionBean) {
                    val action = entry.value.actionOptions as ZmlActionBean
                    val actionObj = JSONObject()

                    actionObj.put("action", action.action)
                    actionObj.put("data", action.jsonObject)

                    zmlHistoryActions.put(actionObj)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return zmlHistoryActions
    }

}
