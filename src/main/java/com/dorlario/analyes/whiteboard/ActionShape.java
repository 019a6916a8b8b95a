package com.dorlario.analyes.whiteboard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention: the annotation is gone after compilation, and only the String constants reach
 * callers.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ActionShape {
    String BRUSH = "brush";//brush 自由曲线
    String ERASER = "eraser"; // eraser 橡皮擦
    String RECTANGLE = "rectangle";//rectangle 矩形
    String ELLIPSE = "ellipse";//Ellipse 椭圆
    String LINE = "line";//line直线
    String LINEARROW = "linearrow";//linearrow箭头
    String TRIANGLE = "triangle";//triangle三角形
    String STAR = "star";//星形
    String PRESSUREPEN = "pressurepen";//压感毛笔
    String TEXT_TOOL = "texttool";//文本工具
    String ERASER_RECTANGLE = "eraserrectangle";// 橡皮檫矩形
    String S_ELLIPSE_EDIT = "s_ellipse_edit";//S编辑椭圆
    String LINE_EDIT = "line_edit";//直线编辑
    String LINEDASH_EDIT = "linedash_edit";//虚线编辑
    String RECTANGLE_EDIT = "rectangle_edit";//矩形编辑
    String CIRCLE_EDIT = "circle_edit";//圆形编辑
    String ELLIPSE_EDIT = "ellipse_edit";//椭圆编辑
    String S_TRIANGLE_EDIT = "s_triangle_edit";//S三角形编辑
    String POLYGON_EDIT = "polygon_edit";//多边形编辑
    String TEXT_EDIT = "text_edit";//文本编辑
    String LINEARROW_EDIT = "linearrow_edit";//空心箭头编辑
    String EDIT_DELETE = "edit_delete";//图形删除
    String EDIT_RECOVER = "edit_recover";//图形恢复
    String EDIT_REGULAR = "edit_regular";//图形置正
    String EDIT_DELETE_PAGE = "edit_delete_page";//删除整页

    String COORD_SYS = "coord_sys";//坐标系
    /**
     * The leading "!" is part of the value, so compare against this constant, not "clear".
     */
    String CLEAR = "!clear";//清除
    String TRUE = "true";
    String MIDDLE_DATA = "middleData";


    /**
     * These camelCase _PB values name the same actions as the snake_case values above. They are
     * different strings, so the two sets cannot be swapped.
     */
    String LINE_EDIT_PB = "lineEdit";//直线编辑
    String RECTANGLE_EDIT_PB = "rectangleEdit";//矩形编辑
    String CIRCLE_EDIT_PB = "circleEdit";//圆形编辑
    String ELLIPSE_EDIT_PB = "ellipseEdit";//椭圆编辑
    /**
     * Unlike its siblings, this value ends in "Message".
     */
    String S_ELLIPSE_EDIT_PB = "sEllipseEditMessage";//S编辑椭圆
    String S_TRIANGLE_EDIT_PB = "sTriangleEdit";//S三角形编辑
    String POLYGON_EDIT_PB = "polygonEdit";//多边形编辑
    String TEXT_EDIT_PB = "textEdit";//文本编辑
    String EDIT_DELETE_PB = "editDelete";//图形删除
    String EDIT_REGULAR_PB = "editRegular";//图形置正
    String EDIT_DELETE_PAGE_PB = "editDeletePage";//删除整页
    String ERASER_RECTANGLE_PB = "eraserRectangle";// 橡皮檫矩形
    String COORD_SYS_PB = "coordSys";//坐标系
}
