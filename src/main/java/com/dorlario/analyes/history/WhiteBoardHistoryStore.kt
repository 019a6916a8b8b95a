/*
 * Keeps whiteboard drawing events as a three-level history: document id, then page number, then
 * action id, then the events saved under that action. setHistory must be called first: it selects
 * or creates the current document's page map in singleAllHistory, and save, getHistory and the
 * edit handlers do nothing or return empty maps until it has. save files each event on a page and
 * records which action id each graphId belongs to. The edit handlers then use that graphId link to
 * change or drop stored actions. Both the document map and each document's page map are capped,
 * and the smallest key is evicted.
 */
package com.dorlario.analyes.history

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.dorlario.analyes.analyes.BaseDataAnalyes
import com.dorlario.analyes.utils.MarkUtils
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolEditBean
import java.util.concurrent.ConcurrentSkipListMap

/**
 * @Description:白板保存历史层
 */
class WhiteBoardHistoryStore(var cachDocNum: Int = 25, var cachPageNum: Int = 100) :
    BaseHistoryStore<WhiteBoardEventBean, LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>>>() {

    /**
     * Backing field for markUtils; it stays null until the getter below is first read.
     */
    private var markUtilsField: MarkUtils? = null

    /**
     * Creates the MarkUtils on first access and returns the same instance after that.
     */
    val markUtils: MarkUtils
        get() {
            if (markUtilsField == null) markUtilsField = MarkUtils()
            return markUtilsField!!
        }

    /**
     * Page map of the document chosen by the last setHistory; it is the same object that is stored
     * in allHistoryMap under that id.
     */
    private var singleAllHistory: ConcurrentSkipListMap<Float, LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>>>? =
        null

    /**
     * Sorted by id string, so eviction removes the lexicographically first id, not the oldest one.
     */
    @SuppressLint("NewApi")
    private val allHistoryMap =
        ConcurrentSkipListMap<String, ConcurrentSkipListMap<Float, LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>>>>()

    // <对应pen actionid<pathid, actionid>>
    private val allGraphIdMap = ArrayMap<String, Double>()

    /**
     * Returns -1.0 for every page.
     */
    override fun getHeightRatio(nowPage: Float?): Double? {
        return -1.0
    }

    /**
     * Drops the document's whole page history and its mark cache; a null id does nothing.
     */
    override fun clearHistory(id: String?) {
        if (id != null) {
            allHistoryMap.remove(id)
            markUtils.clearWhiteBoardCach(id)
        }
    }

    /**
     * 需要根据actionname去赋值
     */
    fun dealEditAction(bean: WhiteBoardEventBean) {
        // Only graphs first recorded by save can be edited; the action must also exist on the
        // current nowPage.
        if (singleAllHistory != null && allGraphIdMap.containsKey(bean.graphId)) {
            val map = singleAllHistory!![nowPage]
            val actionId = allGraphIdMap[bean.graphId]!!
            if (map != null && map.containsKey(actionId)) {
                val bean2Set = map[actionId]!!
                var actionOptionBean: WhiteBoardEventBean? = null
                var actionname: String? = ""
                // Keeps the last event in insertion order and the last non-empty actionName, e.g.
                // [A("line"), B("")] gives bean B with name "line".
                bean2Set.forEach {
                    actionOptionBean = it
                    if (!TextUtils.isEmpty(it.actionName)) {
                        actionname = it.actionName
                    }
                }
                // Applies the incoming change to the stored event in place, so later reads of the
                // history see the edited shape.
                WhiteBoardEditUtil.dealEditData(
                    actionname!!,
                    actionOptionBean!!,
                    bean.actionOptions as WhiteBoardToolChangeBean
                )
            }
        }

    }

    /**
     * Handles deletions on the current nowPage: listed graphs are removed, or the whole page is
     * wiped.
     */
    fun dealEditDeleteAction(bean: WhiteBoardEventBean) {
        when (bean.actionName) {
            // 删除画笔 恢复画笔 back ctrl+z 需要将数据清除
            "edit_delete", "edit_recover" -> {
                val actionOptionBean = bean.actionOptions as WhiteBoardToolChangeBean?
                val deleteIds = actionOptionBean?.deleteIds
                if (deleteIds != null) {
                    //过滤不是这次同步中的数据
                    val map = singleAllHistory?.get(nowPage)
                    // Ids that are not in allGraphIdMap are skipped; known ones lose both their
                    // graphId link and their action entry.
                    deleteIds.forEach {
                        if (allGraphIdMap.containsKey(it) && map != null) {
                            val removeActionId = allGraphIdMap.remove(it)
                            val bean2Set2 = map.remove(removeActionId)
                            // For a recover, the marks of the first event of the removed action
                            // are restored.
                            if (bean.actionName == "edit_recover" && bean2Set2 != null && bean2Set2.size > 0) {
                                val x = bean2Set2.iterator().next()
                                val actionOptionsx = x.actionOptions
                                if (actionOptionsx is WhiteBoardToolEditBean) {
                                    markUtilsField!!.recoverMrak(actionOptionsx.markInfoList)
                                }
                            }
                        }
                    }
                }
            }
            "edit_delete_page" -> {
                val map = singleAllHistory?.get(nowPage)
                if (map != null) {
                    // The -1.0 action entry survives a page wipe and is put back after clear.
                    val setok1 = map[-1.0]
                    map.clear()
                    if (setok1 != null) map[-1.0] = setok1
                }
            }
            else -> {}
        }
    }

    /**
     * Empties every event's changeList before clearing the maps and passing isClear on to
     * markUtils.clear.
     */
    override fun destory(isClear: Boolean) {
        allHistoryMap.forEach {
            it.value.forEach { button ->
                button.value.forEach { action ->
                    action.value.forEach { itbox ->
                        (itbox.changeList as ArrayList).clear()
                    }
                }
            }
        }
        allHistoryMap.clear()
        singleAllHistory?.clear()
        allGraphIdMap.clear()
        markUtils.clear(isClear)
    }

    /**-------------------------------公共方法--------------------------------------*/

    /**
     * 保存
     */
    override fun save(
        baseDataAnalyes: BaseDataAnalyes<*, *, *, *>?,
        whiteBoardBean: WhiteBoardEventBean,
        nowPage: Float
    ) {
        // With no document selected by setHistory, the event is not stored.
        if (singleAllHistory != null) {
            var map = singleAllHistory!![nowPage]
            val actionId = whiteBoardBean.actionId
            // Later edit and delete actions find this event's action through its graphId.
            if (!TextUtils.isEmpty(whiteBoardBean.graphId)) allGraphIdMap[whiteBoardBean.graphId] = actionId
            val actionName = whiteBoardBean.actionName ?: ""

            // Only these six shape-edit names with edit options get markInfoList computed from
            // their points.
            if (whiteBoardBean.actionOptions is WhiteBoardToolEditBean && (actionName == "circle_edit" || actionName == "ellipse_edit" || actionName == "polygon_edit" || actionName == "line_edit" || actionName == "linearrow_edit" || actionName == "linedash_edit")) {
                val optionBean = whiteBoardBean.actionOptions as WhiteBoardToolEditBean
                optionBean.markInfoList = markUtils.setMarkInfo(optionBean.points, nowPage)
            }

            //没有这一页就新建这一页
            if (map == null) {
                //控制页数
                if (singleAllHistory?.size == cachPageNum) {
                    //移除第一个
                    val firstKey = singleAllHistory?.firstKey()
                    singleAllHistory?.remove(firstKey)
                    // Evicts the lowest page number; with a cap of 100 and pages 1.0 to 100.0
                    // cached, a new page removes 1.0 and asks the analyser to clear it.
                    baseDataAnalyes?.clear(id, firstKey.toString())
                }
                map = LinkedHashMap()
                singleAllHistory?.put(nowPage, map)
            }

            // Events with the same actionId share one set; a new actionId gets its own set at the
            // end of the insertion order.
            if (map.containsKey(actionId)) {
                //不应该有重复的啊，怕一些删除擦除等操作有相同的
                map[actionId]!!.add(whiteBoardBean)
            } else {
                val set = LinkedHashSet<WhiteBoardEventBean>()
                set.add(whiteBoardBean)
                map[actionId] = set
            }
        }

    }

    /**
     * Returns an empty, unattached map when there is no document or no such page, so adding to the
     * result does not store anything.
     */
    override fun getHistory(nowPage: Float): LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>> {
        return singleAllHistory?.get(nowPage) ?: LinkedHashMap()
    }

    @SuppressLint("NewApi")
    override fun setHistory(baseDataAnalyes: BaseDataAnalyes<*, *, *, *>?, id: String?) {
        // The mark index is saved under the previous id before this.id is replaced.
        if (id != null) {
            markUtils.saveMarkIndexById(nowPage, this.id)
            this.id = id
            val allHistory = allHistoryMap.get(id)
            if (allHistory == null) {
                // When the cap is reached, the first id in string order is evicted and the
                // analyser is told to clear it.
                if (allHistoryMap.size == cachDocNum) {
                    val firstDocKey = allHistoryMap.firstKey()
                    allHistoryMap.remove(firstDocKey)
                    baseDataAnalyes?.clear(id, firstDocKey.toString(), true)
                }
                singleAllHistory =
                    ConcurrentSkipListMap<Float, LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>>>()
                allHistoryMap[id] = singleAllHistory!!
            } else {
                // Returning to a cached document reuses its stored pages.
                singleAllHistory = allHistory
            }
            // Loads the mark index cached for the newly selected id.
            markUtils.setMarkIndexCachById(id)
        }

    }


}
