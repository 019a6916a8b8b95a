/*
 * Maps tool action names to prototype shapes: init fills mFactorys once, and create looks the name
 * up and asks that prototype to produce the real shape for a given view. Several names share one
 * prototype instance, so a drawing name and its editing name (for example "triangle" and
 * "s_triangle_edit") are served by the same object. Every prototype is built without a view and
 * with a second argument of 0, except "linedash_edit", which uses 4.
 */
package com.dorlario.whiteboard

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.Brush
import com.dorlario.whiteboard.brush.Eraser
import com.dorlario.whiteboard.brush.IShape
import com.dorlario.whiteboard.brush.Line
import com.dorlario.whiteboard.brush.LineArrow
import com.dorlario.whiteboard.brush.RectangleEraser
import com.dorlario.whiteboard.brush.Star
import com.dorlario.whiteboard.brush.Text
import com.dorlario.whiteboard.brush.Triangle
import com.dorlario.whiteboard.edit.CircleEdit
import com.dorlario.whiteboard.edit.CoordSysEdit
import com.dorlario.whiteboard.edit.FocusEllipseEdit
import com.dorlario.whiteboard.edit.LineArrowEdit
import com.dorlario.whiteboard.edit.LineEdit
import com.dorlario.whiteboard.edit.PolygonEdit

/**
 * 白板分发工厂
 **/
object WhiteBoardToolFactory : BaseToolFactory() {
    init {

        // Prototypes hold no view; the view is supplied later through create.
        mFactorys["line"] = Line(null, 0)
        mFactorys["linearrow"] = LineArrow(null, 0)
        mFactorys["eraser"] = Eraser(null, 0)
        mFactorys["eraserrectangle"] = RectangleEraser(null, 0)
        mFactorys["star"] = Star(null, 0)
        val brushShape = Brush(null, 0)
        // The same Brush instance serves both "brush" and "pressurepen".
        mFactorys["brush"] = brushShape//钢笔画画
        mFactorys["pressurepen"] = brushShape//毛笔画画
        val triangleShape = Triangle(null, 0)
        mFactorys["triangle"] = triangleShape//三角形画法
        mFactorys["s_triangle_edit"] = triangleShape//三角形编辑
        val rectangleShape = RectangleShape(null, 0)
        mFactorys["rectangle"] = rectangleShape//矩形画法
        mFactorys["rectangle_edit"] = rectangleShape//矩形编辑
        val ellipseShape = EllipseShape(null, 0)
        mFactorys["ellipse"] = ellipseShape//椭圆画法
        mFactorys["s_ellipse_edit"] = ellipseShape//椭圆编辑
        val textShape = Text(null, 0)
        mFactorys["texttool"] = textShape//文字画法
        mFactorys["text_edit"] = textShape//文字编辑

        mFactorys["line_edit"] = LineEdit(null, 0)//线编辑
        // Same LineEdit class as "line_edit", differing only in the second constructor argument.
        mFactorys["linedash_edit"] = LineEdit(null, 4)//虚线编辑
        mFactorys["linearrow_edit"] = LineArrowEdit(null, 0)//箭头编辑
        mFactorys["ellipse_edit"] = FocusEllipseEdit(null, 0)//椭圆编辑
        mFactorys["coord_sys"] = CoordSysEdit(null, 0)//坐标系编辑
        mFactorys["circle_edit"] = CircleEdit(null, 0)//圆编辑
        mFactorys["polygon_edit"] = PolygonEdit(null, 0)//多边形编辑
    }

    override fun create(whiteBoardView: IWhiteBoardView,
               actionName: String,
               changeBeanList: List<WhiteBoardToolChangeBean>,
               baseSocketEventFactory: BaseSocketEventFactory
    ): IShape {
        // The change list is written onto the caller's event factory before create, so the
        // prototype can read it from there.
        baseSocketEventFactory.changeBeanList = changeBeanList
        // An unknown action name yields null from the map and the final cast to IShape then
        // throws; a prototype that is not an AbsShape fails the first cast.
        return (mFactorys[actionName] as AbsShape?)?.create(whiteBoardView, baseSocketEventFactory) as IShape
    }



}
