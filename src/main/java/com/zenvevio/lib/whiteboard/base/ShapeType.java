package com.zenvevio.lib.whiteboard.base;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.zenvevio.lib.whiteboard.base.ShapeType.IMAGE;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_ARROW;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_CIRCLE;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_ERASER;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_ISOSCELES_TRIANGLE;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_LINE;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_OVAL;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_OVAL_SINCERE;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_PATH;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_RECT;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_RECT_ERASER;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_RECT_SINCERE;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_RIGHT_TRIANGLE;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_SQUARE;
import static com.zenvevio.lib.whiteboard.base.ShapeType.SHAPE_TEXT;

/**
 * 板书元素类型，本地表示
 */
@SuppressLint("ParamsAnnotationValue")
@IntDef({SHAPE_PATH, SHAPE_LINE, SHAPE_CIRCLE, SHAPE_SQUARE, SHAPE_RECT, SHAPE_OVAL,
        SHAPE_ERASER, SHAPE_RECT_ERASER, SHAPE_RECT_SINCERE, SHAPE_OVAL_SINCERE,
        SHAPE_TEXT, IMAGE, SHAPE_ARROW, SHAPE_RIGHT_TRIANGLE, SHAPE_ISOSCELES_TRIANGLE})
@Retention(RetentionPolicy.SOURCE)
public @interface ShapeType {
    /**
     * 画笔
     */
    int SHAPE_PATH = 1;
    /**
     * 直线
     */
    int SHAPE_LINE = 2;
    /**
     * 圆
     */
    int SHAPE_CIRCLE = 3;
    /**
     * 正方形
     */
    int SHAPE_SQUARE = 4;
    /**
     * 矩形
     */
    int SHAPE_RECT = 5;
    /**
     * 椭圆
     */
    int SHAPE_OVAL = 6;
    /**
     * 橡皮擦
     */
    int SHAPE_ERASER = 7;
    /**
     * 矩形橡皮擦
     */
    int SHAPE_RECT_ERASER = 8;
    /**
     * 实心矩形
     */
    int SHAPE_RECT_SINCERE = 9;
    /**
     * 实心椭圆
     */
    int SHAPE_OVAL_SINCERE = 10;
    /**
     * 文字
     */
    int SHAPE_TEXT = 11;
    /**
     * 图片
     */
    int IMAGE = 12;
    /**
     * 箭头
     */
    int SHAPE_ARROW = 13;
    /**
     * 直角三角形
     */
    int SHAPE_RIGHT_TRIANGLE = 14;
    /**
     * 等腰三角形
     */
    int SHAPE_ISOSCELES_TRIANGLE = 15;
}
