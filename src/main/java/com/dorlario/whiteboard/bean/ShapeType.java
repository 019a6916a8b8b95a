package com.dorlario.whiteboard.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图形
 * 线条
 * 直线
 * 点
 * 方形
 * 圆形
 * 椭圆
 * 矩形
 * 图片
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShapeType {
    //线条
    int SHAPE_PATH = 1;
    //直线
    int SHAPE_LINE = 2;
    //圆形(空心)
    int SHAPE_CIRCLE = 3;
    //正方形（空心）
    int SHAPE_SQUARE = 4;
    //矩形（空心）
    int SHAPE_RECT = 5;
    //椭圆（空心）
    int SHAPE_OVAL = 6;
    //擦除(模式)
    int SHAPE_ERASER = 7;
    //橡皮擦(工具)
    int SHAPE_RECT_ERASER = 8;
    //矩形(实心)
    int SHAPE_RECT_SINCERE = 9;
    //椭圆(实心)
    int SHAPE_OVAL_SINCERE = 10;
    //文字
    int SHAPE_TEXT = 11;

    //图片
    int IMAGE = 12;
    //箭头
    int SHAPE_ARROW = 13;
    //直角三角形
    int SHAPE_RIGHT_TRIANGLE = 14;
    //等腰三角形
    int SHAPE_ISOSCELES_TRIANGLE = 15;
}
