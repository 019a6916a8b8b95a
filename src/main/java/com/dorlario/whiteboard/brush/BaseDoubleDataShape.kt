/*
 * Applies remote edit events to rectangle, ellipse and circle shapes while keeping a start point
 * across events. touchMove chooses an edit helper by modelType and passes it the scales, the
 * change data, and the stored start plus the event's point. It then saves the returned start and
 * forwards the returned end to the inherited two-argument touchMove.
 */
package com.dorlario.whiteboard.brush

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil
import com.dorlario.whiteboard.IWhiteBoardView

import kotlin.jvm.JvmField

/**
 * Description: 编辑模型基类
 */
abstract class BaseDoubleDataShape(view: IWhiteBoardView?, model: Int)
    : AbsShape(view, model) {

    /**
     * Start point of the shape, replaced from the first two values of each edit result.
     */
    @JvmField
    protected var mStartX = 0f
    @JvmField
    protected var mStartY = 0f

    fun touchMove(eventBean: BaseSocketEventFactory) {
        var info: FloatArray? = null
        // Any other modelType leaves info null, so the event changes nothing.
        when (modelType) {
            5 -> info =
                WhiteBoardEditUtil.dealRectangleEdit(eventBean.widthScale, eventBean.heightScale,
                            eventBean.changeBean, floatArrayOf(mStartX, mStartY, eventBean.x0, eventBean.y0))

            6 -> info =
                com.dorlario.analyes.whiteboard.WhiteBoardEditUtil.dealEllipseEdit(eventBean.widthScale, eventBean.heightScale,
                        eventBean.changeBean, floatArrayOf(mStartX, mStartY, eventBean.x0, eventBean.y0))

            7 -> info =
                WhiteBoardEditUtil.dealCircleEdit(eventBean.widthScale, eventBean.heightScale,
                        eventBean.changeBean, floatArrayOf(mStartX, mStartY, eventBean.x0, eventBean.y0))
        }

        if (info != null) {
            mStartX = info[0]
            mStartY = info[1]

            // The result is read as start x, start y, end x, end y, so it must hold at least four
            // values.
            touchMove(info[2], info[3])
        }
    }
}
