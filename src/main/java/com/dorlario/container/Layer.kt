/*
 * Groups a layer's components under one fragment and passes each request on to them. setLayerProp
 * builds a new WrapperFragment, takes the layer's name and id, and has ContainerProvider create
 * one component per component prop. Queries and setters then walk componentList in insertion order
 * and stop at the first component that returns a non-null value or true. WrapperFragment asks each
 * component to add its views to a FrameLayout root when its view is created. It turns hide, show,
 * pause, resume and user-visible-hint changes into onShow and onHide calls on the ILayerLifecycle.
 */
package com.dorlario.container

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.dorlario.container.bean.LayerProp
import com.dorlario.container.bean.Layout
import com.dorlario.container.bean.ViewProp
import com.dorlario.container.event.Event
import com.dorlario.container.log.ContainerLog
import com.dorlario.container.open.IComponent
import com.dorlario.container.open.ILayer
import com.dorlario.container.open.ILayerLifecycle
import com.dorlario.container.open.IPage
import com.dorlario.container.provider.ContainerProvider
import com.dorlario.dai.DaiLog

class Layer(val context: Context, private val page: IPage) : BaseContainer(), ILayer {
    private var layerProp: LayerProp? = null
    private var fragment: Fragment? = null
    private var wrapperFragment: WrapperFragment? = null
    /**
     * Starts as an empty list and becomes null only when destroy finds it non-empty. Every use
     * goes through ?., so after that, adds, removes and lookups do nothing.
     */
    private var componentList: MutableList<IComponent>? = mutableListOf()
    private var iLayerLifecycle: ILayerLifecycle? = null

    private fun initWrappedFragment() {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80101)
                .setInfo("layer ${this.id}, initWrappedFragment")
        )

        // Each call replaces the previous wrapper fragment, and the layer keeps no reference to
        // the old one.
        wrapperFragment = WrapperFragment(this)
        wrapperFragment?.setLayerLifecycle(iLayerLifecycle)
        fragment = wrapperFragment
    }

    override fun addAllComponents(components: List<IComponent>?) {
        // A null or empty list is ignored, and duplicates are not filtered out, so the same
        // component can appear twice.
        if (components?.isNotEmpty() == true) {
            componentList?.addAll(components)
        }
    }

    override fun addComponent(component: IComponent?) {
        if (component != null) {
            componentList?.add(component)
        }
    }

    override fun clearAllComponents() {
        componentList?.clear()
    }

    override fun destroy() {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80314)
                .setInfo("layer ${this.id}, destroy")
        )

        // The fragment references are only dropped from this object; nothing here removes the
        // fragment from a FragmentManager.
        layerProp = null
        fragment = null
        wrapperFragment = null
        if (componentList?.isNotEmpty() == true) {
            // Each component is destroyed before the list itself is released.
            componentList?.forEach {
                it.destroy()
            }
            componentList = null
        }
    }

    override fun getComponentLayout(componentId: Int): Layout? {
        // The first component that returns a non-null layout wins. If two components know the same
        // id, the one added earlier answers.
        if (componentList?.isNotEmpty() == true) {
            componentList?.forEach {
                val res = it.getComponentLayout(componentId)
                if (res != null) return res
            }
        }
        return null
    }

    override fun getComponents(): MutableList<IComponent>? {
        return componentList
    }

    override fun getPage(): IPage {
        return page
    }

    override fun getFragment(): Fragment? {
        return fragment
    }

    override fun getId(): Int {
        return id
    }

    override fun getName(): String? {
        return name
    }

    override fun getViewById(viewId: Int): View? {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80302)
                .setInfo("layer $id: getViewById: $viewId")
        )

        if (componentList?.isNotEmpty() == true) {
            componentList?.forEach {
                val res = it.getViewById(viewId)
                if (res != null) return res
            }
        }
        return null
    }

    override fun getViewProp(viewId: Int): ViewProp? {
        if (componentList?.isNotEmpty() == true) {
            componentList?.forEach {
                val res = it.getViewProp(viewId)
                if (res != null) return res
            }
        }
        return null
    }

    override fun handleMessage(message: Event): Boolean {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80203)
                .setInfo("layer $id: $message")
        )

        var handled = false
        // Only messages whose layerId matches this layer reach components, and only components
        // whose id equals message.componentId are tried. Example: with component ids 5, 7 and 7,
        // if the first 7 returns false and the second returns true, the result is true. A
        // mismatched layer id returns false.
        if (message.layerId == id) {
            if (componentList?.isNotEmpty() == true) {
                componentList?.forEach {
                    if (message.componentId == it.getId()) {
                        handled = it.handleMessage(message)
                        if (handled) return handled
                    }
                }
            }
        }
        return handled
    }

    override fun hide() {
        // Calls onHiddenChanged directly rather than through a FragmentManager, so onHide fires
        // and mIsHidden is recorded even before the view exists.
        wrapperFragment?.view?.visibility = View.GONE
        wrapperFragment?.onHiddenChanged(true)
    }

    override fun isVisible(): Boolean {
        // Both checks are needed because hide() only sets the view to GONE and never marks the
        // fragment as hidden. Fragment.isVisible also requires the fragment to be added with its
        // view attached.
        return wrapperFragment?.view?.visibility == View.VISIBLE && wrapperFragment?.isVisible == true
    }

    override fun removeComponent(component: IComponent?) {
        if (component != null) {
            componentList?.remove(component)
        }
    }

    override fun setAnimation() {
        TODO("Not yet implemented")
    }

    override fun setComponentLayout(componentId: Int, layoutStr: String?): Boolean {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80311)
                .setInfo("layer $id: setComponentLayout, id: $componentId, jsonLayout: $layoutStr")
        )

        // A null or empty string returns false without asking any component; otherwise the first
        // component that reports success ends the search.
        if (!layoutStr.isNullOrEmpty()) {
            if (componentList?.isNotEmpty() == true) {
                componentList?.forEach {
                    val res = it.setComponentLayout(componentId, layoutStr)
                    if (res) return res
                }
            }
        }
        return false
    }

    override fun setLayerLifecycle(layerLifecycle: ILayerLifecycle?) {
        // The lifecycle is stored so a fragment that setLayerProp creates later also gets it.
        iLayerLifecycle = layerLifecycle
        wrapperFragment?.setLayerLifecycle(layerLifecycle)
    }

    override fun setLayerProp(layerProp: LayerProp?) {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80305)
                .setInfo("layer $id: setLayerProp, $layerProp")
        )

        // A null prop leaves the layer exactly as it was.
        if (layerProp != null) {
            this.layerProp = layerProp
            // The fragment is created before the components, which is fine because it reads
            // layer.getComponents() only later, in onCreateView.
            initWrappedFragment()
            name = layerProp.layerName
            val layerId: Number? = layerProp.layerId
            if (layerId != null) {
                // toInt truncates, so 2.7 becomes 2. A missing layerId keeps the current id.
                id = layerId.toInt()
            }

            // Components are appended to any already in the list, so a second setLayerProp call
            // adds to the earlier ones. A null result from the provider is skipped by
            // addComponent.
            layerProp.componentProps?.forEach {
                val component = ContainerProvider.createComponent(context, this, it.type)
                component?.setComponentProps(it)
                addComponent(component)
            }
        }
    }

    override fun setViewProp(viewId: Int, viewPropStr: String?): Boolean {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80308)
                .setInfo("layer $id: setViewProp, id: $viewId, jsonProp: $viewPropStr")
        )

        if (!viewPropStr.isNullOrEmpty()) {

            if (componentList?.isNotEmpty() == true) {
                componentList?.forEach {
                    val res = it.setViewProp(viewId, viewPropStr)
                    if (res) return res
                }
            }
        }
        return false
    }

    override fun setViewProp(viewId: Int, viewProp: ViewProp?): Boolean {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80308)
                .setInfo("layer $id: setViewProp, id: $viewId, $viewProp")
        )

        // A null prop returns false; otherwise components are tried in order until one accepts it.
        if (viewProp != null) {
            if (componentList?.isNotEmpty() == true) {
                componentList?.forEach {
                    val res = it.setViewProp(viewId, viewProp)
                    if (res) return res
                }
            }
        }
        return false
    }

    override fun setComponentLayout(componentId: Int, layout: Layout?): Boolean {
        ContainerLog.linkLog(
            DaiLog().setTaskId(80311)
                .setInfo("layer $id: setComponentLayout, id: $componentId, $layout")
        )

        // A null layout returns false; otherwise the first component that applies it ends the
        // search.
        if (layout != null) {
            if (componentList?.isNotEmpty() == true) {
                componentList?.forEach {
                    val res = it.setComponentLayout(componentId, layout)
                    if (res) return res
                }
            }
        }
        return false
    }

    override fun show() {
        // The mirror of hide(): the view becomes visible and onShow fires through
        // onHiddenChanged(false).
        wrapperFragment?.view?.visibility = View.VISIBLE
        wrapperFragment?.onHiddenChanged(false)
    }

    /**
     * Hosts the views of the layer's components and forwards show/hide lifecycle events.
     */
    class WrapperFragment(private val layer: ILayer) : Fragment() {
        private var iLayerLifecycle: ILayerLifecycle? = null
        /**
         * Defaults to true, so a host that never calls setUserVisibleHint still gets onHide from
         * onPause.
         */
        private var mIsUserVisibleHint = true
        /**
         * Lets the first false hint pass without onHide, because no onShow came before it.
         */
        private var mIsFirstUserVisibleHint = true
        private var mIsHidden = false
        /**
         * True while setUserVisibleHint has already fired onShow, so the next onResume does not
         * fire it a second time. onResume and onPause clear it.
         */
        private var mIsExecuteOnVisible = false
        /**
         * Set only in onCreateView; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var rootView: FrameLayout

        private fun addComponentViewsToFragment(container: ViewGroup) {
            layer.getComponents()?.forEach {
                it.onAddComponentViewsToFragment(container)
            }
        }

        private fun onHide() {
            ContainerLog.linkLog(
                DaiLog().setTaskId(80403)
                    .setInfo("layer ${layer.getId()} lifecycle: onHide")
            )

            iLayerLifecycle?.onHide()
        }

        private fun onShow() {
            ContainerLog.linkLog(
                DaiLog().setTaskId(80402)
                    .setInfo("layer ${layer.getId()} lifecycle: onShow")
            )

            iLayerLifecycle?.onShow()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            ContainerLog.linkLog(
                DaiLog().setTaskId(80401)
                    .setInfo("layer ${layer.getId()} lifecycle: onCreate")
            )

            iLayerLifecycle?.onCreate()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            rootView =
                inflater.inflate(R.layout.layer_layout, container, false) as FrameLayout
            // A fresh id is generated each time the view is created.
            rootView.id = View.generateViewId()

            ContainerLog.linkLog(
                DaiLog().setTaskId(80102)
                    .setInfo("layer ${layer.getId()}, fragment, onCreateView: ${rootView.id}")
            )

            // Only the components listed at this moment add views; components added later are not
            // placed into an existing root.
            addComponentViewsToFragment(rootView)
            return rootView
        }

        override fun onDestroy() {
            super.onDestroy()
            ContainerLog.linkLog(
                DaiLog().setTaskId(80404)
                    .setInfo("layer ${layer.getId()} lifecycle: onDestroy")
            )

            iLayerLifecycle?.onDestroy()
        }

        override fun onHiddenChanged(hidden: Boolean) {
            if (hidden) {
                onHide()
            } else {
                onShow()
            }
            // Recorded after firing so that onPause and onResume can skip lifecycle calls while
            // the layer is hidden.
            mIsHidden = hidden
        }

        override fun onPause() {
            super.onPause()
            // Skipped when the layer is already hidden or not visible to the user, since onHide
            // has already run in those cases.
            if (!mIsHidden && mIsUserVisibleHint) {
                onHide()
            }
            mIsExecuteOnVisible = false
        }

        override fun onResume() {
            super.onResume()
            // Trace: setUserVisibleHint(true) sets the flag and fires onShow; the following
            // onResume sees the flag, skips onShow and clears it.
            if (getUserVisibleHint() && !mIsHidden && !mIsExecuteOnVisible) {
                onShow()
            }
            if (mIsExecuteOnVisible) {
                mIsExecuteOnVisible = false
            }
        }

        fun setLayerLifecycle(layerLifecycle: ILayerLifecycle?) {
            iLayerLifecycle = layerLifecycle
        }

        override fun setUserVisibleHint(isVisibleToUser: Boolean) {
            mIsUserVisibleHint = isVisibleToUser
            if (isVisibleToUser) {
                // Marks that onShow already ran, so the following onResume skips it
                if (!mIsExecuteOnVisible) {
                    mIsExecuteOnVisible = true
                }
                onShow()
            } else {
                // Example: hints false, true, false give no call, then onShow, then onHide.
                if (!mIsFirstUserVisibleHint) {
                    onHide()
                }
                mIsFirstUserVisibleHint = false
            }
        }
    }
}
