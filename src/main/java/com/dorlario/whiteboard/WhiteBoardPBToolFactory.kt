/*
 * Maps a whiteboard action name to the tool that builds the matching shape from an edit bean. The
 * init block fills the inherited mFactorys registry with one prototype per action, each made
 * without a view. create picks the prototype by name and asks it to build a new shape for the
 * given view. Ellipse and line actions are decided in create itself from bean fields.
 */
package com.dorlario.whiteboard

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.IShape
import com.dorlario.whiteboard.edit.CircleEdit
import com.dorlario.whiteboard.edit.CoordSysEdit
import com.dorlario.whiteboard.edit.FocusEllipseEdit
import com.dorlario.whiteboard.edit.LineArrowEdit
import com.dorlario.whiteboard.edit.LineEdit
import com.dorlario.whiteboard.edit.PolygonEdit
import com.dorlario.whiteboard.pb.PBBrush
import com.dorlario.whiteboard.pb.PBCircle
import com.dorlario.whiteboard.pb.PBEraserEdit
import com.dorlario.whiteboard.pb.PBOval
import com.dorlario.whiteboard.pb.PBRectangle
import com.dorlario.whiteboard.pb.PBRectangleEraserEdit
import com.dorlario.whiteboard.pb.PBText
import com.dorlario.whiteboard.pb.PBTriangleEdit

object WhiteBoardPBToolFactory : BaseToolFactory() {

    override fun create(whiteBoardView: IWhiteBoardView, actionName: String, changeBeanList: List<WhiteBoardToolChangeBean>,
                        baseSocketEventFactory: BaseSocketEventFactory): IShape? {
        val bean = baseSocketEventFactory as WhiteBoardPBEditBean
        // s_ellipse_edit has no registry entry: isStandard chooses a circle over an oval, and
        // isStyleFill is passed to either one.
        if ("s_ellipse_edit" == (actionName)) {
            return if (bean.isStandard) PBCircle(null, bean.isStyleFill).create(whiteBoardView, bean) else PBOval(null, bean.isStyleFill).create(whiteBoardView, bean)
        }
        if ("line_edit" == actionName) {
            // lineCategory "1" gives an arrowed line, "2" gives a LineEdit with model 4, and any
            // other value, including null, gives model 1.
            if ("1" == bean.lineCategory) {
                return LineArrowEdit(null, 1).create(whiteBoardView, bean)
            } else if ("2" == bean.lineCategory) {
                return LineEdit(null, 4).create(whiteBoardView, bean)
            }
            return LineEdit(null, 1).create(whiteBoardView, bean)
        }
        // An action with no registry entry makes !! throw NullPointerException, and an entry that
        // is not an AbsShape makes the cast throw.
        return (mFactorys[actionName]!! as AbsShape).create(whiteBoardView, bean)
    }

    init {
        mFactorys["brush"] = PBBrush(null)
        mFactorys["circle_edit"] = CircleEdit(null, 1)
        mFactorys["coord_sys"] = CoordSysEdit(null, 1)
        mFactorys["ellipse_edit"] = FocusEllipseEdit(null, 1)
        mFactorys["polygon_edit"] = PolygonEdit(null, 1)
        mFactorys["line_edit"] = LineEdit(null, 1)
        mFactorys["s_triangle_edit"] = PBTriangleEdit(null, 1)
        mFactorys["text_edit"] = PBText(null)
        mFactorys["rectangle_edit"] = PBRectangle(null)
        mFactorys["eraser"] = PBEraserEdit(null, 1)
        mFactorys["eraserrectangle"] = PBRectangleEraserEdit(null, 1)
    }
}
