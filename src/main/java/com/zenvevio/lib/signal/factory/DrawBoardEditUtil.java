/*
 * Maps a shape's stored coordinates through a recorded edit and then through the screen ratios,
 * and records incoming edits on an event's options. Each deal*Edit method calls isNoChange first.
 * With no edit bean, isNoChange only multiplies even indices by ratioX and odd indices by ratioY,
 * and the method returns that array. dealEditData writes into the changeBean owned by the event's
 * options. When the options or that bean are missing, it creates a ShapeEndBean and a new
 * DrawBoardEditToolBean.
 */
package com.zenvevio.lib.signal.factory;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditToolBean;
import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.option.ShapeEndBean;

public class DrawBoardEditUtil {

    /**
     * xyArgs holds interleaved x,y pairs, and each x becomes (x*scaleX+dx)*ratioX. Example: x 10,
     * scaleX 2, dx 5 and ratioX 0.5 give 12.5.
     */
    public static float[] dealEdit(final float ratioX, final float ratioY, DrawBoardEditToolBean changeBean, final float[] xyArgs) {

        float[] result = new float[xyArgs.length];
        if (isNoChange(ratioX, ratioY, changeBean, result, xyArgs)) return result;

        float deltaX = changeBean.dx;//移动直方位
        float deltaY = changeBean.dy;//移动纵方位
        // Both scales at 0 means no scaling was recorded, so both become 1; if only one is 0, it
        // is used as it is.
        float scaleX = changeBean.scaleX == 0 && changeBean.scaleY == 0 ? 1 : changeBean.scaleX;//沿x轴方向拉伸
        float scaleY = changeBean.scaleX == 0 && changeBean.scaleY == 0 ? 1 : changeBean.scaleY;//沿y轴方向拉伸

        int arrayLen = xyArgs.length;
        for (int index = 0; index < arrayLen; index++) {
            if (index % 2 == 0) {//模2为0
                result[index] = (xyArgs[index] * scaleX + deltaX) * ratioX;
            } else {//模2不为0
                result[index] = (xyArgs[index] * scaleY + deltaY) * ratioY;
            }
        }
        return result;
    }

    /**
     * 将编辑变化保存到事件的changeBean中
     *
     * @param typeTag
     * @param baseBean
     * @param changeBean
     */
    public static void dealEditData(String typeTag, WhiteBoardEventBean baseBean, DrawBoardEditToolBean changeBean) {
        // Non-null options are cast to the base type, so they must extend BaseSocketBoardFactory
        // or a ClassCastException is thrown.
        BaseSocketBoardFactory whiteDrawEvent = null;
        if (baseBean.getActionOptions() == null) {
            whiteDrawEvent = new ShapeEndBean();
            baseBean.setActionOptions(whiteDrawEvent);
        } else {
            whiteDrawEvent = (BaseSocketBoardFactory)baseBean.getActionOptions();
        }

        // Reusing an existing bean lets later edits overwrite only the fields they touch, so
        // earlier fields on the same event are kept.
        if (whiteDrawEvent.changeBean == null)
            whiteDrawEvent.changeBean = new DrawBoardEditToolBean();
        DrawBoardEditToolBean whiteEditBean = whiteDrawEvent.changeBean;

        boolean isRotate = false;
        boolean isRange = false;
        boolean isText = false;
        // Type 1 also copies scale, type 2 edits one point or one axis, type 3 copies text; any
        // other type only records movement.
        if(changeBean.type == 1){
            isRotate = true;
        }else if(changeBean.type == 2){
            isRange = true;
        }else if(changeBean.type == 3){
            isText = true;
        }
        switch (typeTag) {
            // These shapes store an absolute position in moveX/moveY, the fields
            // dealRectangleEdit, dealEllipseEdit and dealTextEdit read as the new anchor.
            case "rectangle_edit"://矩形
            case "s_ellipse_edit":
            case "text_edit"://文本编辑
                whiteEditBean.moveX = changeBean.moveX;
                whiteEditBean.moveY = changeBean.moveY;
                if (isRotate) {
                    whiteEditBean.scaleX = changeBean.scaleX;
                    whiteEditBean.scaleY = changeBean.scaleY;
                }
                if(isText)
                    whiteEditBean.text = changeBean.text;
                break;
            default:
                if (isRange) {
                    DrawBoardEditableBean editSign = null;
                    if(whiteDrawEvent instanceof DrawBoardEditableBean)
                        editSign = (DrawBoardEditableBean) whiteDrawEvent;
                    // For the coordinate system, changeIndex 0 and 1 move it vertically or
                    // horizontally, 2 and 3 set x0 or y0, and any other index records nothing.
                    if("coord_sys".equals(typeTag)){
                        if(changeBean.changeIndex == 0)
                            whiteEditBean.moveY = changeBean.moveY;//垂直平移
                        else if(changeBean.changeIndex == 1)
                            whiteEditBean.moveX = changeBean.moveX;//水平平移
                        else if(changeBean.changeIndex == 2)
                            whiteEditBean.x0 = changeBean.moveX;
                        else if(changeBean.changeIndex == 3)
                            whiteEditBean.y0 = changeBean.moveY;
                    }else if(editSign != null){
                        // Point k sits at indices 2k and 2k+1 and is written straight into the
                        // options' points, not into whiteEditBean. Example: changeIndex 2 writes
                        // indices 4 and 5 and needs at least 6 values; with fewer, the edit is
                        // dropped.
                        if (changeBean.changeIndex * 2 + 1 < editSign.points.length){
                            editSign.points[changeBean.changeIndex * 2] = changeBean.moveX;//x
                            editSign.points[changeBean.changeIndex * 2 + 1] = changeBean.moveY;//y
                        }
                    }
                } else {
                    // Other shapes store a relative offset in dx/dy, which dealEdit adds after
                    // scaling.
                    whiteEditBean.dx = changeBean.moveX;
                    whiteEditBean.dy = changeBean.moveY;
                    if (isRotate) {
                        whiteEditBean.scaleX = changeBean.scaleX;
                        whiteEditBean.scaleY = changeBean.scaleY;
                    }
                }
                break;

        }
    }

    /** 椭圆以移动后的中心点和伸缩后的半径重新计算外接矩形 **/
    public static float[] dealEllipseEdit(final float ratioX, final float ratioY, DrawBoardEditToolBean changeBean, final float... xyArgs) {

        float[] result = new float[xyArgs.length];
        if (isNoChange(ratioX, ratioY, changeBean, result, xyArgs)) return result;

        // Each radius is half a side of the bounding box, and abs makes the corner order
        // irrelevant.
        float radiusX = Math.abs(xyArgs[2] - xyArgs[0]) / 2;
        float radiusY = Math.abs(xyArgs[3] - xyArgs[1]) / 2;
        // Unlike the rectangle case, scales apply whenever either one is nonzero, so a single 0
        // scale zeroes that radius; when both are 0, the radii stay as they are.
        if (changeBean.scaleX != 0 || changeBean.scaleY != 0) {
            radiusX *= changeBean.scaleX;
            radiusY *= changeBean.scaleY;
        }

        // moveX/moveY give the new centre. Example: box 0,0,20,10 with scale 2,1 gives radii 20
        // and 5, and centre 50,50 at ratio 1 gives 30,45,70,55.
        result[0] = (changeBean.moveX - radiusX) * ratioX;
        result[1] = (changeBean.moveY - radiusY) * ratioY;
        result[2] = (changeBean.moveX + radiusX) * ratioX;
        result[3] = (changeBean.moveY + radiusY) * ratioY;

        return result;
    }

    /** 矩形宽高伸缩 **/
    public static float[] dealRectangleEdit(final float ratioX, final float ratioY, DrawBoardEditToolBean changeBean, final float... xyArgs) {

        float[] result = new float[xyArgs.length];
        if (isNoChange(ratioX, ratioY, changeBean, result, xyArgs)) return result;

        float scaleX = changeBean.scaleX == 0 && changeBean.scaleY == 0 ? 1 : changeBean.scaleX;//沿x轴方向拉伸
        float scaleY = changeBean.scaleX == 0 && changeBean.scaleY == 0 ? 1 : changeBean.scaleY;//沿y轴方向拉伸

        // The moved point becomes the top-left corner. Example: box 0,0,20,10 with both scales 0,
        // so 1, and move 5,5 at ratio 1 gives 5,5,25,15.
        float width = Math.abs(xyArgs[2] - xyArgs[0]) * scaleX;
        float height = Math.abs(xyArgs[3] - xyArgs[1]) * scaleY;

        result[0] = changeBean.moveX * ratioX;
        result[1] = changeBean.moveY * ratioY;
        result[2] = (changeBean.moveX + width) * ratioX;
        result[3] = (changeBean.moveY + height) * ratioY;

        return result;
    }

    public static float[] dealTextEdit(final float ratioX, final float ratioY, DrawBoardEditToolBean changeBean, final float... xyArgs) {

        float[] result = new float[xyArgs.length];
        if (isNoChange(ratioX, ratioY, changeBean, result, xyArgs)) return result;

        // Only the first pair is written; any further entries in result stay 0.
        result[0] = changeBean.moveX * ratioX;
        result[1] = changeBean.moveY * ratioY;

        return result;
    }

    /**
     * Fills result in place and returns true only when changeBean is null, so callers can return
     * that array at once.
     */
    private static boolean isNoChange(float ratioX, float ratioY, DrawBoardEditToolBean changeBean, float[] result, float... xyArgs) {
        if (changeBean == null) {//没有后续编辑改动
            int arrayLen = xyArgs.length;
            for (int index = 0; index < arrayLen; index++) {
                if (index % 2 == 0) {//模2为0
                    result[index] = xyArgs[index] * ratioX;
                } else {//模2不为0
                    result[index] = xyArgs[index] * ratioY;
                }
            }
            return true;
        }
        return false;
    }


}
