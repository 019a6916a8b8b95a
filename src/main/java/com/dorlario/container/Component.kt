/*
 * Builds one component from a ComponentProp: a WrapperFrameLayout holding views created by
 * reflection, each sized and placed from percentage layouts converted to pixels. setComponentProps
 * must run before onAddComponentViewsToFragment, because it creates the wrapper that the container
 * then receives. Set the lifecycle listener first to get onCreatedViews. Clicks on the wrapper
 * become type 1 Events sent to the owning page through the layer. Later calls can read or change
 * layouts by id. viewMap holds the created views for id lookups, and destroy releases all held
 * state.
 */
package com.dorlario.container

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dorlario.container.bean.ComponentProp
import com.dorlario.container.bean.Layout
import com.dorlario.container.bean.TextViewProps
import com.dorlario.container.bean.ViewProp
import com.dorlario.container.event.Event
import com.dorlario.container.log.ContainerLog
import com.dorlario.container.open.IComponent
import com.dorlario.container.open.IComponentLifecycle
import com.dorlario.container.open.ILayer
import com.dorlario.container.provider.ContainerProvider
import com.dorlario.container.utils.GsonUtils
import com.dorlario.container.utils.LayoutPropUtils
import com.dorlario.dai.DaiLog

/**
 * 一个业务组件，可以拼装一组view，支持view的布局（按屏幕百分比换算尺寸）和view的属性
 * 并处理外部发送的事件，view被点击时把点击事件发给所在的Page
 */
class Component(private val context: Context, private val layer: ILayer)
    : BaseContainer(), IComponent {

    /**
     * Created in setComponentProps and handed to the container in onAddComponentViewsToFragment;
     * null before the first and after destroy.
     */
    private var wrapperFrameLayout: WrapperFrameLayout? = null

    private var iComponentLifecycle: IComponentLifecycle? = null

    /**
     * The container passed to onAddComponentViewsToFragment; setViewProp searches it by id and
     * destroy empties it.
     */
    private var rootViewGroup: ViewGroup? = null

    /**
     * Copied onto the wrapper when it is created, so it must be set before initWrappedFrameLayout
     * runs.
     */
    private var needIntercept = false

    private var viewPropList: List<ViewProp>? = null

    private var layout: Layout? = null

    /**
     * Keyed by view id; a repeated id replaces the earlier view, and destroy sets it to null so
     * lookups return null.
     */
    private var viewMap: MutableMap<Int, View>? = mutableMapOf()


    override fun handleMessage(event: Event?): Boolean {
        ContainerLog.linkLog(DaiLog().setTaskId(80204)
                .setInfo("component $id: $event"))
        if (event == null) return false

        return when (event.type) {
            // 点击事件
            1 -> {
                wrapperFrameLayout?.findViewById<View>(event.eventId)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * 根据组件属性创建包裹布局以及其中的view
     */
    override fun setComponentProps(componentProp: ComponentProp?) {
        ContainerLog.linkLog(DaiLog().setTaskId(80306)
                .setInfo("component: setComponentProps, $componentProp"))
        if (componentProp == null) return

        name = componentProp.componentName
        componentProp.componentId?.let {
            id = it.toInt()
        }
        // Only an intercept value of exactly 1 turns interception on; null, 0 or 2 all give false.
        needIntercept = componentProp.intercept?.let { it == 1 } ?: false
        viewPropList = componentProp.viewProps
        layout = componentProp.layout

        // Runs after needIntercept is set and before the loop, so the child views have a wrapper
        // to be added to.
        initWrappedFrameLayout(componentProp.layout)

        viewPropList?.forEach {
            // Entries without a type, or whose class cannot be created, are skipped without
            // stopping the loop.
            it.type ?: return@forEach
            val view = createView(it) ?: return@forEach
            wrapperFrameLayout?.addView(view)
            viewMap?.put(view.id, view)
        }

        ContainerLog.linkLog(DaiLog().setTaskId(80405)
                .setInfo("component $id: setComponentProps, onCreatedViews"))
        iComponentLifecycle?.onCreatedViews()
    }

    /**
     * Sent for clicks on the wrapper itself, so eventId is the wrapper's generated id; the page
     * receives the full component, layer and page ids.
     */
    private fun componentClickEvent(view: View) {
        ContainerLog.linkLog(DaiLog().setTaskId(80201)
                .setInfo("component $id, onclick: ${view.id}"))
        Event().apply {
            eventId = view.id
            componentId = this@Component.id
            layerId = layer.id
            pageId = layer.page.id
            type = 1
        }.also {
            layer.page.handleMessage(it)
        }
    }

    /**
     * Converts the view's current pixel bounds back to percentages; before the view is laid out
     * all four values are 0.
     */
    private fun getLayoutFromView(view: View): Layout {
        return Layout(
            LayoutPropUtils.convertWidthPxToPercent(view.left),
            LayoutPropUtils.convertHeightPxToPercent(view.top),
            LayoutPropUtils.convertWidthPxToPercent(view.width),
            LayoutPropUtils.convertHeightPxToPercent(view.height),
            if (view.visibility == View.VISIBLE) 1 else 0
        )
    }

    private fun setViewLayout(view: View, layout: Layout) {
        ContainerLog.linkLog(DaiLog().setTaskId(80110)
                .setInfo("component $id: setViewLayout, $view, layout: $layout"))
        // Percentages become pixels here; the position is applied as left and top margins of a
        // FrameLayout, so it is relative to the parent's top-left corner.
        val left = LayoutPropUtils.convertWidthPercentToPx(layout.l)//屏幕实际像素
        val top = LayoutPropUtils.convertHeightPercentToPx(layout.t)
        val w = LayoutPropUtils.convertWidthPercentToPx(layout.w)
        val h = LayoutPropUtils.convertHeightPercentToPx(layout.h)
        // Gravity 0 keeps the margins measured from the top-left.
        FrameLayout.LayoutParams(w, h, 0).also {
            it.leftMargin = left
            it.topMargin = top
        }.also {
            view.layoutParams = it
        }
        // Any visible value other than 1, for example 0 or 2, gives INVISIBLE, which keeps the
        // view's space, rather than GONE.
        view.visibility = if (layout.visible == 1) View.VISIBLE else View.INVISIBLE
    }

    private fun setTextViewStyle(view: TextView, textViewProps: TextViewProps?) {
        textViewProps?.also {
            view.text = it.text
        }
    }

    /**
     * Returns null when the type is missing or reflection yields no view; a view without an id
     * gets a generated one so it can still be keyed in viewMap.
     */
    private fun createView(viewProp: ViewProp): View? {
        val type = viewProp.type ?: return null
        val view = ContainerProvider.createViewByReflect(context, viewProp.type)
        view?.also {
            it.id = viewProp.id ?: View.generateViewId()
            viewProp.layout?.also { layout ->
                setViewLayout(it, layout)
            }
        }

        when (type) {
            "android.widget.TextView" -> {
                (view as? TextView)?.also {
                    // typeProps is a JSON string parsed into TextViewProps; when it is missing
                    // nothing is set, and the text stays as created.
                    val textViewProps = viewProp.typeProps?.let { json ->
                        GsonUtils.fromJson(json, TextViewProps::class.java)
                    }
                    setTextViewStyle(it, textViewProps)
                }
            }
            "com.dorlario.container.activity.PaintView" -> {
            }
        }
        return view
    }

    private fun initWrappedFrameLayout(layout: Layout?) {
        ContainerLog.linkLog(DaiLog().setTaskId(80103)
                .setInfo("component $id, initWrappedFrameLayout: $layout"))
        wrapperFrameLayout = WrapperFrameLayout(context).also {
            it.id = View.generateViewId()
            // Fires only when a tap reaches the wrapper itself, either on empty space or on any
            // point once interception is on.
            it.setOnClickListener { view ->
                componentClickEvent(view)
            }
            it.setIntercept(needIntercept)
        }.apply {
            if (layout != null) {
                setViewLayout(this, layout)
            }
        }
    }

    override fun setAnimation() {
        TODO("Not yet implemented")
    }

    /**
     * Acts only when id matches this component's id; the new layout is applied to the wrapper, not
     * to its children.
     */
    override fun setComponentLayout(id: Int, layout: Layout?): Boolean {
        ContainerLog.linkLog(DaiLog().setTaskId(80312)
                .setInfo("component ${this.id}: setComponentLayout, id: $id, $layout"))
        if (layout == null) return false
        if (this.id != id) return false
        wrapperFrameLayout?.also {
            setViewLayout(it, layout)
        }
        return true
    }

    /**
     * Parses the JSON, then delegates; an empty string or an unparsable result returns false.
     */
    override fun setComponentLayout(id: Int, jsonLayout: String?): Boolean {
        ContainerLog.linkLog(DaiLog().setTaskId(80312)
                .setInfo("component ${this.id}: setComponentLayout, id: $id, jsonLayout: $jsonLayout"))
        if (jsonLayout.isNullOrEmpty()) return false
        val layout = GsonUtils.fromJson(jsonLayout, Layout::class.java)
        return layout?.let {
            setComponentLayout(id, it)
        } ?: false
    }

    /**
     * Returns null for any other id or once the wrapper is gone.
     */
    override fun getComponentLayout(id: Int): Layout? {
        if (this.id == id) {
            return wrapperFrameLayout?.let { getLayoutFromView(it) }
        }
        return null
    }

    /**
     * The lookup goes through rootViewGroup, so it returns false before
     * onAddComponentViewsToFragment; it searches the whole container, not only this component's
     * views. Only the layout part of viewProp is applied.
     */
    override fun setViewProp(id: Int, viewProp: ViewProp?): Boolean {
        ContainerLog.linkLog(DaiLog().setTaskId(80309)
                .setInfo("component ${this.id}: setViewProp, id: $id, $viewProp"))
        var setResult = false
        if (viewProp != null) {
            val find = rootViewGroup?.findViewById<View>(id)
            if (find != null) {
                ContainerLog.linkLog(DaiLog().setTaskId(80309)
                        .setInfo("component ${this.id}: setViewProp, find!!!"))
                setResult = true
            }

            viewProp.layout?.also {
                if (find != null)
                    setViewLayout(find, it)
            }
        }
        return setResult
    }

    override fun setViewProp(id: Int, jsonProp: String?): Boolean {
        ContainerLog.linkLog(DaiLog().setTaskId(80309)
                .setInfo("component ${this.id}: setViewProp, id: $id, jsonProp: $jsonProp"))
        if (jsonProp.isNullOrEmpty()) return false
        val viewProps = GsonUtils.fromJson(jsonProp, ViewProp::class.java)
        return viewProps?.let {
            setViewProp(id, it)
        } ?: false
    }

    /**
     * Rebuilt from the live view: the type is its class's canonical name, the layout comes from
     * getLayoutFromView, and the other fields are null.
     */
    override fun getViewProp(id: Int): ViewProp? {
        return viewMap?.get(id)?.let {
            ViewProp(
                it.id,
                it.javaClass.canonicalName,
                null,
                getLayoutFromView(it),
                null,
                null
            )
        } ?: return null
    }

    override fun getId(): Int {
        return id
    }

    override fun getName(): String? {
        return name
    }

    override fun setComponentLifecycleListener(iComponentLifecycle: IComponentLifecycle?) {
        this.iComponentLifecycle = iComponentLifecycle
    }

    /**
     * The listener is told before its reference is dropped; emptying rootViewGroup detaches the
     * wrapper from the container.
     */
    override fun destroy() {
        ContainerLog.linkLog(DaiLog().setTaskId(80315)
                .setInfo("component $id, destroy"))
        iComponentLifecycle?.onDestroy()
        iComponentLifecycle = null
        viewPropList = null
        layout = null
        rootViewGroup?.removeAllViews()
        rootViewGroup = null
        wrapperFrameLayout = null
        viewMap = null
    }

    fun getView(): View? {
        return wrapperFrameLayout
    }

    /**
     * A null container is ignored and rootViewGroup stays unset.
     */
    override fun onAddComponentViewsToFragment(viewGroup: ViewGroup?) {
        viewGroup ?: return
        ContainerLog.linkLog(DaiLog()
                .setTaskId(80104)
                .setInfo("component $id: onAddComponentViewsToFragment"))
        viewGroup.addView(wrapperFrameLayout)
        rootViewGroup = viewGroup
    }

    /**
     * Only views created from viewProps are found; the wrapper's own id is not in the map.
     */
    override fun getViewById(id: Int): View? {
        ContainerLog.linkLog(DaiLog().setTaskId(80303)
                .setInfo("component ${this.id}: getViewById: $id, ${viewMap?.get(id)}"))
        return viewMap?.get(id)
    }

    /**
     * Once interception is on, onInterceptTouchEvent returns true, so children get no touches and
     * the wrapper's click listener handles every tap inside it.
     */
    class WrapperFrameLayout(context: Context) : FrameLayout(context) {
        var needIntercept = false

        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            return if (needIntercept) true else super.onInterceptTouchEvent(ev)
        }

        fun setIntercept(intercept: Boolean) {
            needIntercept = intercept
        }
    }

}
