/*
 * Maps numeric tool codes to drawing shapes and to the option beans sent with whiteboard events.
 * getShapeType builds the IShape for a code. getWhiteBoard fills in the action name, the options
 * and the next action id on an existing event bean for that code. Both fall back to brush for
 * codes they do not list. getWhiteBoard lists fewer codes: 7, 8, 11, 13, 14 and 15 get brush
 * options there, while getShapeType builds the eraser, text, triangle and other shapes for them.
 */
package com.dorlario.whiteboard.brush

import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import com.dorlario.analyes.whiteboard.bean.BrushOptionsBean
import com.dorlario.analyes.whiteboard.bean.EllipseOptionsBean
import com.dorlario.analyes.whiteboard.bean.LineSegment
import com.dorlario.analyes.whiteboard.bean.RectangleOptionsBean
import com.dorlario.whiteboard.IWhiteBoardView

object ShapeFactory {
    // The second constructor argument is the shape's model: 1 for drawing shapes, 2 for the eraser
    fun getShapeType(view: IWhiteBoardView, mShapeType: Int): IShape
            = when (mShapeType) {
        // Code 12 is not listed, so it gets a Brush like any unknown code.
        1 -> Brush(view, 1)
        2 -> Line(view, 1)
        3 -> Circle(view, 1)
        4 -> Square(view, 1)
        5 -> Rectangle(view, 1)
        6 -> Oval(view, 1)
        7 -> Eraser(view, 2)
        8 -> RectanglesSincere(view, 1)
        // Codes 8 and 9 give the same shape type, and so do codes 14 and 15 below.
        9 -> RectanglesSincere(view, 1)
        10 -> OvalSincere(view, 1)
        11 -> Text(view, 1)
        14 -> Triangle(view, 1)
        13 -> LineArrow(view, 1)
        15 -> Triangle(view, 1)
        else -> Brush(view, 1)
    }

    /**
     * Changes whiteBoardBean in place and returns the same instance. Each bean stores mPenWidth
     * divided by penScale and truncated toward zero: 9 / 2 = 4.5 stores 4. A penScale of zero
     * gives Infinity, which stores Int.MAX_VALUE.
     */
    fun getWhiteBoard(whiteBoardBean: WhiteBoardEventBean, mShapeType: Int, mPenWidth: Float, penScale: Float,
                      mPenColor: String?, appActionId: Double): WhiteBoardEventBean {
        when (mShapeType) {
            1 -> {
                val bean = BrushOptionsBean()
                bean.setBrushRadius((mPenWidth / penScale).toInt())
                bean.setBrushColor(mPenColor)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "brush"
                // Every branch sets actionId to one more than appActionId, so 41.0 becomes 42.0.
                whiteBoardBean.actionId = appActionId + 1
            }

            2 -> {
                // LineSegment receives the scaled width through setId and the color through
                // setColor.
                val bean = LineSegment()
                bean.setId((mPenWidth / penScale).toInt())
                bean.setColor(mPenColor)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "line"
                whiteBoardBean.actionId = appActionId + 1
            }

            // Codes 3, 6 and 10 all send "ellipse" and differ only in the flags: 3 sets third to
            // 1, 6 leaves both flags at 0, and 10 sets second to 1.
            3 -> {
                val bean = EllipseOptionsBean()
                bean.setFirst((mPenWidth / penScale).toInt())
                bean.setThree(mPenColor)
                bean.setSecond(0)
                bean.setThird(1)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "ellipse"
                whiteBoardBean.actionId = appActionId + 1
            }

            // Rectangles follow the same pattern: code 4 sets third to 1, code 5 leaves both flags
            // at 0, and code 9 sets second to 1.
            4 -> {
                val bean = RectangleOptionsBean()
                bean.setFirst((mPenWidth / penScale).toInt())
                bean.setColor(mPenColor)
                bean.setSecond(0)
                bean.setThird(1)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "rectangle"
                whiteBoardBean.actionId = appActionId + 1
            }

            5 -> {
                val bean = RectangleOptionsBean()
                bean.setFirst((mPenWidth / penScale).toInt())
                bean.setColor(mPenColor)
                bean.setSecond(0)
                bean.setThird(0)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "rectangle"
                whiteBoardBean.actionId = appActionId + 1
            }

            6 -> {
                val bean = EllipseOptionsBean()
                bean.setFirst((mPenWidth / penScale).toInt())
                bean.setThree(mPenColor)
                bean.setSecond(0)
                bean.setThird(0)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "ellipse"
                whiteBoardBean.actionId = appActionId + 1
            }

            9 -> {
                val bean = RectangleOptionsBean()
                bean.setFirst((mPenWidth / penScale).toInt())
                bean.setColor(mPenColor)
                bean.setSecond(1)
                bean.setThird(0)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "rectangle"
                whiteBoardBean.actionId = appActionId + 1
            }

            10 -> {
                val bean = EllipseOptionsBean()
                bean.setFirst((mPenWidth / penScale).toInt())
                bean.setThree(mPenColor)
                bean.setSecond(1)
                bean.setThird(0)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "ellipse"
                whiteBoardBean.actionId = appActionId + 1
            }

            else -> {
                // This matches the code 1 branch, so unlisted codes are sent as brush actions.
                val bean = BrushOptionsBean()
                bean.setBrushRadius((mPenWidth / penScale).toInt())
                bean.setBrushColor(mPenColor)
                whiteBoardBean.actionOptions = bean
                whiteBoardBean.actionName = "brush"
                whiteBoardBean.actionId = appActionId + 1
            }
        }

        return whiteBoardBean
    }
}
