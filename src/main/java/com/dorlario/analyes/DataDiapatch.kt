/*
 * Links one deal manager, one analysis manager, and caches of whiteboard views and history
 * managers keyed by an integer id. Managers arrive through regist, which
 * BaseDataManager.attachDispatch calls, and land in lateinit fields chosen by type. Views and
 * history managers are added by id through the put methods. Bulk operations such as restore,
 * visibility, history clearing and destory loop over every cached entry.
 */
package com.dorlario.analyes

import com.dorlario.analyes.analyes.BaseDataAnalyes
import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.analyes.course.CoursewareSignalListener
import com.dorlario.analyes.deal.BaseDataDealManager
import com.dorlario.analyes.history.BaseHistoryManager
import com.dorlario.analyes.whiteboard.IDealWhiteBoardDataListener

public class DataDiapatch {

    /**
     * 课件管理器
     */
    lateinit var signalListener: CoursewareSignalListener

    /**
     * 白板处理管理器
     */
    lateinit var dealManager: BaseDataDealManager

    /**
     * 销毁
     */
    fun destory() {
        // Both fields are lateinit, so if either manager never registered, reading it throws and
        // the cache loops below are skipped.
        dealManager.destory()
        analyesManager.destory()
        for (en in historyManagerCach.entries) {
            en.value.destory()
        }
        for (en in whiteBoardCachMap.entries) {
            en.value.destory()
        }
        // The maps are cleared only after each entry has been destroyed, so no entry is dropped
        // without its destory call.
        whiteBoardCachMap.clear()
        historyManagerCach.clear()
    }

    /**
     * 重建，3001 为主白板
     */
    fun restoreBitmap(soleId: Int = DataAnalyesConstanst.MAIN_WHITEBOARD) {
        // For the main id, every cached view restores its bitmap, the main view included, and then
        // the main view is also reset. For example, with views 3001 and 3002 cached, both restore
        // and 3001 resets. Any other id restores only that one view, and a missing id does
        // nothing.
        if (soleId == DataAnalyesConstanst.MAIN_WHITEBOARD) {
            for (en in whiteBoardCachMap.entries) {
                en.value.restoreBitmap()
            }
           val view =  whiteBoardCachMap.get(soleId)
            view?.reset()
        } else {
            val view =  whiteBoardCachMap.get(soleId)
            view?.restoreBitmap()
        }
    }

    /**
     * 恢复 编辑态的内存biamp
     */
    fun restoreBitmapEdit(soleId: Int) {
        val view =  whiteBoardCachMap.get(soleId)
        view?.restoreBitmap()
    }

    fun setWhiteBoardVisible(isVisible: Boolean) {
        for (en in whiteBoardCachMap.entries) {
            en.value.setVisible(isVisible)
        }
    }

    /**
     * 动态加载式白板canvas数据缓存
     */
    var whiteBoardCachMap: HashMap<Int, IDealWhiteBoardDataListener> = HashMap()

    /**
     * notion数据分析管理器
     */
    lateinit var analyesManager: BaseDataAnalyes<*, *, *, *>

    /**
     * A manager that matches neither type is ignored. A second manager of the same kind replaces
     * the first without destroying it.
     */
    fun regist(dataManager: BaseDataManager) {
        if (dataManager is BaseDataDealManager) {
            dealManager = dataManager
        } else if (dataManager is BaseDataAnalyes<*, *, *, *>) {
            analyesManager = dataManager
        }
    }

    /**
     * 放入 白板视图
     */
    public fun putWhiteBoardView(soleId: Int, view: IDealWhiteBoardDataListener) {
        // The view learns its id before it is cached. Putting an id that already exists replaces
        // the old view without destroying it.
        view.setSoleId(soleId)
        whiteBoardCachMap.put(soleId, view)
    }


    /**
     * 获取 白板视图
     */
    public fun getWhiteBoardView(soleId: Int): IDealWhiteBoardDataListener? {
        return whiteBoardCachMap.get(soleId)
    }

    /**
     * 获取默认 主
     */
    public fun getWhiteBoardView(): IDealWhiteBoardDataListener? {
        return getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)
    }

    /**
     * 动态加载式的历史记录缓存
     */
    var historyManagerCach: HashMap<Int, BaseHistoryManager> = HashMap()

    /**
     * 获取默认历史记录处理
     */
    public fun getHistoryManager(soleId: Int): BaseHistoryManager? {
        return historyManagerCach.get(soleId)
    }

    /**
     * 放入
     */
    public fun putHistoryManager(soleId: Int, manager: BaseHistoryManager) {
        historyManagerCach.put(soleId, manager)
    }

    /**
     * 清理当前coursewareid 的历史记录
     */
    public fun clearHistoryById(id: String?) {
        for (en in historyManagerCach.entries) {
            en.value.clearWhiteBoardCach(id)
        }
    }

    /**
     * 清理所有的历史记录
     */
    public fun clearHistory() {
        // Unlike destory, this leaves every entry in the map after its destory call.
        for (en in historyManagerCach.entries) {
            en.value.destory()
        }
    }


    /**
     * 设置 当前
     */
    fun setActionIdCachById(coursewareId: String?) {
        for (en in historyManagerCach.entries) {
            en.value.setActionIdCachById(coursewareId)
        }
    }
}
