/*
 * Builds a demo whiteboard screen from an inline JSON page that holds two whiteboard components,
 * then wires button lists to drag, scroll, shape, clear and layout actions on the boards.
 * initWhiteBoard must run before createPage, because it creates the provider, stores its page in
 * the lateinit page field and fetches the main and child ControlViews that the buttons use. The
 * listeners and the board adapter are property initializers, so they already exist when
 * initWhiteBoard registers them in onCreate. Slide and draw requests go through
 * MockWhiteBoardDataManager, and page switches come back through
 * coursewareSignalListener.swithSlides. onDestroy releases the provider.
 */
package com.dorlario.whiteboard.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorlario.analyes.bean.DataAnalyesConstanst
import toast.compat.show.helper.ToastHelper

import com.dorlario.analyes.analyes.PBAnalyesManager
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.course.CoursewareSignalBean
import com.dorlario.analyes.course.CoursewareSignalListener
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.utils.MockWhiteBoardDataManager
import com.dorlario.analyes.whiteboard.IDealWhiteBoardDataListener
import com.dorlario.container.event.Event
import com.dorlario.container.open.IComponentLifecycle
import com.dorlario.container.open.IHookEventListener
import com.dorlario.container.open.ILayer
import com.dorlario.container.open.ILayerLifecycle
import com.dorlario.container.open.IPage
import com.dorlario.container.open.IPageLifecycle
import com.dorlario.whiteboard.ControlView
import com.dorlario.whiteboard.IWhiteBoardAdapter
import com.dorlario.whiteboard.R
import com.dorlario.whiteboard.WhiteBoardProvider
import com.dorlario.zml.core.ZmlConstants
import com.dorlario.zml.zmlkit.core.ZmlProps

class WhiteBoardActivity : AppCompatActivity() {

    val TAG = "WhiteBoardActivity"
    private val mZmlData = ZmlProps()
    /**
     * Display height in pixels, read in onCreate. dragChild divides by it, so it is 0 until
     * onCreate has run.
     */
    private var phoneHeight = 0

    var provider: WhiteBoardProvider? = null
    /**
     * Set by initWhiteBoard from the provider's page and read by createPage, so createPage must be
     * called after it.
     */
    lateinit var page: IPage

    /**
     * Step in pixels that every drag and scroll button moves by, positive or negative depending on
     * the button.
     */
    var scorll = 10f;

    /**
     * Pen colour given to the controller at setup and also passed to every mock draw call.
     */
    var color = "#334455"

    /**
     * The board registered under MAIN_WHITEBOARD, cast to ControlView. It also receives the layout
     * calls that reposition the child board.
     */
    var mainControlView: ControlView? = null

    var childControlView: ControlView? = null

    /**
     * Labels for the first list. Each index matches a branch of the when in onCreate, so
     * reordering this array changes what each button does.
     */
    val containerDatas = arrayOf(
        "整体拖动上", "整体拖动下",
        "主画板滚动上", "主画板滚动下",
        "子画板滚动上", "子画板滚动下",
        "子画板拖拽上", "子画板拖拽下"
    )

    /**
     * Labels for the paint list. Indices 0–8 pick shape codes and 9–12 clear boards, again by
     * position in the when.
     */
    val localPaintDatas = arrayOf(
        "画笔",
        "圆",
        "三角形",
        "直线",
        "正方形",
        "矩形",
        "椭圆",
        "橡皮擦",
        "矩形橡皮擦",
        "清除双画板",
        "清除主画板",
        "清除子画板",
        "重置",
    )

    /**
     * Labels for the third list: index 0 resets the main board's layout and index 1 applies the
     * split layout.
     */
    val otherDatas = arrayOf(
        "变单画板", "变双画板"
    )

    /**
     * Builds the provider from the JSON below, registers both boards under their sole ids and sets
     * the starting pen. It then tints the boards and queues the first mock page load.
     */
    private fun initWhiteBoard() {

        // One page with one layer holding components 3001 and 3002. Each hosts one
        // DemoWhiteBoardView with the same id, stacked at top offsets 1.1 and 22.1.
        val response = """{"pageId":123,"pageName":"pageName","type":"com.dorlario.container.Page","layerProps":[{"layerId":345,"layerName":"layer2","type":"com.dorlario.container.Layer","componentProps":[{"componentId":3001,"componentName":"com2","type":"com.dorlario.container.Component","layout":{"l":1.1,"t":1.1,"w":90.1,"h":20.1,"visible":1},"intercept":0,"viewProps":[{"id":3001,"type":"com.dorlario.whiteboard.DemoWhiteBoardView","typeProps":{},"layout":{"l":0,"t":0,"w":90.1,"h":80.1,"visible":1},"index":"top","children":[{}]}]},{"componentId":3002,"componentName":"com3","type":"com.dorlario.container.Component","layout":{"l":1.1,"t":22.1,"w":90.1,"h":20.1,"visible":1},"intercept":0,"viewProps":[{"id":3002,"type":"com.dorlario.whiteboard.DemoWhiteBoardView","typeProps":{},"layout":{"l":0,"t":0,"w":90.1,"h":80.1,"visible":1},"index":"top","children":[{}]}]}]}]}"""


        //创建 provider
        provider = WhiteBoardProvider.newContainerInstanst(this, response)
            .registSignalListener(coursewareSignalListener)
            .registAdapter(whiteboardAdapter)
            .regisParentView(findViewById(R.id.fl_courseware))
            .registWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD)
            .registWhiteBoardView(DataAnalyesConstanst.CHILD_WHITEBOARD)
            .buildPBProvider()
        // If the provider has no page, the rest of setup is skipped and page stays unset.
        val ipage = provider?.ipage ?: return
        page = ipage
        // Boards are looked up by the same sole ids passed to registWhiteBoardView above, and the
        // result is cast to ControlView.
        mainControlView = provider?.dispatch?.getWhiteBoardView(DataAnalyesConstanst.MAIN_WHITEBOARD) as ControlView
        childControlView = provider?.dispatch?.getWhiteBoardView(DataAnalyesConstanst.CHILD_WHITEBOARD) as ControlView
        // Starting tool: width 3, the colour field and shape code 1, which is the code the first
        // paint button ("画笔") also selects.
        provider?.moreWhiteBoardController?.setPenWidth(3f)
        provider?.moreWhiteBoardController?.setPenColor(color)
        provider?.moreWhiteBoardController?.setShape(1)
        // Enables drawing on the canvas for the provider.
        provider?.setIsCanCanvas(true)

        // Gives every cached board a faint tint (alpha 0x11) so the two areas can be told apart:
        // blue for the main board, red for any other.
        provider?.dispatch?.whiteBoardCachMap?.forEach {
            (it.value as ControlView).setBackgroundColor(
                Color.parseColor(
                    if (((it.value as IDealWhiteBoardDataListener).getSoleId() == DataAnalyesConstanst.MAIN_WHITEBOARD)) "#110000ff" else "#11ff0000"
                )
            )
        }

        // The mock manager needs the PBAnalyesManager behind the dispatcher, and the slide and
        // draw buttons act only through it. Its first page is switched once the board area is
        // laid out (and the boards at their own size, see setViewGroupHeight), as the switch reads
        // each component's and board's layout back from its view.
        mockWhiteBoardDataManager =
            MockWhiteBoardDataManager(provider?.dispatch?.analyesManager as PBAnalyesManager)
        findViewById<FrameLayout>(R.id.fl_courseware).post { mockWhiteBoardDataManager?.load() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_white_board)
        // Only the height is kept. It is the pixel scale dragChild uses to turn a drag distance
        // into a height ratio.
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        phoneHeight = outMetrics.heightPixels
        initWhiteBoard()
        // initWhiteBoard builds a new page on every start, including recreation, so the listeners
        // and the fragment replace run every time.
        createPage()

        mZmlData.setLessonId("1231231231").setLessonUid("12312312312312")
            .setLessonType("debug").setBuType(1).setUsage(ZmlConstants.USAGE_CLASS)
            .setClassScale("CLASS_1V1").setCourseBuType("ZM_1_2_1")

        val rcy_container = findViewById<RecyclerView>(R.id.rcy_container)
        rcy_container.layoutManager = LinearLayoutManager(this)
        // Even and odd positions are paired opposites. For example, position 2 scrolls the main
        // board by +10 and position 3 by −10.
        rcy_container.adapter = object : DemoAdapter(containerDatas) {
            override fun onItemClick(position: Int) {
                ToastHelper.show(Toast.makeText(this@WhiteBoardActivity, datas[position], Toast.LENGTH_SHORT))
                when (position) {
                    0 -> {
                        // Positions 0 and 1 move the whole courseware frame. They go through
                        // dragComponent, not the provider.
                        dragComponent(-scorll)
                    }
                    1 -> {
                        dragComponent(scorll)
                    }
                    2 -> {
                        // Positions 2–5 scroll a single board through the container controller.
                        // See scroll for how the target offset is worked out.
                        scroll(DataAnalyesConstanst.MAIN_WHITEBOARD, scorll)
                    }
                    3 -> {
                        scroll(DataAnalyesConstanst.MAIN_WHITEBOARD, -scorll)
                    }
                    4 -> {
                        scroll(DataAnalyesConstanst.CHILD_WHITEBOARD, scorll)
                    }
                    5 -> {
                        scroll(DataAnalyesConstanst.CHILD_WHITEBOARD, -scorll)
                    }
                    6 -> {
                        // Positions 6 and 7 change the child board's height ratio through
                        // dragChild.
                        dragChild(scorll)
                    }
                    7 -> {
                        dragChild(-scorll)
                    }
                }
            }
        }

        val rcy_paint_local = findViewById<RecyclerView>(R.id.rcy_paint_local)
        rcy_paint_local.layoutManager = LinearLayoutManager(this)
        rcy_paint_local.adapter = object : DemoAdapter(localPaintDatas) {
            override fun onItemClick(position: Int) {
                ToastHelper.show(Toast.makeText(this@WhiteBoardActivity, datas[position], Toast.LENGTH_SHORT))
                when (position) {
                    0 -> {
                        provider?.moreWhiteBoardController?.setShape(1)
                    }
                    1 -> {
                        provider?.moreWhiteBoardController?.setShape(3)

                    }
                    2 -> {
                        provider?.moreWhiteBoardController?.setShape(15)
                    }
                    3 -> {
                        provider?.moreWhiteBoardController?.setShape(2)
                    }
                    4 -> {
                        provider?.moreWhiteBoardController?.setShape(4)
                    }
                    5 -> {
                        provider?.moreWhiteBoardController?.setShape(5)
                    }
                    6 -> {
                        provider?.moreWhiteBoardController?.setShape(6)
                    }
                    7 -> {
                        provider?.moreWhiteBoardController?.setShape(7)
                    }
                    8 -> {
                        provider?.moreWhiteBoardController?.setShape(8)
                    }
                    9 -> {
                        // Position 9 calls restoreBitmap directly on both ControlViews. Position
                        // 10 does the same for the main board only.
                        mainControlView?.restoreBitmap()
                        childControlView?.restoreBitmap()
                    }
                    10 -> {
                        mainControlView?.restoreBitmap()
                    }
                    11 -> {
                        // Position 11 clears the child board by sole id through the dispatcher.
                        // Position 12 calls the dispatcher with no id.
                        provider?.dispatch?.restoreBitmap(DataAnalyesConstanst.CHILD_WHITEBOARD)
                    }
                    12 -> {
                        provider?.dispatch?.restoreBitmap()
                    }
                }
            }
        }

        val rcy_other = findViewById<RecyclerView>(R.id.rcy_other)
        rcy_other.layoutManager = LinearLayoutManager(this)
        rcy_other.adapter = object : DemoAdapter(otherDatas) {
            override fun onItemClick(position: Int) {
                ToastHelper.show(Toast.makeText(this@WhiteBoardActivity, datas[position], Toast.LENGTH_SHORT))
                when (position) {
                    0 -> {
                        // Same reset that swithSlides applies on even pages.
                        mainControlView?.reset()
                    }
                    1 -> {
                        // Same split layout that swithSlides applies on odd pages: height ratio
                        // 0.5 with an orders height ratio of 0.08, given for the child board.
                        var activation = ZmlMessageBean()
                            .heightRatio(0.5)
                        activation.ordersHeightRatio = 0.08

                        mainControlView?.updataPosition(activation, DataAnalyesConstanst.CHILD_WHITEBOARD)

                    }
                }
            }
        }

        val bt_next = findViewById<Button>(R.id.bt_next)
        // Both buttons act only after initWhiteBoard has created the mock manager. Before that,
        // the safe call makes them do nothing.
        bt_next.setOnClickListener { mockWhiteBoardDataManager?.switchSlideMain(true) }

        val bt_pre = findViewById<Button>(R.id.bt_pre)
        bt_pre.setOnClickListener { mockWhiteBoardDataManager?.switchSlideMain(false) }

        val tv_sure = findViewById<TextView>(R.id.tv_sure)
        tv_sure.setOnClickListener {
            var num = findViewById<EditText>(R.id.et_num)
            val editable: Editable? = num.text
            // Blank input, text that is not an integer, and numbers outside Int range are skipped.
            if (editable != null && !TextUtils.isEmpty(editable) && editable.toString().toIntOrNull() != null) {
                // The third argument is the state of the sw_whiteboard switch at the moment of the
                // click.
                mockWhiteBoardDataManager?.draw(
                    Integer.parseInt(editable.toString()),
                    color,
                    findViewById<SwitchCompat>(R.id.sw_whiteboard).isChecked
                )
            }
        }
    }

    /**
     * Plain text-row adapter. Each subclass overrides onItemClick and switches on the clicked
     * index into datas.
     */
    open class DemoAdapter(var datas: Array<String>) : RecyclerView.Adapter<DemoAdapter.Holder>() {

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Each row is a bare TextView, 70 px tall and full width, with 10 px of bottom
            // padding.
            var view = TextView(parent.context)
            view.setPadding(0, 0, 0, 10)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                70
            )
            var holder = Holder(view)

            // The listener is set once per holder and reads adapterPosition at click time, so a
            // recycled row reports the item it currently shows.
            view.setOnClickListener {
                onItemClick(holder.adapterPosition)
            }
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.view.text = datas[position]
        }

        class Holder(view: TextView) : RecyclerView.ViewHolder(view) {
            var view = view
        }

        open fun onItemClick(position: Int) {
        }
    }

    /**
     * Created in initWhiteBoard from the dispatcher's analysis manager. It stays null if setup
     * stops early.
     */
    var mockWhiteBoardDataManager: MockWhiteBoardDataManager? = null

    /**
     * Touch callbacks from the boards: down and click are only logged, and move is ignored.
     */
    var whiteboardAdapter: IWhiteBoardAdapter = object : IWhiteBoardAdapter {
        override fun touchDown() {
            Log.d(TAG, "touchDown")
        }

        override fun touchUpClick() {
            Log.d(TAG, "touchUpClick")
        }

        override fun touchUpMove() {
        }
    }

    //动态课件CoursewareSignalListener
    var coursewareSignalListener: CoursewareSignalListener = object : CoursewareSignalListener {
        override fun showPPT(show: Boolean) {
        }

        override fun zmlScroll(scrollTo: Int) {
        }

        override fun pptRotation(rotation: Int) {
        }

        override fun scrollSlide(distance: Double) {
        }

        override fun controlVisible(controlVisible: Boolean) {
        }

        // A board takes its size at its first layout: the boards are laid out again with it.
        override fun setViewGroupHeight(width: Int, height: Int) {
            // The width and height passed in are not used. Only a new layout pass is requested for
            // both boards.
            mainControlView?.requestLayout()
            childControlView?.requestLayout()
        }

        override fun loadSlides(signalBean: CoursewareSignalBean?) {
            Log.d(TAG, "loadSlides")
        }

        //page : 翻页
        override fun swithSlides(signalBean: CoursewareSignalBean) {
            // Called when the mock manager switches the main slide. It shows the page number and
            // then picks the board layout from its parity.
            Log.d(TAG, "swithSlides")

            ToastHelper.show(Toast.makeText(this@WhiteBoardActivity,"第" + signalBean.mainPageIndex + " 页",Toast.LENGTH_SHORT))

            // Even pages reset the main board and odd pages apply the split layout. For example,
            // mainPageIndex 4 resets and 5 splits.
            if(signalBean.mainPageIndex %2 == 0) {
                mainControlView?.reset()
            } else {
                var activation = ZmlMessageBean()
                        .heightRatio(0.5)
                activation.ordersHeightRatio = 0.08

                mainControlView?.updataPosition(activation, DataAnalyesConstanst.CHILD_WHITEBOARD)
            }
        }

        // Always returns the fixed text "3", whatever the et_num field holds.
        override fun getInputText(): String? {
            return "3"
        }

        override fun sendDataToWeb(action: String?, data: Any?) {
        }

        override fun sendWhiteData(socketMsgBean: SocketMsgBean<*>?) {
        }

        override fun setLessonType(isUploadCourse: Boolean) {
        }

        override fun sendSlidesMessage() {
        }

        override fun sendDataToWebImme(action: String?, data: Any?) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The provider is released after the activity's own teardown. The safe call skips it if
        // the provider was never built.
        provider?.destory()
    }

    /**
     * Scrolls one board by sole id. The target is the board view's current |top| plus the step, so
     * a board at top −40 with step 10 goes to 50.
     */
    fun scroll(soleId: Int, scrollTo: Float) {
        var whiteBoardView = provider?.dispatch?.getWhiteBoardView(soleId) as ControlView?
        whiteBoardView?.let {
            Log.d(TAG, "scroll whiteBoardView  ${soleId}  top${it.top}")
            // Using Math.abs treats the view's top, above or below zero, as the distance already
            // scrolled.
            provider?.containerController?.scrollTo(Math.abs(it.top) + scrollTo, soleId)
        }
    }

    /**
     * Moves only the frame's top edge by y pixels through its top property. With step 10, position
     * 0 lifts it by 10 and position 1 lowers it by 10.
     */
    private fun dragComponent(y: Float) {
        val fl_courseware = findViewById<FrameLayout>(R.id.fl_courseware)
        fl_courseware.top = fl_courseware.top + y.toInt()
    }

    /**
     * Recomputes the child board's height ratio from its current component layout and sends it
     * through the main ControlView, as the layout buttons do.
     */
    fun dragChild(dragTo : Float){
        var componentLayout = provider?.ipage?.getComponentLayout(DataAnalyesConstanst.CHILD_WHITEBOARD)
        componentLayout?.let {
            // The ratio is dragTo/phoneHeight + h + 0.08. For example, with a 2000 px screen,
            // dragTo 10 and h 0.3 it becomes 0.005 + 0.3 + 0.08 = 0.385.
            var activation = ZmlMessageBean()
                .heightRatio(dragTo/phoneHeight + it.h + 0.08)
            activation.ordersHeightRatio = 0.08


            mainControlView?.updataPosition(activation, DataAnalyesConstanst.CHILD_WHITEBOARD)
        }
    }

    /**
     * Attaches logging listeners to the page, to each of its layers and to each layer's
     * components. When the page has exactly one layer, that layer's fragment is shown.
     */
    private fun createPage() {
        //IHookEventListener
        page.setHookEventListener(object : IHookEventListener {
            override fun hookEvent(event: Event?): Boolean {
                // Events with id 1 are consumed by returning true. All other events, and null,
                // return false.
                if (event != null && event.eventId == 1) {
                    Log.d(TAG, "hookEvent: ")
                    return true
                }
                return false
            }
        })


        //IPageLifecycle
        page.setPageLifecycleListener(object : IPageLifecycle {
            override fun onCreate() {
                Log.d(TAG, "onCreate: IPageLifecycle")
            }

            override fun onDestroy() {
                Log.d(TAG, "onDestroy: IPageLifecycle")
            }

        })

        //ILayer
        val layers = page.layers
        // The null and empty checks let a page without layers, or a layer without components, skip
        // the loops.
        if (layers != null && layers.isNotEmpty()) {
            for (layer in page.layers) {
                layer.setLayerLifecycle(object : ILayerLifecycle {
                    override fun onCreate() {
                        Log.d(TAG, "onCreate: ILayerLifecycle")
                    }

                    override fun onDestroy() {
                        Log.d(TAG, "onDestroy: ILayerLifecycle")
                    }

                    override fun onShow() {
                        Log.d(TAG, "onShow: ILayerLifecycle")
                    }

                    override fun onHide() {
                        Log.d(TAG, "onHide: ILayerLifecycle")
                    }

                })

                //IComponent
                val components = layer.components
                if (components != null && components.isNotEmpty()) {
                    for (component in layer.components) {
                        component.setComponentLifecycleListener(object : IComponentLifecycle {
                            override fun onCreatedViews() {
                                Log.d(TAG, "onCreatedViews: IComponentLifecycle")
                            }

                            override fun onDestroy() {
                                Log.d(TAG, "onDestroy: IComponentLifecycle")
                            }
                        })
                    }
                }
            }
        }


        //只有一个 layer 时，把它的 fragment 放进底部容器
        if (page.layers.size == 1) {
            // commitNow applies the replace synchronously, so the layer's fragment is attached
            // before onCreate carries on.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.bottom_container_framelayout,
                    (page.layers[0] as ILayer).fragment
                )
                .commitNow()
        }
    }
}
