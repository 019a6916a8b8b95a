package com.zenvevio.lib.whiteboard.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.zenvevio.lib.whiteboard.base.ShapeModelType.MODEL_CREATE;
import static com.zenvevio.lib.whiteboard.base.ShapeModelType.MODEL_DASH;
import static com.zenvevio.lib.whiteboard.base.ShapeModelType.MODEL_EDIT;
import static com.zenvevio.lib.whiteboard.base.ShapeModelType.MODEL_ELLIPSE;
import static com.zenvevio.lib.whiteboard.base.ShapeModelType.MODEL_ERASE;
import static com.zenvevio.lib.whiteboard.base.ShapeModelType.MODEL_NORMAL;
import static com.zenvevio.lib.whiteboard.base.ShapeModelType.MODEL_RECTANGLE;

/**
 * 画板接收信令所用的操作模型分类
 */
@IntDef({MODEL_CREATE, MODEL_NORMAL, MODEL_ERASE, MODEL_EDIT, MODEL_DASH, MODEL_RECTANGLE, MODEL_ELLIPSE})
@Retention(RetentionPolicy.SOURCE)
public @interface ShapeModelType {
    /**
     * 创建模式
     */
    int MODEL_CREATE = 0;
    /**
     * 正常模式
     */
    int MODEL_NORMAL = 1;
    /**
     * 橡皮使用模式
     */
    int MODEL_ERASE = 2;
    /**
     * 编辑模式
     */
    int MODEL_EDIT = 3;
    /**
     * 虚线模式
     */
    int MODEL_DASH = 4;
    /**
     * 矩形模式
     */
    int MODEL_RECTANGLE = 5;
    /**
     * 椭圆模型
     */
    int MODEL_ELLIPSE = 6;

}
