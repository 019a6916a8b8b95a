/*
 * Draws a text string on the whiteboard canvas, built from a remote edit event. `create` makes a
 * new `PBText` and casts the event to `WhiteBoardPBEditBean`. It takes the anchor from
 * `WhiteBoardEditUtil.dealTextEdit`, sets text size to `penWidth * textScale`, applies an optional
 * scale and picks the text, then draws at once. `drawShape` lays the text out with a
 * `StaticLayout`, moves it to the anchor and scales it there.
 */
package com.dorlario.whiteboard.pb

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.whiteboard.IWhiteBoardView
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.IShape

class PBText(view: IWhiteBoardView?) : AbsShape(view, 1) {

    private var startX = 0f
    private var startY = 0f
    /**
     * A value of 0 means no scaling, because `drawShape` scales only when both values are
     * non-zero.
     */
    private var scaleX = 0f
    private var scaleY = 0f

    private var content: String? = null

    init {
        // Fill style makes glyphs solid instead of outlined.
        mPaint.strokeWidth = 1f
        mPaint.style = Paint.Style.FILL
    }

    override fun clearShape() {
        content = ""
    }

    override fun create(
        iWhiteBoardView: IWhiteBoardView,
        socketEventFactory: BaseSocketEventFactory
    ): IShape {
        val text = PBText(iWhiteBoardView)
        // Throws `ClassCastException` if the event is not a `WhiteBoardPBEditBean`.
        val bean = socketEventFactory as WhiteBoardPBEditBean
        text.setPaintColor(bean.penColor)

        val changeBean: WhiteBoardToolChangeBean? = socketEventFactory.changeBean
        // Only `fs[0]` and `fs[1]` are read; they become the layout's top-left anchor.
        val fs: FloatArray =
            WhiteBoardEditUtil.dealTextEdit(
                bean.widthScale,
                bean.heightScale,
                socketEventFactory.changeBean,
                bean.points
            )
        text.touchDown(fs[0], fs[1])

        if (changeBean != null) {
            // Both branches set the same text size; only the second also stores a scale. For
            // example, scaleX 0 with scaleY 2 is stored, but `drawShape` ignores it.
            if (changeBean.scaleX == 0f && changeBean.scaleY == 0f) {
                text.setPaintWinth(bean.penWidth * bean.textScale)
            } else {
                text.setPaintWinth(bean.penWidth * bean.textScale)
                text.setScaleXY(changeBean.scaleX, changeBean.scaleY)
            }

            // The change bean's text wins, and `bean.text` is used only when that text is null.
            changeBean.text?.let {
                text.setText(it)
            } ?: apply {
                text.setText(bean.text)
            }

        } else {
            text.setPaintWinth(bean.penWidth * bean.textScale)
            text.setText(bean.text)
        }
        // With `isCleanPath` true, content becomes "", so the returned shape draws nothing again
        // until `setText` is called.
        text.drawShape(iWhiteBoardView.getCanves(), true)
        return text
    }

    override fun touchDown(startX: Float, startY: Float) {
        this.startX = startX
        this.startY = startY
    }

    /**
     * Left empty, since the text position is fixed by `touchDown`.
     */
    override fun touchMove(x: Float, y: Float) {

    }

    override fun drawShape(canvas: Canvas, isCleanPath: Boolean) {
        // Built from `mPaint`'s current settings, so colour and text size set earlier carry over.
        val paint = TextPaint(mPaint)
        if (!TextUtils.isEmpty(content)) {
            // Lines are wrapped at 3000 px, with normal spacing (multiplier 1.0, no extra).
            val staticLayout =
                StaticLayout(
                    content!!,
                    paint,
                    3000,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    true
                )
            // `save`/`restore` keep the translate and scale from affecting later drawing on the
            // same canvas.
            canvas.save()
            canvas.translate(startX, startY)
            if (scaleY != 0f && scaleX != 0f) {
                // Applied after the translate, so scaling is around the anchor. For example, at
                // scale 2 with the anchor at (100,50), layout point (10,0) lands at (120,50).
                canvas.scale(scaleX, scaleY)
            }
            staticLayout.draw(canvas)
            canvas.restore()
        }
        if (isCleanPath) {
            content = ""
        }
    }

    override fun setPaintWinth(penWidth: Float) {
        // Pen width is used as the text size in pixels.
        mPaint.textSize = penWidth
    }

    fun setText(content: String?) {
        this.content = content
    }

    fun setScaleXY(x: Float, y: Float) {
        scaleX = x
        scaleY = y
    }


}
