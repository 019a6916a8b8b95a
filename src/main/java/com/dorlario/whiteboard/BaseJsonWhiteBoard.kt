/*
 * Turns the points of a finished gesture into WhiteBoardEventBean events, then records and sends
 * them. sendCallBack picks a branch by mShapeType. The eraser, rectangle-eraser and default
 * branches emit one event per point, while the text, line-arrow and triangle branches fold the
 * whole gesture into a single event. Every event goes through sendCallBackSocket, which stamps the
 * board id, stores the event in dataManager history and hands it to whiteListener. Coordinates are
 * divided by widthScale and heightScale, and appActionId is the shared counter that groups a
 * gesture's events under one actionId.
 */
package com.dorlario.whiteboard

import android.content.Context
import android.util.AttributeSet

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.whiteboard.WhiteBoardEventBean
import com.dorlario.analyes.whiteboard.bean.EraserOptionsBean
import com.dorlario.analyes.whiteboard.bean.EraserRectangle
import com.dorlario.analyes.whiteboard.bean.LinearrowOptionBean
import com.dorlario.analyes.whiteboard.bean.TextToolOptionsBean
import com.dorlario.analyes.whiteboard.bean.TriangleOptionBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.whiteboard.brush.IShape
import com.dorlario.whiteboard.brush.ShapeFactory

abstract class BaseJsonWhiteBoard @JvmOverloads constructor(mContext: Context,
                                                            attrs: AttributeSet? = null)
    : ControlView(mContext, attrs) {


    /**
     * The board id is set before saving, so the history entry and the sent message carry the same
     * soleId. History is skipped when dataManager is null and the send is skipped when
     * whiteListener is null; neither step depends on the other.
     */
    private fun sendCallBackSocket(whiteBoardBean: WhiteBoardEventBean) {
        whiteBoardBean.soleId = getSoleId()
        dataManager?.apply {
            saveHistoryAction(whiteBoardBean)
        }
        whiteListener?.sendWhiteData(SocketMsgBean("send_whiteboard_shape", whiteBoardBean))
    }

    override fun create(whiteBoardView: IWhiteBoardView, actionName: String,
                        changeBeanList: List<WhiteBoardToolChangeBean>, baseSocketEventFactory: BaseSocketEventFactory): IShape {
        // Shape creation is passed unchanged to WhiteBoardToolFactory.
        return WhiteBoardToolFactory.create(whiteBoardView, actionName, changeBeanList, baseSocketEventFactory)
    }

    override fun sendCallBack() {
        // Every branch reads the gesture from points. An empty list sends nothing in the per-point
        // branches, but the text, line-arrow and triangle branches still send one event.
        when (mShapeType) {
            7 -> {
                // Each point becomes its own event. Only the DOWN event carries the options and
                // the "eraser" name, and its radius is mEraserWidth divided by penScale.
                points.forEach { bean ->
                    val whiteBoardBeans = WhiteBoardEventBean().apply {
                        x = bean.x / widthScale
                        y = bean.y / heightScale
                        isEnd = bean.isEnd
                        when (bean.action) {
                            DOWN -> {
                                actionOptions = EraserOptionsBean().apply {
                                    eraserRadius = (mEraserWidth / penScale).toDouble()
                                }
                                actionName = "eraser"
                                // DOWN and MOVE use the next id without advancing the counter, and
                                // UP advances it, so a whole stroke shares one id. With
                                // appActionId 4.0, DOWN, MOVE and UP all send 5.0, and the counter
                                // ends at 5.0.
                                actionId = appActionId + 1
                            }
                            MOVE -> {
                                actionId = appActionId + 1
                            }
                            UP -> {
                                appActionId += 1.0
                                actionId = appActionId
                            }
                        }
                    }
                    sendCallBackSocket(whiteBoardBeans)
                }
            }
            8 -> {
                points.forEach { bean ->
                    val whiteBoardBeans = WhiteBoardEventBean().apply {
                        x = bean.x / widthScale
                        y = bean.y / heightScale
                        isEnd = bean.isEnd
                        when (bean.action) {
                            DOWN -> {
                                actionOptions = EraserRectangle().apply {
                                    // The rectangle eraser size comes from mPenWidth, not
                                    // mEraserWidth, and toInt truncates, so 7.8 becomes 7.
                                    first = (mPenWidth / penScale).toInt()
                                }
                                actionName = "eraserrectangle"
                                actionId = appActionId + 1
                            }
                            MOVE -> {
                                actionId = appActionId + 1
                            }
                            UP -> {
                                appActionId += 1.0
                                actionId = appActionId
                            }
                        }
                    }
                    sendCallBackSocket(whiteBoardBeans)
                }
            }
            11 -> {
                // Text is sent as one event whose id is taken up front. Its position is the DOWN
                // point, and isEnd is overwritten by each point, so the last point's flag is the
                // one sent.
                val whiteBoardBeans = WhiteBoardEventBean()
                val textToolOptionsBean = TextToolOptionsBean()
                textToolOptionsBean.apply {
                    // Text size is divided by textScale rather than penScale and then truncated to
                    // an Int.
                    first = (mTextSize / textScale).toInt()
                    color = mPenColor
                    text = inputTxt
                }
                whiteBoardBeans.actionOptions = textToolOptionsBean
                whiteBoardBeans.actionName = "texttool"
                appActionId += 1.0
                whiteBoardBeans.actionId = appActionId
                whiteBoardBeans.text = inputTxt
                points.forEach { bean ->
                    whiteBoardBeans.isEnd = bean.isEnd
                    if (bean.action == DOWN) {
                        whiteBoardBeans.x = bean.x / widthScale
                        whiteBoardBeans.y = bean.y / heightScale
                    }
                }
                sendCallBackSocket(whiteBoardBeans)
            }
            13 -> {
                val whiteBoardBeans = WhiteBoardEventBean()
                val linearrowOptionBean = LinearrowOptionBean()
                linearrowOptionBean.apply {
                    width = (mPenWidth / penScale).toDouble()
                    color = mPenColor
                }
                whiteBoardBeans.actionOptions = linearrowOptionBean
                whiteBoardBeans.actionName = "linearrow"
                appActionId += 1.0
                whiteBoardBeans.actionId = appActionId
                // The DOWN point is the line's start, stored on the event itself, and the UP point
                // is its end, stored in the options. MOVE points are ignored.
                points.forEach { bean ->
                    whiteBoardBeans.isEnd = bean.isEnd
                    when (bean.action) {
                        DOWN -> {
                            whiteBoardBeans.x = bean.x / widthScale
                            whiteBoardBeans.y = bean.y / heightScale
                        }
                        UP -> {
                            linearrowOptionBean.x2 = (bean.x.toDouble()) / widthScale
                            linearrowOptionBean.y2 = bean.y.toDouble() / heightScale
                        }
                    }
                }
                sendCallBackSocket(whiteBoardBeans)
            }
            15, 14 -> {
                val whiteBoardBeans = WhiteBoardEventBean()
                val triangleOptionBean = TriangleOptionBean()
                triangleOptionBean.apply {
                    width = (mPenWidth / penScale).toDouble()
                    color = mPenColor
                }
                whiteBoardBeans.actionOptions = triangleOptionBean
                whiteBoardBeans.actionName = "triangle"
                appActionId += 1.0
                whiteBoardBeans.actionId = appActionId
                // DOWN gives the first vertex and UP gives the third. Each MOVE overwrites the
                // second, so the last MOVE point before UP becomes x2, y2.
                points.forEach { bean ->
                    whiteBoardBeans.isEnd = bean.isEnd
                    when (bean.action) {
                        DOWN -> {
                            whiteBoardBeans.x = bean.x / widthScale
                            whiteBoardBeans.y = bean.y / heightScale
                        }
                        MOVE -> {
                            triangleOptionBean.x2 = (bean.x.toDouble()) / widthScale
                            triangleOptionBean.y2 = bean.y.toDouble() / heightScale
                        }
                        UP -> {
                            triangleOptionBean.x3 = (bean.x.toDouble()) / widthScale
                            triangleOptionBean.y3 = bean.y.toDouble() / heightScale
                        }
                    }
                }
                sendCallBackSocket(whiteBoardBeans)
            }
            else -> {
                // Other shape types follow the per-point eraser pattern, but the DOWN event is
                // replaced by the bean that ShapeFactory builds from the pen settings and the
                // current appActionId.
                points.forEach { bean ->
                    var whiteBoardBeans = WhiteBoardEventBean().apply {
                        x = bean.x / widthScale
                        y = bean.y / heightScale
                        isEnd = bean.isEnd
                    }
                    when (bean.action) {
                        DOWN -> {
                            whiteBoardBeans = ShapeFactory.getWhiteBoard(whiteBoardBeans, mShapeType, mPenWidth, penScale, mPenColor, appActionId)
                        }
                        MOVE -> {
                            whiteBoardBeans.actionId = appActionId + 1
                        }
                        UP -> {
                            appActionId += 1.0
                            whiteBoardBeans.actionId = appActionId
                        }
                    }
                    sendCallBackSocket(whiteBoardBeans)
                }
            }
        }

    }

}
