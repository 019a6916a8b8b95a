/*
 * Maps a protobuf whiteboard message onto a new change bean, filling the same fields that the JSON
 * path in WhiteBoardToolChangeBean.create fills. The message's event string picks the branch.
 * "editDelete" fills deleteIds. "editRegular" switches again on which sub-message is set and
 * copies its offset, plus a scale, point index or text, tagging type 1, 2 or 3. Any other event,
 * or a sub-message case not listed, returns the bean with its defaults.
 */
package com.dorlario.analyes.whiteboard.bean

import com.dorlario.sync.pb.WhiteBoardMessagesPb
import com.dorlario.analyes.BaseSocketEventFactory

class WhiteBoardPBChangeBean : WhiteBoardToolChangeBean() {

    /**
     * Reads nothing from the receiver and builds a new bean to return, so it can be called on any
     * instance. graphID, dx and dy are never set here and stay at their defaults.
     */
    fun create(whiteBoardMessage: WhiteBoardMessagesPb.WhiteBoardMessage): BaseSocketEventFactory {
        val eventBean = WhiteBoardPBChangeBean()
        when(whiteBoardMessage.event){
            "editDelete"->{
                val editDeleteMessage = whiteBoardMessage.editDelete
                val idsList = editDeleteMessage.idsList
                // Copies the ids in order, so ids ["a","b"] become deleteIds ["a","b"]; an empty
                // id list gives an empty array.
                eventBean.deleteIds = Array(idsList.size,{index->idsList[index]})
            }
            "editRegular"->{
                val editRegularMessage = whiteBoardMessage.editRegular
                editRegularMessage.editRegularEventMessageCase.let {
                    when(it){
                        // A plain move sets only moveX and moveY, so type stays 0.
                        WhiteBoardMessagesPb.EditRegularMessage.EditRegularEventMessageCase.MOVEMESSAGE->{
                            editRegularMessage.moveMessage?.index.let {
                                eventBean.moveX = it!!.pointX
                                eventBean.moveY = it.pointY
                            }
                        }
                        WhiteBoardMessagesPb.EditRegularMessage.EditRegularEventMessageCase.POINTMOVEMESSAGE->{
                            editRegularMessage.pointMoveMessage.run {
                                eventBean.changeIndex = pointId
                                index.run {
                                    eventBean.moveX = pointX
                                    eventBean.moveY = pointY
                                }
                                // Type 2 is the code the JSON path uses when it reads changeIndex.
                                eventBean.type = 2
                            }
                        }
                        WhiteBoardMessagesPb.EditRegularMessage.EditRegularEventMessageCase.MOVEANDSHRINKMESSAGE->{
                            editRegularMessage.moveAndShrinkMessage.run {
                                eventBean.scaleX = xScaling
                                eventBean.scaleY = yScaling
                                index.run {
                                    eventBean.moveX = pointX
                                    eventBean.moveY = pointY
                                }
                                // Type 1 goes with scaleX and scaleY, as in the JSON path.
                                eventBean.type = 1
                            }
                        }
                        WhiteBoardMessagesPb.EditRegularMessage.EditRegularEventMessageCase.TESTMESSAGE->{
                            editRegularMessage.testMessage.run {
                                index.run {
                                    eventBean.moveX = pointX
                                    eventBean.moveY = pointY
                                }
                                eventBean.text = text
                                // Type 3 marks a text change, matching the JSON path's use of the
                                // text field.
                                eventBean.type = 3
                            }
                        }
                        else ->{
                        }
                    }

                }
            }
            else -> {}
        }
        return eventBean
    }

}
