/*
 * Models one page as an ordered list of layers built from a PageProp, and passes view, layout and
 * event requests on to those layers. setPageProp asks ContainerProvider for one layer per layer
 * prop and appends it. The lookup and update methods then walk the list in insertion order and
 * stop at the first layer that answers. Messages go through an optional hook listener before any
 * layer sees them. destroy tears the layers down and nulls a non-empty list, after which lookups
 * return null or false.
 */
package com.dorlario.container

import android.content.Context
import android.view.View
import com.dorlario.container.bean.Layout
import com.dorlario.container.bean.PageProp
import com.dorlario.container.bean.ViewProp
import com.dorlario.container.event.Event
import com.dorlario.container.log.ContainerLog
import com.dorlario.container.open.IHookEventListener
import com.dorlario.container.open.ILayer
import com.dorlario.container.open.IPage
import com.dorlario.container.open.IPageLifecycle
import com.dorlario.container.provider.ContainerProvider
import com.dorlario.container.utils.GsonUtils
import com.dorlario.dai.DaiLog

class Page(val context: Context, val pageProp: PageProp) : BaseContainer(), IPage {

    /**
     * Insertion order decides which layer wins when several know the same id. destroy can null
     * this, so every use goes through a safe call.
     */
    private var layers: MutableList<ILayer>? = ArrayList()
    private var eventListener: IHookEventListener? = null
    private var iPageLifecycle: IPageLifecycle? = null

    override fun getId(): Int {
        return this.id
    }

    override fun getName(): String? {
        return this.name
    }

    override fun getLayers(): List<ILayer>? {
        return layers
    }

    override fun setPageProp(pageProp: PageProp?) {
        ContainerLog.linkLog(DaiLog().setTaskId(80304).setInfo("page: setPageProp, $pageProp"))
        if (pageProp == null) {
            return
        }
        // The name is always overwritten, even with null, while a null pageId keeps the current
        // id.
        this.name = pageProp.pageName
        pageProp.pageId?.let {
            this.id = it
        }
        // New layers are appended to any already present, so a second call adds a second set. A
        // type the provider cannot build gives null and is skipped silently.
        pageProp.layerProps?.forEach {
            val layer = ContainerProvider.createLayer(context, this, it.type)
            layer?.let { layerIns ->
                layerIns.setLayerProp(it)
                addLayer(layerIns)
            }
        }
    }

    override fun addLayer(layer: ILayer?) {
        if (layer == null) {
            return
        }
        layers?.add(layer)
    }

    override fun removeLayer(layer: ILayer?) {
        if (layer == null) {
            return
        }
        layers?.remove(layer)
    }

    /**
     * 获取view
     * @param id Int     唯一id
     * @return View?
     */
    override fun getViewById(id: Int): View? {
        ContainerLog.linkLog(DaiLog().setTaskId(80301).setInfo("Page ${this.id}: getViewById: $id"))
        // Returns the first non-null view in layer order: if the first layer lacks view 10002 and
        // the second has it, the second layer's view is returned.
        layers?.let {
            if (it.isEmpty()) {
                return null
            }
            for (layer in it) {
                val v = layer.getViewById(id)
                v?.let {
                    return v
                }
            }
        }
        return null
    }

    /**
     * 获取view属性
     * @param id Int     唯一id
     * @return ViewProp?
     */
    override fun getViewProp(id: Int): ViewProp? {
        layers?.let {
            if (it.isEmpty()) {
                return null
            }
            for (layer in it) {
                val viewProp = layer.getViewProp(id)
                viewProp?.let {
                    return it
                }
            }
        }
        return null
    }

    /**
     * 获取布局
     * @param id Int
     * @return Layout?
     */
    override fun getComponentLayout(id: Int): Layout? {
        layers?.let {
            if (it.isEmpty()) {
                return null
            }
            for (layer in it) {
                val layout = layer.getComponentLayout(id)
                layout?.let {
                    return it
                }
            }
        }
        return null
    }

    /**
     * 发送消息
     * @param event Event
     * @return Boolean 是否被消化
     */
    override fun handleMessage(event: Event): Boolean {
        ContainerLog.linkLog(DaiLog().setTaskId(80202).setInfo("page ${this.id}: $event"))
        // With no listener, hook stays false and the event goes straight to the layer check.
        var hook = false
        eventListener?.let {
            hook = it.hookEvent(event)
        }
        // Only events addressed to this page reach layers, and only layers whose id equals
        // event.layerId get them. If a matching layer returns false, the loop goes on to later
        // layers with the same id, and false is returned if none accepts.
        if (!hook && event.pageId == this.id) {
            layers?.let {
                for (layer in it) {
                    if (event.layerId == layer.id) {
                        hook = layer.handleMessage(event)
                        //把消息分配到各个layer中，若被消化就停止分配
                        if (hook) {
                            return hook
                        }
                    }
                }
            }
        }
        return hook
    }

    override fun setHookEventListener(eventListener: IHookEventListener?) {
        this.eventListener = eventListener
    }

    override fun setPageLifecycleListener(iPageLifecycle: IPageLifecycle?) {
        this.iPageLifecycle = iPageLifecycle
    }

    override fun destroy() {
        ContainerLog.linkLog(DaiLog().setTaskId(80313).setInfo("page $id, destroy"))
        // Clearing the listener first means a handleMessage after destroy skips the hook.
        eventListener = null
        layers?.let {
            if (it.isEmpty()) {
                return
            }
            for (layer in it) {
                layer.destroy()
            }
            // After this, addLayer, removeLayer and every lookup find a null list and do nothing.
            // An empty list returns early and is kept.
            layers = null
        }
    }

    override fun setViewProp(id: Int, viewProp: ViewProp?): Boolean {
        ContainerLog.linkLog(DaiLog().setTaskId(80307).setInfo("page ${this.id}: setViewProp, id: $id, $viewProp"))
        // A null prop is rejected here, unlike setComponentLayout, which passes a null layout on
        // to the layers.
        if (viewProp == null) {
            return false
        }
        layers?.let {
            if (it.isEmpty()) {
                return false
            }
            for (layer in it) {
                // Stops at the first layer that accepts the prop, so later layers holding the same
                // id are not updated.
                val isSuc = layer.setViewProp(id, viewProp)
                if (isSuc) {
                    return isSuc
                }
            }
        }
        return false
    }

    override fun setViewProp(id: Int, jsonProp: String?): Boolean {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80307).setInfo("page ${this.id}: setViewProp, id: $id, json: $jsonProp")
        )
        // Null or empty JSON returns false without parsing. A parse failure, or an exception from
        // the update, is caught, logged as an error and also returns false.
        if (jsonProp.isNullOrEmpty()) {
            return false
        }
        try {
            val viewProp = GsonUtils.fromJson(jsonProp, ViewProp::class.java)
            return setViewProp(id, viewProp)
        } catch (e: Throwable) {
            ContainerLog.errorLog(DaiLog().setTaskId(80504).setInfo(e.message))
        }
        return false
    }

    override fun setComponentLayout(id: Int, layout: Layout?): Boolean {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80310).setInfo("page ${this.id}: setComponentLayout, id: $id, $layout")
        )
        layers?.let {
            if (it.isEmpty()) {
                return false
            }
            for (layer in it) {
                val isSuc = layer.setComponentLayout(id, layout)
                if (isSuc) {
                    return isSuc
                }
            }
        }
        return false
    }

    override fun setComponentLayout(id: Int, jsonLayout: String?): Boolean {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80310).setInfo("page ${this.id}: setComponentLayout, id: $id, jsonLayout: $jsonLayout")
        )
        if (jsonLayout.isNullOrEmpty()) {
            return false
        }
        try {
            val layout = GsonUtils.fromJson(jsonLayout, Layout::class.java)
            return setComponentLayout(id, layout)
        } catch (e: Throwable) {
            ContainerLog.errorLog(DaiLog().setTaskId(80505).setInfo(e.message))
        }
        return false
    }
}
