/*
 * Builds and wires a whiteboard session. Views are first registered by id into a DataDiapatch. One
 * of the build methods then attaches a matching analysis manager and data-deal manager to that
 * dispatch and calls build. build gives each ControlView a history manager, initializes it,
 * optionally lays it out under a parent view, and hands all of them to a MoreWhiteBoardController.
 * The managers and the custom object live in companion fields, so the static getters return
 * whatever the most recently built provider stored, and destory releases them only if they still
 * belong to this provider's dispatch.
 */
package com.dorlario.whiteboard

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dorlario.analyes.DataDiapatch
import com.dorlario.analyes.analyes.BaseDataAnalyes
import com.dorlario.analyes.analyes.JsonAnalyesManager
import com.dorlario.analyes.analyes.PBAnalyesManager
import com.dorlario.analyes.analyes.PBReviewAnalyesManager
import com.dorlario.analyes.analyes.ReviewAnalyesManager
import com.dorlario.analyes.course.CoursewareSignalListener
import com.dorlario.analyes.deal.BaseDataDealManager
import com.dorlario.analyes.deal.JsonDataDealManager
import com.dorlario.analyes.deal.PBDataDealManager
import com.dorlario.analyes.deal.PBReviewDataDealManager
import com.dorlario.analyes.deal.ReviewDataDealManager
import com.dorlario.analyes.history.BaseHistoryManager
import com.dorlario.analyes.history.JsonHistoryManager
import com.dorlario.analyes.history.PBHistoryManager
import com.dorlario.analyes.whiteboard.IDealWhiteBoardDataListener
import com.dorlario.container.open.IPage
import com.dorlario.container.provider.ContainerProvider

class WhiteBoardProvider {

    var ipage: IPage? = null
    var adapter: IWhiteBoardAdapter? = null
    var dispatch: DataDiapatch = DataDiapatch()
    var moreWhiteBoardController: MoreWhiteBoardController? = null
    var containerController: ContainerPageController? = null
    var parentView: View? = null

    companion object {
        /**
         * The class argument only fixes T; the stored manager is returned through an unchecked
         * cast whatever its actual type, and is null before any build call.
         */
        fun <T : BaseDataDealManager> getDealManager(classz: Class<T>): T? {
            return dealManager as T?
        }

        fun <T : BaseDataAnalyes<*, *, *, *>> getAnalyesManager(classz: Class<T>): T? {
            return analyesManager as T?
        }

        fun <T> getCustomer(): T? {
            return customerObj as T?
        }

        /**
         * Shared by all instances: build overwrites these, and destory clears them only when they
         * still match its own dispatch.
         */
        private var dealManager: BaseDataDealManager? = null
        private var analyesManager: BaseDataAnalyes<*, *, *, *>? = null
        private var customerObj: Any? = null

        /**
         * 默认容器工厂
         */
        fun newContainerInstanst(context: Context?, json: String?): WhiteBoardProvider {
            return WhiteBoardProvider(ContainerProvider.createPage(context, json))
        }

        /**
         * 自定义容器工厂
         */
        fun newInstanst() = WhiteBoardProvider()
    }

    constructor()

    /**
     * 容器工厂
     */
    constructor(ipage: IPage?) {
        this.ipage = ipage
    }

    /**
     * 传入白板id，和实现控制器就可以控制白板
     * 如果只需要一个改代码就可以直接用在后面<br></br>
     * 如果需要更多的细节的，可以调用registWhiteBoardView(Int，IDealWhiteBoardDataListener?)<br></br>
     * 传入白板控制器
     */
    fun registWhiteBoardView(soleId: Int): WhiteBoardProvider {
        // Looks the view up in the first layer of the page only; with no page or no layers nothing
        // is registered and the provider is returned unchanged.
        ipage?.layers?.let {
            it[0]?.let { layer ->
                registWhiteBoardView(
                    soleId,
                    layer.getViewById(soleId) as IDealWhiteBoardDataListener?
                )
            }
        }
        return this
    }

    fun regisParentView(parentView: View?): WhiteBoardProvider {
        this.parentView = parentView
        return this
    }

    /**
     * 传入白板Id和控制器
     */
    fun registWhiteBoardView(
        soleId: Int,
        view: IDealWhiteBoardDataListener?
    ): WhiteBoardProvider {
        // A null view is silently ignored. The PBHistoryManager put here is not attached to the
        // dispatch; the PB and Json builds replace it, while buildJsonReviewProvider keeps it as
        // is.
        if (view != null) {
            dispatch.putWhiteBoardView(soleId, view)
            dispatch.putHistoryManager(soleId, PBHistoryManager())
        }
        return this
    }

    /**
     * 注册一个事件适配器
     */
    fun registAdapter(adapter: IWhiteBoardAdapter?): WhiteBoardProvider {
        this.adapter = adapter
        return this
    }

    /**
     * 注册事件监听
     */
    fun registSignalListener(signalListener: CoursewareSignalListener): WhiteBoardProvider {
        dispatch.signalListener = signalListener
        return this
    }

    /**
     * 注册自定义对象，可以使用WhiteBoardProvider.getCustomer，来获取
     */

    fun registCustomeObj(obj: Any): WhiteBoardProvider {
        // Stored in a companion field, so a later registration from any provider replaces it.
        customerObj = obj
        return this
    }

    private fun build(clazz: Class<*>?) {

        // Copies the managers that the preceding attachDispatch calls left on the dispatch, so the
        // static getters can return them.
        analyesManager = dispatch.analyesManager
        dealManager = dispatch.dealManager
        if (dispatch.whiteBoardCachMap.size == 0) throw Exception("WhiteBoardView is  null")
        val map: HashMap<Int, ControlView> = HashMap(dispatch.whiteBoardCachMap.size)
        dispatch.whiteBoardCachMap.entries.forEach() {
            // Entries that are not ControlView get no history manager, no init and are left out of
            // the controller map.
            if (it.value is ControlView) {

                if (clazz == PBHistoryManager::class.java) {
                    dispatch.putHistoryManager(
                        it.value.getSoleId(),
                        PBHistoryManager().attachDispatch(dispatch) as BaseHistoryManager
                    )
                    // Built only once, from the first ControlView reached, whose context must be
                    // an Activity or the cast throws.
                    if (containerController == null) {
                        containerController =
                            ContainerPageController(ipage, (it.value as ControlView).context as Activity)
                    }
                } else if (clazz == JsonHistoryManager::class.java) {
                    dispatch.putHistoryManager(
                        it.value.getSoleId(),
                        JsonHistoryManager().attachDispatch(dispatch) as BaseHistoryManager
                    )
                }
                map[it.value.getSoleId()] = it.value as ControlView
                (it.value as ControlView).init(this)
                // Only when regisParentView was called: each view gets WRAP_CONTENT params
                // centered horizontally and the parent as its root view.
                parentView?.let { view ->
                    var params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = (Gravity.CENTER_HORIZONTAL)

                    map[it.value.getSoleId()]?.let {
                        it.layoutParams = params
                    }

                    (it.value as ControlView).setRootView(view)
                }
            }
        }
        moreWhiteBoardController = MoreWhiteBoardController(map)

    }

    fun buildJsonProvider(): WhiteBoardProvider {
        // The managers must be attached before build, because build reads them back from the
        // dispatch.
        JsonAnalyesManager().attachDispatch(dispatch)
        JsonDataDealManager().attachDispatch(dispatch)

        build(JsonHistoryManager::class.java)
        return this
    }

    fun buildJsonReviewProvider(): WhiteBoardProvider {
        ReviewAnalyesManager().attachDispatch(dispatch)
        ReviewDataDealManager().attachDispatch(dispatch)

        // Null matches neither history class, so the views keep the history managers put at
        // registration.
        build(null)
        return this
    }

    fun buildPBProvider(): WhiteBoardProvider {
        PBDataDealManager().attachDispatch(dispatch)
        PBAnalyesManager().attachDispatch(dispatch)
        // PB live and PB review both use PBHistoryManager and so both create the
        // ContainerPageController.
        build(PBHistoryManager::class.java)
        return this
    }

    fun buildPBReviewProvider(): WhiteBoardProvider {
        PBReviewAnalyesManager().attachDispatch(dispatch)
        PBReviewDataDealManager().attachDispatch(dispatch)
        build(PBHistoryManager::class.java)
        return this
    }

    fun destory() {
        dispatch.destory()
        adapter = null
        parentView = null
        ipage?.destroy()

        // The check leaves the shared fields alone if a newer provider has already replaced them;
        // customerObj is cleared only together with dealManager.
        if (dispatch.analyesManager == analyesManager) analyesManager = null
        if (dispatch.dealManager == dealManager) {
            dealManager = null
            customerObj = null
        }

    }


    /**
     * Returns the first layer's fragment, or null when there is no page, no layers or no first
     * layer.
     */
    fun getFragment(): Fragment? {
        ipage?.layers?.let {
            it[0]?.let { layer ->
                return layer.fragment
            }
        }
        return null
    }

    /**
     * Applies to every cached ControlView, whether or not a build method has run yet.
     */
    fun setIsCanCanvas(isCanCanvas: Boolean) {
        dispatch.whiteBoardCachMap.entries.forEach {
            if (it.value is ControlView) {
                (it.value as ControlView).setIsCanCanvas(isCanCanvas)
            }
        }
    }
}
