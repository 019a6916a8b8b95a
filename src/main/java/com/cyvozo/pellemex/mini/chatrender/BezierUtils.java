package com.cyvozo.pellemex.mini.chatrender;

import android.graphics.PointF;

public class BezierUtils {

    /**
     * 二阶贝塞尔曲线
     * @param t 曲线长度比例
     * @param s 起始点
     * @param c 控制点
     * @param e 结束点
     * @return t对应的点
     */
    public static PointF quadraticBezier(float t, PointF s, PointF c, PointF e) {
        // Expands (1-t)²·s + 2t(1-t)·c + t²·e. t = 0 gives s and t = 1 gives e; t = 0.5 weights s,
        // c and e as 0.25, 0.5 and 0.25.
        PointF point = new PointF();
        float temp = 1 - t;
        point.x = s.x * temp * temp + 2 * c.x * t * temp + e.x * t * t;
        point.y = s.y * temp * temp + 2 * c.y * t * temp + e.y * t * t;
        return point;
    }

    /**
     * 三阶贝塞尔曲线
     * @param t  曲线长度比例
     * @param s  起始点
     * @param c1 控制点1
     * @param c2 控制点2
     * @param e  终止点
     * @return t对应的点
     */
    public static PointF cubicBezier(float t, PointF s, PointF c1, PointF c2, PointF e) {
        // t = 0.5 weights s, c1, c2 and e as 0.125, 0.375, 0.375 and 0.125. t is not clamped, so
        // values outside 0..1 extrapolate.
        PointF point = new PointF();
        float temp = 1 - t;
        point.x = s.x * temp * temp * temp + 3 * c1.x * t * temp * temp + 3 * c2.x * t * t * temp + e.x * t * t * t;
        point.y = s.y * temp * temp * temp + 3 * c1.y * t * temp * temp + 3 * c2.y * t * t * temp + e.y * t * t * t;
        return point;
    }
}
