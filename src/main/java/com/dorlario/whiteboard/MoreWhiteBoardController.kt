/*
 * Applies one tool setting to several whiteboard views held in viewMap, keyed by an integer id.
 * Each single-argument method forwards with id -1, which reaches every view in the map; any other
 * id reaches only that view.
 */
package com.dorlario.whiteboard

/**
 * 统一设置多个白板，soleId 为 -1 时作用于全部白板
 */
class MoreWhiteBoardController(var viewMap: HashMap<Int, ControlView>) {

    fun setPenWidth(penWidth: Float) {
        setPenWidth(penWidth, -1);
    }

    fun setPenWidth(penWidth: Float, soleId: Int) {
        if (soleId == -1) {
            // With an empty map the broadcast does nothing.
            viewMap.forEach { (_, u) -> u.setPenWidth(penWidth) }
        } else {
            // An id not present in the map is ignored without error because of the safe call.
            var boardView: ControlView? = viewMap[soleId];
            boardView?.setPenWidth(penWidth);
        }
    }

    fun setEraserWidth(eraserWidth: Float) {
        setEraserWidth(eraserWidth, -1);
    }

    /**
     * 橡皮擦画笔宽度
     *
     * @param eraserWidth 宽度
     */
    fun setEraserWidth(eraserWidth: Float, soleId: Int) {
        if (soleId == -1) {
            viewMap.forEach { (_, u) -> u.setEraserWidth(eraserWidth) }
        } else {
            var boardView: ControlView? = viewMap[soleId];
            boardView?.setEraserWidth(eraserWidth);
        }
    }

    fun setPenColor(penColor: String) {
        setPenColor(penColor, -1);
    }

    /**
     * 设置画笔颜色
     *
     * @param penColor 颜色
     */
    fun setPenColor(penColor: String, soleId: Int) {
        if (soleId == -1) {
            viewMap.forEach { (_, u) -> u.setPenColor(penColor) }
        } else {
            var boardView: ControlView? = viewMap[soleId];
            boardView?.setPenColor(penColor);
        }
    }

    fun setShape(shape: Int) {
        setShape(shape, -1);
    }

    /**
     * 设置形状
     *
     * @param shape 形状
     */
    fun setShape(shape: Int, soleId: Int) {
        if (soleId == -1) {
            viewMap.forEach { (_, u) -> u.setShape(shape) }
        } else {
            var boardView: ControlView? = viewMap[soleId];
            boardView?.setShape(shape);
        }
    }

    fun setTextSize(textSize: Int) {
        setTextSize(textSize, -1);
    }

    /**
     * Text size follows the same rule: -1 reaches every view, and any other id reaches one view or
     * none.
     */
    fun setTextSize(textSize: Int, soleId: Int) {
        if (soleId == -1) {
            viewMap.forEach { (_, u) -> u.setTextSize(textSize) }
        } else {
            var boardView: ControlView? = viewMap[soleId];
            boardView?.setTextSize(textSize);
        }
    }

}
