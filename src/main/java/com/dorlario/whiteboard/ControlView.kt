/*
 * A base Android view for a whiteboard that draws two kinds of strokes onto an offscreen bitmap:
 * local touches and remote whiteboard events scaled into this view. In onTouchEvent, down, move
 * and up events drive appShape (built by setShape) and record PointBean entries in points. When a
 * stroke ends, the abstract sendCallBack reports it and points is cleared. Remote events reach
 * draw(bean), which finds a per-client shape, scales its coordinates and commits it to mCanvas on
 * the end event. onDraw copies mBitmap to the screen and overlays the local shape in progress.
 * This class never creates mBitmap or mCanvas, so they must be set before drawing.
 */
package com.dorlario.whiteboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.analyes.course.CoursewareSignalListener
import com.dorlario.analyes.course.ZmlMessageBean
import com.dorlario.analyes.deal.BaseDataDealManager
import com.dorlario.analyes.whiteboard.IDealWhiteBoardDataListener
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import com.dorlario.analyes.whiteboard.bean.ShapeEndBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.whiteboard.bean.PointBean
import com.dorlario.whiteboard.brush.BaseDoubleDataShape
import com.dorlario.whiteboard.brush.Brush
import com.dorlario.whiteboard.brush.Eraser
import com.dorlario.whiteboard.brush.IShape
import com.dorlario.whiteboard.brush.LineArrow
import com.dorlario.whiteboard.brush.RectangleEraser
import com.dorlario.whiteboard.brush.ShapeFactory
import com.dorlario.whiteboard.brush.Text
import com.dorlario.whiteboard.brush.Triangle

/**
 * 白板
 */
abstract class ControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), IWhiteBoardView, IDealWhiteBoardDataListener {
    ////////////////////////////////////////////////////////////////////////////
    /**
     * 本地触摸绘制时使用的图形，由setShape根据图形类型创建
     */
    private var appShape: IShape? = null

    private var mShape: IShape? = null

    /**
     * 只有当图形类型为矩形橡皮擦时，才会产生。
     */
    private var mAppRectEraser: RectangleEraser? = null

    /**
     * 存储bitmap与画布交接工具
     */
    @JvmField
    protected var mBitmap: Bitmap? = null
    /**
     * 绘制画迹的画布
     */
    @JvmField
    protected var mCanvas: Canvas? = null

    /**
     * Text-input state used by drawText. The first call arms input and sets this true, and the
     * next call with non-empty text commits and sets it false. setShape(11) clears it.
     */
    private var isInputTxt: Boolean = false

    protected var appActionId: Double = 0.toDouble()
    /**
     * Action codes stored in PointBean.action for the down, move and up entries of a stroke.
     */
    protected val DOWN = 0
    protected val MOVE = 1
    protected val UP = 2
    /**
     * Jitter threshold in pixels for isMotionEqual. A move is dropped when both axes are within
     * this distance of the last accepted move.
     */
    private var slop = 5f//允许的抖动范围

    /**
     * Selects the touch branch. 1 records batched history points, 7 is the circle-erase mode, 8
     * uses RectangleEraser, 11 is text, 13 is LineArrow, 14 and 15 are Triangle variants, and
     * other values take the generic branches.
     */
    protected var mShapeType = 1//默认画笔

    /**
     * Cleared at the end of every stroke or text commit. While a stroke is in progress, index 0
     * holds its DOWN entry.
     */
    protected val points = ArrayList<PointBean>() // 用于保存点的信息，初始点在第一位
    protected var mPenColor = "#543044"
    protected var inputTxt: String = ""
    /**
     * Passed to the remote event factory in draw alongside the width, height and pen scales.
     */
    @JvmField
    protected var textScale: Float = 0.toFloat()

    /**
     * Last accepted move position, rounded and clamped to 0..viewWidth and 0..viewHeight. For most
     * shapes the UP entry uses this point rather than the raw up position.
     */
    private var moveX: Float = 0.toFloat()

    private var moveY: Float = 0.toFloat()
    /**
     * Rounded down position. drawText also uses it as the anchor for text that is placed after the
     * input popup.
     */
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var upX: Float = 0.toFloat()
    private var upY: Float = 0.toFloat()
    /**
     * The dither flag applies only when the bitmap is copied to the screen in onDraw.
     */
    private val mBitmapPaint = Paint(Paint.DITHER_FLAG)

    protected var mPenWidth: Float = 0.toFloat()

    /**
     * Multiplies the x of remote events in draw. No code here assigns it, so it stays 0 until
     * something outside sets it.
     */
    @JvmField
    protected var widthScale: Float = 0.toFloat()

    @JvmField
    protected var heightScale: Float = 0.toFloat()
    /**
     * Derived from widthScale by setPenScale and handed to remote event factories.
     */
    @JvmField
    protected var penScale: Float = 0F

    @JvmField
    protected var mTextSize: Float = 0F

    /**
     * Paint width for the circle-erase mode, applied on each down.
     */
    protected var mEraserWidth: Float = 0.toFloat()
    @JvmField
    var mContext: Context = context

    private var isHasRestore: Boolean = false

    //true 在白板上画，false画板在变换，此时划痕不要执行划
    private var isCanCanvas = false

    /**
     * Computed together with defaultHeight by setDefaultWh. defaultHeight also scales scroll
     * ratios and board positions.
     */
    protected var defaultWidth: Int = 0


    protected var defaultHeight: Int = 0
    protected var parentView: View? = null
    /**
     * When true, onDraw draws no overlay, because this mode draws straight into mCanvas on every
     * down and move.
     */
    private var isAppCircleErase = false
    /**
     * Set by setShape(8). It makes onDraw draw the rectangle preview with the final flag.
     */
    private var isAppRectangleErase = false
    /**
     * Set on the rectangle-eraser UP and consumed by the next onDraw. That onDraw draws mBrush
     * into mCanvas once, then invalidates again.
     */
    private var isAppActionEnd = false
    /**
     * Set in init and nulled by destory. After that, the position, scroll and visibility calls do
     * nothing.
     */
    private var containController: ContainerPageController? = null
    @JvmField
    protected var whiteListener: CoursewareSignalListener? = null
    private var whiteBoardAdapter: IWhiteBoardAdapter? = null

    /**
     * Clamp limits for touch coordinates, set equal to the defaults in setDefaultWh.
     */
    @JvmField
    var viewHeight: Int = 0

    @JvmField
    var viewWidth: Int = 0

    protected var dataManager: BaseDataDealManager? = null

    /**
     * Created in init. onDraw uses it only after a rectangle-eraser stroke ends.
     */
    private var mBrush: Brush? = null

    private var horizontalX: Float = 0.toFloat()
    private var horizontalY: Float = 0.toFloat()

    /**
     * Converts default sizes from dp. At density 2, 4dp becomes (4*2+0.5) truncated, which is 8px.
     */
    init {
        this.mContext = context
        mPenWidth = dp2px(context, 4f).toFloat()
        mEraserWidth = dp2px(context, 4f).toFloat()
        mTextSize = dp2px(context, 20f).toFloat()
    }

    override fun getSoleId(): Int {
        return id
    }

    override fun setSoleId(value: Int) {
        id = value
    }

    /**
     * Throws if mCanvas has not been set yet.
     */
    override fun getCanves(): Canvas {
        return mCanvas!!
    }

    override fun setTextSize(textSize: Int) {
        this.mTextSize = textSize.toFloat()
    }

    override fun heightScale(): Float {
        return heightScale
    }

    override fun viewWidth(): Int {
        return viewWidth
    }

    /**
     * Appends one sample to points. isEnd marks the closing UP entry that sendCallBack receives.
     */
    private fun addPoint(action: Int, x: Float, y: Float,isEnd:Boolean) {
        val bean = PointBean()
        bean.action = action
        bean.x = x
        bean.y = y
        bean.isEnd = isEnd
        points.add(bean)
    }

    //保留两位小数
    private fun dealMotionEvent(num: Float): Float {
        // Rounds to two decimals. For 12.345, 1234.5 rounds to 1235, and 1235/100 gives 12.35.
        return (Math.round(num * 100) / 100.0f).toFloat()
    }

    /**
     * True when the difference is under slop. With slop 5, values 10 and 14 count as equal, but 10
     * and 15 do not.
     */
    private fun isMotionEqual(num1: Float, num2: Float): Boolean {
        var isEqual = false
        if (Math.abs(num1 - num2) < slop) {
            isEqual = true
        }
        return isEqual
    }

    /**
     * 初始化绘画参数
     */
    open fun init(provider: WhiteBoardProvider) {
        // Stops the parent from intercepting touches. Returning false leaves the event for
        // onTouchEvent.
        this.setOnTouchListener { v, event ->
            //禁止滑动冲突

            v.parent.requestDisallowInterceptTouchEvent(true)

            //拒绝往下传递事件
            val flag = false
            flag
        }

        this.whiteListener = provider.dispatch.signalListener

        this.containController = provider.containerController


        this.whiteBoardAdapter = provider.adapter
        this.dataManager = provider.dispatch.dealManager
        // Without this, View skips onDraw, and neither the bitmap nor the overlay would appear.
        this.setWillNotDraw(false)

        this.mBrush = Brush(this, 1)
    }


    /**
     * Gate for onTouchEvent. While false, touches clear the in-progress shape and draw nothing.
     */
    fun setIsCanCanvas(isCanCanvas: Boolean) {
        this.isCanCanvas = isCanCanvas
    }

    /**
     * Resets both erase flags before choosing the new mode. Each call with 8 makes a new
     * RectangleEraser, and 11 cancels any armed text input.
     */
    fun setShape(shape: Int) {
        this.mShapeType = shape
        this.isAppCircleErase = false
        this.isAppRectangleErase = false
        this.appShape = ShapeFactory.getShapeType(this, mShapeType)

        if (7 == mShapeType) {
            isAppCircleErase = true
        } else if (8 == mShapeType) {
            mAppRectEraser = RectangleEraser(this, 2)
            isAppRectangleErase = true
        } else if (11 == mShapeType) {
            isInputTxt = false
        }

    }

    fun setSlop(slop: Float) {
        this.slop = slop
    }

    override fun setRootView(view: View) {
        parentView = view
    }


    /**
     * With widthScale 1.5, true gives 1.5 and false gives 0.975. The log line prints the value
     * from before the update.
     */
    fun setPenScale(isTeacherOldVersion: Boolean) {
        log("setPenScale penScale：" + penScale)
        this.penScale = if (isTeacherOldVersion) widthScale else widthScale * 0.65f
    }

    /**
     * 仅主白板控制容器中白板的可见性
     */
    override fun setVisible(isVisible: Boolean) {
        // Only the board whose id equals MAIN_WHITEBOARD forwards visibility. Other boards ignore
        // the call.
        if (getSoleId() == DataAnalyesConstanst.MAIN_WHITEBOARD) {
            if (containController != null) {
                containController!!.setWhiteBoardVisible(isVisible)
            }
        }
    }

    /**
     * 重置白板在屏幕滑动的情况
     */
    override fun reset(isMainBoard: Boolean) {
        // isMainBoard is ignored. The call always repositions with a height ratio of 1.0 for the
        // child board id.
        if (containController != null) {
            containController!!.updataPosition(ZmlMessageBean().heightRatio(1.0), null, defaultHeight, DataAnalyesConstanst.CHILD_WHITEBOARD)
        }
    }

    /**
     * 更新白板位置
     */
    override fun updataPosition(childPros: ZmlMessageBean, soleId: Int) {
        if (containController != null) {
            // Passes the complement of the child's ratio. A child at 0.3 gives 0.7 for the other
            // part.
            containController!!.updataPosition(ZmlMessageBean().heightRatio(1 - childPros.heightRatio), childPros, defaultHeight, soleId)
        }
    }

    override fun scrollTo(scrollTo: Float, scrollToRatio: Double, soleId: Int) {
        if (containController != null) {
            // -1.0 means no ratio, so the absolute value is used. Otherwise a ratio of 0.25 with
            // defaultHeight 900 becomes 225.
            val rollRealToEdge = if (scrollToRatio != -1.0) (scrollToRatio * defaultHeight).toFloat() else scrollTo
            containController!!.scrollTo(rollRealToEdge, soleId)
        }
    }

    /**
     * 重绘
     *
     * @param rect
     */
    override fun refresh(rect: Rect) {
        invalidate(rect)
    }

    /**
     * Recycles the bitmap at most once and drops the listeners. mCanvas is left in place.
     */
    override fun destory() {
        mShape = null
        if (mBitmap != null && !mBitmap!!.isRecycled) {
            if (mBitmap != null) {
                mBitmap!!.recycle()
            }
            mBitmap = null
        }


        containController = null
        whiteListener = null
        whiteBoardAdapter = null
    }

    /**
     * Handles named board-level actions from draw. A non-null result means the action was applied
     * and the view should redraw.
     */
    abstract fun create(whiteBoardView: IWhiteBoardView, actionName: String, changeBeanList: List<WhiteBoardToolChangeBean>, baseSocketEventFactory: BaseSocketEventFactory): IShape?

    fun getClientId(bean: WhiteBoardEventBean?): Int {
        // Takes the integer part of actionId's text as the client id, so 12.5 gives 12. Text
        // without a dot gives -99. A null bean throws.
        var clientId = -99
        val actionIdStr = bean!!.actionId.toString()
        if (actionIdStr.contains(".")) {
            clientId = actionIdStr.substring(0, actionIdStr.indexOf(".")).toInt()
        }
        return clientId
    }

    /**
     * 处理收到的白板数据，按比例绘制到本view。
     *
     * @param bean
     */
    public override fun draw(bean: WhiteBoardEventBean?) {
        // Every failure, including null beans and failed casts, is caught and only logged, so a
        // bad event is skipped.
        try {
            val attach = getClientId(bean)
            val name = bean!!.actionName
            // Shapes are kept per client id, so strokes arriving from several clients at once do
            // not mix.
            var shape: IShape? = WhiteBoardToolFactory.getShape(attach)
            // Remote coordinates are converted to this view's pixels. For example, x 200 with
            // widthScale 1.5 becomes 300.
            val downScalX = bean.x * widthScale
            val downScalY = bean.y * heightScale

            // A BaseDoubleDataShape needs an options object. If the bean has none, a ShapeEndBean
            // is created and stored back on the bean.
            var baseSocketEventFactory: BaseSocketEventFactory? = bean.actionOptions as BaseSocketEventFactory?
            if (shape is BaseDoubleDataShape && baseSocketEventFactory == null) {
                baseSocketEventFactory = ShapeEndBean()
                bean.actionOptions = baseSocketEventFactory
            }
            if (baseSocketEventFactory != null) {
                // Safe calls stop the chain at the first setter that returns null, so later scales
                // are not applied.
                baseSocketEventFactory.clientId(attach)
                        ?.heightScale(heightScale)
                        ?.widthScale(widthScale)
                        ?.penScale(penScale)
                        ?.startPoint(bean.x, bean.y)
                        ?.textScale(textScale)
            }

            // A non-empty name is a board command rather than a stroke sample. "!clear" erases the
            // bitmap, and any other accepted command drops mShape.
            if (!TextUtils.isEmpty(name)) {
                //白板变换
                if (create(this, name!!, bean.changeList, baseSocketEventFactory!!) != null) {
                    when (name) {
                        "!clear" -> restoreBitmap()
                        else -> mShape = null
                    }
                    invalidate()
                }
            } else {
                //非白板变换
                if (shape == null)
                    return
                //一笔结束
                if (bean.isEnd) {
                    if (shape is BaseDoubleDataShape) {
                        if (baseSocketEventFactory != null) {
                            (shape as BaseDoubleDataShape?)!!.touchMove(baseSocketEventFactory)
                        }
                    } else {
                        shape.touchMove(downScalX, downScalY)
                    }
                    shape.drawShape(mCanvas, true)
                    WhiteBoardToolFactory.removeShape(attach)
                    invalidate()
                } else if (shape is Eraser) {
                    shape.touchMove(downScalX, downScalY)
                    shape.drawShape(mCanvas, false)

                } else {
                    shape.touchMove(downScalX, downScalY)
                }
            }
        } catch (e: Exception) {
            log("draw 异常 " + e.message)
        }

    }

    /**
     * Two-phase text entry. A call while not armed resets the text, anchors it at the last down
     * point and records DOWN. The next call with non-empty text styles it, draws it into mCanvas,
     * reports it and clears points.
     */
    fun drawText(text: String) {
        if (isInputTxt && !TextUtils.isEmpty(text)) {
            inputTxt = text
            if (appShape != null)
                appShape!!.setPaintWinth(mTextSize)
            if (appShape != null)
                appShape!!.setPaintColor(mPenColor)
            isInputTxt = false
            (appShape as Text?)!!.setText(text)
            if (appShape != null)
                appShape!!.drawShape(mCanvas, true)
            sendCallBack()
            points.clear()
        } else {
            isInputTxt = true
            inputTxt = ""
            (appShape as Text?)!!.setText("")
            if (appShape != null)
                appShape!!.touchDown(downX, downY)
            points.clear()
            addPoint(DOWN, downX, downY, false)
        }
    }

    /**
     * Fits a 16:9 box. For 2000x1000 the ratio 2 exceeds 16/9, so the size becomes 1777x1000. For
     * 1080x1920 the width is kept, giving 1080x607.
     */
    open fun setDefaultWh(maxWidth: Int, maxHeight: Int) {
        if (maxHeight != 0 && maxWidth.toFloat() / maxHeight > 1.7777778f) {
            this.defaultHeight = maxHeight
            this.defaultWidth = (this.defaultHeight * 16 / 9f).toInt()
        } else {
            this.defaultWidth = maxWidth
            this.defaultHeight = (this.defaultWidth * 9 / 16f).toInt()//矫正，避免需要算的小数过多出现误差
        }

        viewWidth = defaultWidth
        viewHeight = defaultHeight
    }

    override fun onDraw(canvas: Canvas) {

        // Nothing is drawn, not even the overlay, until a usable bitmap exists.
        if (mBitmap == null || mBitmap!!.isRecycled)
            return

        log("ondraw-----------------------------------")

        try {
            // If drawing fails, the bitmap is recycled and dropped, and later onDraw calls return
            // early.
            canvas.drawBitmap(mBitmap!!, 0f, 0f, mBitmapPaint)
        } catch (e: RuntimeException) {
            //Canvas: trying to use a recycled bitmap android.graphics.Bitmap
            mBitmap!!.recycle()
            mBitmap = null
            return
        }

        // The committed bitmap is drawn first, then the live local shape on top of it.
        // Circle-erase mode has no overlay.
        if (appShape != null && !isAppCircleErase) {
            if (isAppRectangleErase) {
                if (appShape != null)
                    appShape!!.drawShape(canvas, true)
                if (isAppActionEnd) {
                    isAppActionEnd = false
                    if (mBrush != null)
                        mBrush!!.drawShape(mCanvas, true)
                    invalidate()
                }
            } else if (appShape != null)
                appShape!!.drawShape(canvas, false)
        }
    }

    /**
     * Called on a down in text mode with the down point and the current text size. drawText is
     * expected to follow.
     */
    abstract fun postPopupInputEvent(downX: Float, downY: Float, textSize: Float)

    public override fun setPenColor(penColor: String) {
        this.mPenColor = penColor
    }

    override fun setPenWidth(penWidth: Float) {
        mPenWidth = penWidth
    }

    public override fun getPenWidth(): Float {
        return mPenWidth
    }

    public override fun setEraserWidth(penWidth: Float) {

        mEraserWidth = penWidth
    }

    /**
     * Falls back to density 2 without metrics. At density 3, 20dp gives 60.5, which truncates to
     * 60.
     */
    protected fun dp2px(context: Context?, dpValue: Float): Int {
        var scale = 2f
        val displayMetrics = context?.resources?.displayMetrics
        if (displayMetrics != null) {
            scale = displayMetrics.density
        }
        return (dpValue * scale + 0.5f).toInt()
    }

    @SuppressLint("NewApi")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        log("isCanCanvas:" + isCanCanvas)
        // Returning false here means Android sends no further events of this gesture to the view.
        if (!isCanCanvas) {
            if (appShape != null)
                appShape!!.clearShape()
            invalidate()
            return isCanCanvas
        }
        log("touchEvent")
        // System touch slop. It is separate from slop, which filters jitter between moves.
        val configuration = ViewConfiguration.get(context)
        val touchSlop = configuration.scaledTouchSlop
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                whiteBoardAdapter?.touchDown()

                downX = dealMotionEvent(event.x)
                downY = dealMotionEvent(event.y)

                log("mStartX:" + downX + ";;mStartY:" + downY)


                // With no shape, nothing is drawn, but the adapter and slides message are still
                // notified.
                if (appShape == null) {

                } else if (11 == mShapeType) {
                    if (appShape is Text) {
                        postPopupInputEvent(downX, downY, mTextSize)
                    }
                } else if (8 == mShapeType) {
                    // The rectangle eraser drives two objects. appShape is the on-screen preview
                    // in a fixed color, and mAppRectEraser is what gets committed.
                    if (appShape != null)
                        appShape!!.setPaintColor("#33EF4C4F")
                    if (appShape != null)
                        appShape!!.touchDown(downX, downY)
                    mAppRectEraser!!.touchDown(downX, downY)

                    addPoint(DOWN, downX, downY,false)
                } else if (7 == mShapeType) {

                    // Circle erase starts drawing into mCanvas on the down itself.
                    if (appShape != null)
                        appShape!!.setPaintWinth(mEraserWidth)
                    if (appShape != null)
                        appShape!!.setPaintColor("00000000")
                    if (appShape != null)
                        appShape!!.touchDown(downX, downY)
                    if (appShape != null)
                        appShape!!.drawShape(mCanvas, false)

                    addPoint(DOWN, downX, downY,false)
                } else {
                    if (appShape != null)
                        appShape!!.setPaintWinth(mPenWidth)

                    if (appShape != null)
                        appShape!!.setPaintColor(mPenColor)

                    if (appShape != null)
                        appShape!!.touchDown(downX, downY)

                    addPoint(DOWN, downX, downY,false)
                }
                // Sent on every down, whatever the shape type.
                if (whiteListener != null) {
                    whiteListener!!.sendSlidesMessage()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves whose raw screen position leaves the view's visible rectangle are consumed
                // without drawing.
                val rect = Rect()
                this.getGlobalVisibleRect(rect)
                if (event.rawX >= rect.left && event.rawX <= rect.right && event.rawY >= rect.top && event.rawY <= rect.bottom) {
                    /*发生滑动*/
                    var x = dealMotionEvent(event.x)
                    var y = dealMotionEvent(event.y)
                    // Checked against the unclamped previous move. Accepted values are clamped to
                    // the view just below.
                    if (isMotionEqual(x, moveX) && isMotionEqual(y, moveY)) {
                        return true
                    } else {
                        moveX = x
                        moveY = y
                    }

                    if (moveX > viewWidth) {
                        moveX = viewWidth.toFloat()
                    }

                    if (moveY > viewHeight) {
                        moveY = viewHeight.toFloat()
                    }


                    if (moveX < 0) {
                        moveX = 0F
                    }

                    if (moveY < 0) {
                        moveY = 0F
                    }
                    log("ACTION_MOVE:x:" + moveX + ";;y:" + moveY)

                    //允许抖动范围
                    if (Math.abs(downX - moveX) < touchSlop && Math.abs(downY - moveY) < touchSlop && mShapeType != 11 &&
                            points.size <= 1) {
                        return true
                    }
                    if (appShape != null) {

                        when (mShapeType) {
                            1 -> {
                                // Freehand only accepts moves strictly inside the view. It first
                                // replays the batched history samples in order, so fast strokes
                                // keep their intermediate points.
                                if (dealMotionEvent(event.x) > 0 && dealMotionEvent(event.y) > 0 && dealMotionEvent(event.x) < viewWidth && dealMotionEvent(event.y) < viewHeight) {
                                    val historySize = event.historySize
                                    for (h in 0 until historySize) {
                                        val historicalX = event.getHistoricalX(h)
                                        val historicalY = event.getHistoricalY(h)
                                        var x = dealMotionEvent(historicalX)
                                        var y = dealMotionEvent(historicalY)
                                        log("historicalX:$x;historicalY:$y")

                                        if (appShape != null)
                                            appShape!!.touchMove(x, y)
                                        addPoint(MOVE, x, y,false)
                                    }

                                    if (appShape != null)
                                        appShape!!.touchMove(moveX, moveY)

                                    addPoint(MOVE, moveX, moveY,false)
                                }
                            }
                            // These types only track the current end point and record nothing. The
                            // UP entry later carries the last move.
                            2, 3, 4, 5, 6, 9, 10 -> if (appShape != null)
                                appShape!!.touchMove(moveX, moveY)
                            8 -> {
                                if (appShape != null)
                                    appShape!!.touchMove(moveX, moveY)
                                mAppRectEraser!!.touchMove(moveX, moveY)
                            }
                            // Circle erase is applied to mCanvas on every move and recorded, like
                            // the down.
                            7 -> {
                                if (appShape != null)
                                    appShape!!.touchMove(moveX, moveY)
                                if (appShape != null)
                                    appShape!!.drawShape(mCanvas, false)

                                addPoint(MOVE, moveX, moveY,false)
                            }
                            11 -> {
                            }
                            // The arrow scale is refreshed from the current pen width on each
                            // move.
                            13 -> {
                                if (appShape is LineArrow) {
                                    (appShape as LineArrow).setLineScale(mPenWidth)
                                }
                                if (appShape != null) {
                                    appShape!!.touchMove(moveX, moveY)
                                }
                            }
                            14 -> {
                                if (appShape is Triangle) {
                                    (appShape as Triangle).touchMoveApp(moveX, moveY, true)
                                }
                                // Records the down x with the moving y. A down at (100,50) and a
                                // move to (140,80) store (100,80).
                                addPoint(MOVE, downX, moveY,false)
                            }
                            15 -> {
                                if (appShape is Triangle) {
                                    (appShape as Triangle).touchMoveApp(moveX, moveY, false)
                                }
                                // Mirrors x about the down point. With a down at x 100, a move to
                                // 140 stores 60, and a move to 70 stores 130.
                                val tempX: Float
                                val vertical = Math.abs(downX - moveX)
                                tempX = if (moveX > downX) {
                                    //以按下点为轴镜像横坐标
                                    downX - vertical
                                } else {
                                    downX + vertical
                                }
                                addPoint(MOVE, tempX, moveY,false)
                            }
                            else -> {
                                addPoint(MOVE, moveX, moveY,false)
                                if (appShape != null)
                                    appShape!!.touchMove(moveX, moveY)
                            }
                        }
                    }
                } else {
                    return true
                }

            }
            MotionEvent.ACTION_UP -> {
                // The up point is rounded and clamped like moves, but only used for tap detection.
                upX = dealMotionEvent(event.x)
                upY = dealMotionEvent(event.y)

                if (upX > viewWidth) {
                    upX = viewWidth.toFloat()
                }

                if (upY > viewHeight) {
                    upY = viewHeight.toFloat()
                }


                if (upX < 0) {
                    upX = 0F
                }

                if (upY < 0) {
                    upY = 0F
                }
                log("ACTION_UP:x:" + upX + ";;y:" + upY)
                //允许抖动范围
                if (Math.abs(downX - upX) < touchSlop && Math.abs(downY - upY) < touchSlop && mShapeType != 11 &&
                        points.size <= 1) {
                    whiteBoardAdapter?.touchUpClick() //只是单纯的点击
                    points.clear()
                    return false
                }

                whiteBoardAdapter?.touchUpMove()

                if (appShape == null) {

                } else {
                    when (mShapeType) {
                        1 -> {
                            if (dealMotionEvent(event.x) > 0 || dealMotionEvent(event.y) > 0 || dealMotionEvent(event.x) < viewWidth || dealMotionEvent(event.y) < viewHeight) {
                                // The UP entry repeats the last recorded point and is marked as
                                // the end.
                                addPoint(UP, points[points.size - 1].x, points[points.size - 1].y,true)
                            } else {
                                addPoint(UP, moveX, moveY,true)
                            }
                            // The order matters. sendCallBack must read points before they are
                            // cleared, and the commit to mCanvas happens in between.
                            sendCallBack()

                            if (appShape != null) {
                                appShape!!.drawShape(mCanvas, true)
                            }

                            points.clear()
                        }
                        // Text is committed through drawText, not on finger up.
                        11 -> {
                        }
                        8 -> {
                            addPoint(UP, moveX, moveY,true)
                            sendCallBack()
                            // Commits the erase rectangle into mCanvas. isAppActionEnd then makes
                            // the next onDraw finish with mBrush.
                            mAppRectEraser!!.drawShape(mCanvas, true)
                            isAppActionEnd = true
                            points.clear()
                        }
                        else -> {
                            addPoint(UP, moveX, moveY,true)
                            sendCallBack()
                            if (appShape != null) {
                                appShape!!.drawShape(mCanvas, true)
                            }
                            points.clear()
                        }
                    }
                }
            }
            else -> return false
        }
        // Down, move and up return true, so the gesture keeps reaching this view.
        invalidate()
        return true
    }

    /**
     * Erases the bitmap to transparent and clears the live shapes. In rectangle-eraser mode the
     * stored eraser rectangle is cleared too.
     */
    override fun restoreBitmap() {
        isHasRestore = true
        if (mBitmap != null && !mBitmap!!.isRecycled)
            mBitmap!!.eraseColor(Color.TRANSPARENT)

        if (mShapeType != 8) {
            if (appShape != null) {
                appShape!!.clearShape()
            }
        } else {
            if (appShape != null)
                appShape!!.clearShape()

            if (mAppRectEraser != null)
                mAppRectEraser!!.clearShape()
        }
        invalidate()
    }


    /**
     * Called after the UP entry is added and before points is cleared, and on a text commit.
     * Implementations read points to report the stroke.
     */
    abstract fun sendCallBack()


    companion object {
        val TAG = ControlView::class.java.simpleName
    }

    /**
     * Has an empty body, so every log call in this class has no effect.
     */
    protected fun log(msg: String?) {
    }
}
