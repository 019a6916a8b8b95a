/*
 * Hosts a demo page built from an inline JSON description, with buttons that resize components,
 * move views, show or hide a layer and destroy the page. createPage turns the JSON into an IPage
 * through ContainerProvider and installs an event hook plus empty lifecycle listeners on the page,
 * its layers and their components. It then places the two layers' fragments into the top and
 * bottom frames. The button handlers read a component layout or view prop by id, edit it and write
 * it back through the matching setter, so they all depend on page being set by createPage first.
 */
package com.dorlario.container.activity

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dorlario.container.R
import com.dorlario.container.event.Event
import com.dorlario.container.open.IComponentLifecycle
import com.dorlario.container.open.IHookEventListener
import com.dorlario.container.open.ILayerLifecycle
import com.dorlario.container.open.IPage
import com.dorlario.container.open.IPageLifecycle
import com.dorlario.container.provider.ContainerProvider
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.kit.log.DorlarioLog

class ContainerActivity : AppCompatActivity() {

    lateinit var page: IPage

    private fun createPage() {
        // Declares two layers: the first holds component 567 with text view 10001, the second
        // holds components 568 and 569 with paint views 10002 and 10003, the ids the handlers
        // below use.
        val jsonPage =
            "{\"pageId\":123,\"pageName\":\"pageName\",\"type\":\"com.dorlario.container.Page\",\"layerProps\":[{\"layerId\":345,\"layerName\":\"layer1\",\"type\":\"com.dorlario.container.Layer\",\"componentProps\":[{\"componentId\":567,\"componentName\":\"com1\",\"type\":\"com.dorlario.container.Component\",\"intercept\":1,\"layout\":{\"l\":1.1,\"t\":1.1,\"w\":90.1,\"h\":20.1,\"visible\":1},\"viewProps\":[{\"id\":10001,\"type\":\"android.widget.TextView\",\"typeProps\":{\"text\":\"hello\",\"size\":25,\"text_align\":\"left\"},\"layout\":{\"l\":1,\"t\":1,\"w\":20,\"h\":20,\"visible\":1},\"index\":\"top\",\"children\":[{}]}]}]},{\"layerId\":345,\"layerName\":\"layer2\",\"type\":\"com.dorlario.container.Layer\",\"componentProps\":[{\"componentId\":568,\"componentName\":\"com2\",\"type\":\"com.dorlario.container.Component\",\"layout\":{\"l\":1.1,\"t\":1.1,\"w\":90.1,\"h\":40.1,\"visible\":1},\"intercept\":0,\"viewProps\":[{\"id\":10002,\"type\":\"com.dorlario.container.activity.PaintView\",\"typeProps\":{},\"layout\":{\"l\":1.1,\"t\":1.1,\"w\":90.1,\"h\":80.1,\"visible\":1},\"index\":\"top\",\"children\":[{}]}]},{\"componentId\":569,\"componentName\":\"com3\",\"type\":\"com.dorlario.container.Component\",\"layout\":{\"l\":1.1,\"t\":40.1,\"w\":90.1,\"h\":40.1,\"visible\":1},\"intercept\":0,\"viewProps\":[{\"id\":10003,\"type\":\"com.dorlario.container.activity.PaintView\",\"typeProps\":{},\"layout\":{\"l\":1.1,\"t\":1.1,\"w\":90.1,\"h\":80.1,\"visible\":1},\"index\":\"top\",\"children\":[{}]}]}]}]}"
        // page is assigned only when the provider returns a page. Otherwise the lateinit property
        // stays unset and the getViewById call in onCreate throws.
        ContainerProvider.createPage(this, jsonPage)?.also {
            page = it
            page.setHookEventListener(object : IHookEventListener {
                override fun hookEvent(event: Event?): Boolean {
                    // Events with id 1 are logged and reported as consumed, so a Page never hands
                    // them to its layers. All other events fall through.
                    return if (event?.eventId == 1) {
                        Log.d("MainActivity", "hookEvent: ")
                        true
                    } else {
                        false
                    }
                }
            })
            page.setPageLifecycleListener(object : IPageLifecycle {
                override fun onCreate() {
                }

                override fun onDestroy() {
                }
            })
            // An empty layer or component list is skipped via return@let.
            page.layers?.let {
                if (it.isEmpty()) {
                    return@let
                }
                for (layer in page.layers!!) {
                    layer.setLayerLifecycle(object : ILayerLifecycle {
                        override fun onCreate() {
                        }

                        override fun onShow() {
                        }

                        override fun onHide() {
                        }

                        override fun onDestroy() {
                        }
                    })
                    layer.components?.let { components ->
                        if (components.isEmpty()) {
                            return@let
                        }
                        for (component in layer.components) {
                            component.setComponentLifecycleListener(object : IComponentLifecycle {
                                override fun onCreatedViews() {
                                }

                                override fun onDestroy() {
                                }
                            })
                        }
                    }
                }
            }
            page.layers?.let {
                // Fragments are placed only when there are exactly two layers: layer 0 goes to the
                // top frame and layer 1 to the bottom. commitNow runs the transaction immediately
                // instead of queuing it.
                if (it.size == 2) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.top_container_framelayout, page.layers!![0].fragment)
                        .replace(R.id.bottom_container_framelayout, page.layers!![1].fragment).commitNow()
                }
            }
        }
    }

    private fun dragComponent(step: Int) {
        // 568 shrinks by step while 569 moves its top up by step and grows by the same amount, so
        // their boundary moves and 569's bottom stays put. With step 5, 568's h goes from 40.1 to
        // 35.1, and 569 goes from t 40.1, h 40.1 to t 35.1, h 45.1, with its bottom still at 80.2.
        page.getComponentLayout(568)?.also {
            it.h = it.h - step
            page.setComponentLayout(568, it)
        }

        page.getComponentLayout(569)?.also {
            it.t = it.t - step
            it.h = it.h + step
            page.setComponentLayout(569, it)
        }

        // View 10003 inside component 569 grows by the same step. A prop without a layout is left
        // untouched.
        page.getViewProp(10003)?.also {
            if (it.layout != null) {
                it.layout!!.h = (it.layout!!.h + step)
                page.setViewProp(10003, it)
            }
        }
    }

    private fun slideBoard(boardId: Int, step: Int) {
        // A positive step lowers t and moves the view up: slideBoard(10003, 5) takes t from 1.1 to
        // -3.9, and -5 moves it back.
        page.getViewProp(boardId)?.also {
            if (it.layout != null) {
                it.layout!!.t = (it.layout!!.t - step)
                page.setViewProp(boardId, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved layer fragments are not restored: they can't be built without their layer, and
        // createPage below builds the page and its fragments anew.
        super.onCreate(null)
        setContentView(R.layout.activity_container)

        // createPage runs on every create, including recreation with saved state.
        createPage()

        findViewById<Button>(R.id.mBtnDragUpChildComponent).setOnClickListener {
            dragComponent(5)
        }

        findViewById<Button>(R.id.mBtnDragDownChildComponent).setOnClickListener {
            dragComponent(-5)
        }

        findViewById<Button>(R.id.mBtnSlideUpMainBoard).setOnClickListener {
            slideBoard(10002, 5)
        }

        // The view is looked up once here. The slide-down button changes this View's top directly,
        // so its ViewProp layout is not updated.
        val childBoardView = page.getViewById(10002)
        findViewById<Button>(R.id.mBtnSlideDownMainBoard).setOnClickListener {
            childBoardView.also {
                it.top = (it.top + 5)
            }
        }

        findViewById<Button>(R.id.mBtnSlideUpChildBoard).setOnClickListener {
            slideBoard(10003, 5)
        }

        findViewById<Button>(R.id.mBtnSlideDownChildBoard).setOnClickListener {
            slideBoard(10003, -5)
        }

        findViewById<Button>(R.id.mBtnUpdateFragmentSize).setOnClickListener {
            findViewById<FrameLayout>(R.id.bottom_container_framelayout).also {
                // Shrinks the bottom frame by 20 px from its current width, clamped at 0.
                // requestLayout makes the new layoutParams take effect.
                it.layoutParams.width = (it.width - 20).coerceAtLeast(0)
                it.requestLayout()
            }
        }

        findViewById<Button>(R.id.mBtnDestroy).setOnClickListener {
            page.destroy()
        }

        findViewById<Button>(R.id.mBtnFragmentShow).setOnClickListener {
            page.layers?.get(0)?.show()
        }

        findViewById<Button>(R.id.mBtnFragmentHide).setOnClickListener {
            page.layers?.get(0)?.hide()
        }

        findViewById<Button>(R.id.mBtnUploadLogan).setOnClickListener {
            DorlarioLog.uploadZMLogan(DorlarioConstants.logBizIdDorlario)
        }
    }
}
