/*
 * Sizes a whiteboard drawing view and rebuilds its backing bitmap and canvas to match. On the
 * first size change it records the parent's size as the maximum area and reports its own size to
 * the listener. setControlViewWH derives the height from the width and the slide ratio, while
 * setZmlControlViewWH takes a given height. Both go through setScale, which turns the size into
 * drawing scale factors against an 800-wide reference and, when asked, swaps in a new bitmap for
 * mCanvas.
 */
package com.dorlario.whiteboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet

import com.dorlario.whiteboard.bean.CloseCurrentLesson

class DemoWhiteBoardView : BasePBWhiteBoard {
    private var firstMessure = true
    var maxShowWidth: Int = 0
    var maxShowHeight: Int = 0
    /**
     * Last ratio passed to setControlViewWH; setScale reads it for the height scale and for the
     * bitmap height.
     */
    private var ratio = 1.3
    private var lastViewWidth = -1
    private var lastViewHeight = -1
    private var slideUid: String? = ""

    /**
     * Both constructors unwrap the context with !!, so a null context throws before the base class
     * is built.
     */
    constructor(context: Context?) : super(context!!, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun setControlViewWH(ratio: Double, isZml: Boolean, slideUid: String?): Int {
        this.ratio = ratio
        this.slideUid = slideUid
        // Ratios of 1.2 and up and the "draftboard" slide share one fixed rule: height is width ×
        // 9/16, e.g. width 1600 gives 900. Other ratios use width / ratio, e.g. 900 / 1.0 = 900.
        if (ratio >= 1.2 || "draftboard" == (slideUid)) {
            viewHeight = (viewWidth * (9.0f / 16.0f)).toInt()
        } else {
            viewHeight = (viewWidth / ratio).toInt()
        }
        // Passing true for both flags recomputes the scale factors and rebuilds the bitmap at the
        // new size.
        setScale(viewWidth, viewHeight, true, true)
        return viewHeight
    }

    /**
     * 这个方式用于zml设置宽高之后来改
     *
     * @param height
     */
    override fun setZmlControlViewWH(height: Int, setBitmap: Boolean) {
        viewHeight = height
        // With setScale false, the scale factors from the last setControlViewWH stay as they are;
        // only the bitmap may be rebuilt.
        setScale(viewWidth, height, false, setBitmap)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored: until a height has been set the view asks for a fixed
        // 600×850, and afterwards for exactly viewWidth×viewHeight.
        if (viewHeight == 0) {
            setMeasuredDimension(600, 850)
        } else {
            setMeasuredDimension(viewWidth, viewHeight)
        }
        lastViewWidth = viewWidth
        lastViewHeight = viewHeight
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs only on the first size change; without a parent view the maximum area falls back to
        // 1024×768.
        if (firstMessure) {
            maxShowWidth = if (parentView != null) parentView!!.width else 1024
            maxShowHeight = if (parentView != null) parentView!!.height else 768
            log("maxwidit = " + maxShowWidth + "maxHeight = " + maxShowHeight)
            setDefaultWh(maxShowWidth, maxShowHeight)
            if (whiteListener != null) {
                whiteListener!!.setViewGroupHeight(viewWidth, viewHeight)
            }
            firstMessure = false
        }

        log("onSizeChanged viewWidth:" + viewWidth + ";viewHeight:" + viewHeight
                + "  rootWidth :" + if (rootView != null) rootView!!.width else -1)
    }

    override fun postPopupInputEvent(downX: Float, downY: Float, textSize: Float) {}

    /**
     * 设置底层宽高
     *
     * @param scaleWeight 宽
     * @param scaleHeight 高
     * @param setScale    是否设置绘制的时候的缩放比例
     * @param setBitmap   是否设置底层宽高
     */
    private fun setScale(scaleWeight: Int, scaleHeight: Int, setScale: Boolean, setBitmap: Boolean) {
        var scaleWeight = scaleWeight
        var scaleHeight = scaleHeight
        if (setScale) {
            widthScale = if (ratio >= 1.2 || "draftboard" == (slideUid)) {
                scaleWeight / 800f
            } else {
                (scaleWeight / 800f)
            }

            // Heights scale against 450 (800 × 9/16) in the fixed case and against 800 / ratio
            // otherwise. For example, 1600×900 gives widthScale and heightScale 2.0 and penScale
            // 1.3, and ratio 1.0 at 900×900 gives 1.125 for both.
            heightScale = if (ratio >= 1.2 || "draftboard" == (slideUid)) {
                (scaleHeight) / 450f
            } else {
                (scaleHeight) / (800f / ratio.toFloat())
            }

            penScale = widthScale * 0.65f
            textScale = widthScale
            log("widthScale：" + widthScale + ";heightScale：" + heightScale + ";penScale：" + penScale
                    + ";textScale：" + textScale)
        }
        // When setBitmap is false the method stops here, so there is no relayout and no new
        // bitmap.
        if (setBitmap) {
            log("$lastViewWidth   setScale   $lastViewHeight")
        } else {
            return
        }

        requestLayout()

        if (mBitmap != null) {
            mBitmap!!.recycle()
            mBitmap = null
        }
        // Bitmap.createBitmap rejects zero or negative sizes, so each side is clamped to at least
        // 1.
        if (scaleWeight <= 0) {
            scaleWeight = 1
        }
        if (scaleHeight <= 0) {
            scaleHeight = 1
        }
        try {
            // For ratios of 0.3 or less the height is width / 0.3 instead of scaleHeight, e.g.
            // width 300 gives 1000.
            mBitmap = Bitmap.createBitmap(scaleWeight, (if (ratio > 0.3) scaleHeight else (scaleWeight / 0.3)).toInt(), Bitmap.Config.ARGB_4444)
        } catch (e: OutOfMemoryError) {
            mBitmap = null
        } catch (e: NullPointerException) {
            mBitmap = null
        } finally {
            // 按指定宽高创建失败时退回默认宽高
            if (mBitmap == null) {
                try {
                    mBitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_4444)
                } catch (e: OutOfMemoryError) {
                    mBitmap = null
                }

            }
        }
        // The canvas is created once and afterwards only retargeted to the new bitmap; if no
        // bitmap could be made at all, a CloseCurrentLesson is flagged with isToast instead.
        if (null == mCanvas) {
            if (null != mBitmap) {
                mCanvas = Canvas(mBitmap!!)
            } else {
                CloseCurrentLesson().isToast = true
            }
        } else {
            if (null != mBitmap && !mBitmap!!.isRecycled) {
                mCanvas!!.setBitmap(mBitmap)
            }
        }
    }

    override fun init(provider: WhiteBoardProvider) {
        super.init(provider)
        // Touch slop is 10 on screens under 1500 px wide and 20 on wider ones.
        val slop = if (mContext.resources.displayMetrics.widthPixels < 1500)
            10f
        else
            20f
        setSlop(slop)
    }
}
