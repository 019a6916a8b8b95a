package com.dorlario.whiteboard.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模式
 * 普通模式，擦除模式，编辑模式，虚线
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModelType {
    //普通模式
    int MODEL_NORMAL = 1;
    //擦除模式
    int MODEL_ERASE = 2;
    //编辑模式
    int MODEL_EDIT = 3;
    //虚线
    int MODEL_DASH = 4;
    //矩形
    int MODEL_RECTANGLE = 5;
    //椭圆
    int MODEL_ELLIPSE = 6;
    //圆
    int MODEL_CIRCLE = 7;

}
