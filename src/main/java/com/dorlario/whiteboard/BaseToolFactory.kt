/*
 * Base for tool factories. It keeps a concurrent cache of live shapes keyed by client id, next to
 * a protected map from name to AbsShape for subclasses.
 */
package com.dorlario.whiteboard

import com.dorlario.analyes.BaseSocketEventFactory
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean
import com.dorlario.whiteboard.brush.AbsShape
import com.dorlario.whiteboard.brush.IShape

import java.util.concurrent.ConcurrentHashMap

abstract class BaseToolFactory{


    protected var mFactorys = HashMap<String, AbsShape>(22)

    private val cachShapeMap = ConcurrentHashMap<Int, IShape>()

    abstract fun create(whiteBoardView: IWhiteBoardView, actionName: String, changeBeanList: List<WhiteBoardToolChangeBean>,
                        baseSocketEventFactory: BaseSocketEventFactory): IShape?

    open fun getShape(clientId: Int): IShape? {
        return cachShapeMap.get(clientId)
    }

    open fun putShape(clientId: Int, shape: IShape) {
        // Putting an id that already exists replaces its shape.
        cachShapeMap[clientId] = shape
    }

    open fun removeShape(clientId: Int) {
        cachShapeMap.remove(clientId)
    }

    open fun unAttach() {
        // Clears only the shape cache; mFactorys is left unchanged.
        cachShapeMap.let {
            it.clear()
        }
    }
}
