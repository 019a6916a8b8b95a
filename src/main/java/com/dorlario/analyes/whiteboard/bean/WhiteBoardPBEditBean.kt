/*
 * Turns a protobuf whiteboard message into a drawing bean. The event string selects the
 * sub-message to read, and each branch copies pen width, color, flags and the point list into a
 * new bean. toList flattens every shape's points into one x,y FloatArray. Only the brush, eraser,
 * rectangle and eraser-rectangle branches pass the bean to toList, so only they update isEnd from
 * the points' designators. Events not listed return the bean with null points and default flags.
 */
package com.dorlario.analyes.whiteboard.bean

import com.dorlario.sync.pb.WhiteBoardMessagesPb

class WhiteBoardPBEditBean : WhiteBoardToolEditBean() {

    /**
     * Set only by the "textEdit" branch.
     */
    var text:String? = null
    /**
     * Set only by the "lineEdit" branch.
     */
    var lineCategory:String? = null
    /**
     * True when the shape's fill value is 1; set only by "sEllipseEditMessage", "rectangleEdit"
     * and "sTriangleEdit".
     */
    var isStyleFill:Boolean = false
    /**
     * True when standard is 1; set only by "sEllipseEditMessage" and "rectangleEdit".
     */
    var isStandard:Boolean = false
    /**
     * Holds the designator of the last point read, but only for branches that pass the bean to
     * toList; in every other branch it stays false.
     */
    var isEnd:Boolean = false

    /**
     * Builds and returns a new bean instead of filling the receiver, so the receiver's fields are
     * left untouched.
     */
    fun create(whiteBoardMessage : WhiteBoardMessagesPb.WhiteBoardMessage):WhiteBoardPBEditBean{
        val eventBean = WhiteBoardPBEditBean()
        whiteBoardMessage.event.let {
            when(it){
                "brush"->{//画笔
                    val brushMessage = whiteBoardMessage.brush
                    eventBean.penWidth = brushMessage.width.toInt()
                    eventBean.penColor = brushMessage.color
                    val indexList = brushMessage.indexList
                    eventBean.points = toList(eventBean,indexList)
                }
                "eraser"->{//橡皮擦
                    val eraserMessage = whiteBoardMessage.eraser
                    // The eraser has no width field, so its deleteType is stored in penWidth, the
                    // same as in "eraserRectangle".
                    eventBean.penWidth = eraserMessage.deleteType.toInt()
                    val indexList = eraserMessage.indexList
                    eventBean.points = toList(eventBean,indexList)
                }
                "ellipseEdit"->{ // 椭圆
                    whiteBoardMessage.ellipseEdit.run {
                        eventBean.penWidth = width.toInt()
                        eventBean.penColor = color
                        // A show value of 1 turns the mark on; any other value leaves it off.
                        eventBean.isMark = show == 1
                        eventBean.points = toList(indexList)
                    }
                }
                "circleEdit"->{ // 圆
                    whiteBoardMessage.circleEdit.run {
                        eventBean.penWidth = width.toInt()
                        eventBean.penColor = color
                        eventBean.isMark = show == 1
                        eventBean.points = toList(indexList)
                    }
                }
                "sEllipseEditMessage"->{ // 正椭圆
                    whiteBoardMessage.sEllipseEditMessage.run {
                        eventBean.penWidth = width.toInt()
                        eventBean.penColor = color
                        eventBean.isStyleFill = (fill == 1)
                        eventBean.isStandard = (standard == 1)
                        eventBean.points = toList(indexList)
                    }
                }
                "lineEdit"->{
                    whiteBoardMessage.run {
                        eventBean.penWidth = lineEdit.width.toInt()
                        eventBean.penColor = lineEdit.color
                        eventBean.isMark = lineEdit.show == 1
                        eventBean.lineCategory = lineEdit.lineCategory
                        lineEdit.indexList.run {
                            eventBean.points = toList(this)
                        }
                    }
                }
                "rectangleEdit"->{ // 矩形
                    whiteBoardMessage.run {
                        eventBean.penWidth = rectangleEdit.width.toInt()
                        eventBean.penColor = rectangleEdit.color
                        eventBean.isStyleFill = (rectangleEdit.fill == 1)
                        eventBean.isStandard = (rectangleEdit.standard == 1)
                        rectangleEdit.indexList.run {
                            eventBean.points = toList(eventBean,this)
                        }
                    }
                }
                "sTriangleEdit"->{ // 三角形
                    whiteBoardMessage.run {
                        eventBean.penWidth = sTriangleEdit.width.toInt()
                        eventBean.penColor = sTriangleEdit.color
                        eventBean.isStyleFill = (sTriangleEdit.fill == 1)
                        sTriangleEdit.indexList.run {
                            eventBean.points = toList(this)
                        }
                    }
                }
                "coordSys"->{//坐标系
                    whiteBoardMessage.coordSys.let {
                        eventBean.penWidth = it.width.toInt()
                        eventBean.penColor = it.color
                        // Set to false explicitly, so a coordinate system never carries a mark,
                        // whatever the message holds.
                        eventBean.isMark = false
                        eventBean.points = toList(it.indexList)
                    }
                }
                "polygonEdit"->{//多边型
                    whiteBoardMessage.polygonEdit.let {
                        eventBean.penWidth = it.width.toInt()
                        eventBean.penColor = it.color
                        eventBean.isMark = it.show == 1
                        eventBean.points = toList(it.indexList)
                    }
                }
                "textEdit"->{//文字
                    whiteBoardMessage.textEdit.let {
                        // The text size is kept in penWidth.
                        eventBean.penWidth = it.size.toInt()
                        eventBean.penColor = it.color
                        eventBean.text = it.text
                        eventBean.points = toList(it.indexList)
                    }
                }
                "eraserRectangle"->{//删除选择透明区域
                    whiteBoardMessage.eraserRectangle.let {
                        eventBean.penWidth = it.deleteType.toInt()
                        val indexList = it.indexList
                        eventBean.points = toList(eventBean,indexList)
                    }
                }
                else ->
                {
                }
            }
        }
        return eventBean
    }

    /**
     * Flattens the points without touching isEnd, for shapes whose end flag is not tracked.
     */
    private fun toList(indexList : MutableList<WhiteBoardMessagesPb.Point>): FloatArray{
        return toList(null,indexList)
    }

    /**
     * Interleaves the coordinates: points (1,2) and (3,4) give [1,2,3,4]. The array is always
     * twice the point count, and an empty input gives an empty array.
     */
    private fun toList(editBean:WhiteBoardPBEditBean?,indexList:MutableList<WhiteBoardMessagesPb.Point>):FloatArray{
        val retFloat = FloatArray(indexList.size*2,{0.0f})
        indexList.forEachIndexed { index, _p ->
            retFloat[index*2] = _p.pointX
            retFloat[index*2+1] = _p.pointY
            editBean?.let {
                // Overwritten on each point, so only the last point's designator counts. A list
                // whose final designator is "1" leaves isEnd true even if earlier designators were
                // not. An empty list leaves isEnd unchanged.
                it.isEnd = ("1" == _p.designator)
            }
        }
        return retFloat
    }
}
