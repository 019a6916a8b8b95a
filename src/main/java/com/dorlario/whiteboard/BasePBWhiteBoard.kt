/*
 * Sends freehand brush strokes as WhiteBoardPBEditBean messages on a portrait 9:16 board.
 * sendCallBack walks points once and builds one message for the first point, one merged message
 * for all middle points and one for the last point. Alongside, it fills a full-stroke array that
 * is saved to history on UP. clientId numbers the strokes, and setDefaultWh sizes the view to the
 * largest 9:16 box that fits the given bounds.
 */
package com.dorlario.whiteboard

import android.content.Context
import android.util.AttributeSet

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.bean.DataAnalyesConstanst
import com.dorlario.analyes.bean.SocketMsgBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEventBean
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.whiteboard.brush.IShape

abstract class BasePBWhiteBoard @JvmOverloads constructor(mContext: Context,
                                                          attrs: AttributeSet? = null)
    : ControlView(mContext, attrs) {

    /**
     * Per-stroke actionId counter. The post-increment gives the first stroke 1.0 and the next 2.0.
     */
    private var clientId = 1.0

    init {
        // Pen defaults for this board: blue, and a 2dp width converted to pixels.
        mPenColor = "#0000FF"
        mPenWidth = dp2px(mContext, 2f).toFloat()
    }

    override fun create(whiteBoardView: IWhiteBoardView, actionName: String, changeBeanList: List<WhiteBoardToolChangeBean>, baseSocketEventFactory: BaseSocketEventFactory): IShape? {
        return WhiteBoardPBToolFactory.create(whiteBoardView, actionName, changeBeanList, baseSocketEventFactory)
    }

    override fun sendCallBack() {
        // 首尾点单独发送，中间点合并发送；完整点集存入历史
        val pssize = points.size
        var pwhiteBoardBeans: WhiteBoardPBEditBean? = WhiteBoardPBEditBean()
        var eTag: WhiteBoardPBEditBean? = WhiteBoardPBEditBean()
        var whiteBoardBeans: WhiteBoardPBEventBean? = WhiteBoardPBEventBean().apply {
            actionName = "brush"
        }
        whiteBoardBeans?.apply {
            actionId = this@BasePBWhiteBoard.clientId++
        }

        var tPoints: FloatArray? = null
        var gPoints: FloatArray? = null

        for (i in 0 until pssize) {

            if (pwhiteBoardBeans == null) {
                pwhiteBoardBeans = WhiteBoardPBEditBean()
            }
            if (tPoints == null) {
                tPoints = FloatArray((pssize) * 2)
            }
            if (gPoints == null) {
                // The end points each get a 2-float array. The middle points share one array of
                // (size-2)*2 floats that is kept across iterations until it is sent. For 5 points,
                // i=0 sends the first point, i=1..3 fill indexes 0..5 and i=3 sends them, and i=4
                // sends the last point.
                gPoints = if (i == 0 || i == pssize - 1) {
                    FloatArray(2)
                } else {
                    FloatArray((pssize - 2) * 2)
                }
            }
            var bean = points[i]

            if (i == 0 || i == pssize - 1) {
                gPoints[0] = (bean.x / widthScale)
                gPoints[1] = ((bean.y / heightScale))
            } else {
                gPoints[(i - 1) * 2] = (bean.x / widthScale)
                gPoints[(i - 1) * 2 + 1] = ((bean.y / heightScale))
            }
            pwhiteBoardBeans?.points = gPoints

            tPoints[i * 2] = (bean.x / widthScale)
            tPoints[(i * 2) + 1] = ((bean.y / heightScale))
            eTag?.points = tPoints

            when (bean.action) {
                // Only the DOWN message carries pen width and color, and only the UP message is
                // flagged isEnd.
                DOWN -> {
                    pwhiteBoardBeans?.penWidth = (mPenWidth / penScale).toInt()
                    pwhiteBoardBeans?.penColor = mPenColor

                    eTag?.penWidth = (mPenWidth / penScale).toInt()
                    eTag?.penColor = mPenColor
                }
                MOVE -> {
                }
                UP -> {
                    pwhiteBoardBeans?.isEnd = true

                    eTag?.isEnd = true

                    // History gets the full point set only when an UP point is seen. A gesture
                    // without UP is sent but not saved.
                    whiteBoardBeans?.actionOptions = eTag
                    whiteBoardBeans?.soleId = getSoleId()
                    dataManager?.apply {
                        saveHistoryAction(whiteBoardBeans!!)
                    }
                }
            }

            if (i == 0 || i == pssize - 2 || i == pssize - 1) {
                // Messages for the main whiteboard id go to send_whiteboard_shape and all others
                // go to send_whiteboard_shape_tag. Setting the bean and the array to null makes
                // the next point start a fresh message.
                whiteListener?.sendWhiteData(SocketMsgBean(if (getSoleId() == DataAnalyesConstanst.MAIN_WHITEBOARD) "send_whiteboard_shape" else "send_whiteboard_shape_tag",
                        pwhiteBoardBeans))
                pwhiteBoardBeans = null
                gPoints = null
            }

        }

    }

    override fun setDefaultWh(maxWidth: Int, maxHeight: Int) {
        // A box wider than 9:16 is bound by height, so 1080x1200 gives 675x1200. Otherwise it is
        // bound by width, so 720x1600 gives 720x1280. Integer division truncates.
        if (maxWidth * 16 > maxHeight * 9) {
            viewHeight = maxHeight
            viewWidth = viewHeight * 9 / 16
        } else {
            viewWidth = maxWidth
            viewHeight = viewWidth * 16 / 9
        }
        this.defaultHeight = viewHeight
        this.defaultWidth = viewWidth
    }

}
